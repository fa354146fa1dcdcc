/*
 * Robolectric tests of the cloud backup screen, run against Google sign-in and a Drive service as
 * they behave in this test environment. signIn drives the screen from the drawer through the
 * sign-in activity and back, and must run before any backup, list or restore step. choose taps the
 * first backup row and answers the two dialogs that follow. One test backs up, restores and
 * deletes by hand; the other checks that the automatic backup work is enqueued only after sign-in
 * and that running it uploads a backup.
 */
package com.bratavio.taskagenda.Activities.Backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.bratavio.taskagenda.Activities.ContainerFragmentsActivity;
import com.bratavio.taskagenda.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.SignInHubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;

import app.backup.BackupManager;
import app.backup.DriveService;
import app.eventlist.ScreenTest;
import app.events.SettingsPrefs;
import app.query.EventQuery;
import app.ui.SettingsFragment;
import app.util.CalendarDate;

@RunWith(RobolectricTestRunner.class)
public class BackupCloudDriveActivityTest extends ScreenTest {

    /**
     * The cloud screen built by signIn; it stays null until signIn runs.
     */
    private BackupCloudDriveActivity cloud;

    /** Opens the cloud screen from the drawer and signs in through the sign-in screen. */
    private void signIn() {
        // The drawer item starts the cloud activity, which is then built from that started intent.
        main.findViewById(R.id.btBackupNuvem).performClick();
        cloud = Robolectric.buildActivity(BackupCloudDriveActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        cloud.findViewById(R.id.btConectar).performClick();
        ShadowActivity.IntentForResult request = shadowOf(cloud).getNextStartedActivityForResult();
        // The sign-in activity is built from the request, and its result code and intent are
        // handed back to the cloud screen as the activity result.
        SignInHubActivity hub = Robolectric.buildActivity(SignInHubActivity.class, request.intent).setup().get();
        shadowOf(cloud).receiveResult(request.intent, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    private int listed() {
        // Number of rows in the backup list, which the tests read as the number of stored backups.
        return ((ListView) cloud.findViewById(R.id.listaBackups)).getCount();
    }

    private void choose(int option) {
        // Past the half second in which the list ignores a second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((ListView) cloud.findViewById(R.id.listaBackups)).performItemClick(null, 0, 0);
        // The first dialog lists actions for the tapped row and option is the index of the action;
        // the positive button of the dialog that opens next confirms it.
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(null, option, option);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private int eventsTomorrow() {
        // Counts the stored events on tomorrow's date.
        return EventQuery.getEventsForDay(main, new CalendarDate().addDays(1).toDateValue()).size();
    }

    @Test
    public void signedInTheAgendaIsBackedUpListedRestoredAndDeleted() {
        save("Consulta", 1);
        signIn();
        assertTrue(SettingsPrefs.isBackupUserLoggedIn());

        // One manual backup yields one listed entry.
        cloud.findViewById(R.id.btFazerBackup).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, listed());

        // An event added after the backup, which the restore must drop.
        save("Outra", 1);
        // Option 0 restores, after which tomorrow holds only the backed-up event.
        choose(0);
        assertEquals(1, eventsTomorrow());
        // The agenda as it was before the restore went up first, as an automatic backup.
        assertEquals(2, listed());

        // Option 1 deletes the tapped backup, leaving one.
        choose(1);
        assertEquals(1, listed());
    }

    private List<WorkInfo> autoBackups() throws Exception {
        // get() blocks on the future and returns every work item tagged AutoBackupWorker.
        return WorkManager.getInstance(main).getWorkInfosByTag("AutoBackupWorker").get();
    }

    /** A screen of the app opens, which looks whether an automatic backup is due. */
    private void openAScreen() throws Exception {
        // A test WorkManager with a synchronous executor runs work on the calling thread once its
        // delay is met.
        WorkManagerTestInitHelper.initializeTestWorkManager(main,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        main.startActivity(ContainerFragmentsActivity.createIntent(main, SettingsFragment.class.getName(), null));
        open(main);
        // Waits half a second of wall-clock time, which looper idling does not advance.
        Thread.sleep(500);
    }

    @Test
    public void theWorkerUploadsAnAutomaticBackupOnlyWhenSignedIn() throws Exception {
        SettingsPrefs.setAutoBackupEnabled(true);
        // Sets the last configuration 13 hours back (13 × 3,600,000 ms = 46,800,000 ms), which the
        // test treats as making an automatic backup due.
        SettingsPrefs.setAutoBackupLastConfigurationTime(System.currentTimeMillis() - 13 * 3600_000L);
        openAScreen();
        // Not yet signed in, so no work is enqueued.
        assertTrue(autoBackups().isEmpty());

        save("Consulta", 1);
        signIn();
        cloud.finish();
        openAScreen();
        WorkInfo work = autoBackups().get(0);
        // Marks the initial delay as met so that the synchronous executor runs the worker now.
        WorkManagerTestInitHelper.getTestDriver(main).setInitialDelayMet(work.getId());
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(main).getWorkInfoById(work.getId()).get().getState());
        // Lists backups directly through a DriveService for the signed-in account, apart from the
        // cloud screen.
        DriveService drive = new DriveService(main, GoogleSignIn.getLastSignedInAccount(main));
        assertEquals(1, new BackupManager(main).listBackups(drive).size());
    }
}
