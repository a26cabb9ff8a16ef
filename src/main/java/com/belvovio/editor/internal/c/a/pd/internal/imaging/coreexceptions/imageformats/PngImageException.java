/*
 * Extends the internal Exceptions.Exception directly instead of ImageException, adds no state, and
 * forwards the message and optional cause unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.TypeMarker;

@TypeMarker
public class PngImageException
        extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception {

    public PngImageException(String message) {
        super(message);
    }

    public PngImageException(String message, Throwable cause) {
        super(message, cause);
    }

}
