package app.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import com.bratavio.taskagenda.Sistema.ActionReceiver.ActionReceiver;

import app.util.AppIntents;
import app.util.CalendarDate;

/**
 * The two daily broadcasts of the agenda: the day rollover at midnight (VIRADA_DO_DIA) and the
 * notice of tomorrow's events in the evening (EVENTOS_AMANHA), both handled by ActionReceiver.
 */
public class EventAlarm {

    /** The hour of the evening notice of tomorrow's events. */
    private static final int TOMORROW_NOTICE_HOUR = 20;

    /**
     * With enabled true both broadcasts are set to repeat every day from their next time, replacing
     * any set before; with false both are cancelled.
     */
    public static void schedule(Context context, boolean enabled) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent rollover = broadcast(context, "com.example.taskagenda_STRATEGY_VIRADA_DO_DIA");
        PendingIntent tomorrow = broadcast(context, "com.example.taskagenda_STRATEGY_EVENTOS_AMANHA");
        alarmManager.cancel(rollover);
        alarmManager.cancel(tomorrow);
        if (!enabled)
            return;

        CalendarDate midnight = new CalendarDate().addDays(1);
        midnight.setHour(0);
        midnight.setMinute(0);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, midnight.getTimeInMillis(), AlarmManager.INTERVAL_DAY, rollover);

        CalendarDate notice = new CalendarDate();
        notice.setHour(TOMORROW_NOTICE_HOUR);
        notice.setMinute(0);
        // Past today's hour, the first notice is tomorrow's.
        if (notice.getTimeInMillis() <= System.currentTimeMillis())
            notice.addDays(1);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, notice.getTimeInMillis(), AlarmManager.INTERVAL_DAY, tomorrow);
    }

    private static PendingIntent broadcast(Context context, String action) {
        return PendingIntent.getBroadcast(context, 0, ActionReceiver.createIntent(context, action), AppIntents.getPendingIntentFlags());
    }
}
