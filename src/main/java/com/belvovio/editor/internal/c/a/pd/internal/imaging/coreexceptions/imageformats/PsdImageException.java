package com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.TypeMarker;

/**
 * Points to PSD and PSB-Format specific errors
 */
@TypeMarker
public class PsdImageException extends ImageException {

    /**
     * Parent of PsdImageArgumentException and PsdImageResourceException, so catching this type
     * covers both of them; it adds no state to ImageException.
     */
    public PsdImageException(String message) {
        super(message);
    }

    public PsdImageException(String message, Throwable cause) {
        super(message, cause);
    }
}
