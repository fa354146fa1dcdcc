// Stand-in for google-http-client's FileContent: a file's bytes to upload, with their media type.
package app.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Unlike the library class, it has no base class or setters.
 */
public final class FileContent {
    private final String type;
    private final File file;

    public FileContent(String type, File file) {
        if (file == null)
            throw new NullPointerException("file");
        this.type = type;
        this.file = file;
    }

    public String getType() {
        return type;
    }

    public File getFile() {
        return file;
    }

    public long getLength() {
        return file.length();
    }

    public InputStream getInputStream() throws IOException {
        return new FileInputStream(file);
    }
}
