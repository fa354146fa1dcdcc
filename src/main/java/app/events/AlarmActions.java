package app.events;

import android.content.Context;

import app.data.dao.VirtualEventDao;
import app.data.model.Alarm2;
import app.data.model.Event;
import app.data.model.Note;
import app.util.CommonUtils;
import app.widget.WidgetRefresher;

import java.util.Map;

/**
 * Alarm2 records hold the per-date done flag of occurrences of repeating events, linked by
 * recurrence id and date.
 */
public class AlarmActions {

    public static void saveOccurrence(Context context, Event evento, boolean notifyChange) {
        Alarm2 virtualEvent = findOrCreateVirtualEvent(context, evento);
        virtualEvent.setCompleted(evento.isCompleted());
        saveVirtualEvent(context, virtualEvent);
        if (notifyChange) {
            notifyDataChanged(context);
        }
    }

    public static long insertVirtualEvent(Context context, Alarm2 virtualEvent) {
        return new VirtualEventDao(context).insert(virtualEvent);
    }

    /**
     * Requires event.getRecurrence() to be non-null. The record is not stored until it is passed
     * to insertVirtualEvent or saveVirtualEvent.
     */
    public static Alarm2 createVirtualEvent(Event event) {
        Alarm2 virtualEvent = new Alarm2();
        virtualEvent.setRecurringEventId(event.getRecurrence().getId());
        virtualEvent.setReferenceDate(event.getDate());
        return virtualEvent;
    }

    public static void notifyDataChanged(Context context) {
        WidgetRefresher.notifyDataChanged(context);
    }

    public static Alarm2 findVirtualEvent(Context context, Event evento) {
        return new VirtualEventDao(context).findByEventAndDate(evento);
    }

    public static Map<String, Alarm2> findVirtualEventsByRecurrence(Context context, Note recurrence) {
        return new VirtualEventDao(context).findMapByRecurrence(recurrence);
    }

    /**
     * May return an unsaved record. saveOccurrence stores it through saveVirtualEvent.
     */
    public static Alarm2 findOrCreateVirtualEvent(Context context, Event event) {
        Alarm2 virtualEvent = findVirtualEvent(context, event);
        if (virtualEvent == null) {
            virtualEvent = createVirtualEvent(event);
        }
        return virtualEvent;
    }

    /**
     * virtualEvents is keyed by EventDate.toDbString(). A null or empty map, or a missing date,
     * gives a new unsaved record, never null.
     */
    public static Alarm2 virtualEventFromMap(Event event, Map<String, Alarm2> virtualEvents) {
        Alarm2 virtualEvent;

        if (CommonUtils.isMapEmpty(virtualEvents)) {
            virtualEvent = createVirtualEvent(event);
        } else {
            if (virtualEvents.containsKey(event.getDate().toDbString())) {
                virtualEvent = virtualEvents.get(event.getDate().toDbString());
            } else {
                virtualEvent = createVirtualEvent(event);
            }
        }

        return virtualEvent;
    }

    public static Alarm2 saveVirtualEvent(Context context, Alarm2 virtualEvent) {
        return new VirtualEventDao(context).save(virtualEvent);
    }

}
