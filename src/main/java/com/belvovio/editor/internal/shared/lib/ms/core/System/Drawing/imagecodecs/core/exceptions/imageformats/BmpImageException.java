package com.belvovio.editor.internal.shared.lib.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats;

import com.belvovio.editor.internal.shared.compat.ms.core.System.Drawing.imagecodecs.core.exceptions.ImageException;

/**
 Represents errors that occur during image manipulation.
*/
public class BmpImageException extends ImageException {
    /**
     Initializes a new instance of the <see cref="BmpImageException" /> class.
     @param message The message that describes the error.
    */

    public BmpImageException(String message) {
        // This class derives from ImageException, so a handler written for that base type also
        // catches BMP failures.
        super(message);
    }

    /**
     Initializes a new instance of the <see cref="BmpImageException" /> class.
     @param message The message that describes the error.
     @param inner The inner.
    */

    public BmpImageException(String message, com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception inner) {
        // The underlying library exception is kept as the cause, so its details survive when it is
        // rethrown as a BMP error.
        super(message, inner);
    }
}
