package com.bratavio.taskagenda.Activities.Backup;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.bratavio.taskagenda.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import app.backup.SignInHelper;
import app.backup.DriveService;
import app.backup.BackupManager;

import java.util.concurrent.TimeUnit;

import app.events.SettingsPrefs;

import v0.l_2;
import v0.t_2;
import v0.u_2;

import app.util.TimeFormatter;

public class AutoBackupWorker extends Worker {
    public AutoBackupWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    private void clearBackupFlag() {
        SettingsPrefs.setBackupUserLoggedIn(false);
    }

    /**
     * Runs the check on a new thread so the caller is not blocked.
     */
    public static void startAutoBackupCheck(Context context) {
        new Thread(() -> checkAndEnqueue(context)).start();
    }

    private static void enqueueBackupWork(Context context) {
        try {
            long backupLastConfigurationTime = SettingsPrefs.getAutoBackupLastConfigurationTime();
            // The time is saved before any enqueue, so a failure below still counts as a
            // configuration and delays the next check.
            SettingsPrefs.setAutoBackupLastConfigurationTime(System.currentTimeMillis());
            if (backupLastConfigurationTime == 0) {
                return;
            }
            // The first call, when the stored time is 0, only records the current time and
            // enqueues nothing. Work is enqueued from the second call on.
            u_2 workRequest = ((l_2.a_2) new l_2.a_2(AutoBackupWorker.class).a("AutoBackupWorker").f(3, TimeUnit.MINUTES)).b();
            t_2 workManager = t_2.d(context);
            workManager.a("AutoBackupWorker");
            workManager.c(workRequest);
        } catch (Exception unused) {
        }
    }

    /**
     * The absolute difference means a clock set backwards still counts as recent.
     */
    public static boolean isBackupRecent() {
        return Math.abs(System.currentTimeMillis() - SettingsPrefs.getAutoBackupLastConfigurationTime()) < TimeFormatter.toMillis(0, 12, 0, 0);
    }

    private static void checkAndEnqueue(Context context) {
        // Nothing is scheduled while a backup is recent, no user is flagged as signed in, or auto
        // backup is off.
        if (isBackupRecent() || !SettingsPrefs.isBackupUserLoggedIn() || !SettingsPrefs.isAutoBackupEnabled()) {
            return;
        }
        enqueueBackupWork(context);
    }

    @Override
    public ListenableWorker.a_2 doWork() {
        GoogleSignInAccount account = com.google.android.gms.auth.api.signin.a_2.b(getApplicationContext());
        if (account == null || !BackupManager.hasDriveScope(account)) {
            // Clearing the flag stops checkAndEnqueue from scheduling again until the flag is set
            // once more.
            clearBackupFlag();
            return ListenableWorker.a_2.c();
        }
        DriveService driveService = new DriveService(getApplicationContext(), account);
        BackupManager backupManager = new BackupManager(getApplicationContext());
        try {
            backupManager.backup(driveService, getApplicationContext().getString(R.string.automatic_backup), true);
            return ListenableWorker.a_2.c();
        } catch (Exception e2) {
            // The flag is cleared only when SignInHelper.isRecoverable reports true. Other
            // failures keep it set, so a later check schedules again.
            if (SignInHelper.isRecoverable(e2)) {
                clearBackupFlag();
            }
            return ListenableWorker.a_2.c();
        }
    }
}
