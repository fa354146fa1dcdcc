/*
 * Schedules and runs an automatic Google Drive backup through WorkManager. startAutoBackupCheck
 * first checks, on a new thread, that the stored configuration time is not recent and that the
 * user is logged in with auto backup on. It then enqueues one delayed job tagged
 * "AutoBackupWorker". doWork needs a signed-in account holding the Drive scope. Without one, or on
 * a recoverable sign-in error, it clears the logged-in flag, so later checks stop enqueueing.
 */
package com.bratavio.taskagenda.Activities.Backup;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.bratavio.taskagenda.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import app.backup.SignInHelper;
import app.backup.DriveService;
import app.backup.BackupManager;

import java.util.concurrent.TimeUnit;

import app.events.SettingsPrefs;

import app.util.TimeFormatter;

public class AutoBackupWorker extends Worker {
    public AutoBackupWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    private void clearBackupFlag() {
        SettingsPrefs.setBackupUserLoggedIn(false);
    }

    public static void startAutoBackupCheck(Context context) {
        new Thread(() -> checkAndEnqueue(context)).start();
    }

    private static void enqueueBackupWork(Context context) {
        try {
            long backupLastConfigurationTime = SettingsPrefs.getAutoBackupLastConfigurationTime();
            // The timestamp is stored before the zero test. So the first call only records a time
            // and schedules nothing; later calls see a non-zero time and enqueue.
            SettingsPrefs.setAutoBackupLastConfigurationTime(System.currentTimeMillis());
            if (backupLastConfigurationTime == 0) {
                return;
            }
            WorkRequest workRequest = new OneTimeWorkRequest.Builder(AutoBackupWorker.class).addTag("AutoBackupWorker").setInitialDelay(3, TimeUnit.MINUTES).build();
            WorkManager workManager = WorkManager.getInstance(context);
            // Cancelling by tag first means a new request replaces any pending one from this
            // method and restarts the 3-minute delay.
            workManager.cancelAllWorkByTag("AutoBackupWorker");
            workManager.enqueue(workRequest);
        } catch (Exception unused) {
        }
    }

    public static boolean isBackupRecent() {
        // True when the stored time lies within toMillis(0, 12, 0, 0) of now on either side;
        // because of Math.abs, a stored time in the future also counts as recent.
        return Math.abs(System.currentTimeMillis() - SettingsPrefs.getAutoBackupLastConfigurationTime()) < TimeFormatter.toMillis(0, 12, 0, 0);
    }

    private static void checkAndEnqueue(Context context) {
        if (isBackupRecent() || !SettingsPrefs.isBackupUserLoggedIn() || !SettingsPrefs.isAutoBackupEnabled()) {
            return;
        }
        enqueueBackupWork(context);
    }

    @Override
    public ListenableWorker.Result doWork() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(getApplicationContext());
        if (account == null || !BackupManager.hasDriveScope(account)) {
            clearBackupFlag();
            return ListenableWorker.Result.success();
        }
        DriveService driveService = new DriveService(getApplicationContext(), account);
        BackupManager backupManager = new BackupManager(getApplicationContext());
        try {
            backupManager.backup(driveService, getApplicationContext().getString(R.string.automatic_backup), true);
            return ListenableWorker.Result.success();
        } catch (Exception e) {
            // Every path reports success, so WorkManager does not retry a failed backup; only
            // recoverable sign-in errors reset the logged-in flag.
            if (SignInHelper.isRecoverable(e)) {
                clearBackupFlag();
            }
            return ListenableWorker.Result.success();
        }
    }
}
