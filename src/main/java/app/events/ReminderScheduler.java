package app.events;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bratavio.taskagenda.Sistema.ActionReceiver.ActionReceiver;

import app.data.dao.AlarmDao;
import app.data.model.Alarm;
import app.data.model.Event;
import app.data.model.EventTime;
import app.util.CalendarDate;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates alarms: upcoming, all, or a specific event. Plus query helpers.
 */
public class ReminderScheduler {

    // -------------------------------------------------------------------------
    // Scheduling
    // -------------------------------------------------------------------------

    public static void scheduleAlarms(Context context, List<Alarm> alarms) {
        // A null list is ignored. An empty list schedules nothing.
        if (alarms == null) return;
        // One Intent is reused for all alarms. Each PendingIntent is still distinct because its
        // request code is the alarm id.
        Intent intent = ActionReceiver.createIntent(context, "com.example.taskagenda_STRATEGY_NOTIFICACAO_EVENTO");
        for (Alarm alarm : alarms) {
            // Each alarm is marked enabled and saved before it is handed to AlarmManager.
            alarm.setActive(true);
            AlarmHelper.saveAlarm(context, alarm);
            AlarmHelper.scheduleAlarm(context, alarm, intent);
        }
    }

    // -------------------------------------------------------------------------
    // Public scheduling methods
    // -------------------------------------------------------------------------

    /**
     * Loads the upcoming alarms from the database and schedules them.
     */
    public static void scheduleUpcomingAlarms(Context context) {
        List<Alarm> alarms = new AlarmDao(context).findFutureAlarms(new CalendarDate());
        scheduleAlarms(context, alarms);
    }

    /**
     * Loads the alarms from the current time on from the database and schedules them.
     */
    public static void scheduleAllAlarms(Context context) {
        List<Alarm> alarms = new AlarmDao(context).findFutureOrActive(new CalendarDate());
        scheduleAlarms(context, alarms);
    }

    /**
     * Cancels and deletes the virtual alarms of the specified event.
     * @param eventId ID of the event whose alarms should be cancelled
     */
    public static void cancelEventAlarms(Context context, String eventId) {
        // A null or empty id is ignored.
        if (TextUtils.isEmpty(eventId)) return;
        List<Alarm> alarms = new AlarmDao(context).findVirtualByEventId(eventId);
        AlarmHelper.deleteAlarms(context, alarms);
    }

    // -------------------------------------------------------------------------
    // Query helpers
    // -------------------------------------------------------------------------

    /**
     * Loads the alarms of an event and filters them with
     * {@link RecurringAlarmHelper#filterAlarmsForEvent(Event, List)}.
     */
    public static List<Alarm> loadAlarmsForEvent(Context context, Event event) {
        // loadAlarmsById returns null for an empty id, and filterAlarmsForEvent turns that into an
        // empty list.
        List<Alarm> alarms = loadAlarmsById(context, event.getId());
        return RecurringAlarmHelper.filterAlarmsForEvent(event, alarms);
    }

    /** Loads the alarms of the specified event from the database, or null if the id is empty. */
    protected static List<Alarm> loadAlarmsById(Context context, String eventId) {
        // Callers must handle null here, not an empty list.
        if (TextUtils.isEmpty(eventId)) return null;
        return new AlarmDao(context).findByEventIdWithoutAction(eventId);
    }

    /** Returns only the alarms that will be triggered in the future, based on the current time. */
    private static List<Alarm> keepFutureAlarms(List<Alarm> alarms) {
        CalendarDate now = new CalendarDate();
        List<Alarm> future = new ArrayList<>();
        for (Alarm alarm : alarms) {
            // Strictly later than now, so an alarm at exactly the current millisecond is dropped.
            if (alarm.getTimeInMillis() > now.getTimeInMillis()) {
                future.add(alarm);
            }
        }
        return future;
    }

    // -------------------------------------------------------------------------
    // Event-specific scheduling
    // -------------------------------------------------------------------------

    /**
     * Synchronizes the provided alarms with the event, persists them, and schedules them.
     *
     * <ul>
     *   <li>Alarms of type {@code TIPO_MINUTOS_ANTES} have their {@code triggerTime} recalculated
     *       from the event date/time minus the configured minutes before.</li>
     *   <li>For repeating events with {@code TIPO_TIME_EM_MILLISSEG} alarms, the event date is stored
     *       on the alarm.</li>
     *   <li>If {@code includePastAlarms} is {@code false}, only alarms whose trigger time is
     *       in the future are scheduled.</li>
     * </ul>
     *
     * If {@code alarms} is {@code null}, the method returns immediately.
     */
    public static void scheduleEventAlarms(
            Context context, List<Alarm> alarms, Event event, boolean includePastAlarms) {
        // A null list does nothing. Nothing is saved and nothing is scheduled.
        if (alarms == null) return;

        EventTime time = event.getStartTime();
        String eventId = event.getId();

        for (Alarm alarm : alarms) {
            // Every alarm is tied to this event, overwriting any previous event id.
            alarm.setEventId(eventId);
            if ("TIPO_MINUTOS_ANTES".equals(alarm.getType())) {
                // Trigger = event date and time minus minutesBefore. Example: an event at 09:30
                // with 15 minutes before triggers at 09:15 that day.
                CalendarDate date = new CalendarDate();
                date.setFromDateValue(event.getDate());
                date.setHour(time.getHour());
                date.setMinute(time.getMinute());
                date.addMinutes(-alarm.getMinutesBefore());
                alarm.setTimeInMillis(date.getTimeInMillis());
            } else if (event.isRepeating() && "TIPO_TIME_EM_MILLISSEG".equals(alarm.getType())) {
                // Only dated alarms of repeating events get the occurrence date, which
                // filterAlarmsForEvent later matches against.
                alarm.setReference(event.getDate().toDbString());
            }
        }

        // Whatever insertAll returns is what gets scheduled, not the input list.
        alarms = AlarmHelper.updateAlarms(context, alarms);
        // Past alarms are still saved above. With includePastAlarms true they are scheduled too,
        // and AlarmManager delivers past trigger times right away.
        scheduleAlarms(context, !includePastAlarms ? keepFutureAlarms(alarms) : alarms);
    }
}
