/*
 * Builds and parses the names of cloud backup files, which pack a version prefix, date, time,
 * device name, trigger and device model into one underscore-separated string. Either fill captures
 * the current values when a backup is made, or parse reads them back from a Drive file. After
 * that, toFileName, toCalendar and the getters read the same fields. Instances come from create
 * and are filled once before use.
 */
package app.backup;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import com.google.api.services.drive.model.File;

import app.util.CalendarDate;

import app.data.model.EventDate;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BackupFileName {
    private String prefix;
    private String time;
    private String deviceName;
    private EventDate date;
    private String trigger;
    private String deviceModel;
    private int hour;
    private int minute;
    private int second;
    private final String userTrigger = "user";
    private final String autoTrigger = "auto";

    private BackupFileName() { }

    /**
     * Any exception, such as a null array or an index past the end, yields defaultValue, so short
     * or malformed names still parse.
     */
    private String partOrDefault(String[] parts, int index, String defaultValue) {
        try {
            return parts[index];
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static BackupFileName create() {
        return new BackupFileName();
    }

    public BackupFileName fill(String deviceName, String prefix, Calendar calendar, boolean autoTriggered) {
        this.prefix = prefix;
        this.deviceName = deviceName;
        date = new CalendarDate(calendar.getTimeInMillis()).toDateValue();
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
        // Zero-padded 24-hour time, e.g. 9:05:07 becomes "09:05:07"; Locale.US keeps the digits
        // ASCII.
        time = String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
        trigger = autoTriggered ? autoTrigger : userTrigger;
        // A missing device code becomes an empty model rather than null.
        String device = Build.DEVICE;
        if(TextUtils.isEmpty(device))
            device = "";
        deviceModel = device.toLowerCase(Locale.ROOT);
        return this;
    }

    public BackupFileName parse(File file) {
        String fileName = file.getName();
        String[] parts = null;
        try {
            // Field positions assume no field contains "_"; a device name such as "my_phone"
            // shifts every later field by one.
            parts = fileName.split("_");
        } catch (Exception e) { }

        // Index 0 is the fixed "cloud-backup" marker, so fields start at 1.
        prefix = partOrDefault(parts, 1, "20");
        deviceName = partOrDefault(parts, 4, fileName);
        try {
            date = new EventDate(parts[2]);
        } catch (Exception e) {
            // An unparsable date falls back to 1 Jan 1970.
            date = new EventDate(1970, 1, 1);
        }
        time = partOrDefault(parts, 3, "_:_:_");
        trigger = partOrDefault(parts, 5, "");
        deviceModel = partOrDefault(parts, 6, "");

        try {
            // On a bad time, such as the "_:_:_" default, parsing stops at the first failing part
            // and the remaining fields keep their earlier values, 0 on a fresh instance.
            String[] timeParts = time.split(":");
            hour = Integer.parseInt(timeParts[0]);
            minute = Integer.parseInt(timeParts[1]);
            second = Integer.parseInt(timeParts[2]);
        } catch (Exception e) { }

        return this;
    }

    public String toFileName() {
        // Produces names like cloud-backup_1000000001_<date>_14:30:00_phone_user_<model>, the
        // layout parse expects.
        return "cloud-backup" + '_' + prefix + '_' + date.toDbString() + '_' + time + '_' + deviceName + '_' + trigger + '_' + deviceModel;
    }

    public Calendar toCalendar() {
        Calendar calendar = new CalendarDate(date).getCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        return calendar;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String formatDate(Context context) {
        CalendarDate calendarDate = new CalendarDate(date);
        Configuration config = context.getResources().getConfiguration();
        DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT, config.locale);
        return format.format(new Date(calendarDate.getTimeInMillis()));
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getTime() {
        return time;
    }

    public boolean isUserTriggered() {
        // A parsed name with a missing or unknown trigger counts as not user-triggered.
        return userTrigger.equals(trigger);
    }
}
