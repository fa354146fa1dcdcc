/*
 * Exercises the app's reminder path end to end under Robolectric. Each test stores an event with a
 * reminder through the app's own scheduler, finds the resulting pending alarm in the shadow
 * AlarmManager by its intent action, fires it, and then checks what the app left behind: a posted
 * notification, a service start request or a re-registered alarm. Results are polled with await
 * rather than asserted straight after the fire. Alarm-mode reminders are followed into
 * AlarmeFService, which is built by hand from the start request the app made, so its queueing
 * across several startCommand calls can be checked.
 */
package com.bratavio.taskagenda.Sistema;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.service.notification.StatusBarNotification;
import android.widget.TextView;

import com.bratavio.taskagenda.Activities.AlarmeActivity;
import com.bratavio.taskagenda.R;
import com.bratavio.taskagenda.Sistema.Services.AlarmeFService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.data.Events;
import app.data.dao.EventDao;
import app.data.model.Alarm;
import app.data.model.Event;
import app.data.model.EventTime;
import app.eventlist.ScreenTest;
import app.events.EventActions;
import app.events.ReminderScheduler;
import app.query.EventQuery;
import app.util.CalendarDate;

@RunWith(RobolectricTestRunner.class)
public class ActionReceiverTest extends ScreenTest {

    /**
     * Action of the pending intent that the scheduler registers for an event reminder; scheduled
     * and fire look alarms up by this exact string, so it must match the app's action.
     */
    private static final String REMINDER = "com.example.taskagenda_STRATEGY_NOTIFICACAO_EVENTO";

