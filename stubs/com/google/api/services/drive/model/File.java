// Stand-in for the Drive API v3 model class File: a file's metadata (id, name, parents, media type).
package com.google.api.services.drive.model;

import java.util.List;

/**
 * Only four fields exist here; the client library's File has many more, such as size and
 * modifiedTime.
 */
public class File {
    private String id;
    private String name;
    private List<String> parents;
    private String mimeType;

    public String getId() {
        return id;
    }

    public File setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public File setName(String name) {
        this.name = name;
        return this;
    }

    public List<String> getParents() {
        return parents;
    }

    public File setParents(List<String> parents) {
        this.parents = parents;
        return this;
    }

    public String getMimeType() {
        return mimeType;
    }

    public File setMimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }
}
