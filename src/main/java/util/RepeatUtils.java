package util;

import data.SchedulerProvider;
import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RepeatUtils {
    private RepeatUtils() {
    }

    /**
     * Runs the task once on the io scheduler after delayMillis; disposing the result cancels it.
     */
    public static Disposable repeat(SchedulerProvider schedulerProvider, long delayMillis, Runnable task) {
        return schedulerProvider.io().scheduleDirect(task, delayMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * True while now is no more than windowMillis past time, or before it.
     */
    public static boolean isOnTime(long time, long windowMillis) {
        return System.currentTimeMillis() - windowMillis <= time;
    }

    /**
     * interval days in milliseconds when enabled, else 0 (no repeat).
     */
    public static long repeatFrequency(int interval, boolean enabled) {
        return enabled ? TimeUnit.DAYS.toMillis(interval) : 0L;
    }

    /**
     * The names of the class's instance fields, comma-separated, e.g. "amount, currency, type".
     */
    public static String getJsonFieldNames(Class<?> type) {
        List<String> names = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) names.add(field.getName());
        }
        return String.join(", ", names);
    }

    /**
     * The JSON object within a text, from its first '{' to its last '}'; the text itself when it
     * has none.
     */
    public static String extractJson(String text) {
        int start = text.indexOf('{');
        int end = text.lastIndexOf('}');
        return start >= 0 && end > start ? text.substring(start, end + 1) : text;
    }
}
