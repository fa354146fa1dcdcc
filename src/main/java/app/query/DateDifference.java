package app.query;

import app.data.model.EventDate;
import app.util.CalendarDate;

/**
 * Calculates the difference between 2 dates
 */
public class DateDifference {

    /**
     * Compares year fields only, so Dec 31 2020 to Jan 1 2021 gives 1. Argument order does not
     * matter.
     */
    public static int yearsBetween(EventDate startDate, EventDate endDate) {
        CalendarDate start = new CalendarDate(startDate);
        CalendarDate end = new CalendarDate(endDate);
        return Math.abs(end.getYear() - start.getYear());
    }



    public static long daysBetween(EventDate startDate, EventDate endDate) {
        CalendarDate start = new CalendarDate(startDate);
        CalendarDate end = new CalendarDate(endDate);
        // 86400000 is the number of milliseconds in a day. Rounding takes in the hour that a
        // summer-time change between the two midnights adds or removes.
        return Math.abs(Math.round((end.getTimeInMillis() - start.getTimeInMillis()) / 86400000.0));
    }

    public static int monthsBetween(EventDate startDate, EventDate endDate) {
        CalendarDate start = new CalendarDate(startDate);
        CalendarDate end = new CalendarDate(endDate);
        // Jan 2021 vs Dec 2020 gives 24253 - 24252 = 1. Days are ignored.
        int startMonths = (start.getYear() * 12) + start.getMonth();
        return Math.abs(((end.getYear() * 12) + end.getMonth()) - startMonths);
    }

    public static int weeksBetween(EventDate startDate, EventDate endDate) {
        // Both dates are snapped to week start, so the result counts whole weeks between those
        // starts.
        CalendarDate start = (new CalendarDate(startDate)).moveToStartOfWeek();
        CalendarDate end = (new CalendarDate(endDate)).moveToStartOfWeek();
        return (int) daysBetween(start.toDateValue(), end.toDateValue()) / 7;
    }


}
