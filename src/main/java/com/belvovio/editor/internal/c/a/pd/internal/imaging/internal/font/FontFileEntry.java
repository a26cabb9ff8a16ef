/*
 * Font source backed by a file path: it opens the file for reading, reports its size and
 * existence, and compares by path so equal paths count as one source.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileOperations;
import com.belvovio.editor.internal.io.streams.Stream2;

public class FontFileEntry extends FontSource2 {

    private final String path;

    public final String getPath() {
        return path;
    }

    public FontFileEntry(String path) {
        this.path = path;
    }

    @Override
    public Stream2 openStream() {
        return FileOperations.openRead(getPath());
    }

    @Override
    public int getLength() {
        // A null path or missing file gives length 0 rather than an error.
        if (!exists()) {
            return 0;
        }

        // The long file length is narrowed to int here.
        return (int) new FileInfo2(getPath()).getLength();
    }

    @Override
    public boolean exists() {
        if (getPath() == null) {
            return false;
        }

        return FileOperations.fileExists(getPath());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FontFileEntry that = (FontFileEntry) o;

        // Two entries with null paths are equal, matching hashCode's 0 for a null path.
        return path != null ? path.equals(that.path) : that.path == null;

    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : 0;
    }
}
