/*
 * Backs up the app database to the Drive app-data folder and restores it. backup copies the
 * database file into a cleared temp directory and uploads it under a name from BackupFileName,
 * whose numeric prefix is one above the newest existing backup. It then deletes all but the 15
 * newest. restoreBackup first saves the current database as an automatic backup, then downloads
 * the chosen file into the same temp path and hands it to the restore routine. Backups are ordered
 * by file name, newest first.
 */
package app.backup;

import android.content.Context;

import com.bratavio.taskagenda.Activities.ApplicationImpl;
import com.bratavio.taskagenda.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import app.util.FileUtils;

import app.events.SettingsPrefs;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class BackupManager {
    /**
     * Lowest version prefix; keeping prefixes at ten digits lets name order follow numeric order.
     */
    private final int initialVersion = 1000000000;
    private final Context context;

    public BackupManager(Context context) {
        this.context = context;
    }

    private void createBackup(DriveService driveService, String deviceName, boolean autoTriggered) throws IOException {
        List<File> fileList = listBackups(driveService);

        int version = initialVersion;
        // The list is sorted by descending name, so index 0 is the name that sorts last, which
        // holds the highest prefix while prefixes have equal length.
        if (fileList.size() > 0) {
            File lastFile = fileList.get(0);
            BackupFileName fileName = BackupFileName.create().parse(lastFile);
            try {
                int prefix = Integer.parseInt(fileName.getPrefix());
                // E.g. a newest prefix of 1000000005 gives 1000000006. A prefix of 42 is raised to
                // 1000000000, and an unparsable one leaves the initial value.
                version = prefix + 1;
                version = Math.max(version, initialVersion);// tratando primeira vesao no caso d valor hierarquia inferior a 9 digitois
            } catch (Exception e) { }
        }

        java.io.File tempBackupFile = getTempBackupFile();
        java.io.File backupFile = copyDatabase(context, tempBackupFile);

        String prefix = String.valueOf(version);
        Calendar calendar = Calendar.getInstance();
        String backupName = BackupFileName.create()
                .fill(deviceName, prefix, calendar, autoTriggered)
                .toFileName();

        driveService.uploadFile(backupFile, backupName, "application/octet-stream");
        // Reached only when the upload did not throw, so a failed upload records no backup time.
        SettingsPrefs.setLastBackupTime(calendar.getTimeInMillis());
    }

    private java.io.File copyDatabase(Context context, java.io.File destFile) throws IOException {
        String databasePath = context.getDatabasePath("taskagenda.db").toString();
        java.io.File sourceFile = new java.io.File(databasePath);
        byte[] buffer = new byte[1024];
        int length;
        try (FileInputStream sourceStream = new FileInputStream(sourceFile);
             OutputStream outputStream = new FileOutputStream(destFile)) {
            // read returns -1 at end of file, which ends the loop; the try block closes both
            // streams even on failure.
            while ((length = sourceStream.read(buffer)) > 0)
                outputStream.write(buffer, 0, length);

            outputStream.flush();
        }

        return destFile;
    }

    private java.io.File getTempBackupFile() {
        java.io.File tempDir = getTempDir();
        return new java.io.File(tempDir, "TempFileBackupCloud.tsk2");
    }

    private void trimOldBackups(DriveService driveService) throws IOException {
        List<File> fileList = listBackups(driveService);
        int keptBackups = 15;
        if (fileList.size() > keptBackups) {
            // Entries from index 15 onward are the oldest names, since the list is newest first.
            fileList = fileList.subList(keptBackups, fileList.size());
            List<String> fileIds = new ArrayList<>();
            for(File file : fileList)
                fileIds.add(file.getId());

            driveService.deleteFiles(fileIds.toArray(new String[0]));
        }
    }

    // mantém o nome sem alterações
    private String normalizeName(String name) {
        return name;
    }

    private java.io.File getTempDir() {
        String path = ApplicationImpl.getInstance().getFilesDir() + java.io.File.separator + "TempDirBackupCloud";
        java.io.File tempDir = new java.io.File(path);
        tempDir.mkdirs();
        // Every call empties the directory, so getting the temp file discards any previous temp
        // backup.
        FileUtils.clearFilesIn(tempDir);
        return tempDir;
    }

    public static boolean hasDriveScope(GoogleSignInAccount account) {
        return account.getGrantedScopes().contains(DriveService.driveScope());
    }

    private static int compareByName(File first, File second) {
        if (first == null || second == null)
            return 0;
        // The arguments are swapped to sort in descending name order; null entries compare equal.
        return second.getName().compareTo(first.getName());
    }

    public void backup(DriveService driveService, String deviceName, boolean autoTriggered) throws IOException {
        deviceName = normalizeName(deviceName);
        createBackup(driveService, deviceName, autoTriggered);
        // Runs after the upload, so the new backup counts toward the 15 kept.
        trimOldBackups(driveService);
    }

    public void deleteBackup(DriveService driveService, String fileId) throws IOException {
        driveService.deleteFiles(fileId);
    }

    public List<File> listBackups(DriveService driveService) throws IOException {
        FileList fileList = driveService.listFiles();
        return sortByName(fileList.getFiles());
    }

    public void restoreBackup(DriveService driveService, String fileId) throws IOException {
        String deviceName = context.getResources().getString(R.string.backup_created_automatically);
        // Saves the current data first, so the state before the restore stays available; an
        // IOException here aborts the restore before anything is downloaded.
        createBackup(driveService, normalizeName(deviceName), true);

        // Called only after createBackup has uploaded, because this clears the temp directory that
        // held the backup copy.
        java.io.File tempBackupFile = getTempBackupFile();
        java.io.File restoreFile = driveService.downloadFile(fileId, tempBackupFile);
        app.events.BackupManager.restoreDatabase(context, restoreFile);
    }

    public List<File> sortByName(List<File> fileList) {
        Collections.sort(fileList, (f1, f2) -> {
            return compareByName(f1, f2);
        });
        return fileList;
    }
}
