package strategy;

import android.content.Context;
import android.content.Intent;

import app.alarms.EventAlarm;
import app.events.RecurringAlarmHelper;
import app.widget.WidgetRefresher;

/**
 * A new day began, or the clock was changed: today's reminders of repeating events are made, the
 * widget shows the new day, and the daily alarms are set again from the current time.
 */
public class DayRolloverStrategy implements ActionStrategy {

    @Override
    public void execute(Context context, Intent intent) {
        RecurringAlarmHelper.rescheduleVirtualAlarms(context);
        WidgetRefresher.notifyDataChanged(context);
        EventAlarm.schedule(context, true);
    }
}
