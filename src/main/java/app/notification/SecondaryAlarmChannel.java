/*
 * Registers a silent channel of default importance for the secondary alarm notifications, on
 * Android 8.0 and later only.
 */
package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.bratavio.taskagenda.R;

public class SecondaryAlarmChannel {
    public static void createChannel(Context context){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // The label adds the literal " (secondary)" to set it apart from the main alarm
            // channel.
            CharSequence name = context.getString(R.string.alarme) +" (secondary): " + context.getString(R.string.eventos);
            String description =  name.toString();
            // Default importance is one step below the main alarm channel, so these notifications
            // do not pop up as heads-up.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // This id must match the one the secondary notification builder uses.
            NotificationChannel channel = new NotificationChannel("NOTIFICACOES_EVENTOS_ALARME_SECUNDARIO", name, importance);
            // A null sound keeps the channel silent.
            channel.setSound(null,null);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
