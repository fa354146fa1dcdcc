package app.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bratavio.taskagenda.Activities.ApplicationImpl;
import com.bratavio.taskagenda.R;

import java.util.List;

import app.data.model.Event;

/**
 * Asks for what the event reminders need: leave to post notifications (Android 13 on) and, once
 * that is given, exact alarms (Android 12 on). A refusal is remembered, so it is asked only once. The answer comes back to the activity or fragment
 * that asked, which hands it to handlePermissionsResult.
 */
public class EventMenuHandler {
    private final Activity activity;
    private final Fragment fragment;
    private final int requestCode;
    /** Set once the user refused the notifications. */
    private static final String REFUSED_KEY = "PERMISSAO_NOTIFICACOES_RECUSADA";

    public EventMenuHandler(Activity activity, int requestCode) {
        this(activity, null, requestCode);
    }

    /** The fragment, when given, is the one that asks and receives the answer. */
    public EventMenuHandler(Activity activity, Fragment fragment, int requestCode) {
        this.activity = activity;
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    public void checkPermissions() {
        // After a refusal the user is not asked again; the system's app settings can still allow it.
        if (activity == null || canPostNotifications() || isRefused())
            return;
        String[] permissions = {Manifest.permission.POST_NOTIFICATIONS};
        if (fragment != null)
            fragment.requestPermissions(permissions, requestCode);
        else
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** Only a list with an open event has reminders to come, so only then is leave asked. */
    public void checkEvents(List<Event> events) {
        if (events == null)
            return;
        for (Event event : events) {
            if (!event.isCompleted()) {
                checkPermissions();
                return;
            }
        }
    }

    public void handlePermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode || activity == null)
            return;
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (!Manifest.permission.POST_NOTIFICATIONS.equals(permissions[i]))
                continue;
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                checkExactAlarms();
            else {
                ApplicationImpl.getInstance().getRepository().putValue(activity, REFUSED_KEY, true, Boolean.class);
                Toast.makeText(activity, R.string.permissao_notificacoes_negada, Toast.LENGTH_LONG).show();
            }
        }
    }

    private boolean isRefused() {
        return ApplicationImpl.getInstance().getRepository().getValue(activity, REFUSED_KEY, false, Boolean.class);
    }

    private boolean canPostNotifications() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    /** Without exact alarms reminders may ring late; the system screen that allows them is opened. */
    private void checkExactAlarms() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
            return;
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager.canScheduleExactAlarms())
            return;
        Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
