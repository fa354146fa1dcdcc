// Stand-in for the Drive API v3 model class FileList: one page of a file listing.
package com.google.api.services.drive.model;

import java.util.List;

public class FileList {
    private List<File> files;

    public List<File> getFiles() {
        return files;
    }

    public FileList setFiles(List<File> files) {
        this.files = files;
        return this;
    }
}
