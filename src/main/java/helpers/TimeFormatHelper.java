package helpers;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

public class TimeFormatHelper {
    private TimeFormatHelper() {
    }

    /**
     * The time of day in the device's 12 or 24 hour style.
     */
    public static String format(Context context, Date date) {
        return DateFormat.getTimeFormat(context).format(date);
    }
}
