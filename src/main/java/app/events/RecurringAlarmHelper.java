package app.events;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.data.model.Alarm;
import app.data.model.Event;
import app.data.model.EventDate;
import app.data.model.EventTime;
import app.query.EventQuery;
import app.util.CalendarDate;
import app.util.CommonUtils;

/**
 * Virtual rescheduling of recurring/repeating alarms.
 * Generates alarm copies for each occurrence of repeating events.
 */
public class RecurringAlarmHelper {

    // -------------------------------------------------------------------------
    // Public methods
    // -------------------------------------------------------------------------

    /**
     * Reschedules the virtual alarms of the recurring events between today and tomorrow
     * whose trigger time is still ahead today.
     */
    public static void rescheduleVirtualAlarms(Context context) {
        CalendarDate now = new CalendarDate();
        // Today and tomorrow as date values bound the recurring events to load.
        EventDate start = new CalendarDate().toDateValue();
        EventDate end = new CalendarDate().addDays(1).toDateValue();
        List<Event> events = EventQuery.getRecurringEvents(context, start, end);
        if (CommonUtils.isCollectionEmpty(events)) return;
        List<Alarm> virtualAlarms = new ArrayList<>();
        for (Event event : events) {
            // Existing virtual alarms of the event are cancelled and deleted before new copies are
            // built, so reruns do not stack duplicates.
            ReminderScheduler.cancelEventAlarms(context, event.getId());
            List<Alarm> allAlarms = ReminderScheduler.loadAlarmsById(context, event.getId());
            if (CommonUtils.isCollectionEmpty(allAlarms)) continue;

            // Build virtual alarms
            List<Alarm> minutesAlarms = new ArrayList<>();
            for (Alarm alarm : allAlarms) {
                if ("TIPO_MINUTOS_ANTES".equals(alarm.getType())) {
                    // Works on a copy, so the stored source alarm keeps its own action and event
                    // id. The copy is marked as virtual.
                    Alarm virtualAlarm = new Alarm(alarm);
                    virtualAlarm.setEventId(event.getId());
                    virtualAlarm.setAction("ACAO_ALARME_RECORRENTE_EVENTO_VIRTUAL");
                    minutesAlarms.add(virtualAlarm);
                }
            }
            if (CommonUtils.isCollectionEmpty(minutesAlarms)) continue;

            // Calculate time of virtual alarms (if any) for the event
            for (Alarm alarm : minutesAlarms) {
                EventTime time = event.getStartTime();
                CalendarDate eventAlarmTime = new CalendarDate();
                eventAlarmTime.setFromDateValue(event.getDate());
                eventAlarmTime.setHour(time.getHour());
                eventAlarmTime.setMinute(time.getMinute());
                eventAlarmTime.addMinutes(-alarm.getMinutesBefore());

                // Virtual alarms are rescheduled only for the current day
                if (eventAlarmTime.compareDays(now) != 0) continue;

                // Virtual alarm is out of date
                if (eventAlarmTime.compareDateTime(now) < 0) continue;

                alarm.setTimeInMillis(eventAlarmTime.getTimeInMillis());
                alarm.setReference(event.getDate().toDbString());
                virtualAlarms.add(alarm);
            }
        }

        // The virtual alarms of all events are saved and scheduled together in one batch at the
        // end.
        virtualAlarms = AlarmHelper.updateAlarms(context, virtualAlarms);
        ReminderScheduler.scheduleAlarms(context, virtualAlarms);
    }

    /**
     * Filters the alarms that belong to the provided event.
     * For repeating events: alarms of type {@code TIPO_MINUTOS_ANTES}, and alarms of type
     * {@code TIPO_TIME_EM_MILLISSEG} whose date equals the event date.
     * For other events: the alarms without a date.
     */
    public static List<Alarm> filterAlarmsForEvent(Event event, List<Alarm> allAlarms) {
        List<Alarm> alarms = new ArrayList<>();
        // A null input yields an empty list, never null.
        if (allAlarms == null) return alarms;

        for (Alarm alarm : allAlarms) {
            if (event.isRepeating()) {
                // && binds tighter than ||, so every TIPO_MINUTOS_ANTES alarm matches. A
                // TIPO_TIME_EM_MILLISSEG alarm matches only with a non-empty date equal to the
                // event date.
                if ("TIPO_MINUTOS_ANTES".equals(alarm.getType()) ||
                        !TextUtils.isEmpty(alarm.getReference()) && "TIPO_TIME_EM_MILLISSEG".equals(alarm.getType()) &&
                                new EventDate(alarm.getReference()).equals(event.getDate())) {
                    alarms.add(alarm);
                }
            } else if (TextUtils.isEmpty(alarm.getReference())) {
                alarms.add(alarm);
            }
        }

        return alarms;
    }
}