    private AlarmManager alarmManager() {
        return (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
    }

    private NotificationManager notifications() {
        return (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The receiver works on its own thread; this waits for what it leaves behind. */
    private static void await(BooleanSupplier done) {
        // Tries up to 100 times with a 50 ms sleep each, about five seconds in all, and drains the
        // main looper every round so that work posted back to the main thread also runs; the loop
        // ends early once the condition holds.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt becomes an assertion failure, so the helper needs no checked
                // exception.
                throw new AssertionError(e);
            }
        }
        // One last drain after the loop; if the condition never became true, the assertion below
        // fails the test instead of letting it go on with a missing result.
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }

    /**
     * Keeps every registered alarm whose pending intent's saved action equals the given one, in
     * the order the shadow lists them; with no match it returns an empty list, which the boot test
     * checks after cancelling.
     */
    private List<ShadowAlarmManager.ScheduledAlarm> scheduled(String action) {
        List<ShadowAlarmManager.ScheduledAlarm> found = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager()).getScheduledAlarms()) {
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) found.add(alarm);
        }
        return found;
    }

    /** Stores the event, without a description, at that hour with one reminder at its time, scheduled as the editor does. */
    private Event remind(String title, int dayOffset, int hour, int minute, String mode) {
        // The start time is set on the returned event and saved again through EventActions before
        // scheduling, so the scheduler sees the hour and minute given here.
        Event event = save(title, dayOffset);
        event.setStartTime(new EventTime(hour, minute));
        EventActions.saveEvent(main, event);
        Alarm alarm = new Alarm();
        alarm.setType("TIPO_MINUTOS_ANTES");
        alarm.setAlertMode(mode);
        ReminderScheduler.scheduleEventAlarms(main, new ArrayList<>(asList(alarm)), event, false);
        return event;
    }

    /** Waits for the service start that the app asked for, and takes it. */
    private Intent started() {
        // Peeking first means waiting does not consume the request; getNextStartedService then
        // removes it, so each call returns the next start in order, and the queue tests call
        // started once per fired reminder.
        await(() -> shadowOf(main.getApplication()).peekNextStartedService() != null);
        return shadowOf(main.getApplication()).getNextStartedService();
    }

    private void fire(String action) {
        List<ShadowAlarmManager.ScheduledAlarm> alarms = scheduled(action);
        // Fires the last matching alarm the shadow lists; with no match the index is -1 and get
        // throws.
        shadowOf(alarmManager()).fireAlarm(alarms.get(alarms.size() - 1));
    }

    @Test
    public void aNotificationReminderFiresAndItsDoneActionCompletesTheEvent() throws Exception {
        Event event = remind("Dentista", 1, 10, 0, "MODO_ALERTA_NOTIFICACAO");
        fire(REMINDER);
        // Exactly one notification must appear, so a duplicate post also fails the wait.
        await(() -> notifications().getActiveNotifications().length == 1);

        StatusBarNotification posted = notifications().getActiveNotifications()[0];
        Notification notification = posted.getNotification();
        assertEquals("NOTIFICACOES_EVENTOS", notification.getChannelId());
        assertEquals("Dentista", title(notification));
        // Only the suffix " - Dentista" of the body text is checked; what comes before the
        // separator is left open.
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().endsWith(" - Dentista"));
        assertEquals(main.getString(R.string.concluido), notification.actions[0].title.toString());

        // Sending the first action's pending intent stands in for tapping the button; the
        // notification must then be cancelled and the event reloaded by id must be completed in
        // storage.
        notification.actions[0].actionIntent.send();
        await(() -> notifications().getActiveNotifications().length == 0);
        assertTrue(EventQuery.findEvent(main, event.getId(), null).isCompleted());
    }

    /** A device whose alarm volume is up, where every sound lasts that many milliseconds. */
    private void soundsPlay(int millis) {
        ((AudioManager) main.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
        // Every media source reports the given length: a 60000 ms tone is still playing for the
        // whole test, while a 1000 ms tone has ended once the looper is advanced two seconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    /**
     * Throws NullPointerException if the notification carries no title.
     */
    private static String title(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    @Test
    public void anAlarmReminderRingsInTheForegroundAndStopRingsTheNextQueuedOne() {
        soundsPlay(60000);
        remind("Remedio", 1, 8, 0, "MODO_ALERTA_ALARME");
        fire(REMINDER);
        // The service is built from the start request the app made, then created and started with
        // start id 1 as the system would; its foreground notification names the ringing event.
        ServiceController<AlarmeFService> service = Robolectric.buildService(AlarmeFService.class, started()).create().startCommand(0, 1);
        Notification ringing = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Remedio", title(ringing));

        // The ringing notification's full-screen intent is what opens AlarmeActivity, so the
        // screen is built from that saved intent.
        ActivityController<AlarmeActivity> screen = Robolectric.buildActivity(AlarmeActivity.class,
                shadowOf(ringing.fullScreenIntent).getSavedIntent()).setup();
        assertEquals("Remedio", ((TextView) screen.get().findViewById(R.id.tvTitulo)).getText().toString());

        remind("Vacina", 1, 9, 0, "MODO_ALERTA_ALARME");
        fire(REMINDER);
        // A second alarm that arrives while the first still rings does not take the foreground: it
        // stays "Remedio", and "Vacina" is posted as a separate notification.
        service.withIntent(started()).startCommand(0, 2);
        assertEquals("Remedio", title(shadowOf(service.get()).getLastForegroundNotification()));
        List<String> shown = new ArrayList<>();
        for (StatusBarNotification posted : notifications().getActiveNotifications()) shown.add(title(posted.getNotification()));
        assertTrue(shown.contains("Vacina"));

        // Pressing stop and tearing the screen down must lead to another service start request;
        // running it with id 3 brings the queued "Vacina" alarm to the foreground.
        screen.get().findViewById(R.id.btParar).performClick();
        screen.pause().stop().destroy();
        service.withIntent(started()).startCommand(0, 3);
        ringing = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Vacina", title(ringing));
    }

    @Test
    public void anAlarmWhoseEventWasDeletedMeanwhileRingsNothing() {
        soundsPlay(60000);
        Event event = remind("Remedio", 1, 8, 0, "MODO_ALERTA_ALARME");
        fire(REMINDER);
        Intent push = started();
        // The event is deleted after its alarm fired but before the service runs, so on its first
        // start command the service must find nothing to ring and stop itself.
        new EventDao(main).deleteById(event.getId());
        ServiceController<AlarmeFService> service = Robolectric.buildService(AlarmeFService.class, push).create().startCommand(0, 1);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void aLaterAlarmWaitsBehindOneWhoseToneEndedAndIsSkippedWhenItsEventIsGone() {
        soundsPlay(1000);
        remind("Remedio", 1, 8, 0, "MODO_ALERTA_ALARME");
        fire(REMINDER);
        ServiceController<AlarmeFService> service = Robolectric.buildService(AlarmeFService.class, started()).create().startCommand(0, 1);
        // Advancing two seconds lets the 1000 ms tone end, yet the next lines show "Remedio" keeps
        // the foreground and the later alarm still queues behind it.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        Event later = remind("Vacina", 1, 9, 0, "MODO_ALERTA_ALARME");
        fire(REMINDER);
        service.withIntent(started()).startCommand(0, 2);
        assertEquals("Remedio", title(shadowOf(service.get()).getLastForegroundNotification()));

        new EventDao(main).deleteById(later.getId());
        // sendPop leads to a further start request, taken by started below; since the queued event
        // was deleted, the service must stop itself instead of ringing it.
        AlarmeFService.sendPop(main);
        service.withIntent(started()).startCommand(0, 3);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void afterABootTheFutureRemindersAreRegisteredAgain() {
        remind("Reuniao", 2, 15, 0, "MODO_ALERTA_NOTIFICACAO");
        // The original trigger time is kept, then the alarm is cancelled so that only a fresh
        // registration can bring it back.
        long time = scheduled(REMINDER).get(0).triggerAtTime;
        alarmManager().cancel(scheduled(REMINDER).get(0).operation);
        assertTrue(scheduled(REMINDER).isEmpty());

        // A boot-completed broadcast must register the reminder again at exactly the same trigger
        // time.
        main.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        await(() -> !scheduled(REMINDER).isEmpty());
        assertEquals(time, scheduled(REMINDER).get(0).triggerAtTime);
    }

    @Test
    public void theDayRolloverRegistersTodaysReminderOfADailyEvent() {
        // A dayOffset of -1 puts the event yesterday at 23:59; Events.repeat then makes it the
        // daily event whose occurrence today the rollover must schedule.
        Event daily = remind("Caminhada", -1, 23, 59, "MODO_ALERTA_NOTIFICACAO");
        Events.repeat(main, daily, 1, 1, null);
        CalendarDate today = new CalendarDate();
        today.setHour(23);
        today.setMinute(59);

        // fire needs an alarm with this rollover action to be registered already; without one, the
        // get in fire throws.
        fire("com.example.taskagenda_STRATEGY_VIRADA_DO_DIA");
        await(() -> scheduled(REMINDER).size() == 1);
        // Both sides are divided by 60000 so that whole minutes are compared: a current time of
        // 23:59:12.345 and a trigger at 23:59:00.000 give the same quotient.
        assertEquals(today.getTimeInMillis() / 60000, scheduled(REMINDER).get(0).triggerAtTime / 60000);
    }

    @Test
    public void theEveningNoticeListsTomorrowsOpenEvents() {
        save("Feira", 1);
        Event done = save("Banco", 1);
        // "Banco" is completed and saved, so of the two events tomorrow only "Feira" may appear
        // among the notice's inbox lines.
        done.setCompleted(true);
        EventActions.saveEvent(main, done);

        fire("com.example.taskagenda_STRATEGY_EVENTOS_AMANHA");
        await(() -> notifications().getActiveNotifications().length == 1);
        Notification notice = notifications().getActiveNotifications()[0].getNotification();
        assertEquals("NOTIFICACOES_EVENTOS_AMANHA", notice.getChannelId());
        CharSequence[] lines = notice.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        assertEquals(1, lines.length);
        assertEquals("Feira", lines[0].toString());
    }
}
