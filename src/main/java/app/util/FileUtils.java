/*
 * Resolves folders for temp files, backups and ringtones under the app's files and cache
 * directories, creating each folder on access. It also copies streams, reads a serialized String
 * and clears folders. A content Uri is copied into the ringtone folder under its display name,
 * after a check that the name stays inside that folder.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import com.bratavio.taskagenda.Activities.ApplicationImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileUtils {

	private static final String ringtoneSubdir = "ringtone" + File.separator + "evento";


	/**
	 * Reads one Java-serialized object and casts it to String, so any other object type throws
	 * ClassCastException; the stream is closed in finally even when reading fails.
	 */
	public static String readStringFile(File file) throws IOException, ClassNotFoundException {
		String conteudo;
		ObjectInputStream objectInputStream = null;
        try {
            objectInputStream = new ObjectInputStream(new FileInputStream(file));
            conteudo = (String) objectInputStream.readObject();
        }
        finally {
            if (objectInputStream != null) {
                objectInputStream.close();
            }
        }
        return conteudo;
	}

    /**
     * Copies in 1 KB chunks until read returns -1; neither stream is closed here, so callers own
     * them.
     */
    public static void copyStream(InputStream entrada, OutputStream saida) throws IOException {
        byte[] buffer = new byte[1024];
        int lidos;
        while((lidos = entrada.read(buffer)) != -1) {
            saida.write(buffer, 0, lidos);
        }
    }
	
	private static File fileInFilesDir(String subdir, String prefixo, String sufixo) {
        // subdir is joined to the path as text, so it must start with a separator. No unique name
        // is made: getTempFile("a", ".txt") always gives files/temp/a.txt.
        String path = ApplicationImpl.getInstance().getFilesDir() + subdir;
        File diretorio = new File(path);
        diretorio.mkdirs();
        return new File(diretorio, prefixo + sufixo);
    }

    public static File getTempFile(String prefixo, String sufixo) {
        return fileInFilesDir(File.separator + "temp", prefixo, sufixo);
    }

    public static void clearFilesIn(File file) {
        // listFiles returns null when the path is not a readable directory; only direct files are
        // deleted, and subfolders are left alone.
        File[] files = file.listFiles();
        if(files == null) return;
        for(File child : files) {
            if(!child.isDirectory())
                child.delete();
        }
    }

    public static void clearRingtones() {
        try {
            // Any error, including a null listing, stops the loop and is ignored.
            for (File f : getRingtoneDir().listFiles()) {
                f.delete();
            }
        }
        catch (Exception e) {
        }
    }

    public static File getBackupDir() {
        String path = ApplicationImpl.getInstance().getFilesDir() + File.separator + "backup";
        File dir = new File(path);
        dir.mkdirs();
        return dir;
    }

    public static File getRingtoneDir() {
        String path = ApplicationImpl.getInstance().getFilesDir() + File.separator + ringtoneSubdir;
        File dir = new File(path);
        dir.mkdirs();
        return dir;
    }

    public static File getCacheRingtoneFile(String fileName) {
        String path = ApplicationImpl.getInstance().getCacheDir() + File.separator + "ringtones_app";
        File dir = new File(path);
        dir.mkdirs();
        return new File(dir, fileName);
    }

    public static List<File> listBackupFiles() {
        List<File> files = new ArrayList<>();
        // The listing is copied into an ArrayList, so callers may add or remove entries.
        files.addAll(Arrays.asList(getBackupDir().listFiles()));
        return files;
    }

    public static Uri copyUriToRingtone(Context context, Uri rawUri) {
        Uri dest = Uri.fromParts("", "", "");
        try {
            // The old ringtone is deleted before the copy starts and is not restored if anything
            // below fails; every failure returns the empty Uri.
            clearRingtones();
            File parent = getRingtoneDir();
            String fileName = getDisplayName(context, rawUri);
            File target = fileInDir(parent, fileName);
            try (InputStream input = context.getContentResolver().openInputStream(rawUri);
                 OutputStream output = new FileOutputStream(target)) {
                copyStream(input, output);
            }
            dest = Uri.fromFile(target);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return dest;
    }

    private static File fileInDir(File dir, String name) throws IOException {
        File file = new File(dir, name);
        // The separator appended to base stops a sibling folder whose name merely starts the same
        // way from passing; a name like "../x.ogg" resolves outside dir and throws.
        String base = dir.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    public static String getDisplayName(Context context, Uri uri) {
        String name = null;
        if (uri == null) {
            return null;
        }
        // For file Uris the name is the last path segment; other schemes read the DISPLAY_NAME
        // column of the first row from the provider. A null Uri or any failure gives null.
        if ("file".equals(uri.getScheme())) {
            try {
                name = new File(uri.getPath()).getName();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, null, null, null, null);
                final int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                cursor.moveToFirst();
                name = cursor.getString(nameIndex);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if ( cursor != null ) {
                    cursor.close();
                }
            }
        }
        return name;
    }

    public static Uri getUriForFile(Context context, File file) {
        // The authority string must match a FileProvider declared by the app, and the file must
        // lie in one of that provider's configured paths.
        return FileProvider.getUriForFile(context, "com.example.taskagenda.fileprovider", file);
    }

}
