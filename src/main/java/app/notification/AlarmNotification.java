/*
 * Builds the ongoing alarm notification for one event without posting it. It goes to the main
 * alarm channel, uses the app's background color and a large alarm icon, and its full-screen
 * intent opens the alarm screen for the event. A stop action and the dismiss intent both send the
 * same stop broadcast.
 */
package app.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import com.bratavio.taskagenda.Activities.AlarmeActivity;
import com.bratavio.taskagenda.Activities.MainActivity;
import com.bratavio.taskagenda.R;

import strategy.StopAlarmIntent;
import app.data.model.Alarm;
import app.data.model.Event;
import app.util.AppIntents;

public class AlarmNotification {

    private Context context;
    private Alarm alarm;
    private Event task;

    public AlarmNotification(Context context,  Alarm alarm,Event task){
        this.context = context;
        this.alarm = alarm;
        this.task = task;
    }


    /**
     * Returns the built notification, and the caller is in charge of posting it; a task or alarm
     * id that is not numeric throws NumberFormatException before anything is built.
     */
    public Notification buildNotification(){
        // fails early when the task id is not numeric
        Integer.parseInt(task.getId());
        // The alarm id is the request code for both pending intents, so each alarm gets its own;
        // one is an activity intent and the other a broadcast, so sharing the code does not make
        // them collide.
        int idAlarme = Integer.parseInt(alarm.getId());

        // The channel id matches the main alarm channel; versions before 8.0 ignore it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,"NOTIFICACOES_EVENTOS_ALARME_PRINCIPAL");
        builder.setSmallIcon(R.drawable.stat_notify_alarm);

        // The tint is taken from the app's color helper, and setColorized below asks for it to
        // fill the notification background.
        builder.setColor(MainActivity.getColorHelper(context).getBackgroundColor());

        builder.setColorized(true);

        Resources res = context.getResources();

        Bitmap largeIcon = BitmapFactory.decodeResource(res, R.drawable.ic_alarme_notificacao_grande);
        builder.setLargeIcon(largeIcon);
        String tarefaTitulo = task.getTitle();
        builder.setContentTitle(tarefaTitulo);

        // The text reads as the due text, then " - ", then the title, for example "Today, 09:30 -
        // Dentist".
        builder.setContentText(NotificationHelper.formatDueText(context,task)+" - " +tarefaTitulo);

        Intent intent = AlarmeActivity.createIntent(context, task);
        PendingIntent pendingIntent = PendingIntent.getActivity(context,idAlarme,intent, AppIntents.getPendingIntentFlags());

        // Passing true marks the full-screen intent as high priority, so the alarm screen can be
        // launched directly instead of only showing a heads-up notification.
        builder.setFullScreenIntent(pendingIntent,true);

        // Marking it as ongoing keeps the user from swiping it away, so the stop action is the
        // main way to end it.
        builder.setOngoing(true);

        builder.setPriority(4);
        builder.setCategory(Notification.CATEGORY_ALARM);

        Intent intentParar = StopAlarmIntent.create(context);

        PendingIntent pendingIntentParar = PendingIntent.getBroadcast(context, idAlarme, intentParar, AppIntents.getPendingIntentFlags());


        builder.addAction(R.drawable.ic_stat_alarm_off, context.getString(R.string.parar), pendingIntentParar);

        // Clearing the notification also sends the stop broadcast, so removing it has the same
        // effect as pressing stop.
        builder.setDeleteIntent(pendingIntentParar);

        return builder.build();
    }
}
