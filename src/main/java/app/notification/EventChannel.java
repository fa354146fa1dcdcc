/*
 * Registers the high-importance channel for ordinary event reminders, which uses the default
 * sound, and returns that channel by id. Unlike the alarm channel's lookup, getChannel does not
 * create the channel first.
 */
package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.bratavio.taskagenda.R;

public class EventChannel {
    public static void createChannel(Context context){
        // Channels exist only from API 26, and older versions skip this step.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // The label joins the notifications and events strings with ": ", and the same text is
            // used as the description.
            CharSequence name = context.getString(R.string.notificacoes) +": " + context.getString(R.string.eventos);
            String description =  name.toString();
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // This id must match the id the event reminder builder uses; because no sound is set
            // here, the channel keeps the default sound.
            NotificationChannel channel = new NotificationChannel("NOTIFICACOES_EVENTOS", name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public static NotificationChannel getChannel(Context context){

        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);

        // Returns null if createChannel has not run yet, because this lookup does not register the
        // channel.
        return notificationManager.getNotificationChannel("NOTIFICACOES_EVENTOS");
    }

}
