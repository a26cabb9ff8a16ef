package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.errors2;

import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;

/**
 * An image operation failed: unsupported data or a step that could not be completed. The cause,
 * when given, is kept as the inner exception.
 */
public class ImagingError extends ImageException2 {
    public ImagingError(String message) {
        super(message);
    }

    public ImagingError(String message, Throwable innerException) {
        super(message, innerException);
    }
}
