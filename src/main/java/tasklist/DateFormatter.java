package tasklist;

import android.content.Context;

import com.bratavio.taskagenda.R;

import app.util.CalendarDate;

import app.data.model.EventDate;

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
        calendar.setDate(date.getYear(), date.getMonth() - 1, date.getDay());
        String weekday = weekdayNames[calendar.getWeekdayField() - 1];
        String month = monthNames[calendar.getMonth()];

        // Gives two lines: the weekday, then the day number and month.
        return String.format("%s\n%d %s",
                weekday,
                calendar.getDay(),
                month);
    }
}
