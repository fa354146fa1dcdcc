package app.alarms;

import android.content.Context;
import android.util.Log;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.bratavio.taskagenda.Activities.Backup.AutoBackupWorker;

import java.util.concurrent.TimeUnit;

import app.events.SettingsPrefs;

/**
 * The daily automatic cloud backup, run by AutoBackupWorker through WorkManager even when the app
 * is not opened.
 */
public class BackupAlarm {

    private static final String WORK_NAME = "BackupAlarm";

    /**
     * With enabled true, and while a backup account is signed in with auto backup on, the daily
     * work is kept (an existing one keeps its timing); otherwise it is cancelled.
     */
    public static void schedule(Context context, boolean enabled) {
        try {
            WorkManager workManager = WorkManager.getInstance(context);
            if (!enabled || !SettingsPrefs.isBackupUserLoggedIn() || !SettingsPrefs.isAutoBackupEnabled()) {
                workManager.cancelUniqueWork(WORK_NAME);
                return;
            }
            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();
            PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(AutoBackupWorker.class, 1, TimeUnit.DAYS)
                    .setConstraints(constraints)
                    .build();
            workManager.enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request);
        } catch (Exception e) {
            // WorkManager throws when it was not initialized in this process.
            Log.w("BackupAlarm", "automatic backup not scheduled", e);
        }
    }
}
