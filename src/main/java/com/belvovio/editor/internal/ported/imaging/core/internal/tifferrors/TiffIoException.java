/*
 * Exception carrying only a message; unlike its siblings, it extends the imported Exception type.
 */
package com.belvovio.editor.internal.ported.imaging.core.internal.tifferrors;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;

public class TiffIoException extends Exception {
    public TiffIoException(String message) {
        super(message);
    }
}
