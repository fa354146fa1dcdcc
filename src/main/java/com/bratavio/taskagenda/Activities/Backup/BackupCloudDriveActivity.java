package com.bratavio.taskagenda.Activities.Backup;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.bratavio.taskagenda.Activities.MainActivity;
import com.bratavio.taskagenda.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.snackbar.Snackbar;
import com.google.api.services.drive.model.File;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.alarms.BackupAlarm;
import app.backup.BackupFileName;
import app.backup.BackupManager;
import app.backup.DriveService;
import app.backup.SignInHelper;
import app.backup.SignInResult;
import app.events.RecurringAlarmHelper;
import app.events.ReminderScheduler;
import app.events.SettingsPrefs;
import app.listeners.ClickListener;
import app.listeners.ItemClickListener;
import app.util.BackgroundTask;
import app.util.ColorPrefs;
import app.util.ContentPoster;
import app.util.UiUtils;
import navigation.BackCallback;
import navigation.ListCallback;

/**
 * The cloud backup screen: signs in to Google Drive, backs the agenda up now, lists the backups
 * kept there to restore or delete one, and turns the automatic backup on or off.
 */
public class BackupCloudDriveActivity extends AppCompatActivity {
    /** Faded out and back in around the refresh that follows a new backup. */
    View contentView;
    private View loadingView;
    private ListView backupListView;
    private SwitchCompat autoBackupSwitch;

    private SignInHelper signInHelper;
    private GoogleSignInAccount account;
    /** The backups on Drive, newest first, as last listed; the list view shows them in this order. */
    private List<File> backups = new ArrayList<>();

    /** The outcome of work done off the main thread: the backups listed after it, or its failure. */
    private static class DriveResult {
        List<File> backups;
        Exception error;
    }

