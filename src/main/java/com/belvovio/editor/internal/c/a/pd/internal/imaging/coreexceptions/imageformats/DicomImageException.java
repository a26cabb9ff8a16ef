/*
 * Extends the internal Exceptions.Exception directly rather than ImageException, carries no state,
 * and its two constructors only forward message and optional cause.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.TypeMarker;

@TypeMarker
public class DicomImageException
        extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception {
    public DicomImageException(String message) {
        super(message);
    }

    public DicomImageException(String message, Throwable cause) {
        super(message, cause);
    }
}
