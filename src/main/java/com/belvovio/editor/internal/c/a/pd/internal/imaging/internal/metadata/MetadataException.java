/*
 * Base exception for metadata failures, a subtype of InvalidOperationException. The three
 * constructors pass nothing, a message, or a message and cause to the superclass.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metadata;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

public class MetadataException extends InvalidOperationException {

    public MetadataException() {
        super();
    }

    public MetadataException(String message) {
        super(message);
    }

    public MetadataException(String message, Throwable cause) {
        super(message, cause);
    }
}
