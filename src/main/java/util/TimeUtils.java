package util;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class TimeUtils {
    private TimeUtils() {
    }

    public static boolean isSameDay(Date first, Date second) {
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The same time of day as timeInMillis, on today's date, in the device's time zone.
     */
    public static long toCurrentDay(long timeInMillis) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeInMillis);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
        today.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
        today.set(Calendar.SECOND, time.get(Calendar.SECOND));
        today.set(Calendar.MILLISECOND, time.get(Calendar.MILLISECOND));
        return today.getTimeInMillis();
    }

    /**
     * The first instant after now that is a whole number of days after reference; reference itself
     * when it is still ahead.
     */
    public static long nextOccurrence(long now, long reference) {
        if (reference > now) return reference;
        long day = TimeUnit.DAYS.toMillis(1);
        return reference + ((now - reference) / day + 1) * day;
    }
}
