package asd.payment.alerts.upi.apps.ui.common.preferences.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preference keys; toString() is the key. All values live in one SharedPreferences
 * file, which the repository's preference source reads too. getValue and setValue pick the
 * stored type from the value given.
 */
public enum PreferenceData {
    PAYMENT_VOICE_ALERTS,
    START_ALERTS_AT,
    STOP_ALERTS_AT,
    SELECTED_APPS_FOR_NOTIFICATION_MONITORING,
    SHOW_APP_PICKER,
    IS_FIRST_LAUNCH,
    TASK_NOTIFICATION_TYPE,
    EVENT_NOTIFICATION_TYPE,
    REMINDER_NOTIFICATION_TYPE,
    SHOW_SLEEP_NOTIFICATION,
    LAST_CALENDAR_EXPORT_TIME,
    DUAL_NOTIFICATION,
    LAST_SERVER_BACKUP,
    AUTO_BACKUP,
    AUTO_BACKUP_NOTIFICATION,
    GOOGLE_AI_BASE_URL,
    GOOGLE_AI_API_KEY;

    public static final String PREFERENCES_FILE = "payment_alerts_preferences";

    public static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
    }

    public Object getValue(Context context, Object defaultValue) {
        SharedPreferences preferences = getPreferences(context);
        if (defaultValue instanceof Boolean) return preferences.getBoolean(name(), (Boolean) defaultValue);
        if (defaultValue instanceof Integer) return preferences.getInt(name(), (Integer) defaultValue);
        if (defaultValue instanceof Long) return preferences.getLong(name(), (Long) defaultValue);
        if (defaultValue instanceof Float) return preferences.getFloat(name(), (Float) defaultValue);
        return preferences.getString(name(), (String) defaultValue);
    }

    public void setValue(Context context, Object value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        if (value instanceof Boolean) editor.putBoolean(name(), (Boolean) value);
        else if (value instanceof Integer) editor.putInt(name(), (Integer) value);
        else if (value instanceof Long) editor.putLong(name(), (Long) value);
        else if (value instanceof Float) editor.putFloat(name(), (Float) value);
        else editor.putString(name(), (String) value);
        editor.apply();
    }

    @Override
    public String toString() {
        return name();
    }
}
