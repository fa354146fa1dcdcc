/*
 * Posts a reminder notification for an event on the event channel. The notification shows the due
 * text and title, uses the event type's color, opens the agenda when tapped and cancels itself
 * once tapped. A "done" action is added only while the event is not completed. Before posting, old
 * notifications are trimmed through the helper, and the post uses a tag that keeps repeating
 * occurrences apart.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.bratavio.taskagenda.R;
import com.bratavio.taskagenda.Sistema.ActionReceiver.ConcluiEventoStrategy;

import app.data.model.Alarm;
import app.data.model.Event;
import app.util.AlarmSoundSettings;
import app.util.AppIntents;

public class EventNotification {
    private Context context;
    private Event task;
    private Alarm alarm;

    public EventNotification(Context context, Alarm alarm, Event task){
        this.context = context;
        this.alarm = alarm;
        this.task = task;
    }

    private Uri getSoundUri(){
        // The ringtone for event notifications comes from the sound setting stored under this key.
        return AlarmSoundSettings.resolveRingtoneUri(context, "KEY_SOM_NOTIFICACAO_EVENTO");
    }

    public void showNotification(){
        // The task id becomes the notification id, so a later post for the same task and tag
        // replaces this one; a non-numeric id throws.
        int taskId = Integer.parseInt(task.getId());
        int idAlarme = Integer.parseInt(alarm.getId());

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,"NOTIFICACOES_EVENTOS");
        builder.setSmallIcon(R.drawable.stat_notify_alarm);

        // The accent color comes from the event's type, so reminders are colored by category.
        builder.setColor(task.getType().getColor());


        String tarefaTitulo = task.getTitle();
        builder.setContentTitle(tarefaTitulo);
        builder.setContentText(NotificationHelper.formatDueText(context,task)+" - " +tarefaTitulo);


        builder.setPriority(4);
        builder.setCategory(Notification.CATEGORY_REMINDER);


        // Before 8.0, sound is set on each notification; from 8.0 on, the channel decides the
        // sound and this call would have no effect.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder.setSound(getSoundUri(),AudioManager.STREAM_NOTIFICATION);
        }

        // Tapping opens the agenda for this event, with the alarm id as the request code.
        builder.setContentIntent(NotificationHelper.createContentIntent(context,idAlarme,task));

        builder.setAutoCancel(true);


        // A completed event gets no "done" action, because there is nothing left to complete.
        if(!task.isCompleted()) {
            Intent intentConcluir = ConcluiEventoStrategy.buildIntent(context, taskId, task);
            // The same alarm id is the request code here, but this is a broadcast, so it stays
            // apart from the content intent, which is an activity intent.
            PendingIntent pendingIntentConcluir = PendingIntent.getBroadcast(context, idAlarme, intentConcluir, AppIntents.getPendingIntentFlags());

            builder.addAction(R.drawable.ic_done_black_24dp, context.getString(R.string.concluido), pendingIntentConcluir);
        }

        // Old notifications are trimmed before the new one is posted, so the new reminder is never
        // among those removed.
        NotificationHelper.cancelOldNotifications(context);
        NotificationManager manager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Tag and id together identify the notification: a repeating event is tagged with its
        // date, so different occurrences stay side by side, while a one-time event has a null tag
        // and only the task id is used.
        manager.notify( NotificationHelper.getAlarmTag(task),taskId, builder.build());



    }

}
