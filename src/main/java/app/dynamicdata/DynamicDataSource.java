package app.dynamicdata;

import app.entry.PreferenceEntry;

/**
 * Serves a settings entry by key, read at the time of the call.
 */
public interface DynamicDataSource {
    PreferenceEntry getPreferenceEntry(String key);
}
