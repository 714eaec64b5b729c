package app.preference;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;

import asd.payment.alerts.upi.apps.ui.common.preferences.data.PreferenceData;

import java.util.function.Function;

/**
 * PreferenceAccess over the SharedPreferences file that PreferenceData uses.
 */
public class PreferenceDataSource implements PreferenceAccess {
    private final SharedPreferences preferences;

    public PreferenceDataSource(Context context) {
        this.preferences = PreferenceData.getPreferences(context);
    }

    @Override
    public Long getLong(String key, Long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    @Override
    public Boolean getBoolean(String key, Boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    @Override
    public Integer getInt(String key, Integer defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    @Override
    public void putBoolean(String key, Boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    @Override
    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    @Override
    public void putLong(String key, Long value) {
        preferences.edit().putLong(key, value).apply();
    }

    @Override
    public void putInt(String key, Integer value) {
        preferences.edit().putInt(key, value).apply();
    }

    @Override
    public void clearPreferences() {
        preferences.edit().clear().apply();
    }

    @Override
    public LiveData<String> observeString(String key, String defaultValue) {
        return new PreferenceLiveData<>(key, k -> preferences.getString(k, defaultValue));
    }

    @Override
    public LiveData<Boolean> observeBoolean(String key, Boolean defaultValue) {
        return new PreferenceLiveData<>(key, k -> preferences.getBoolean(k, defaultValue));
    }

    @Override
    public LiveData<Integer> observeInt(String key, Integer defaultValue) {
        return new PreferenceLiveData<>(key, k -> preferences.getInt(k, defaultValue));
    }

    @Override
    public LiveData<Long> observeLong(String key, Long defaultValue) {
        return new PreferenceLiveData<>(key, k -> preferences.getLong(k, defaultValue));
    }

    @Override
    public LiveData<Float> observeFloat(String key, Float defaultValue) {
        return new PreferenceLiveData<>(key, k -> preferences.getFloat(k, defaultValue));
    }

    /**
     * Holds the key's current value while observed, and follows its changes.
     */
    private class PreferenceLiveData<T> extends LiveData<T> implements SharedPreferences.OnSharedPreferenceChangeListener {
        private final String key;
        private final Function<String, T> reader;

        PreferenceLiveData(String key, Function<String, T> reader) {
            this.key = key;
            this.reader = reader;
        }

        @Override
        protected void onActive() {
            setValue(reader.apply(key));
            preferences.registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        protected void onInactive() {
            preferences.unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String changedKey) {
            if (key.equals(changedKey)) setValue(reader.apply(key));
        }
    }
}
