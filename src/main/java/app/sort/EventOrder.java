package app.sort;

import android.content.Context;

import com.bratavio.taskagenda.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.data.model.CalendarEvent;
import app.data.model.Event;
import app.data.model.EventDate;
import app.data.model.EventTime;
import app.util.CalendarDate;
import listing.ListType;
import tasklist.DateFormatter;

/**
 * The order of an event list and the sections it falls into. Order 11 puts pending events before
 * done ones, 21 makes a section per day and 30 a section per event type (in the types' order).
 * Within a section events go by date, then start time (events without one first), then title.
 */
public class EventOrder implements Comparator<Event> {

    public static final int ORDER_PENDING = 11;
    public static final int ORDER_DATE = 21;
    public static final int ORDER_TYPE = 30;

    /** By date, start time and title; used where a list has no sections, such as the widget. */
    private static final Comparator<Event> BY_DATE = new Comparator<Event>() {
        @Override
        public int compare(Event a, Event b) {
            int result = a.getDate().compareTo(b.getDate());
            if (result == 0) {
                result = compareTimes(a.getStartTime(), b.getStartTime());
            }
            if (result == 0) {
                result = compareTexts(a.getTitle(), b.getTitle());
            }
            return result;
        }
    };

    private final int orderType;
    private final ListType.ListMode mode;
    private final EventDate listDate;

    public EventOrder(int orderType, ListType.ListMode mode, EventDate listDate) {
        this.orderType = orderType;
        this.mode = mode;
        this.listDate = listDate;
    }

    public static Comparator<Event> comparator() {
        return BY_DATE;
    }

    @Override
    public int compare(Event a, Event b) {
        int result = 0;
        if (orderType == ORDER_PENDING) {
            result = Boolean.compare(a.isCompleted(), b.isCompleted());
        } else if (orderType == ORDER_TYPE) {
            result = compareTypes(a.getType(), b.getType());
        }
        return result != 0 ? result : BY_DATE.compare(a, b);
    }

    /** The title of the section the event falls into. */
    public String getHeader(Context context, Event event) {
        if (orderType == ORDER_PENDING) {
            return context.getString(event.isCompleted() ? R.string.concluidos : R.string.pendentes);
        }
        if (orderType == ORDER_TYPE) {
            return event.getType().getName();
        }
        return dayTitle(context, event.getDate());
    }

    /**
     * The days that get a section even without events: the seven days of a week list ordered by
     * date. Other lists show only days that have events.
     */
    public List<EventDate> getListedDays() {
        List<EventDate> days = new ArrayList<>(7);
        if (mode == ListType.ListMode.LISTA_SEMANA && orderType == ORDER_DATE && listDate != null) {
            CalendarDate day = new CalendarDate(listDate);
            for (int i = 0; i < 7; i++) {
                days.add(day.toDateValue());
                day.addDays(1);
            }
        }
        return days;
    }

    /** "Hoje - Seg, 5 Mar 2024" for yesterday, today and tomorrow; the date alone otherwise. */
    private static String dayTitle(Context context, EventDate date) {
        String text = DateFormatter.formatDate(context, date);
        EventDate today = new CalendarDate().toDateValue();
        if (date.equals(today)) {
            return context.getString(R.string.hoje) + " - " + text;
        }
        if (date.equals(new CalendarDate().addDays(1).toDateValue())) {
            return context.getString(R.string.amanha) + " - " + text;
        }
        if (date.equals(new CalendarDate().addDays(-1).toDateValue())) {
            return context.getString(R.string.ontem) + " - " + text;
        }
        return text;
    }

    private static int compareTypes(CalendarEvent a, CalendarEvent b) {
        int result = Integer.compare(a.getPriority(), b.getPriority());
        return result != 0 ? result : compareTexts(a.getName(), b.getName());
    }

    private static int compareTimes(EventTime a, EventTime b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return Integer.compare(a.getHour() * 60 + a.getMinute(), b.getHour() * 60 + b.getMinute());
    }

    private static int compareTexts(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareToIgnoreCase(b);
    }
}
