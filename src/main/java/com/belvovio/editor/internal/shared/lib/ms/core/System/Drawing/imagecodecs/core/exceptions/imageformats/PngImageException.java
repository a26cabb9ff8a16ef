package com.belvovio.editor.internal.shared.lib.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats;

/**
 PngImageException. Represents errors that occur during image manipulation.
*/
public class PngImageException extends com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception {
    /**
     Constructor to wrap a SystemException
     @param message
     Message
    */

    public PngImageException(String message) {
        // Unlike the other format exceptions here, this one derives directly from the library's
        // base Exception. A handler that catches ImageException will therefore not see it.
        super(message);
    }

    /**
     Constructor to wrap a SystemException
     @param message
     message
     @param innerException
     innerException
    */

    public PngImageException(String message, com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception innerException) {
        super(message, innerException);
    }
}
