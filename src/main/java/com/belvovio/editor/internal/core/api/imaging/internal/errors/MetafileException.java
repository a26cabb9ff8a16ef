package com.belvovio.editor.internal.core.api.imaging.internal.errors;

/**
 * Thrown when a metafile (WMF/EMF) or one of its records cannot be read or is broken. Unchecked,
 * so the catch blocks around readers that may not throw it still compile.
 */
public class MetafileException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public MetafileException(String message) {
        super(message);
    }

    public MetafileException(String message, Throwable cause) {
        super(message, cause);
    }

    public MetafileException(Throwable cause) {
        super(cause);
    }
}
