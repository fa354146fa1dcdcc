package app.events;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.bratavio.taskagenda.Sistema.ActionReceiver.ActionReceiver;

import app.data.dao.AlarmDao;
import app.data.model.Alarm;
import app.util.AppIntents;
import app.widget.WidgetUpdater;

import java.util.ArrayList;
import java.util.List;

/**
 * Alarm mechanics: save and cancel with PendingIntent.
 */
public class AlarmHelper {

    // -------------------------------------------------------------------------
    // Public persistence methods
    // -------------------------------------------------------------------------

    public static void saveAlarm(Context context, Alarm alarm) {
        // Writes the alarm through update, not insert.
        new AlarmDao(context).update(alarm);
    }

    // -------------------------------------------------------------------------
    // Cancellation methods
    // -------------------------------------------------------------------------

    /**
     * Cancels the scheduled alarms whose ids are the last {@code numberPending} ids, counting down
     * from the value returned by {@link AlarmDao#count()}, and then updates the widgets.
     * This method cancels alarms only and does not remove them from the database.
     *
     * @param numberPending number of alarm ids to cancel
     * @see #deleteAlarms(Context, List)
     * @see #cancelAllAlarms(Context)
     */
    public static void cancelRecentAlarms(Context context, int numberPending) {
        // Negative counts are ignored. Zero cancels nothing but still updates the widgets.
        if (numberPending < 0) return;

        // Any exception stops the remaining cancellation, but the widget update below still runs.
        try {
            Long totalAlarms = new AlarmDao(context).count();
            // A null count returns before the widget update.
            if (totalAlarms == null) return;

            // Example: a count of 10 and numberPending 3 give fromId 7, so ids 10, 9 and 8 are
            // cancelled. The clamp keeps ids at 1 or above.
            long fromId = totalAlarms - numberPending;
            fromId = Math.max(fromId, 0L);

            List<Alarm> alarms = new ArrayList<>();
            for (long id = totalAlarms; id > fromId; id--) {
                // Only the id is set because it alone, as the request code, selects the
                // PendingIntent to cancel.
                Alarm tempAlarm = new Alarm();
                tempAlarm.setId(String.valueOf(id));
                alarms.add(tempAlarm);
            }
            cancelAlarms(context, alarms);
        } catch (Exception e) {
            // ignored
        }
        WidgetUpdater.updateWidgets(context);
    }

    /**
     * Cancels scheduled alarms.
     * This method cancels alarms only and does not remove them from the database.
     *
     * @see #deleteAlarms(Context, List)
     */
    public static void cancelAlarms(Context context, List<Alarm> alarms) {
        if (alarms == null || alarms.size() == 0) return;

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (Alarm alarm : alarms) {
            try {
                // The action must match the one used when scheduling, or cancel finds nothing.
                // Extras such as _id play no part in PendingIntent matching.
                Intent intent = ActionReceiver.createIntent(context, "com.example.taskagenda_STRATEGY_NOTIFICACAO_EVENTO");
                PendingIntent pendingIntent = buildPendingIntent(context, intent, alarm);
                // A per-alarm try, so one failure (for example a non-numeric id in parseInt) does
                // not stop the rest.
                alarmManager.cancel(pendingIntent);
            } catch (Exception e) {
                // Ignore the cancel failure
            }
        }
    }

    /**
     * Cancels all scheduled alarms stored in the database.
     * This method cancels alarms only and does not remove them from the database.
     *
     * @see #deleteAlarms(Context, List)
     */
    public static void cancelAllAlarms(Context context) {
        List<Alarm> alarms = new AlarmDao(context).getAll();
        // A null result from the DAO cancels nothing.
        if (alarms == null) return;
        cancelAlarms(context, alarms);
    }

    /**
     * Cancels the alarms and deletes them from the database.
     *
     * @see #cancelAlarms(Context, List)
     */
    public static void deleteAlarms(Context context, List<Alarm> alarms) {
        if (alarms == null) return;
        // The system alarms are cancelled first, and the database rows are removed afterward.
        cancelAlarms(context, alarms);

        AlarmDao alarmDao = new AlarmDao(context);
        alarmDao.deleteList(alarms);
    }

    // -------------------------------------------------------------------------
    // Query helpers
    // -------------------------------------------------------------------------

    public static Alarm findAlarm(Context context, String alarmId) {
        AlarmDao alarmDao = new AlarmDao(context);
        return alarmDao.findById(alarmId);
    }

    // -------------------------------------------------------------------------
    // Internal helpers
    // -------------------------------------------------------------------------

    /** Builds a PendingIntent with the alarm ID so it can be scheduled or cancelled. */
    private static PendingIntent buildPendingIntent(Context context, Intent intent, Alarm alarm) {
        return PendingIntent.getBroadcast(
                context,
                Integer.parseInt(alarm.getId()),
                intent,
                AppIntents.getPendingIntentFlags());
    }

    /** Configures the system alarm to trigger at the specified time and broadcast. */
    protected static void scheduleAlarm(Context context, Alarm alarm, Intent intent) {
        intent.putExtra("_id", alarm.getId());
        PendingIntent pendingIntent = buildPendingIntent(context, intent, alarm);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Exact alarm that may also fire while the device is idle (Android 6.0 and later)
            alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    alarm.getTimeInMillis(),
                    pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Exact alarm on Android 4.4 and later
            alarmManager.setExact(
                    AlarmManager.RTC_WAKEUP,
                    alarm.getTimeInMillis(),
                    pendingIntent);
        } else {
            // Before Android 4.4, set already fires at the exact time.
            alarmManager.set(
                    AlarmManager.RTC_WAKEUP,
                    alarm.getTimeInMillis(),
                    pendingIntent);
        }
    }

    /** Persists the provided alarms and returns the persisted list, or null for a null list. */
    public static List<Alarm> updateAlarms(Context context, List<Alarm> alarms) {
        // Returns null, not an empty list, so callers must accept null.
        if (alarms == null) return null;
        AlarmDao alarmDao = new AlarmDao(context);
        return alarmDao.insertAll(alarms);
    }
}
