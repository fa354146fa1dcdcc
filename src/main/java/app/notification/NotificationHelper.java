/*
 * Shared helpers for the event notifications: the tag used to post them, a test for whether an
 * event still needs a reminder, the due text, the tap intent that opens the agenda, and cancelling
 * by tag and id. Before a new reminder is posted, cancelOldNotifications removes the oldest active
 * notifications once this app has 23 or more showing.
 */
package app.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import com.bratavio.taskagenda.Activities.ContainerFragmentsActivity;
import com.bratavio.taskagenda.R;

import app.eventlist.AgendaFragment;
import app.data.model.Event;
import app.data.model.EventDate;
import app.util.AppIntents;
import app.util.CalendarDate;
import app.util.TimeFormatter;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NotificationHelper {

    /**
     * Only repeating events get a tag, which is their date string; for other events the tag is
     * null, so the notification is keyed by id alone.
     */
    public static String getAlarmTag(Event event) {
        if (!event.isRepeating())
            return null;
        return event.getDate().toDbString();
    }
    public static boolean shouldNotify(Event event) {
        // Returns false both for null and for completed events, so callers need no separate null
        // check.
        return event  != null && ! event.isCompleted();
    }


    public static String formatDueText(Context context, Event event) {
        // One calendar object is moved step by step: from today, minus one day gives yesterday,
        // and plus two days then gives tomorrow.
        CalendarDate day = new CalendarDate();
        EventDate diaAtual = day.toDateValue();

        day.addDays(-1);
        EventDate diaOntem = day.toDateValue();

        day.addDays(2);
        EventDate diaAmanha = day.toDateValue();

        // Whole dates are compared, so the 10th of another month is not "today".
        EventDate diaTarefa = event.getDate();
        String selectedText;
        if(diaTarefa.equals(diaOntem)) {
            selectedText = context.getString(R.string.ontem);
        }else if (diaTarefa.equals(diaAtual)) {
            selectedText = context.getString(R.string.hoje);
        }else if(diaTarefa.equals(diaAmanha)){
            selectedText = context.getString(R.string.amanha);
        }else {
            // Dates outside yesterday, today and tomorrow are shown in the locale's short date
            // format.
            selectedText = DateFormat.getDateInstance(DateFormat.SHORT).format(new CalendarDate(diaTarefa).getTimeInMillis());
        }
        // When there is a start time, it is appended after a comma with ":" as the separator, for
        // example "Tomorrow, 14:05"; otherwise only the day text is returned.
        return selectedText + (event.getStartTime() != null ? (", " + TimeFormatter.formatTimeOf(context,event.getStartTime(),":")) : "");
    }


    public static PendingIntent createContentIntent(Context context, int idAlarme, Event event){
        // The event is written into a bundle, so the agenda screen opens on that event's data.
        Bundle apenasDiaBundle = Event.writeToBundle(event, new  Bundle());

        Intent intent = ContainerFragmentsActivity.createIntent(context, AgendaFragment.class.getName(),apenasDiaBundle);
        // Turns off screen transitions when the agenda is opened from a notification.
        intent.putExtra("SHOW_TRANSITIONS",false);
        return PendingIntent.getActivity(context,idAlarme,intent, AppIntents.getPendingIntentFlags());
    }

    /**
     * Only this app's own active notifications are listed; any exception is printed and swallowed,
     * so posting still goes ahead.
     */
    public static void cancelOldNotifications(Context context) {
        try {
            // getActiveNotifications needs API 23, so the trimming is skipped on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                int MAX_NOTIFICATION_COUNT = 23;
                List<StatusBarNotification> activeNotifications = Arrays.asList(manager.getActiveNotifications());
                if (activeNotifications.size() >= MAX_NOTIFICATION_COUNT) {
                    // Sorting by post time puts the oldest first, so the sublist below picks the
                    // oldest ones.
                    Collections.sort(activeNotifications, new Comparator<StatusBarNotification>() {
                        @Override
                        public int compare(StatusBarNotification first, StatusBarNotification second) {
                            return Long.compare(first.getPostTime(), second.getPostTime());
                        }
                    });

                    // Cancels at least one, and otherwise the count above 23: with 25 active, the
                    // two oldest go and 23 remain; with 23 active, one goes and 22 remain.
                    for (StatusBarNotification notification : activeNotifications.subList(0, Math.max(1, activeNotifications.size() - MAX_NOTIFICATION_COUNT))) {
                        manager.cancel(notification.getTag(), notification.getId());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The tag and id must match the values used to post the notification, including a null tag for
     * a one-time event.
     */
    public static void cancelNotification(Context context, int notifyId, String tag) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(tag, notifyId);
    }


}
