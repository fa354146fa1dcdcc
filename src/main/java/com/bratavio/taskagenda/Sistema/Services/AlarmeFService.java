package com.bratavio.taskagenda.Sistema.Services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.core.content.ContextCompat;

import app.notification.AlarmChannel;
import app.notification.AlarmNotification;
import app.notification.NotificationHelper;
import app.notification.SecondaryAlarmChannel;
import app.notification.SecondaryNotification;

import app.query.EventQuery;

import app.util.AlarmSoundSettings;
import app.util.AssetRingtones;

import com.bratavio.taskagenda.Activities.AlarmeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.data.model.Alarm;
import app.data.model.Event;

/**
 * Foreground service that plays one alarm at a time. Pushed intents queue up, and the head of the
 * queue is the alarm that is ringing. Pushes that arrive while it rings are shown at once as
 * notifications but stay queued.
 */
public class AlarmeFService extends Service {

    /**
     * Index 0 is the alarm that is currently ringing or rang last. The queue lives only in memory.
     */
    private List<Intent> alarmQueue = new ArrayList<>();

    /**
     * Agenda a parada automática do alarme.
     */
    private Handler handler = new Handler();

    /**
     * Object que controla o toque do ringtone.
     */
    private Ringtone ringtone;

    /**
     * STREAM_ALARM covers older versions and USAGE_ALARM covers Lollipop and later, so playback
     * follows the alarm volume.
     */
    private Ringtone configureRingtone(Ringtone tone) {
        tone.setStreamType( AudioManager.STREAM_ALARM);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tone.setAudioAttributes( new AudioAttributes.Builder().setUsage( AudioAttributes.USAGE_ALARM).build());
        }
        return tone;
    }

    private Ringtone getDefaultRingtone(Context context) {
        Ringtone tone = RingtoneManager.getRingtone( context, AssetRingtones.getDefaultRingtoneUri(context));
        return configureRingtone(tone);
    }
    
    private void scheduleAutoStop() {
        /* O serviço pode se manter ativo por algum tempo, mesmo depois do alarme ter sido
         * cancelado. A cada 25s verifica se a fila está vazia e, neste caso, ele
         * finaliza.
         */
        final Handler handler = new Handler();
        handler.postDelayed( new Runnable() {
            @Override
            public void run() {
                if (alarmQueue.isEmpty())
                    try {
                        stopSelf();
                    } catch (Exception e) {
                    }
                else
                handler.postDelayed(this, 25000L);
            }
        }, 25000L);
    }
    
    private void scheduleStopAfterDelay() {
        // Clearing first keeps only one timeout pending. The duration is in seconds; for example,
        // 30 gives 30000 ms, after which every queued alarm becomes a notification.
        cancelScheduledStop();
        int delay = AlarmSoundSettings.getAlarmDuration(getApplicationContext());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissAll();
            }
        }, delay * 1000);
    }

    // =============================================================================================
    //                                    ROTINAS
    //

    private Alarm getAlarmFromIntent(Intent intent) {
        return (Alarm) intent.getSerializableExtra(Alarm.class.getName());
    }

    /**
     * Returns null when the lookup throws.
     */
    private Event findEvento(Alarm alarm) {
        try {
            return EventQuery.findEvent(getApplicationContext(), alarm.getEventId(), alarm.getReference());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fallback order: the preference's URI, then that key's default URI, then the asset default.
     * The last step is not wrapped in a try.
     */
    private Ringtone loadRingtone(Context context) {
        // Tenta carregar o som especificado em preference
        Ringtone ringtone = null;
        try {
            Uri ringtoneUri = AlarmSoundSettings.resolveRingtoneUri(context, "KEY_SOM_ALARME_EVENTO");

            // Thrown so that a missing URI falls into the same fallback path as a failed load.
            if (ringtoneUri == null)
                throw new NullPointerException();

            ringtone = configureRingtone(RingtoneManager.getRingtone(context, ringtoneUri));
        } catch (Exception ex) {
        }
        // Se n abriu, tenta o padrão
        if (ringtone == null)
            try {
                ringtone = loadDefaultRingtone(context);
            } catch (Exception ex) {
            }
        // Por fim, se não abriu nenhum...
        if (ringtone == null)
            ringtone = getDefaultRingtone(context);
        return ringtone;
    }

    private Ringtone loadDefaultRingtone(Context context) {
        Uri uri = AlarmSoundSettings.getDefaultRingtoneUri("KEY_SOM_ALARME_EVENTO");
        // requireNonNull makes a null default URI throw, which loadRingtone treats as a failure.
        return configureRingtone(RingtoneManager.getRingtone(context, Objects.requireNonNull(uri)));
    }

    private void cancelScheduledStop() {
        // A null token removes every callback on the field handler, which holds only the playback
        // timeout.
        handler.removeCallbacksAndMessages(null);
    }

    private void startForegroundNotification(Alarm alarm, Event evento) {
        // The event id must parse as an int. The same id, with the alarm tag, is used for the
        // secondary notification.
        int notificationId = Integer.parseInt( evento.getId());
        AlarmNotification alarmNotification = new AlarmNotification( getApplicationContext(), alarm, evento);
        Notification notification = alarmNotification.buildNotification();

        // Any tagged notification for this event is cleared before the foreground one with the
        // same id is posted.
        NotificationHelper.cancelNotification( getApplicationContext(), notificationId, NotificationHelper.getAlarmTag(evento));

        startForeground( notificationId, notification);
    }

    private void startAlarm() {
        // The timeout restarts each time an alarm starts ringing.
        scheduleStopAfterDelay();
        if(ringtone == null) ringtone = loadRingtone(getApplicationContext());
        ringtone.play();
        vibrate();
    }

    private void vibrate() {
        if(!AlarmSoundSettings.isAlarmVibrationEnabled(getApplicationContext()))
            return;

        try {
            // Wait 0 ms, vibrate 1500 ms, pause 2000 ms. Repeat index 1 loops from the 1500 ms
            // vibration onward.
            long[] pattern = { 0, 1500, 2000};
            Vibrator vibrator =  (Vibrator) getSystemService( VIBRATOR_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                vibrator.vibrate( VibrationEffect.createWaveform( pattern, 1));
            } else {
                // void vibrate(long[] pattern, int repeat) : Since API 1
                // Deprecated Only for older versions
                vibrator.vibrate( pattern, 1);
            }
        }
        catch (Exception e) {
            // Se, p-ex. faltar permissão de vibration, haverá erro aqui
        }
    }

    // =============================================================================================
    //                                    POP
    //

    public static void sendPop(Context context) {
        Intent intent = new Intent(context, AlarmeFService.class);
        intent.setAction("ACTION_POP");
        context.startService(intent);
    }

    // Para o alarme e converte toda a fila em notificações
    private void dismissAll() {
        stopPlayback();
        dismissAlarmUi();
        
        // This drains the whole queue, including the ringing head, turning each item into a
        // secondary notification.
        while (alarmQueue.size() > 0)
            showNextNotification();
        
        stopSelf();
    }
    
    private void handlePop() {
        // The head is removed and shown as a notification, and the new head, if any, starts
        // ringing.
        stopPlayback();
        dismissAlarmUi();

        /**
         * Apresenta a próxima notificação
         */
        if(alarmQueue.size() > 0)
            showNextNotification();

        /*
         * Caso alguém caia neste ponto no fim da fila, ele é ignorado e o foreground morre
         * aqui de forma natural, caso contrário já começa a tocar o próximo
         */
        if(alarmQueue.size() == 0)
            stopSelf();
        else {
            // Depois volta a tocar o alarme
            Alarm alarme = getAlarmFromIntent(alarmQueue.get(0));
            Event evento = findEvento(alarme);
            // A queued alarm whose event is gone is popped in turn; it has nothing to ring for.
            if (evento == null) {
                handlePop();
                return;
            }
            // The next alarm gets its own foreground notification before ringing.
            startForegroundNotification(alarme, evento);
            startAlarm();
        }
    }

    // =============================================================================================
    //                                    PUSH
    //

    public static void sendPush(Context context, Alarm alarme, Event evento) {
        Intent intent = new Intent(context, AlarmeFService.class);
        intent.setAction("ACTION_PUSH");
        // The Alarm travels as a Serializable under its class name, which is the key
        // getAlarmFromIntent reads.
        intent.putExtra(Alarm.class.getName(), alarme);
        intent.putExtra("ID_EVENTO", evento.getId());

        ContextCompat.startForegroundService(context, intent);
    }

    private void handlePush(Intent intent) {
        Alarm alarme = getAlarmFromIntent(intent);
        Event evento = findEvento(alarme);
        // An event deleted since its reminder fired has nothing to ring for.
        if (evento == null) {
            if (alarmQueue.isEmpty()) stopSelf();
            return;
        }

        // The intent is queued before the check, so an alarm that starts ringing here is index 0
        // only if the queue was empty.
        alarmQueue.add(intent);
        // Somente ativa o alarme e a notificação correspondente se nenhum alarme está na fila; um
        // alarme cujo som já terminou continua à frente até ser dispensado

        if(alarmQueue.size() == 1) {
            startForegroundNotification(alarme, evento);
            startAlarm();
        }
        else
            showNotification(alarme, evento);
    }

    private void showNextNotification() {
        Alarm alarme = getAlarmFromIntent( alarmQueue.remove(0));
        Event evento = findEvento(alarme);
        showNotification(alarme, evento);
    }
    
    private void showNotification(Alarm alarme, Event evento) {
        // When this returns early, nothing is shown, even though showNextNotification has already
        // dequeued the intent.
        if(! NotificationHelper.shouldNotify(evento)) return;

        int notificationId = Integer.parseInt( evento.getId());
        SecondaryNotification secondaryNotification = new SecondaryNotification( getApplicationContext(), alarme, evento);
        Notification notification = secondaryNotification.buildNotification();

        NotificationHelper.cancelOldNotifications(getApplicationContext());
        NotificationManager notificationManager = (NotificationManager)
                getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify( NotificationHelper.getAlarmTag(evento), notificationId, notification);
    }

    // =============================================================================================
    //                                   BASIC
    //

    // Close alarm screen and leave foreground
    private void dismissAlarmUi() {
        // Fecha a tela de alarme
        AlarmeActivity.closeInstance();

        // true also removes the foreground notification.
        stopForeground(true);
    }
    
    // Stop ring and vibration
    private void stopPlayback() {
        cancelScheduledStop();
        ringtone.stop();
        cancelVibration();
    }

    private void cancelVibration() {
        try {
            Vibrator vibrator =  (Vibrator) getSystemService( VIBRATOR_SERVICE);
            vibrator.cancel();
        }
        catch (Exception e) {
            // Se, p-ex. faltar permissão de vibration, haverá erro aqui
        }
    }

    // =============================================================================================
    //                                   COMUM
    //

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The auto-stop loop starts once per service instance.
        scheduleAutoStop();
        // The ringtone is loaded once per instance and reused for every queued alarm.
        if(ringtone == null) ringtone = loadRingtone(getApplicationContext());
        // The channels must exist before any notification is posted on them.
        AlarmChannel.createChannel(getApplicationContext());
        SecondaryAlarmChannel.createChannel(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPlayback();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if("ACTION_PUSH".equals( intent.getAction()))
            handlePush(intent);
        if("ACTION_POP".equals( intent.getAction()))
            handlePop();

        // The service is not recreated after being killed, so the in-memory queue is lost.
        return START_NOT_STICKY;
    }
}
