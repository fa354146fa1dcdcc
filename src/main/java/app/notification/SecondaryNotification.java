/*
 * Builds, but does not post, a gray secondary notification for an event on the secondary alarm
 * channel. It has a large icon, the same due text as the other notifications and a tap intent that
 * opens the agenda. Like the event reminder, it offers a "done" action only while the event is not
 * completed.
 */
package app.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.bratavio.taskagenda.R;
import com.bratavio.taskagenda.Sistema.ActionReceiver.ConcluiEventoStrategy;

import app.data.model.Alarm;
import app.data.model.Event;
import app.util.AppIntents;

public class SecondaryNotification {
    private Context context;
    private Event task;
    Alarm alarm;

    public SecondaryNotification(Context context, Alarm alarm, Event task){
        this.context = context;
        this.alarm = alarm;
        this.task = task;
    }


    public Notification buildNotification(){
        // The task id goes into the "done" broadcast, and the alarm id serves as the request code
        // for both pending intents; either one throws if it is not numeric.
        int taskId = Integer.parseInt(task.getId());
        int idAlarme = Integer.parseInt(alarm.getId());


        // The channel id matches the secondary alarm channel, which is silent and of default
        // importance.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,"NOTIFICACOES_EVENTOS_ALARME_SECUNDARIO");
        builder.setSmallIcon(R.drawable.stat_notify_alarm);

        // A fixed gray, filled in by setColorized, keeps this notification apart from the main
        // alarm, which uses the app's color.
        builder.setColor(Color.GRAY);

        builder.setColorized(true);

        Resources res = context.getResources();

        Drawable drawable = res.getDrawable(R.drawable.secondary_icon);
        // The resource must decode to a BitmapDrawable, or this cast throws ClassCastException.
        Bitmap largeIcon = ((BitmapDrawable)drawable).getBitmap();
        builder.setLargeIcon(largeIcon);
        String tarefaTitulo =  task.getTitle();
        builder.setContentTitle(tarefaTitulo);
        builder.setContentText(NotificationHelper.formatDueText(context,task)+" - " +tarefaTitulo);


        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Before 8.0, the sound is cleared on the notification itself; from 8.0 on, the silent
            // channel takes care of this.
            builder.setSound(null);
        }


        builder.setContentIntent(NotificationHelper.createContentIntent(context,idAlarme,task));

        builder.setAutoCancel(true);


        // The "done" action is shown only while the event is still open, as in the event reminder.
        if(!task.isCompleted()) {
            Intent intentConcluir = ConcluiEventoStrategy.buildIntent(context, taskId, task);
            PendingIntent pendingIntentConcluir = PendingIntent.getBroadcast(context, idAlarme, intentConcluir, AppIntents.getPendingIntentFlags());

            builder.addAction(R.drawable.ic_done_black_24dp, context.getString(R.string.concluido), pendingIntentConcluir);
        }

        // Only the notification is returned, and the caller chooses the id and tag to post it
        // under.
        return builder.build();
    }




}
