package com.belvovio.editor.internal.c.a.i.internal.zip;

/**
 * Unchecked exception for a zip archive that cannot be read or written; keeps the underlying cause.
 */
public class ArchiveException extends RuntimeException {
    public ArchiveException(String message, Throwable cause) {
        super(message, cause);
    }
}
