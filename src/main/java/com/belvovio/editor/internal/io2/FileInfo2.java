/*
 * Represents one file by its path, keeping the path as given in originalPath and its resolved form
 * from Path.getFullPath in fullPath. Existence, name, length and deletion query the file system on
 * each call using the full path. toString returns the path as given.
 */
package com.belvovio.editor.internal.io2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.io.File;

@Attribute2
public final class FileInfo2 extends FileSystemInfo {

    public FileInfo2(String fileName) {
        if (fileName == null) {
            throw new ArgumentNullException("fileName");
        }

        // A null name is reported as "fileName" before validatePath rejects blank names.
        validatePath(fileName);
        this.originalPath = fileName;
        this.fullPath = Path.getFullPath(fileName);
    }

    public boolean exists3() {
        java.io.File f = new java.io.File(this.fullPath);
        // Also true when the path names a directory.
        return f.exists();
    }

    @Override
    public String getFileName() {
        return Path.getFileName(this.fullPath);
    }

    public long getLength() {
        // The exception names the path as given, not the resolved one.
        if (!exists3()) {
            throw new FileNotFoundException(StringHelper.concat(new String[]{
                    "Could not find file \"", this.originalPath, "\"."}), this.originalPath);
        }
        java.io.File file = new File(this.fullPath);
        return file.length();
    }

    public void delete() {
        // Goes through FileHelper.delete, so a path naming a directory is left in place and a
        // missing parent directory throws.
        FileHelper.delete(this.fullPath);
    }

    @Override
    public String toString() {
        return this.originalPath;
    }
}
