/*
 * Exercises the backup screen reached through the main activity's settings. It makes a named
 * backup, restores it and deletes it, tries an outside file that is not a backup, saves a copy to
 * a document, and deletes all data. Each test first builds one weekly event with a scheduled
 * reminder through agenda. Results are judged by the occurrences found in the next twenty days and
 * by the number of alarms AlarmManager holds. answer presses a button on the latest alert dialog,
 * so each call has to come after the click that shows that dialog.
 */
package app.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bratavio.taskagenda.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.data.Events;
import app.data.model.Alarm;
import app.data.model.Event;
import app.data.model.EventTime;
import app.events.EventActions;
import app.events.ReminderScheduler;
import app.query.EventQuery;
import app.util.CalendarDate;
import app.util.FileUtils;
import app.eventlist.ScreenTest;

@RunWith(RobolectricTestRunner.class)
public class BackupFragmentTest extends ScreenTest {

    private Fragment backups() {
        // A second of main-looper time passes before the settings button is clicked, the same wait
        // EventEditFragmentTest.click uses to get past ignored repeat clicks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.btAjustes).performClick();
        // The settings screen's data item starts the backups screen in another container, which
        // open hosts.
        open(main).getView().findViewById(R.id.itemDados).performClick();
        return open(host.get());
    }

    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static List<String> listed(Fragment backups) {
        ListView list = backups.getView().findViewById(R.id.lvListaBackups);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++)
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tvNomeBackup)).getText().toString());
        return names;
    }

    /** An event two days ahead at 9:00 with a reminder at its time, repeating weekly. */
    private Event agenda() {
        // Saved, given a 9:00 start and saved again, then made weekly. Inside the twenty-day
        // window it falls on days 2, 9 and 16.
        Event event = Events.save(main, "Consulta", day(2));
        event.setStartTime(new EventTime(9, 0));
        EventActions.saveEvent(main, event);
        Events.repeat(main, event, 2, 1, null);
        Alarm alarm = new Alarm();
        alarm.setType("TIPO_MINUTOS_ANTES");
        alarm.setAlertMode("MODO_ALERTA_NOTIFICACAO");
        // The reminder goes through ReminderScheduler, so AlarmManager holds it when the test
        // counts alarms.
        ReminderScheduler.scheduleEventAlarms(main, new ArrayList<>(asList(alarm)), event, false);
        return event;
    }

    private List<Event> agendaDays() {
        // Today to twenty days ahead. The weekly event gives three occurrences here.
        return EventQuery.getEventsBetween(main, new CalendarDate().toDateValue(), new CalendarDate().addDays(20).toDateValue());
    }

    private int reminders() {
        // Counts every scheduled alarm, whatever its action.
        return shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size();
    }

    @Test
    public void aNamedBackupIsListedRestoredWithItsRemindersAndDeleted() {
        Event event = agenda();
        Fragment backups = backups();
        backups.getView().findViewById(R.id.btFazerBackup).performClick();
        AlertDialog naming = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) naming.findViewById(R.id.etNomeBackup)).setText("semana");
        // The positive answer creates the backup under the typed name. The dialog that follows is
        // answered no.
        answer(DialogInterface.BUTTON_POSITIVE);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, listed(backups).size());
        assertTrue(listed(backups).get(0).endsWith(" semana"));

        // Alarm count before the event is deleted, compared again after the restore.
        int scheduled = reminders();
        // The callback does nothing. The deletion waits on the confirmation answered next.
        EventActions.deleteEvent(event, main, deleted -> { });
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(agendaDays().isEmpty());

        ListView list = backups.getView().findViewById(R.id.lvListaBackups);
        list.performItemClick(null, 0, 0);
        // Tapping the backup row and confirming restores it: three occurrences are back, with the
        // same number of alarms as before.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(3, agendaDays().size());
        assertEquals(scheduled, reminders());
        List<String> names = listed(backups);
        assertEquals(2, names.size());
        // The restore lists a second backup ending in " AutoCopy". The listing order between the
        // two is not fixed, so either position is accepted.
        assertTrue(names.get(0).endsWith(" AutoCopy") || names.get(1).endsWith(" AutoCopy"));

        // Item 0 of the row's popup menu deletes that backup once it is confirmed, leaving one
        // listed.
        list.getAdapter().getView(0, null, list).findViewById(R.id.imvMenuPopup).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, listed(backups).size());
    }

    private void pick(Fragment backups, byte[] content) throws IOException {
        // The bytes are written to a cache file. The browse button's result is then delivered with
        // that file's Uri, as a document picker would return it.
        File picked = new File(main.getCacheDir(), "picked.tsk2");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(content);
        }
        backups.getView().findViewById(R.id.btProcurarBackup).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(host.get()).getNextStartedActivityForResult();
        shadowOf(host.get()).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aPickedFileThatIsNoBackupFailsAndKeepsTheData() throws IOException {
        agenda();
        Fragment backups = backups();
        pick(backups, "not a backup".getBytes());
        // Answering no to a picked file leaves the backup list empty.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, listed(backups).size());

        pick(backups, "not a backup".getBytes());
        // Answering yes to a file that is not a backup shows this error, and the three occurrences
        // stay.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Error: Restore error!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(3, agendaDays().size());
        // One backup is listed afterwards, although the restore failed.
        assertEquals(1, listed(backups).size());
    }

    @Test
    public void aBackupSavedToADocumentIsCopiedThereEvenAfterTheScreenIsRecreated() {
        agenda();
        Fragment backups = backups();
        backups.getView().findViewById(R.id.btFazerBackup).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // The second positive answer asks for a document to save the backup to, through
        // ACTION_CREATE_DOCUMENT.
        answer(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult save = shadowOf(host.get()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, save.intent.getAction());

        // The host is recreated before the document result arrives, and the result is delivered to
        // the new activity.
        host.recreate();
        File document = new File(main.getCacheDir(), "saved.tsk2");
        shadowOf(host.get()).receiveResult(save.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(document)));
        ShadowLooper.idleMainLooper();
        // The document receives the same number of bytes as the first listed backup file.
        assertEquals(FileUtils.listBackupFiles().get(0).length(), document.length());
    }

    @Test
    public void deletingAllDataEmptiesTheAgendaAfterAnAutoCopy() {
        agenda();
        Fragment backups = backups();
        backups.getView().findViewById(R.id.btExcluirDados).performClick();
        // After the confirmation no occurrences remain, and the first listed backup ends in "
        // AutoCopy".
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(agendaDays().isEmpty());
        assertTrue(listed(backups).get(0).endsWith(" AutoCopy"));
    }
}
