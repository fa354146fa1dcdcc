/*
 * Registers the high-importance, silent notification channel used for the main event alarms, and
 * can look that channel up afterwards. The channel exists only on Android 8.0 and later; on older
 * versions, creation does nothing.
 */
package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.bratavio.taskagenda.R;

public class AlarmChannel {
    public static void createChannel(Context context){
        // Notification channels exist only from API 26, so on older devices this method returns
        // without effect.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // The label joins the alarm and events strings with ": ", and the same text is also
            // used as the description.
            CharSequence name = context.getString(R.string.alarme) + ": " + context.getString(R.string.eventos);
            String description =  name.toString();
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // This id must match the one the alarm notification builder passes, or its
            // notifications will not land in this channel.
            NotificationChannel channel = new NotificationChannel("NOTIFICACOES_EVENTOS_ALARME_PRINCIPAL", name, importance);
            // A null sound keeps the channel itself silent, so alarm notifications make no sound
            // through it.
            channel.setSound(null,null);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

    }

    public static NotificationChannel getChannel(Context context){
        // Creating the channel first makes sure the lookup below can find it; registering an id
        // that already exists leaves its importance and sound as they were.
        AlarmChannel.createChannel(context);
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);

        return notificationManager.getNotificationChannel("NOTIFICACOES_EVENTOS_ALARME_PRINCIPAL");
    }

}
