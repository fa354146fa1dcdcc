package app.util;

import android.content.Context;
import android.text.format.DateFormat;

import app.data.model.EventTime;

import java.util.Locale;

/**
 * Formats times of day as the device's clock setting asks (24 hours or AM/PM) and converts
 * durations to milliseconds.
 */
public class TimeFormatter {

    public static boolean is24HourFormat(Context context) {
        return DateFormat.is24HourFormat(context);
    }

    /**
     * The separator goes between hour and minutes: (14, 5, true, "h") gives "14h05",
     * (14, 5, false, ":") gives "2:05 PM".
     */
    public static String formatTime(int hour, int minute, boolean is24Hour, String separator) {
        if (is24Hour)
            return String.format(Locale.getDefault(), "%02d%s%02d", hour, separator, minute);
        int hour12 = hour % 12 == 0 ? 12 : hour % 12;
        return String.format(Locale.getDefault(), "%d%s%02d %s", hour12, separator, minute, hour < 12 ? "AM" : "PM");
    }

    /** An event's time in the device's clock format. */
    public static String formatTimeOf(Context context, EventTime time, String separator) {
        return formatTime(time.getHour(), time.getMinute(), is24HourFormat(context), separator);
    }

    /** A whole hour for the week grid's labels: "14:00", or "2 PM" on a 12-hour clock. */
    public static String formatHour(Context context, int hour) {
        if (is24HourFormat(context))
            return formatTime(hour, 0, true, ":");
        return (hour % 12 == 0 ? 12 : hour % 12) + (hour < 12 ? " AM" : " PM");
    }

    public static long toMillis(int days, int hours, int minutes, int seconds) {
        return (((days * 24L + hours) * 60L + minutes) * 60L + seconds) * 1000L;
    }
}
