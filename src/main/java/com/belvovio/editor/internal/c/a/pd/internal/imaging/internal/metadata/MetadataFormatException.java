/*
 * A narrower MetadataException, so handlers that catch MetadataException also catch it; the
 * constructors forward message and cause unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metadata;

public class MetadataFormatException extends MetadataException {
    public MetadataFormatException() {
        super();
    }

    public MetadataFormatException(String message) {
        super(message);
    }

    public MetadataFormatException(String message, Throwable cause) {
        super(message, cause);
    }
}
