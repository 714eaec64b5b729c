package utils;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Date;

public class DateTimeUtils {
    private DateTimeUtils() {
    }

    /**
     * Date and time of day, in the device's style; empty for no date.
     */
    public static String formatTime(Context context, Date date) {
        return date == null ? "" : DateUtils.formatDateTime(context, date.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
    }
}
