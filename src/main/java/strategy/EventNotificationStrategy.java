package strategy;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bratavio.taskagenda.Sistema.Services.AlarmeFService;

import app.data.model.Alarm;
import app.data.model.Event;
import app.events.AlarmHelper;
import app.notification.EventNotification;
import app.notification.NotificationHelper;
import app.query.EventQuery;

/**
 * A reminder's time has come: its event is shown as a notification, or rung as an alarm when the
 * reminder's alert mode is MODO_ALERTA_ALARME.
 */
public class EventNotificationStrategy implements ActionStrategy {

    @Override
    public void execute(Context context, Intent intent) {
        // AlarmHelper.scheduleAlarm puts the reminder's id under "_id".
        String alarmId = intent.getStringExtra("_id");
        if (alarmId == null)
            return;
        Alarm alarm = AlarmHelper.findAlarm(context, alarmId);
        if (alarm == null)
            return;

        // The reminder has fired: it no longer counts as pending when reminders are rescheduled.
        alarm.setActive(false);
        AlarmHelper.saveAlarm(context, alarm);

        Event event;
        try {
            event = EventQuery.findEvent(context, alarm.getEventId(), alarm.getReference());
        } catch (Exception e) {
            Log.w("EventNotification", "event of reminder " + alarmId + " not found", e);
            return;
        }
        // A deleted or completed event is not announced.
        if (!NotificationHelper.shouldNotify(event))
            return;

        if ("MODO_ALERTA_ALARME".equals(alarm.getAlertMode())) {
            AlarmeFService.sendPush(context, alarm, event);
        } else {
            new EventNotification(context, alarm, event).showNotification();
        }
    }
}
