package listing;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.data.model.Event;
import app.data.model.EventDate;
import app.data.model.RecurringTask;
import app.sort.EventOrder;
import tasklist.ListRow;

/**
 * Builds the rows of an event list: the events in the chosen order, under section headers, for
 * the kind of list shown (ListMode).
 */
public class ListType {

    /** What an event list shows: overdue events, a day, a week, a month, or all of them. */
    public enum ListMode {
        LISTA_ATRASADOS,
        LISTA_DIA,
        LISTA_SEMANA,
        LISTA_MES,
        LISTA_TODOS
    }

    /**
     * orderType is the sort menu's code (11 pending first, 21 by date, 30 by type); listDate is the
     * first day the list shows (the week's first day for a week list).
     */
    public static EventOrder createOrder(int orderType, ListMode mode, EventDate listDate) {
        return new EventOrder(orderType, mode, listDate);
    }

    /**
     * Sorts a copy of the events and puts a header row before each section when withHeaders is
     * set. Days the order lists that have no events get a "no events" row under their header.
     */
    public static List<ListRow> buildList(Context context, List<Event> events, EventOrder order, boolean withHeaders) {
        List<Event> sorted = new ArrayList<>(events);

        if (withHeaders) {
            Set<EventDate> daysWithEvents = new HashSet<>();
            for (Event event : events) {
                daysWithEvents.add(event.getDate());
            }
            for (EventDate day : order.getListedDays()) {
                if (!daysWithEvents.contains(day)) {
                    sorted.add(new RecurringTask(day));
                }
            }
        }
        Collections.sort(sorted, order);

        List<ListRow> rows = new ArrayList<>(sorted.size() * 2);
        String currentHeader = null;
        for (Event event : sorted) {
            if (withHeaders) {
                String header = order.getHeader(context, event);
                if (!header.equals(currentHeader)) {
                    rows.add(new ListRow(header));
                    currentHeader = header;
                }
            }
            rows.add(new ListRow(event));
        }
        return rows;
    }
}
