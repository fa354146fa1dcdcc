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

    public static void saveAlarmForEvent(Context context, Event evento, boolean notifyChange) {
        Alarm2 alarm = findOrCreateAlarm(context, evento);
        alarm.setCompleted(evento.isCompleted());
        updateAlarm(context, alarm);
        if (notifyChange) {
            notifyAlarmChange(context);
        }
    }

    public static long insertAlarm(Context context, Alarm2 alarm) {
        return new VirtualEventDao(context).insert(alarm);
    }

    /**
     * Requires event.getRecurrence() to be non-null. The alarm is not stored until it is passed to
     * insertAlarm or updateAlarm.
     */
    public static Alarm2 createAlarmFromEvent(Event event) {
        Alarm2 novoAlarme = new Alarm2();
        novoAlarme.setRecurringEventId(event.getRecurrence().getId());
        novoAlarme.setReferenceDate(event.getDate());
        return novoAlarme;
    }

    public static void notifyAlarmChange(Context context) {
        WidgetRefresher.notifyDataChanged(context);
    }

    public static Alarm2 findAlarmForEvent(Context context, Event evento) {
        return new VirtualEventDao(context).findByEventAndDate(evento);
    }

    public static Map<String, Alarm2> findAlarmsByRepetition(Context context, Note note) {
        return new VirtualEventDao(context).findMapByRecurrence(note);
    }

    /**
     * May return an unsaved alarm. saveAlarmForEvent stores it through updateAlarm.
     */
    public static Alarm2 findOrCreateAlarm(Context context, Event event) {
        Alarm2 alarm = findAlarmForEvent(context, event);
        if (alarm == null) {
            alarm = createAlarmFromEvent(event);
        }
        return alarm;
    }

    /**
     * alarmes is keyed by EventDate.toDbString(). A null or empty map, or a missing date, gives a new
     * unsaved alarm, never null.
     */
    public static Alarm2 alarmFromMap(Event event, Map<String, Alarm2> alarmes) {
        Alarm2 alarmeEvento;

        if (CommonUtils.isMapEmpty(alarmes)) {
            alarmeEvento = createAlarmFromEvent(event);
        } else {
            if (alarmes.containsKey(event.getDate().toDbString())) {
                alarmeEvento = alarmes.get(event.getDate().toDbString());
            } else {
                alarmeEvento = createAlarmFromEvent(event);
            }
        }

        return alarmeEvento;
    }

    public static Alarm2 updateAlarm(Context context, Alarm2 alarm) {
        return new VirtualEventDao(context).save(alarm);
    }

}
