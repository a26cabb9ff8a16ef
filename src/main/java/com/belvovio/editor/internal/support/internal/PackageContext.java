package com.belvovio.editor.internal.support.internal;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The temporary files of one package load or save, kept in the configured temp folder and removed
 * by cleanup. With no temp folder configured, no file is made and the package stays in memory.
 */
public class PackageContext {

    private final String tempFolder;
    private final ArrayList<File> files = new ArrayList<File>();

    public PackageContext(String tempFolder) {
        this.tempFolder = tempFolder;
    }

    /** A new empty temporary file in the temp folder, or null when no temp folder is configured. */
    public File createTempFile() throws IOException {
        if (this.tempFolder == null || this.tempFolder.isEmpty())
            return null;
        File folder = new File(this.tempFolder);
        folder.mkdirs();
        File file = File.createTempFile("pkg", ".tmp", folder);
        this.files.add(file);
        return file;
    }

    /** Deletes every temporary file made so far. */
    public void cleanup() {
        for (File file : this.files)
            file.delete();
        this.files.clear();
    }
}
