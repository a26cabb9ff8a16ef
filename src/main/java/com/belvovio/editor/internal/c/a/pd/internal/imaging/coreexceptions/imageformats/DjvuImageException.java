/*
 * Carries no state beyond ImageException, giving this format its own catchable type; each
 * constructor passes the message, and optionally the cause, straight through.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.TypeMarker;

@TypeMarker
public class DjvuImageException extends ImageException {

    public DjvuImageException(String message) {
        super(message);
    }

    public DjvuImageException(String message, Throwable cause) {
        super(message, cause);
    }
}
