package tasklist;

import android.content.Context;

import com.bratavio.taskagenda.R;

import app.util.CalendarDate;

import app.data.model.EventDate;

/**
 * Date texts of the event screens: a row's two-line date, a one-line date and the range of a week.
 */
public class DateFormatter {

    private String[] monthNames;
    private String[] weekdayNames;
    /**
     * One calendar is reused; each format call overwrites its date.
     */
    private CalendarDate calendar = new CalendarDate();

    public DateFormatter(Context context) {
        monthNames = context.getResources().getStringArray(R.array.abrev_meses);
        weekdayNames = context.getResources().getStringArray(R.array.abrev_dias_semana);
    }

    public String format(EventDate date) {
        // EventDate months are 1-based and the calendar's are 0-based, so month 3 becomes 2 and
        // indexes monthNames[2]. The weekday field starts at 1, hence the -1 to index
        // weekdayNames.
        calendar.setFromDateValue(date);
        String weekday = weekdayNames[calendar.getWeekdayField() - 1];
        String month = monthNames[calendar.getMonth()];

        // Gives two lines: the weekday, then the day number and month.
        return String.format("%s\n%d %s",
                weekday,
                calendar.getDay(),
                month);
    }

    /**
     * The week holding the given date, from its first to its last day, such as "5 - 11 Mar 2024",
     * "26 Fev - 3 Mar 2024" or "30 Dez 2024 - 5 Jan 2025". The date itself is not changed.
     */
    public static String formatDateRange(Context context, CalendarDate date) {
        String[] months = context.getResources().getStringArray(R.array.abrev_meses);
        CalendarDate first = new CalendarDate(date.getTimeInMillis()).moveToStartOfWeek();
        CalendarDate last = new CalendarDate(first.getTimeInMillis()).addDays(6);

        if (first.getYear() != last.getYear()) {
            return String.format("%d %s %d - %d %s %d", first.getDay(), months[first.getMonth()], first.getYear(),
                    last.getDay(), months[last.getMonth()], last.getYear());
        }
        if (first.getMonth() != last.getMonth()) {
            return String.format("%d %s - %d %s %d", first.getDay(), months[first.getMonth()],
                    last.getDay(), months[last.getMonth()], last.getYear());
        }
        return String.format("%d - %d %s %d", first.getDay(), last.getDay(), months[last.getMonth()], last.getYear());
    }

    /**
     * One line with the weekday, day, month and year, such as "Seg, 5 Mar 2024".
     */
    public static String formatDate(Context context, EventDate date) {
        CalendarDate calendar = new CalendarDate(date);
        return String.format("%s, %d %s %d",
                context.getResources().getStringArray(R.array.abrev_dias_semana)[calendar.getWeekdayField() - 1],
                calendar.getDay(),
                context.getResources().getStringArray(R.array.abrev_meses)[calendar.getMonth()],
                calendar.getYear());
    }
}
