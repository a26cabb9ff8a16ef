package com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMarker;

/**
 * The CompressorException class.
 */
@ApiMarker
public class CompressorException extends FrameworkException {

    /**
     * Initializes a new instance of the CompressorException class.
     *
     * @param message A message that describes the error.
     */
    public CompressorException(String message) {
        // The message is passed to FrameworkException unchanged, and only the type marks this as a
        // compressor failure.
        super(message);
    }

    /**
     * Initializes a new instance of the CompressorException class.
     *
     * @param message      A message that describes the error.
     * @param innerWrapper The wrapper object for internal exception object.
     */
    public CompressorException(String message, Throwable innerWrapper) {
        // innerWrapper is handed to the FrameworkException constructor as is.
        super(message, innerWrapper);
    }
}
