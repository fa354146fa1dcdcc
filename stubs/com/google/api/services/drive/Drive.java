// Stand-in for the Google Drive API v3 client (com.google.api.services.drive.Drive). The files are
// kept in a local folder of the app, one per account (filesDir/drive/<account>/): an index.json
// with the metadata and the contents named by id. Listing, creating, downloading and deleting
// really happen there, honouring spaces, order, page size and the fields asked for. The
// appDataFolder space needs the drive.appdata scope in the credential.
package com.google.api.services.drive;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import app.http.FileContent;
import auth.AccountCredential;
import auth.RecoverableAuthException;
import json.DefaultJsonFactory;
import transport.DefaultHttpTransport;

public class Drive {
    private static final String APP_DATA_FOLDER = "appDataFolder";
    private static final String APP_DATA_SCOPE = "https://www.googleapis.com/auth/drive.appdata";
    private static final String DRIVE_SCOPE = "https://www.googleapis.com/auth/drive";
    private static final String DEFAULT_FIELDS = "id,name,mimeType";
    private static final Object LOCK = new Object();

    private final DefaultJsonFactory jsonFactory;
    private final AccountCredential credential;
    private final String applicationName;

    private Drive(Builder builder) {
        this.jsonFactory = builder.jsonFactory;
        this.credential = builder.credential;
        this.applicationName = builder.applicationName;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public Files files() {
        return new Files();
    }

    public static final class Builder {
        /**
         * The transport is only checked for null in build(); no request ever goes through it.
         */
        private final DefaultHttpTransport transport;
        private final DefaultJsonFactory jsonFactory;
        private final AccountCredential credential;
        private String applicationName;

        public Builder(DefaultHttpTransport transport, DefaultJsonFactory jsonFactory, AccountCredential credential) {
            this.transport = transport;
            this.jsonFactory = jsonFactory;
            this.credential = credential;
        }

        public Builder setApplicationName(String applicationName) {
            this.applicationName = applicationName;
            return this;
        }

        public Drive build() {
            if (transport == null || jsonFactory == null)
                throw new NullPointerException("transport and jsonFactory are required");
            return new Drive(this);
        }
    }

    /** The stored metadata of one file. */
    private static final class Entry {
        String id;
        String name;
        List<String> parents;
        String mimeType;
        long createdTime;
    }

    public final class Files {

        public Create create(com.google.api.services.drive.model.File metadata, FileContent content) {
            return new Create(metadata, content);
        }

        public Delete delete(String fileId) {
            return new Delete(fileId);
        }

        public Get get(String fileId) {
            return new Get(fileId);
        }

        public List list() {
            return new List();
        }

        public final class Create {
            private final com.google.api.services.drive.model.File metadata;
            private final FileContent content;
            private String fields = DEFAULT_FIELDS;

            Create(com.google.api.services.drive.model.File metadata, FileContent content) {
                this.metadata = metadata;
                this.content = content;
            }

            public Create setFields(String fields) {
                this.fields = fields;
                return this;
            }

            public com.google.api.services.drive.model.File execute() throws IOException {
                Entry entry = new Entry();
                entry.id = UUID.randomUUID().toString().replace("-", "");
                entry.name = metadata.getName() != null ? metadata.getName() : "Untitled";
                entry.parents = metadata.getParents() != null && !metadata.getParents().isEmpty()
                        ? new ArrayList<>(metadata.getParents()) : Collections.singletonList("root");
                entry.mimeType = metadata.getMimeType() != null ? metadata.getMimeType()
                        : content != null ? content.getType() : "application/octet-stream";
                entry.createdTime = System.currentTimeMillis();
                checkAccess(entry.parents.contains(APP_DATA_FOLDER));
                synchronized (LOCK) {
                    java.io.File target = contentFile(entry.id);
                    if (content != null) {
                        try (InputStream in = content.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                            copy(in, out);
                        }
                    } else if (!target.createNewFile()) {
                        throw new IOException("Could not create " + target);
                    }
                    java.util.List<Entry> index = readIndex();
                    index.add(entry);
                    writeIndex(index);
                }
                return toFile(entry, fields);
            }
        }

        public final class Delete {
            private final String fileId;

            Delete(String fileId) {
                this.fileId = fileId;
            }

            public Void execute() throws IOException {
                synchronized (LOCK) {
                    java.util.List<Entry> index = readIndex();
                    Entry entry = find(index, fileId);
                    checkAccess(entry.parents.contains(APP_DATA_FOLDER));
                    index.remove(entry);
                    writeIndex(index);
                    java.io.File file = contentFile(fileId);
                    if (file.exists() && !file.delete())
                        throw new IOException("Could not delete " + file);
                }
                return null;
            }
        }

        /**
         * Unlike the Drive client, Get here has no execute() for metadata; only the media download
         * is offered.
         */
        public final class Get {
            private final String fileId;

            Get(String fileId) {
                this.fileId = fileId;
            }

            /** Writes the file's content to the stream, which stays open. */
            public void executeMediaAndDownloadTo(OutputStream outputStream) throws IOException {
                synchronized (LOCK) {
                    Entry entry = find(readIndex(), fileId);
                    checkAccess(entry.parents.contains(APP_DATA_FOLDER));
                    try (InputStream in = new FileInputStream(contentFile(fileId))) {
                        copy(in, outputStream);
                    }
                }
                outputStream.flush();
            }
        }

        public final class List {
            private String orderBy;
            private String spaces = "drive";
            private Integer pageSize;
            private String fields;

            public List setOrderBy(String orderBy) {
                this.orderBy = orderBy;
                return this;
            }

            public List setSpaces(String spaces) {
                this.spaces = spaces;
                return this;
            }

            public List setPageSize(Integer pageSize) {
                this.pageSize = pageSize;
                return this;
            }

            public List setFields(String fields) {
                this.fields = fields;
                return this;
            }

            public com.google.api.services.drive.model.FileList execute() throws IOException {
                Set<String> spaceSet = new HashSet<>(Arrays.asList(spaces.split("\\s*,\\s*")));
                boolean appData = spaceSet.contains(APP_DATA_FOLDER);
                boolean drive = spaceSet.contains("drive");
                // Invalid values give a plain IOException here, not a GoogleJsonResponseException
                // with status 400 as the Drive client throws.
                if (!appData && !drive)
                    throw new IOException("Invalid Value: spaces=" + spaces);
                checkAccess(appData);

                java.util.List<Entry> matches = new ArrayList<>();
                synchronized (LOCK) {
                    for (Entry entry : readIndex()) {
                        boolean inAppData = entry.parents.contains(APP_DATA_FOLDER);
                        if (inAppData ? appData : drive)
                            matches.add(entry);
                    }
                }
                if (orderBy != null && !orderBy.trim().isEmpty())
                    Collections.sort(matches, comparator(orderBy));

                int size = pageSize == null ? 100 : pageSize;
                if (size < 1 || size > 1000)
                    throw new IOException("Invalid Value: pageSize=" + pageSize);
                java.util.List<com.google.api.services.drive.model.File> page = new ArrayList<>();
                // Only the first page is returned, and no nextPageToken is ever set nor can a page
                // token be passed, so matches beyond pageSize cannot be reached, unlike with the
                // Drive API.
                for (int i = 0; i < matches.size() && i < size; i++)
                    page.add(toFile(matches.get(i), fields == null ? DEFAULT_FIELDS : fields));
                return new com.google.api.services.drive.model.FileList().setFiles(page);
            }
        }
    }

    /** "name desc,createdTime": keys applied in turn, each ascending unless followed by desc. */
    private static Comparator<Entry> comparator(String orderBy) throws IOException {
        Comparator<Entry> result = null;
        for (String part : orderBy.trim().split("\\s*,\\s*")) {
            String[] words = part.split("\\s+");
            Comparator<Entry> key;
            // Only four of the Drive API's orderBy keys are accepted; others such as folder,
            // starred or recency give an IOException here.
            switch (words[0]) {
                case "name":
                case "name_natural":
                    // name_natural sorts in plain string order, the same as name, rather than in
                    // natural order.
                    key = Comparator.comparing(e -> e.name);
                    break;
                case "createdTime":
                case "modifiedTime":
                    // modifiedTime sorts by creation time, since no modification time is stored.
                    key = Comparator.comparingLong(e -> e.createdTime);
                    break;
                default:
                    throw new IOException("Invalid Value: orderBy=" + orderBy);
            }
            if (words.length > 1 && words[1].equalsIgnoreCase("desc"))
                key = key.reversed();
            result = result == null ? key : result.thenComparing(key);
        }
        return result;
    }

    /** Only the fields asked for ("*" for all) are filled in. */
    private static com.google.api.services.drive.model.File toFile(Entry entry, String fields) {
        // Fields other than id, name, parents and mimeType are silently left unset, where the
        // Drive API would return them.
        Set<String> wanted = new HashSet<>(Arrays.asList(fields.replace("files(", "").replace(")", "").split("\\s*,\\s*")));
        boolean all = wanted.contains("*");
        com.google.api.services.drive.model.File file = new com.google.api.services.drive.model.File();
        if (all || wanted.contains("id"))
            file.setId(entry.id);
        if (all || wanted.contains("name"))
            file.setName(entry.name);
        if (all || wanted.contains("parents"))
            file.setParents(new ArrayList<>(entry.parents));
        if (all || wanted.contains("mimeType"))
            file.setMimeType(entry.mimeType);
        return file;
    }

    /** A request needs a selected account, and appDataFolder needs the drive.appdata scope. */
    private void checkAccess(boolean appData) throws RecoverableAuthException {
        if (credential == null || credential.getAccount() == null)
            throw new RecoverableAuthException("No account selected");
        Set<String> scopes = credential.getScopes();
        // For the drive space only the full drive scope is accepted; drive.file or drive.readonly,
        // which the Drive API honours for listing and reading, are refused here.
        if (appData ? !scopes.contains(APP_DATA_SCOPE) && !scopes.contains(DRIVE_SCOPE) : !scopes.contains(DRIVE_SCOPE))
            throw new RecoverableAuthException("The account has not granted the scope for this space");
    }

    private static Entry find(java.util.List<Entry> index, String fileId) throws IOException {
        for (Entry entry : index)
            if (entry.id.equals(fileId))
                return entry;
        // The Drive client reports a missing file as a GoogleJsonResponseException with status
        // 404; this is a plain IOException carrying only a message.
        throw new IOException("404 File not found: " + fileId);
    }

    private java.io.File accountDir() {
        Context context = credential.getContext();
        java.io.File dir = new java.io.File(new java.io.File(context.getFilesDir(), "drive"), credential.getAccount().name);
        dir.mkdirs();
        return dir;
    }

    private java.io.File contentFile(String id) {
        java.io.File dir = new java.io.File(accountDir(), "contents");
        dir.mkdirs();
        return new java.io.File(dir, id);
    }

    private java.util.List<Entry> readIndex() throws IOException {
        java.io.File file = new java.io.File(accountDir(), "index.json");
        if (!file.exists())
            return new ArrayList<>();
        String json = new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        java.util.List<Entry> index = jsonFactory.fromString(json, new TypeToken<ArrayList<Entry>>() { }.getType());
        return index == null ? new ArrayList<>() : index;
    }

    private void writeIndex(java.util.List<Entry> index) throws IOException {
        java.io.File file = new java.io.File(accountDir(), "index.json");
        java.nio.file.Files.write(file.toPath(), jsonFactory.toString(index).getBytes(StandardCharsets.UTF_8));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1)
            out.write(buffer, 0, read);
    }
}
