package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.validation;

import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;

/**
 * A thumbnail does not fit its header: a side over 255 pixels, or more data than the 16-bit
 * length field can hold.
 */
public class ThumbnailException extends ImageException2 {
    public ThumbnailException(String message) {
        super(message);
    }
}
