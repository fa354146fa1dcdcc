package app.events;

import android.content.Context;

import notifications.NotificationChannels;

/**
 * Notification channel checks and validation.
 */
public class NotificationSettings {

    // -------------------------------------------------------------------------
    // Public methods
    // -------------------------------------------------------------------------

    /** Returns whether the specified channel is enabled. */
    public static boolean isChannelEnabled(Context context, int channelId) {
        // A new NotificationChannels is built on each call, so no state is kept between calls.
        NotificationChannels channels = new NotificationChannels(context);
        return channels.isChannelEnabled(channelId);
    }

    /** Returns whether notifications are enabled. */
    public static boolean areNotificationsEnabled(Context context) {
        NotificationChannels channels = new NotificationChannels(context);
        return channels.areEnabled();
    }

    /**
     * Whether the notification setup needs the user's attention: event notifications (channel 1)
     * can't reach the user, or the setup alert hasn't been seen yet. Both settings markers show it.
     */
    public static boolean needsAttention(Context context) {
        return !isChannelEnabled(context, 1) || SettingsPrefs.shouldShowNotificationConfigAlert();
    }

    /** Whether the count is above zero. */
    public static boolean isPositive(int count) {
        return (count > 0);
    }
}
