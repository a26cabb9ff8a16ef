package com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMarker;

/**
 * The base imaging framework exception.
 */
@ApiMarker
public class ImageException extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception {

    /**
     * Initializes a new instance of the ImageException class.
     *
     * @param message A message that describes the error.
     */
    public ImageException(String message) {
        // Base of the create, load, save and license exceptions. It is not a FrameworkException,
        // so a FrameworkException handler misses it.
        super(message);
    }

    /**
     * Initializes a new instance of the ImageException class.
     *
     * @param message      A message that describes the error.
     * @param innerWrapper The wrapper object for internal exception object.
     */
    public ImageException(String message, Throwable innerWrapper) {
        // innerWrapper is handed to the base Exception constructor unchanged.
        super(message, innerWrapper);
    }
}
