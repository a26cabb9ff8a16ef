package com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMarker;

/**
 * The ImageCreateException class.
 */
@ApiMarker
public class ImageCreateException extends ImageException {

    /**
     * Initializes a new instance of the ImageCreateException class.
     *
     * @param message A message that describes the error.
     */
    public ImageCreateException(String message) {
        // Subclass of ImageException, so an ImageException handler also catches image creation
        // failures.
        super(message);
    }

    /**
     * Initializes a new instance of the ImageCreateException class.
     *
     * @param message      A message that describes the error.
     * @param innerWrapper The wrapper object for internal exception object.
     */
    public ImageCreateException(String message, Throwable innerWrapper) {
        // Both arguments are passed unchanged to ImageException.
        super(message, innerWrapper);
    }
}
