/*
 * Out-of-memory exception that also records a size, which is 1 unless a constructor or setSize
 * gives another.
 */
package com.belvovio.editor.internal.c.a.pd.internal.exceptions.base;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.OutOfMemoryException;

public class SizeOverflowException extends OutOfMemoryException {

    private long size;

    {
        // Instance initializers run before constructor bodies, so the size-taking constructors
        // overwrite this 1.
        this.size = 1;
    }

    public SizeOverflowException(String message) {
        super(message);
    }

    public SizeOverflowException(String message, Throwable cause) {
        super(message, cause);
    }

    public SizeOverflowException(String message, long size) {
        super(message);
        this.size = size;
    }

    /**
     * The int size is widened to long on assignment.
     */
    public SizeOverflowException(String message, Throwable cause, int size) {
        super(message, cause);
        this.size = size;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
