package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

import java.io.File;
import java.util.Date;

/**
 * Provides the base class for all file and directory having information and
 * behavior common to both.
 *
 */
@Attribute2
public abstract class FileSystemInfo {

    /**
     * A shared static default; getCreationTime starts from copy() of it rather than returning this
     * instance.
     */
    private final static DateTimeValue epochStart = new DateTimeValue(1601, 1, 1);
    /**
     * Full path to the file or directory.
     */
    protected String fullPath;
    /**
     * Name.
     */
    protected String name;

    /**
     * Whether this object has been released.
     */
    boolean released = false;

    /**
     * Gets the full path of the directory or file.
     *
     * @return the full path
     */
    public String getFullPath() {
        return this.fullPath;
    }

    /**
     * Gets the extension.
     *
     * @return the file extension, including the period (".")
     */
    public String getExtension() {
        // The extension is taken from the string that getDirectoryName() returns.
        return PathUtils.getExtension(getDirectoryName());
    }

    /**
     * When overridden in a derived class, deletes a file or directory.
     */
    public abstract void delete();

    /**
     * If you are building the hierarchy of usages then you should call
     * explicitly this method when you are done with this object.
     */
    public void release() {
        // setReleased(true) always sets the flag. The flag only ever goes from false to true;
        // nothing here clears it.
        setReleased(true);
    }

    protected FileSystemInfo() {
        // Subclasses set fullPath in their own constructors; until then it is null, and
        // getCreationTime falls back to its default.
        this.fullPath = null;
    }

    /**
     * Sets the released flag; once it is set, it is only set again when
     * force is true.
     *
     * @param force whether to set the flag even if already released
     */
    void setReleased(boolean force) {
        if (this.released && !force) {
            return;
        }

        this.released = true;
    }

    protected void checkPath(String path) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }

        // A whitespace-only path is treated as empty, e.g. "   " is rejected the same way as "".
        if (StringUtils.trim(path).length() == 0) {
            throw new ArgumentException("An empty file name is not valid.");
        }
    }

    /**
     * Determines whether the file or directory exists.
     *
     * @return true if it exists; otherwise false
     */
    public abstract boolean exists2();

    /**
     * Gets the directory name.
     *
     * @return a string derived from the full path
     */
    public abstract String getDirectoryName();

    /**
     * Gets the last modification time of the file, or January 1, 1601 if
     * the path is not a file.
     *
     * @return the time value
     */
    public DateTimeValue getCreationTime() {
        DateTimeValue result = epochStart.copy();
        if (this.fullPath != null) {
            File file = new File(this.fullPath);
            // Directories and missing paths keep the epochStart default.
            if (file.isFile()) {
                // This is the last-modified time, not a creation time; java.io.File returns 0 when
                // it cannot be read.
                long lm = file.lastModified();
                result = DateTimeValue.fromDate(new Date(lm));
            }
        }

        return result;
    }
}
