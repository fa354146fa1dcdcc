/*
 * Shows the list of backup files and lets the user create, restore, share, export, import and
 * delete them, and also wipe all data. FileUtils.listBackupFiles supplies the files,
 * FileNameComparator sorts them and BackupAdapter shows them. refreshBackupList rebuilds that
 * adapter after each change. A restore or a wipe first takes an "AutoCopy" snapshot through
 * createBackupFile and goes on only if it exists, so a failed restore can roll back to it. Export
 * and import use system pickers started with startActivityForResult, and onActivityResult sends
 * each result by request code to saveBackupToUri or restoreFromIntent.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bratavio.taskagenda.Activities.MainActivity;
import com.bratavio.taskagenda.R;
import com.google.android.material.snackbar.Snackbar;

import app.events.BackupManager;
import app.events.RecurringAlarmHelper;
import app.events.ReminderScheduler;
import app.util.AppIntents;
import app.util.AppUtils;
import app.util.ColorPrefs;
import app.util.FileUtils;
import app.util.UiUtils;

import app.listeners.ClickListener;
import app.listeners.ItemClickListener;

import androidx.appcompat.widget.PopupMenu;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BackupFragment extends Fragment{

    /**
     * rootView and context are set in onCreateView, so every handler here assumes the view already
     * exists; context is the hosting activity.
     */
    View rootView;
    Context context;
    private ColorPrefs appTheme;
    private ListView backupListView;
    /**
     * Request codes that onActivityResult uses to tell an import pick (100) from an export save
     * (200).
     */
    private final int pickRequestCode = 100;
    private final int saveRequestCode = 200;
    /**
     * Holds the file picked for export. startSaveDocument sets it and saveBackupToUri reads it
     * when the result returns, so it must be set before the document picker opens. It is kept in
     * the saved state, as the fragment may be re-created while the picker is open.
     */
    private File pendingExportFile;
    /**
     * Orders backup files for the list.
     */
    private class FileNameComparator implements Comparator<File>{

        @Override
        public int compare(File file, File other) {
            int comp = 0;
            try {
                String first1 = file.getName().substring(0, 1);
                String first2 = other.getName().substring(0, 1);
                boolean digit1 = TextUtils.isDigitsOnly(first1);
                boolean digit2 = TextUtils.isDigitsOnly(first2);
                // A name that starts with a digit sorts before one that does not. Within the same
                // group the order is reversed, because other is compared to file: "9a" sorts
                // before "1b", and "b" before "a".
                if(digit1 && !digit2){
                    comp = -1;
                }
                else if(!digit1 && digit2){
                    comp = 1;
                }
                else
                    comp = other.getName().compareTo(file.getName());

            }catch (Exception ignored){

            }
            // An empty file name makes substring throw, and the pair then compares as equal (0).
            return comp;
        }
    }

    /**
     * Writes a backup of the current data under the given name through BackupManager and returns
     * the created file, or null if creation threw. The list is refreshed only on success, so a
     * failure leaves the shown list as it was.
     */
    private File createBackupFile(String filename){
        File dest;
        try{
            dest = BackupManager.createBackup(context, filename);
        }catch (Exception e){
            return null;
        }

        refreshBackupList();
        return dest;
    }

    /**
     * Reads the backup files again and installs a new adapter each time rather than updating the
     * old one, so callers can use it after any add or delete.
     */
    final void refreshBackupList(){
        List<File> files = FileUtils.listBackupFiles();
        Collections.sort(files, new FileNameComparator());
        backupListView.setAdapter(new BackupAdapter(files));
    }

    /**
     * Copies pendingExportFile into the document chosen in the picker. On any failure it shows
     * "Error B03" and skips the success snackbar. Nothing happens when getActivity() returns null.
     */
    private void saveBackupToUri(Intent data, String message){
        Activity activity = getActivity();
        if (activity == null)
            return;
        Uri srcUri = FileUtils.getUriForFile(activity, pendingExportFile);
        // Both streams are closed by try-with-resources before the snackbar shows. A failure to
        // open either stream and a failure during the copy reach the same catch.
        try (OutputStream os = activity.getContentResolver().openOutputStream(data.getData());
             //noinspection ConstantConditions
             InputStream is = activity.getContentResolver().openInputStream(srcUri)) {

            FileUtils.copyStream(is, os);

        } catch (Exception e) {
            Toast.makeText(context, "Error B03", Toast.LENGTH_SHORT).show();
            return;
        }
        UiUtils.makeSnackbar(rootView, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Runs positive if it is present and ignores the dialog and button index. runOnNegative does
     * the same for the negative button, so either action may be null.
     */
    private static void runOnPositive(Runnable positive, DialogInterface dialogInterface, int i){
        if(positive != null)
            positive.run();
    }

    private static void runOnNegative(Runnable negative, DialogInterface dialogInterface, int i){
        if(negative != null)
            negative.run();
    }

    /**
     * Imports a backup picked through the content chooser. The content is read fully into memory,
     * written to TempBackup.tsk in the backup directory, and handed to confirmRestore like any
     * listed backup. onComplete deletes that temporary copy and refreshes the list. This matters
     * because the AutoCopy step refreshes the list while the temporary file still exists.
     */
    private void restoreFromIntent(Intent data){
        Uri uri = data.getData();
        try (InputStream is = getActivity().getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            FileUtils.copyStream(is, baos);

            File tempFile = new File(FileUtils.getBackupDir(), "TempBackup.tsk");
            try (FileOutputStream fos = new FileOutputStream(tempFile)) {
                fos.write(baos.toByteArray());
            }
            Runnable onComplete = new Runnable() {
                @Override
                public void run() {
                    //noinspection ResultOfMethodCallIgnored
                    tempFile.delete();
                    refreshBackupList();
                }
            };
            confirmRestore(tempFile, onComplete);
        } catch (Exception e) {
            Toast.makeText(context, "Error B02", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks before replacing all data with backupFile. On "Yes" it first snapshots the current data
     * as "AutoCopy", and without that snapshot nothing is changed. With it, the data is cleared,
     * the backup restored and reminders rescheduled. onComplete may be null; when given, it runs
     * at each end of a button choice.
     */
    private void confirmRestore(final File backupFile, final Runnable onComplete){
        String question = context.getString(R.string.deseja_restaurar);
        Runnable onClick = new Runnable() {
            @Override
            public void run() {
                File bkFile = createBackupFile("AutoCopy");
                if(bkFile == null){
                    showMessage("Error: Backup before restoring not created");
                    if(onComplete != null)
                        onComplete.run();
                }else{//Cria copia de segurança antes de excluir os dados
                    try {
                        BackupManager.clearAllData(context);
                        BackupManager.restoreFromFile(context, backupFile);
                        scheduleReminders();
                    }catch (Exception e){
                        String msg = "Error: Restore error";
                        try { //Tenta restaurar dados do backup automático
                            BackupManager.restoreFromFile(context, bkFile);
                            scheduleReminders();
                            msg += "!";
                            showMessage(msg);
                            if(onComplete != null)
                                onComplete.run();
                        }catch (Exception e2){
                            msg = "Error: Fatal error";
                            showMessage(msg);
                            if (onComplete != null)
                                onComplete.run();
                        }
                        return;
                    }
                    // Shows the snapshot's name without its extension, then a second dialog saying
                    // the restore is done.
                    showMessage(String.format(context.getString(R.string.copia_dados_anteriores_criada), bkFile.getName().substring(0, bkFile.getName().lastIndexOf("."))));
                    showMessage(context.getString(R.string.copia_restaurada));
                    if (onComplete != null)
                        onComplete.run();
                }
            }
        };
        // "No" ends the flow too, so a picked file's temporary copy goes.
        showConfirmDialog(question, onClick, onComplete);
    }

    /** The restored reminders are set in the system, as after a boot. */
    private void scheduleReminders() {
        ReminderScheduler.scheduleUpcomingAlarms(context);
        RecurringAlarmHelper.rescheduleVirtualAlarms(context);
    }

    /**
     * Opens the system create-document picker with src's name as the suggested title; the chosen
     * Uri returns to onActivityResult under requestCode.
     */
    final void startSaveDocument(File src, int requestCode){
        String mime = "application/octet-stream";
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);

        intent.setType(mime);
        intent.putExtra(Intent.EXTRA_TITLE, src.getName());
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        pendingExportFile = src;
        startActivityForResult(intent, requestCode);
    }

    /**
     * Yes/no dialog whose "No" only closes it; unlike showConfirmDialog, it takes no negative
     * action.
     */
    private void confirmAction(String question, final Runnable yesClick){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(question);
        builder.setPositiveButton(R.string.sim, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(yesClick != null)
                    yesClick.run();
            }
        });

        builder.setNegativeButton(R.string.nao, null);
        builder.show();
    }

    /**
     * Lets the user pick any file through a chooser over ACTION_GET_CONTENT, with
     * CATEGORY_OPENABLE asking for content that can be opened as a stream. The result arrives
     * under pickRequestCode. If no activity can handle the intent, "Error B01" is shown.
     */
    private void openBackupChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(Intent.createChooser(intent, context.getString(R.string.procurar_backup)), pickRequestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Error B01", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Yes/no dialog that runs positive or negative through the null-safe helpers; closing it any
     * other way runs neither.
     */
    private void showConfirmDialog(String msg, final Runnable positive, final Runnable negative){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.sim, (dialog, which) -> runOnPositive(positive, dialog, which));
        builder.setNegativeButton(R.string.nao, ((dialog, which) -> runOnNegative(negative, dialog, which)));
        builder.show();
    }

    /**
     * Information dialog with one OK button, which only closes it.
     */
    private void showMessage(String msg){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.setNeutralButton(getString(R.string.ok_maiusculo), null);
        builder.show();
    }

    /**
     * Asks for a backup name and creates the backup under it. On success it offers to save a copy
     * through the document picker as well. Answering "No" to that offer does nothing, so the file
     * stays only in the backup directory.
     */
    private View.OnClickListener backupClickListener = new ClickListener() {
        @Override
        public void handleClick(View v) {
            LayoutInflater inflater  = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.backup_textview_dialog, null);
            final EditText name = (EditText) view.findViewById(R.id.etNomeBackup);
            name.requestFocus();
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(view);
            builder.setTitle(context.getString(R.string.informe_nome));
            builder.setPositiveButton(context.getString(R.string.ok_maiusculo), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int which) {
                    String fileName = name.getText().toString();
                    // If the backup cannot be created, an error dialog shows and no export is
                    // offered.
                    final File dest = createBackupFile(fileName);
                    if(dest == null){
                        showMessage("Error: Copy error");
                    }else{
                        // Uses the created file's name minus its extension, not the typed text.
                        showConfirmDialog(String.format(context.getString(R.string.backup_file_saved_pergunta_local),
                                dest.getName().substring(0, dest.getName().lastIndexOf("."))), new Runnable() {
                            @Override
                            public void run() {
                                saveToFile(dest);
                            }
                        }, null);
                    }
                }

                private void saveToFile(File src){
                    startSaveDocument(src, saveRequestCode);
                }
            });
            builder.setNegativeButton(R.string.cancelar, null);
            builder.create().show();
        }
    };

    /**
     * Wipes all data after a confirmation, taking an "AutoCopy" snapshot first. When
     * AppUtils.isSupported() is false, AppUtils.prepare runs instead and nothing is asked or
     * deleted.
     */
    private View.OnClickListener deleteAllClickListener = new ClickListener() {
        @Override
        public void handleClick(View v) {
            if(!AppUtils.isSupported()){
                AppUtils.prepare(context);
                return;
            }
            confirmAction(context.getString(R.string.deseja_deletar_tudo), new Runnable() {
                @Override
                public void run() {
                    File dest = createBackupFile("AutoCopy");
                    String msg;
                    // Data is cleared only when the snapshot exists; otherwise "Error: Delete
                    // error" is shown and nothing is removed. On success two dialogs follow: the
                    // snapshot's name, then the deletion notice.
                    if(dest == null)
                        msg = "Error: Delete error";
                    else{
                        BackupManager.clearAllData(context);
                        msg = String.format(context.getString(R.string.copia_dados_salva),
                                dest.getName().substring(0, dest.getName().lastIndexOf(".")));
                        showMessage(msg);
                        msg = context.getString(R.string.dados_excluidos);
                    }
                    showMessage(msg);
                }
            });
        }
    };

    /**
     * Tapping a listed backup restores it. No onComplete is passed, because that file stays in the
     * list.
     */
    private AdapterView.OnItemClickListener backupItemClickListener = new ItemClickListener() {
        @Override
        public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
            File backupFile = (File) parent.getItemAtPosition(position);
            confirmRestore(backupFile, null);
        }
    };

    /**
     * The list is rebuilt on every resume, so files added or removed in the meantime show up. Any
     * error is reported with a generic toast.
     */
    @Override
    public void onResume() {
        super.onResume();
        try{
            refreshBackupList();
        }
        catch (Exception e){
            Toast.makeText(context, context.getString(R.string.erro_generico), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only the export file's path is saved, and only while an export is pending; onCreateView
     * reads it back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (pendingExportFile != null)
            outState.putString("pendingExportFile", pendingExportFile.getPath());
    }

    /**
     * Only RESULT_OK is handled. A cancelled picker leaves everything as it was, and
     * pendingExportFile is not cleared.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case pickRequestCode:restoreFromIntent(data);break;
                case saveRequestCode:saveBackupToUri(data, context.getString(R.string.backup_file_saved));break;
            }
        }
    }

    /**
     * Inflates the screen, paints both title bars with the theme's background color and wires up
     * the buttons and the list. context is set here to the activity, so it is null until this
     * runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_config_dados, container, false);
        context = getActivity();
        backupListView = (ListView) rootView.findViewById(R.id.lvListaBackups);
        backupListView.setEmptyView(rootView.findViewById(R.id.listaVazia));
        appTheme = MainActivity.getColorHelper(context);
        rootView.findViewById(R.id.tvTituloDados).setBackgroundColor(appTheme.getBackgroundColor());
        rootView.findViewById(R.id.tvTituloListaBackup).setBackgroundColor(appTheme.getBackgroundColor());
        rootView.findViewById(R.id.btFazerBackup).setOnClickListener(backupClickListener);
        rootView.findViewById(R.id.btExcluirDados).setOnClickListener(deleteAllClickListener);
        backupListView.setOnItemClickListener(backupItemClickListener);
        final View warningView = rootView.findViewById(R.id.aviso);
        // The warning panel is made visible only on a fresh start. On re-creation it keeps its
        // layout state, and any pending export file is rebuilt from the saved path.
        if(savedInstanceState == null)
            warningView.setVisibility(View.VISIBLE);
        else if (savedInstanceState.containsKey("pendingExportFile"))
            pendingExportFile = new File(savedInstanceState.getString("pendingExportFile"));

        rootView.findViewById(R.id.btContinuar).setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View v) {
                // Slides the warning down by its own height over 200 ms, and only at the end hides
                // it with GONE, so the slide stays visible.
                ObjectAnimator anim = ObjectAnimator.ofFloat(warningView, "translationY", warningView.getHeight());
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        warningView.setVisibility(View.GONE);
                    }
                });
                anim.setDuration(200)
                .start();
            }
        });

        rootView.findViewById(R.id.btProcurarBackup).setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View v) {
                openBackupChooser();
            }
        });

        return rootView;
    }

    /**
     * Adapter over the sorted backup files. Each row shows a readable name, a share icon and a
     * popup menu offering delete and save-copy.
     */
    class BackupAdapter extends BaseAdapter {

        private List<File> backupFiles;
        public BackupAdapter(List<File> files){
            backupFiles = files;
        }

        @Override
        public File getItem(int position) {
            return backupFiles.get(position);
        }

        @Override
        public int getCount() {
            return backupFiles.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids are not used; every item reports 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // A new row is inflated on each call and convertView is not reused, so every row
            // starts from a fresh layout and gets its listeners set again.
            convertView = inflater.inflate(R.layout.adapter_backup, parent, false);
            final File backupFile = getItem(position);
            TextView nomeBackup = (TextView) convertView.findViewById(R.id.tvNomeBackup);
            String fileName = backupFile.getName();
            // Builds the display name: drop the last extension, then turn underscores into spaces
            // and dots into colons. "my_copy_10.30.tsk" becomes "my_copy_10.30", then "my copy
            // 10.30", then "my copy 10:30". A name without a dot makes substring throw, and the
            // name is kept whole.
            try {
                fileName = fileName.substring(0, fileName.lastIndexOf("."));
            }catch (Exception e){

            }
            fileName = fileName.replaceAll("_", " ");
            fileName = fileName.replaceAll("\\.", ":");
            nomeBackup.setText(fileName);
            ImageView enviar = (ImageView) convertView.findViewById(R.id.imvEnviar);
            // The share icon is tinted with the theme's background color.
            UiUtils.setTintColor(enviar.getDrawable(), appTheme.getBackgroundColor());
            enviar.setOnClickListener(new ClickListener() {
                @Override
                public void handleClick(View v) {
                    AppIntents.shareFile(getActivity(), backupFile);
                }
            });
            ((ImageView) convertView.findViewById(R.id.imvMenuPopup)).setOnClickListener(new ClickListener() {
                @Override
                public void handleClick(View v) {
                    PopupMenu menu = new PopupMenu(context, v);
                    // Menu item ids 0 and 1 choose delete and save-copy in the click handler
                    // below.
                    menu.getMenu().add(0, 0, 0, R.string.excluir_arquivo);
                    menu.getMenu().add(0, 1, 1, R.string.copiar_arquivo);
                    menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            int id = item.getItemId();
                            if(id == 0){
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage(getString(R.string.deseja_excluir))
                                        .setNegativeButton(getString(R.string.nao), null)
                                        .setPositiveButton(getString(R.string.sim), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                backupFile.delete();
                                                // The list is rebuilt from disk after the delete, so
                                                // it shows whatever files remain.
                                                refreshBackupList();
                                                UiUtils.makeSnackbar(rootView, context.getString(R.string.backup_arquivo_excluido), Snackbar.LENGTH_LONG)
                                                .show();
                                            }
                                        }).show();
                            }
                            // Save-copy uses the same export path as a new backup, so its result
                            // returns under saveRequestCode.
                            if(id == 1)
                                startSaveDocument(backupFile, saveRequestCode);
                            // Returns true for any item, which marks the click as handled.
                            return true;
                        }
                    });
                    menu.show();
                }
            });

            return convertView;
        }
    }
}
