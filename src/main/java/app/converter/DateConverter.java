package app.converter;

import java.util.Date;

/**
 * Stores a Date as its epoch milliseconds in text form; null stays null both ways.
 */
public class DateConverter {
    private DateConverter() {
    }

    public static String fromDate(Date date) {
        return date == null ? null : String.valueOf(date.getTime());
    }

    public static Date toDate(String value) {
        return value == null ? null : new Date(Long.parseLong(value));
    }
}
