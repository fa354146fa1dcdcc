/*
 * Registers the high-importance channel for notifications about the next day's events, with the
 * default sound, on Android 8.0 and later only.
 */
package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.bratavio.taskagenda.R;

public class TomorrowChannel {
    public static void createTomorrowChannel(Context context){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // The label reads as notifications, then ": ", then tomorrow, then events in
            // parentheses, and the same text is used as the description.
            CharSequence name = context.getString(R.string.notificacoes) +": " + context.getString(R.string.amanha) + " (" +context.getString(R.string.eventos) + ")";
            String description =  name.toString();
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Notifications about tomorrow's events must use this id to land in this channel; with
            // no sound set, the default sound is kept.
            NotificationChannel channel =  new NotificationChannel("NOTIFICACOES_EVENTOS_AMANHA", name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

}
