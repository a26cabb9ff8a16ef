package com.belvovio.editor.internal.shared.graphics.core.internal.errors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;

/**
 * Thrown when the options of an image to write do not fit together (compression, photometric,
 * samples per pixel, colour map...).
 */
public class ImageOptionsException extends ImageException {

    public ImageOptionsException(String message) {
        super(message);
    }
}