    /** Work against Drive, run off the main thread. */
    private interface DriveWork {
        void run(BackupManager backupManager, DriveService driveService) throws Exception;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_cloud_drive);
        contentView = findViewById(R.id.containerConteudo);
        loadingView = findViewById(R.id.containerLoading);
        backupListView = findViewById(R.id.listaBackups);
        backupListView.setEmptyView(findViewById(R.id.tvSemBackups));
        autoBackupSwitch = findViewById(R.id.swBackupAutomatico);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.backup_nuvem);
        actionBar.setDisplayHomeAsUpEnabled(true);

        int color = MainActivity.getColorHelper(this).getBackgroundColor();
        toolbar.setBackgroundColor(color);
        UiUtils.setStatusBarColor(this, ColorPrefs.dimColor(color));
        UiUtils.tintProgressBar(this, (ProgressBar) findViewById(R.id.progressBar));

        signInHelper = new SignInHelper(this, this::onSignInResult);
        // The account signed in last is taken again, while the backup flag says it is in use.
        GoogleSignInAccount lastAccount = GoogleSignIn.getLastSignedInAccount(this);
        if (SettingsPrefs.isBackupUserLoggedIn() && lastAccount != null && BackupManager.hasDriveScope(lastAccount))
            account = lastAccount;
        else
            SettingsPrefs.setBackupUserLoggedIn(false);

        findViewById(R.id.btConectar).setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View v) {
                signInHelper.startSignIn();
            }
        });
        findViewById(R.id.btDesconectar).setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View v) {
                disconnect();
            }
        });
        findViewById(R.id.btFazerBackup).setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View v) {
                backUpNow();
            }
        });
        autoBackupSwitch.setChecked(SettingsPrefs.isAutoBackupEnabled());
        autoBackupSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SettingsPrefs.setAutoBackupEnabled(isChecked);
            BackupAlarm.schedule(this, isChecked);
        });
        backupListView.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
                showBackupOptions(backups.get(position));
            }
        });

        updateBackupViews();
        if (account != null)
            runOnDrive(null, this::updateBackupViews);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SignInHelper.startSignIn asks with request code 100.
        if (requestCode == 100)
            signInHelper.handleSignInResult(data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onSignInResult(SignInResult result) {
        GoogleSignInAccount signedIn = result.getAccount();
        if (signedIn != null && BackupManager.hasDriveScope(signedIn)) {
            account = signedIn;
            SettingsPrefs.setBackupUserLoggedIn(true);
            BackupAlarm.schedule(this, true);
            updateBackupViews();
            runOnDrive(null, this::updateBackupViews);
        } else if (signedIn != null || result.getException() != null) {
            // Signed in without leave to the Drive app folder, or not signed in at all.
            showMessage(getString(R.string.falha_conectar_drive));
        }
    }

    /** The backups stop: the account is no longer used here nor by the automatic backup. */
    private void disconnect() {
        account = null;
        backups = new ArrayList<>();
        SettingsPrefs.setBackupUserLoggedIn(false);
        BackupAlarm.schedule(this, false);
        updateBackupViews();
    }

    private void backUpNow() {
        // The trigger part of the backup's name already tells it was made by the user; the device
        // model names where it was made. BackupFileName splits names on '_'.
        String deviceName = Build.MODEL == null ? "" : Build.MODEL.replace('_', ' ');
        runOnDrive((backupManager, driveService) -> backupManager.backup(driveService, deviceName, false), this::onBackupCreated);
    }

    /**
     * The content fades out, FadeInAnimationListener shows the new list and fades it back in, and
     * AnimationEndMessageListener then tells that the backup was created.
     */
    private void onBackupCreated() {
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(contentView, "alpha", 0.0f).setDuration(300L);
        fadeOut.addListener(new FadeInAnimationListener(this));
        fadeOut.start();
    }

    private void showBackupOptions(File file) {
        String[] options = {getString(R.string.restaurar), getString(R.string.excluir)};
        new AlertDialog.Builder(this)
                .setTitle(describe(file))
                .setItems(options, (dialog, which) -> {
                    if (which == 0)
                        confirmRestore(file);
                    else
                        confirmDelete(file);
                })
                .show();
    }

    private void confirmRestore(File file) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.confirmar_restaurar_backup)
                .setPositiveButton(R.string.restaurar, (dialog, which) -> runOnDrive((backupManager, driveService) -> {
                    backupManager.restoreBackup(driveService, file.getId());
                    // The reminders of the restored agenda are set in the system.
                    ReminderScheduler.scheduleUpcomingAlarms(getApplicationContext());
                    RecurringAlarmHelper.rescheduleVirtualAlarms(getApplicationContext());
                }, () -> showResult(R.string.backup_restaurado)))
                .setNegativeButton(R.string.cancelar, null)
                .show();
    }

    private void confirmDelete(File file) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.confirmar_excluir_backup)
                .setPositiveButton(R.string.excluir, (dialog, which) -> runOnDrive(
                        (backupManager, driveService) -> backupManager.deleteBackup(driveService, file.getId()),
                        () -> showResult(R.string.backup_excluido)))
                .setNegativeButton(R.string.cancelar, null)
                .show();
    }

    /**
     * Runs the work, when given, then lists the backups, off the main thread and with the loading
     * view shown. On success the list is kept and onDone shows it; on failure a message is shown, and a lost authorization also signs the account out of the backups.
     */
    private void runOnDrive(DriveWork work, Runnable onDone) {
        final GoogleSignInAccount driveAccount = account;
        if (driveAccount == null)
            return;
        setLoading(true);
        BackgroundTask.runInBackground(new BackCallback<DriveResult>() {
            @Override
            public DriveResult call() {
                DriveResult result = new DriveResult();
                try {
                    DriveService driveService = new DriveService(getApplicationContext(), driveAccount);
                    BackupManager backupManager = new BackupManager(getApplicationContext());
                    if (work != null)
                        work.run(backupManager, driveService);
                    result.backups = backupManager.listBackups(driveService);
                } catch (Exception e) {
                    result.error = e;
                }
                return result;
            }
        }, new ListCallback<DriveResult>() {
            @Override
            public void accept(DriveResult result) {
                if (isFinishing())
                    return;
                setLoading(false);
                if (result.error != null) {
                    if (SignInHelper.isRecoverable(result.error))
                        disconnect();
                    showMessage(getString(R.string.falha_backup_nuvem));
                    return;
                }
                backups = result.backups;
                onDone.run();
            }
        });
    }

    private void showResult(int messageId) {
        updateBackupViews();
        showMessage(getString(messageId));
    }

    private void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        findViewById(R.id.btFazerBackup).setEnabled(!loading);
        backupListView.setEnabled(!loading);
    }

    /** "date time - device", with the mark of an automatic backup. */
    private String describe(File file) {
        BackupFileName name = BackupFileName.create().parse(file);
        String text = name.formatDate(this) + " " + name.getTime() + " - " + name.getDeviceName();
        if (!name.isUserTriggered())
            text += " (" + getString(R.string.automatico) + ")";
        return text;
    }

    /** Shows the signed-in or signed-out part, the account, the last backup and the list. */
    void updateBackupViews() {
        boolean connected = account != null;
        findViewById(R.id.containerConectado).setVisibility(connected ? View.VISIBLE : View.GONE);
        findViewById(R.id.containerDesconectado).setVisibility(connected ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tvConta)).setText(connected ? account.getEmail() : "");

        long lastBackupTime = SettingsPrefs.getLastBackupTime();
        String lastBackup = lastBackupTime > 0
                ? DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM).format(new Date(lastBackupTime))
                : getString(R.string.never);
        ((TextView) findViewById(R.id.tvUltimoBackup)).setText(getString(R.string.last_backup) + " " + lastBackup);

        List<String> rows = new ArrayList<>();
        for (File file : backups)
            rows.add(describe(file));
        backupListView.setAdapter(new ArrayAdapter<>(this, R.layout.item_backup_nuvem, R.id.tvBackup, rows));
    }

    void showMessage(String message) {
        UiUtils.makeSnackbar(contentView, message, Snackbar.LENGTH_LONG).show();
    }

    /** Runs the action once the content view is laid out. */
    void postAction(Runnable action) {
        ContentPoster.postToContentView(this, action);
    }
}
