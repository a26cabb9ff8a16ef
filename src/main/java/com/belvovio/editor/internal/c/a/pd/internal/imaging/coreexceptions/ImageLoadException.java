package com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMarker;

/**
 * The ImageLoadException class.
 */
@ApiMarker
public class ImageLoadException extends ImageException {

    /**
     * Initializes a new instance of the ImageLoadException class.
     *
     * @param message A message that describes the error.
     */
    public ImageLoadException(String message) {
        // Subclass of ImageException, so an ImageException handler also catches load failures.
        super(message);
    }

    /**
     * Initializes a new instance of the ImageLoadException class.
     *
     * @param message      A message that describes the error.
     * @param innerWrapper The wrapper object for internal exception object.
     */
    public ImageLoadException(String message, Throwable innerWrapper) {
        super(message, innerWrapper);
    }
}
