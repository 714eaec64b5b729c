package app.entry;

/**
 * A settings key with the value it held when the entry was made.
 */
public class PreferenceEntry {
    private final String key;
    private final Object value;

    public PreferenceEntry(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
