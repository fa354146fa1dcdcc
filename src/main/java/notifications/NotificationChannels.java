package notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

/**
 * The state of the app's notification channels, numbered 1 events, 2 main alarm, 3 secondary
 * alarm and 4 tomorrow's events.
 */
public class NotificationChannels {

    private static final String[] CHANNEL_IDS = {
            "NOTIFICACOES_EVENTOS",
            "NOTIFICACOES_EVENTOS_ALARME_PRINCIPAL",
            "NOTIFICACOES_EVENTOS_ALARME_SECUNDARIO",
            "NOTIFICACOES_EVENTOS_AMANHA"
    };

    private final Context context;

    public NotificationChannels(Context context) {
        this.context = context;
    }

    /** Whether the app may post notifications at all. */
    public boolean areEnabled() {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Whether notifications of that channel reach the user: the app's notifications are on and,
     * from Android O, the channel exists and is not blocked. Unknown numbers are never enabled.
     */
    public boolean isChannelEnabled(int channel) {
        if (channel < 1 || channel > CHANNEL_IDS.length || !areEnabled()) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        NotificationChannel found = context.getSystemService(NotificationManager.class)
                .getNotificationChannel(CHANNEL_IDS[channel - 1]);
        return found != null && found.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }
}
