package app.events;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bratavio.taskagenda.Activities.ApplicationImpl;
import com.google.gson.Gson;

import app.data.dao.AlarmDao;
import app.data.dao.EventDao;
import app.data.dao.RecurringEventDao;
import app.data.dao.TipoEventoDao;
import app.data.dao.VirtualEventDao;
import app.data.model.Alarm2;
import app.data.model.BackupData;
import app.data.model.CalendarEvent;
import app.data.model.Event;
import app.data.model.EventTime;
import app.data.model.Note;
import app.util.FileUtils;

import app.widget.WidgetUpdater;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.List;

/**
 * Backup, restore, and data wipe helpers.
 */
public class BackupManager {

    // -------------------------------------------------------------------------
    // Public database methods
    // -------------------------------------------------------------------------

    public static void clearAllData(Context context) {
        // Runs before the alarm rows are deleted, because cancelAllAlarms reads the alarms to
        // cancel from the database.
        AlarmHelper.cancelAllAlarms(context);

        AlarmDao alarmDao = new AlarmDao(context);
        alarmDao.deleteAll();

        EventDao eventDao = new EventDao(context);
        eventDao.deleteAll();

        TipoEventoDao dbTipoEventos = new TipoEventoDao(context);
        dbTipoEventos.deleteAll();

        RecurringEventDao recurringEventDao = new RecurringEventDao(context);
        recurringEventDao.deleteAll();

        VirtualEventDao virtualEventDao = new VirtualEventDao(context);
        virtualEventDao.deleteAll();

        // Listeners are notified only after every table has been cleared.
        EventActions.notifyDataChanged(context);
    }

    // -------------------------------------------------------------------------
    // Database backup and restore methods
    // -------------------------------------------------------------------------

    /**
     * Creates a backup of the database file.
     */
    public static File createBackup(Context context, String name) throws IOException {
        // Copies the live database file byte for byte while the database is open.
        String filenameDB = context.getDatabasePath("taskagenda.db").toString();
        File dbFile = new File(filenameDB);

        File outDir = FileUtils.getBackupDir();
        String fullName = buildBackupName(name);
        // A name collision within the same second overwrites the earlier file.
        File outputFile = new File(outDir, fullName + ".tsk2");

        final int bufferSize = 1024; // 1 KB

        byte[] buffer = new byte[bufferSize];
        int length;
        try (FileInputStream fs = new FileInputStream(dbFile);
             OutputStream out = new FileOutputStream(outputFile)) {
            // read returns -1 at end of file, and the > 0 test stops the copy there.
            while ((length = fs.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            out.flush();
        }

        return outputFile;
    }

    /** Generates a filename with date, time, and the sanitized name. */
    public static String buildBackupName(String name) {
        Calendar c = Calendar.getInstance();
        // Every character other than letters, digits, underscore, hyphen, dot and space becomes
        // "_". For example, "a/b:c" gives "a_b_c".
        name = name.replaceAll("[^a-zA-Z0-9_\\-\\. ]", "_"); // sanitize
        // Format is year-month-day_hour.minute.second_name. Calendar.MONTH is zero-based, hence
        // the + 1.
        return String.format("%04d-%02d-%02d_%02d.%02d.%02d_%s",
                c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND),
                name);
    }

    /**
     * Restores the backup copy of the database file.
     */
    public static void restoreDatabase(Context context, File backupFile) throws IOException {
        // Verify if the database is valid
        SQLiteDatabase sql = SQLiteDatabase.openDatabase(backupFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
        sql.close();

        // Closes the database access
        ApplicationImpl.getInstance().getDatabase().close();

        // Copies the backup to the database file
        String filenameDB = context.getDatabasePath("taskagenda.db").toString();
        final int bufferSize = 1024; // 1 KB

        byte[] buffer = new byte[bufferSize];
        int length;
        // FileOutputStream truncates the existing database file before the copy begins.
        try (FileInputStream fs = new FileInputStream(backupFile);
             OutputStream out = new FileOutputStream(filenameDB)) {
            while ((length = fs.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            out.flush();
        }

        // Updates the widgets
        WidgetUpdater.updateWidgets(context);
        // Notifies the change in the database
        EventActions.notifyDataChanged(context);
    }

    // -------------------------------------------------------------------------
    // Backup file I/O
    // -------------------------------------------------------------------------

    /**
     * Tries to read the file as JSON (BackupData). If it fails, falls back to
     * a direct SQLite database restore.
     */
    public static void restoreFromFile(Context context, File backupFile) throws IOException {
        // Any exception falls back to the file copy, not only malformed JSON. A failure partway
        // through restoreBackupData also triggers it.
        try {
            final String jsonStr = FileUtils.readStringFile(backupFile);
            BackupData backupData = new Gson().fromJson(jsonStr, BackupData.class);
            restoreBackupData(context, backupData);
        } catch (Exception e) {
            // Not valid JSON, restore as database directly
            restoreDatabase(context, backupFile);
        }
    }

    /** Inserts the contents of the backup object. */
    public static void restoreBackupData(Context context, BackupData data) {
        // Insert events
        List<Event> events = data.events;
        if (events != null) {
            for (Event event : events) {
                EventTime time = event.getStartTime();
                // A missing or unset time is stored as no time at all.
                if (time == null || !time.isSet()) {
                    event.setStartTime(null);
                }
                EventActions.insertEvent(context, event, false);
            }
        }

        // Insert event types
        if (data.calendarEvents != null) {
            TipoEventoDao dbTipoEventos = new TipoEventoDao(context);
            for (CalendarEvent tipo : data.calendarEvents) {
                dbTipoEventos.insert(tipo);
            }
        }

        // Insert alarms
        if (data.alarms != null) {
            // Alarms are only written to the database here. Nothing in this method schedules them
            // with AlarmManager.
            AlarmHelper.updateAlarms(context, data.alarms);
        }

        // Insert repetition rules
        if (data.notes != null) {
            for (Note recurrence : data.notes) {
                RepetitionQueries.insertRepetition(context, recurrence, false);
            }
        }

        // Insert the done flags of occurrences
        if (data.alarms2 != null) {
            for (Alarm2 virtualEvent : data.alarms2) {
                AlarmActions.insertVirtualEvent(context, virtualEvent);
            }
        }

        // Updates the widgets
        WidgetUpdater.updateWidgets(context);
        // Notifies the change in the database
        EventActions.notifyDataChanged(context);
    }
}
