/*
 * Kind of PsdImageException for bad arguments, whose two constructors pass a message, and
 * optionally a cause, straight to the parent.
 */
package com.belvovio.editor.internal.c.a.cd.internal.coreexceptions.imageformats;

import com.belvovio.editor.internal.c.a.cd.cadexceptions.imageformats.PsdImageException;

public class PsdImageArgumentException extends PsdImageException {
    public PsdImageArgumentException(String message) {
        super(message);
    }

    public PsdImageArgumentException(String message, Throwable cause) {
        super(message, cause);
    }
}
