package com.belvovio.editor.internal.c.a.e.internal.fontregistry;

import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Represents a font file located on the local computer.
 */
public class FileFontSource2 extends FontSource2 {
    /**
     * May be null; exists() then reports false.
     */
    private final String path;

    /**
     * Gets the path to a file.
     */
    public final String getPath() {
        return path;
    }

    /**
     * @param path The path to file.
     */
    public FileFontSource2(String path) {
        this.path = path;
    }

    /**
     * @see FontSource2#openStream()
     */
    @Override
    public Stream openStream() {
        return File.openRead(getPath());
    }

    /**
     * @see FontSource2#exists()
     */
    @Override
    public boolean exists() {
        if (getPath() == null) {
            return false;
        }
        return File.exists(getPath());
    }

    /**
     * Equality and hashCode use only the path, compared case-sensitively, so one file written with
     * different letter case gives two distinct sources. The getClass check means a subclass never
     * equals this class.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        FileFontSource2 that = (FileFontSource2) other;

        if (path != null ? !path.equals(that.path) : that.path != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : 0;
    }
}
