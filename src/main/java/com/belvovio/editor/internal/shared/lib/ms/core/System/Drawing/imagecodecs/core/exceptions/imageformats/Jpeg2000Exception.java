package com.belvovio.editor.internal.shared.lib.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats;

import com.belvovio.editor.internal.shared.compat.ms.core.System.Drawing.imagecodecs.core.exceptions.ImageException;

/**
 Jpeg2000Exception. Represents errors that occur during image manipulation.
*/
public class Jpeg2000Exception extends ImageException {
/**
 Initializes a new instance of the <see cref="Jpeg2000Exception" /> class.
 @param message The message that describes the error.
*/

    public Jpeg2000Exception(String message) {
        // Jpeg2000Exception and JpegException are separate subclasses of ImageException, so a
        // handler for one does not catch the other.
        super(message);
    }

    /**
     Initializes a new instance of the <see cref="Jpeg2000Exception" /> class.
     @param message The message that describes the error.
     @param inner The inner.
    */

    public Jpeg2000Exception(String message, com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception inner) {
        // The inner exception must be the library's Exception type. It is passed to ImageException
        // without change.
        super(message, inner);
    }
}
