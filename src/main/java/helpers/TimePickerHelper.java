package helpers;

import android.app.TimePickerDialog;
import android.text.format.DateFormat;

import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;

import java.util.Calendar;

public class TimePickerHelper {
    private TimePickerHelper() {
    }

    /**
     * Shows a time picker set to hour:minute; the time picked is handed on as today's epoch
     * milliseconds at that hour and minute.
     */
    public static void show(Fragment fragment, int minute, int hour, Consumer<Long> onTimePicked) {
        new TimePickerDialog(fragment.requireContext(), (view, pickedHour, pickedMinute) -> {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, pickedHour);
            calendar.set(Calendar.MINUTE, pickedMinute);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            onTimePicked.accept(calendar.getTimeInMillis());
        }, hour, minute, DateFormat.is24HourFormat(fragment.requireContext())).show();
    }
}
