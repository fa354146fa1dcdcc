package app.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.bratavio.taskagenda.Activities.ApplicationImpl;

/**
 * The sound settings of reminders: the chosen sound per preference key (KEY_SOM_ALARME_EVENTO,
 * KEY_SOM_NOTIFICACAO_EVENTO), how long an alarm rings and whether it vibrates.
 */
public class AlarmSoundSettings {

    public static final String KEY_ALARM_SOUND = "KEY_SOM_ALARME_EVENTO";
    public static final String KEY_ALARM_DURATION = "KEY_DURACAO_ALARME_EVENTO";
    public static final String KEY_ALARM_VIBRATION = "KEY_VIBRACAO_ALARME_EVENTO";
    /** Seconds an alarm rings when nothing was chosen. */
    public static final int DEFAULT_ALARM_DURATION = 30;

    /** Types given by getRingtoneType. */
    public static final int TYPE_SILENT = 0;
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_CUSTOM = 2;

    /** The system's default alarm sound for the alarm key, its notification sound for any other. */
    public static Uri getDefaultRingtoneUri(String key) {
        return KEY_ALARM_SOUND.equals(key) ? Settings.System.DEFAULT_ALARM_ALERT_URI : Settings.System.DEFAULT_NOTIFICATION_URI;
    }

    /**
     * The sound stored under key: the key's default when nothing was stored, null when the user
     * chose silence.
     */
    public static Uri resolveRingtoneUri(Context context, String key) {
        String stored = ApplicationImpl.getInstance().getRepository().getValue(context, key, null, String.class);
        if (stored == null)
            return getDefaultRingtoneUri(key);
        if (stored.isEmpty())
            return null;
        return Uri.parse(stored);
    }

    /** A null uri stores silence. */
    public static void saveRingtoneUri(Context context, Uri uri, String key) {
        ApplicationImpl.getInstance().getRepository().putValue(context, key, uri == null ? "" : uri.toString(), String.class);
    }

    /** TYPE_SILENT for no sound, TYPE_DEFAULT for a system default sound, TYPE_CUSTOM for any other. */
    public static int getRingtoneType(Context context, Uri uri) {
        if (uri == null || uri.toString().isEmpty())
            return TYPE_SILENT;
        if (RingtoneManager.isDefault(uri)
                || uri.equals(Settings.System.DEFAULT_ALARM_ALERT_URI)
                || uri.equals(Settings.System.DEFAULT_NOTIFICATION_URI)
                || uri.equals(Settings.System.DEFAULT_RINGTONE_URI))
            return TYPE_DEFAULT;
        return TYPE_CUSTOM;
    }

    /** Plays the ringtone on the alarm stream, so it rings at alarm volume. */
    public static void configureRingtone(Ringtone ringtone) {
        ringtone.setStreamType(AudioManager.STREAM_ALARM);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            ringtone.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build());
    }

    /** In seconds. */
    public static int getAlarmDuration(Context context) {
        return ApplicationImpl.getInstance().getRepository().getValue(context, KEY_ALARM_DURATION, DEFAULT_ALARM_DURATION, Integer.class);
    }

    public static void setAlarmDuration(Context context, int seconds) {
        ApplicationImpl.getInstance().getRepository().putValue(context, KEY_ALARM_DURATION, seconds, Integer.class);
    }

    public static boolean isAlarmVibrationEnabled(Context context) {
        return ApplicationImpl.getInstance().getRepository().getValue(context, KEY_ALARM_VIBRATION, true, Boolean.class);
    }

    public static void setAlarmVibrationEnabled(Context context, boolean enabled) {
        ApplicationImpl.getInstance().getRepository().putValue(context, KEY_ALARM_VIBRATION, enabled, Boolean.class);
    }
}
