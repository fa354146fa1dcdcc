package strategy;

import android.content.Context;
import android.content.Intent;

import app.alarms.EventAlarm;
import app.events.RecurringAlarmHelper;
import app.events.ReminderScheduler;

/**
 * The device started: the system forgot every alarm, so the pending reminders, today's reminders
 * of repeating events and the daily alarms are scheduled again.
 */
public class BootCompletedStrategy implements ActionStrategy {

    @Override
    public void execute(Context context, Intent intent) {
        ReminderScheduler.scheduleUpcomingAlarms(context);
        RecurringAlarmHelper.rescheduleVirtualAlarms(context);
        EventAlarm.schedule(context, true);
    }
}
