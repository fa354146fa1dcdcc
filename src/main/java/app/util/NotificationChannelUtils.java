package app.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import app.notification.AlarmChannel;
import app.notification.EventChannel;

/**
 * Whether the user has turned the app's notifications or its channels off, and the system screens
 * where they are turned back on.
 */
public class NotificationChannelUtils {

    /** True when all of the app's notifications are off. */
    public static boolean areNotificationsDisabled(Context context) {
        return !NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** True when the alarm channel is turned off (Android O on; before it there are no channels). */
    public static boolean isAlarmChannelBlocked(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            return false;
        return isBlocked(AlarmChannel.getChannel(context));
    }

    /** True when the event reminder channel is turned off (Android O on). */
    public static boolean isEventChannelBlocked(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            return false;
        return isBlocked(EventChannel.getChannel(context));
    }

    /** True below the default importance, where the channel makes no sound. */
    public static boolean isImportanceLow(NotificationChannel channel) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || channel == null)
            return false;
        return channel.getImportance() < NotificationManager.IMPORTANCE_DEFAULT;
    }

    private static boolean isBlocked(NotificationChannel channel) {
        return channel != null && channel.getImportance() == NotificationManager.IMPORTANCE_NONE;
    }

    /** The system settings of one channel of the app (Android O on). */
    public static void openChannelSettings(Context context, String channelId) {
        Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The system notification settings of the app; the app details screen before Android O. */
    public static void openNotificationSettings(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
