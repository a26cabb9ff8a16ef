package com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMarker;

/**
 * The ImageSaveException class.
 */
@ApiMarker
public class ImageSaveException extends ImageException {

    /**
     * Initializes a new instance of the ImageSaveException class.
     *
     * @param message A message that describes the error.
     */
    public ImageSaveException(String message) {
        // Subclass of ImageException, so an ImageException handler also catches save failures.
        super(message);
    }

    /**
     * Initializes a new instance of the ImageSaveException class.
     *
     * @param message      A message that describes the error.
     * @param innerWrapper The wrapper object for internal exception object.
     */
    public ImageSaveException(String message, Throwable innerWrapper) {
        super(message, innerWrapper);
    }
}
