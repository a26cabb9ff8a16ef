/*
 * Plain ImageException subtype with no fields; its constructors pass the message and, when given,
 * the cause to ImageException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;

public class MetafilesException extends ImageException {
    public MetafilesException(String message) {
        super(message);
    }

    public MetafilesException(String message, Throwable cause) {
        super(message, cause);
    }
}
