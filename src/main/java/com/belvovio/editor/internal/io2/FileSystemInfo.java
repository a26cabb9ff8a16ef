/*
 * Base type for file-system entries: subclasses fill fullPath and originalPath in their
 * constructors and supply getFileName, from which getExtension is derived. validatePath rejects
 * null or whitespace-only paths, and subclasses call it before storing a path.
 */
package com.belvovio.editor.internal.io2;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;

@Attribute2
public abstract class FileSystemInfo {
    private static DateTimeValue epoch = new DateTimeValue(1601, 1, 1);
    protected String fullPath;
    protected String originalPath;
    boolean validated = false;

    public abstract String getFileName();

    public String getFullPath() {
        return fullPath;
    }

    public String getExtension() {
        // The extension comes from getFileName, so it follows the subclass's idea of the name
        // rather than the raw path.
        return Path.getExtension(getFileName());
    }

    protected FileSystemInfo() {
        // Stays null until the subclass constructor assigns it.
        this.fullPath = null;
    }

    protected void validatePath(String path) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        if (StringHelper.trim(path).length() == 0) {
            throw new ArgumentException("An empty file name is not valid.");
        }
    }
}
