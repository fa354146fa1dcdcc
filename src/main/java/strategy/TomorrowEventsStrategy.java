/*
 * Gathers tomorrow's events that are not yet completed, and either withdraws the notice when none
 * are left or posts one notification that lists them. Cancel and notify use the same tag and id,
 * so each run replaces or removes the earlier notice instead of adding a second one. Each line of
 * the expanded view is an event's formatted start time and its title. The title is a plural
 * resource filled in with the count.
 */
package strategy;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.bratavio.taskagenda.Activities.MainActivity;
import com.bratavio.taskagenda.R;

import java.util.ArrayList;
import java.util.List;

import app.data.model.Event;
import app.query.EventQuery;
import app.util.AppIntents;
import app.util.CalendarDate;
import app.util.TimeFormatter;

/**
 * The evening notice of tomorrow's open events, posted on the NOTIFICACOES_EVENTOS_AMANHA channel;
 * tapping it opens the app.
 */
public class TomorrowEventsStrategy implements ActionStrategy {

    /** One notice at a time: a new one replaces the last, under this tag. */
    private static final String NOTIFICATION_TAG = "EVENTOS_AMANHA";
    /**
     * Also used below as the request code of the PendingIntent that opens the app.
     */
    private static final int NOTIFICATION_ID = 0;

    @Override
    public void execute(Context context, Intent intent) {
        // The date is today plus one day. Completed events are skipped, so the count, the lines
        // and the collapsed text cover only what is still open.
        List<Event> pending = new ArrayList<>();
        for (Event event : EventQuery.getEventsForDay(context, new CalendarDate().addDays(1).toDateValue()))
            if (!event.isCompleted())
                pending.add(event);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // With nothing open, an earlier notice from a previous run is removed rather than left
        // showing stale events.
        if (pending.isEmpty()) {
            manager.cancel(NOTIFICATION_TAG, NOTIFICATION_ID);
            return;
        }

        // One line per event: its time, when it has one, then its title.
        NotificationCompat.InboxStyle lines = new NotificationCompat.InboxStyle();
        for (Event event : pending) {
            // An event without a start time gets no prefix. One whose time formats to "09:30",
            // with ":" as the separator, gives the line "09:30 " followed by its title.
            String time = event.getStartTime() == null ? "" : TimeFormatter.formatTimeOf(context, event.getStartTime(), ":") + " ";
            lines.addLine(time + event.getTitle());
        }
        // The count is passed twice: once to choose the plural form and once as the format
        // argument. For example, three events take the "other" form with 3 filled in.
        String title = context.getResources().getQuantityString(R.plurals.eventos_amanha, pending.size(), pending.size());
        lines.setBigContentTitle(title);

        Intent open = new Intent(context, MainActivity.class);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a plain Context
        // rather than from an activity.
        PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, open, AppIntents.getPendingIntentFlags());

        // The collapsed text shows only the first pending title. Here pending has at least one
        // entry, so get(0) is valid.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "NOTIFICACOES_EVENTOS_AMANHA")
                .setSmallIcon(R.drawable.stat_notify_alarm)
                .setColor(MainActivity.getColorHelper(context).getBackgroundColor())
                .setContentTitle(title)
                .setContentText(pending.get(0).getTitle())
                .setStyle(lines)
                .setCategory(NotificationCompat.CATEGORY_REMINDER)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // With setAutoCancel, tapping the notice both opens the app and removes the notice.
        manager.notify(NOTIFICATION_TAG, NOTIFICATION_ID, builder.build());
    }
}
