package app.util;

import android.content.Context;

import com.bratavio.taskagenda.Activities.ApplicationImpl;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**
 * Weekday numbering (Calendar.DAY_OF_WEEK, 1 = Sunday .. 7 = Saturday) against the column order
 * of the week, which starts on Monday or Sunday as the user chose.
 */
public class WeekdayUtils {

    /**
     * The weekday shown at a place of the week (0 = first column): with the week starting on
     * Monday, 0 is Monday (2) and 6 is Sunday (1); otherwise 0 is Sunday (1).
     */
    public static int shiftWeekdayIndex(int index) {
        boolean startsMonday = ApplicationImpl.getInstance().getRepository().isWeekStartingMonday(ApplicationImpl.getInstance());
        int first = startsMonday ? Calendar.MONDAY : Calendar.SUNDAY;
        return (first - 1 + index) % 7 + 1;
    }

    /** The weekday's name in the device language; index 0 = Sunday .. 6 = Saturday. */
    public static String getWeekdayName(Context context, int index) {
        Locale locale = context.getResources().getConfiguration().locale;
        return DateFormatSymbols.getInstance(locale).getWeekdays()[index + 1];
    }
}
