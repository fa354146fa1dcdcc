/*
 * Wraps the Drive v3 client for files in the app's hidden appDataFolder. The constructor builds an
 * authorized client for the signed-in account, and the methods list, upload, download and delete
 * files by id through it. Each call runs synchronously through execute and throws IOException on
 * failure, so callers must keep it off the main thread.
 */
package app.backup;

import android.content.Context;

import com.bratavio.taskagenda.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

import app.http.FileContent;

import auth.AccountCredential;

import json.DefaultJsonFactory;

import transport.DefaultHttpTransport;

public class DriveService {
    private final Drive drive;

    public DriveService(Context context, GoogleSignInAccount account) {
        this.drive = createDrive(context, account);
    }

    public static Drive createDrive(Context context, GoogleSignInAccount account) {
        // The credential asks only for the drive.appdata scope, which covers files in
        // appDataFolder and nothing else in the user's Drive.
        AccountCredential credential = AccountCredential.create(
                context,
                Collections.singleton("https://www.googleapis.com/auth/drive.appdata"));
        credential.setAccount(account.getAccount());

        return new Drive.Builder(
                new DefaultHttpTransport(),
                DefaultJsonFactory.getInstance(),
                credential)
                .setApplicationName(context.getString(R.string.app_name))
                .build();
    }

    public static Scope driveScope() {
        return new Scope("https://www.googleapis.com/auth/drive.appdata");
    }

    public void deleteFiles(String... ids) throws IOException {
        // Sends one request per id, in order; if one fails, earlier deletions stay and later ids
        // are not attempted.
        for (String id : ids)
            drive.files().delete(id).execute();
    }

    public File downloadFile(String id, File destFile) throws IOException {
        try (var output = new FileOutputStream(destFile)) {
            drive.files().get(id).executeMediaAndDownloadTo(output);
        }
        return destFile;
    }

    public FileList listFiles() throws IOException {
        // Returns only the first page of up to 100 files, sorted so the newest backup name comes
        // first.
        return drive.files().list()
                .setOrderBy("name desc")
                .setSpaces("appDataFolder")
                .setPageSize(100)
                .execute();
    }

    public String uploadFile(File srcFile, String destName, String mimeType) throws IOException {
        com.google.api.services.drive.model.File file = new com.google.api.services.drive.model.File()
                .setParents(Collections.singletonList("appDataFolder"))// salva o arquivo na pasta appDataFolder
                .setName(destName);

        FileContent content = new FileContent(mimeType, srcFile);
        // Only the id field is requested, so the returned metadata carries just the new file's id.
        file = drive.files().create(file, content).setFields("id").execute();
        return file.getId();
    }
}
