/*
 * Adds no fields or logic to ImageException and only serves as a distinct type to catch; both
 * constructors forward the message and optional cause unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.TypeMarker;

/**
 * Points to GIF-Format specific errors
 */
@TypeMarker
public class GifImageException extends ImageException {
    public GifImageException(String message) {
        super(message);
    }

    public GifImageException(String message, Throwable cause) {
        super(message, cause);
    }
}
