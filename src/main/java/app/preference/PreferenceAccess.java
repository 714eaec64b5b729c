package app.preference;

import androidx.lifecycle.LiveData;

/**
 * Key-value settings. The observe methods return LiveData that follows later changes of the key.
 */
public interface PreferenceAccess {
    Long getLong(String key, Long defaultValue);

    String getString(String key, String defaultValue);

    Boolean getBoolean(String key, Boolean defaultValue);

    Integer getInt(String key, Integer defaultValue);

    void putBoolean(String key, Boolean value);

    void putString(String key, String value);

    void putLong(String key, Long value);

    void putInt(String key, Integer value);

    void clearPreferences();

    LiveData<String> observeString(String key, String defaultValue);

    LiveData<Boolean> observeBoolean(String key, Boolean defaultValue);

    LiveData<Integer> observeInt(String key, Integer defaultValue);

    LiveData<Long> observeLong(String key, Long defaultValue);

    LiveData<Float> observeFloat(String key, Float defaultValue);
}
