/*
 * An ImageException subtype with no added state; catching it lets code handle this format's
 * failures apart from other image errors, while both constructors only forward arguments.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.TypeMarker;

/**
 * Points to BMP-Format specific errors
 */
@TypeMarker
public class BmpImageException extends ImageException {

    public BmpImageException(String message) {
        super(message);
    }

    public BmpImageException(String message, Throwable cause) {
        super(message, cause);
    }
}
