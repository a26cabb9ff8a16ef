package com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMarker;

/**
 * The base framework exception.
 */
@ApiMarker
public class FrameworkException
        extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception {

    /**
     * Initializes a new instance of the FrameworkException class.
     *
     * @param message A message that describes the error.
     */
    public FrameworkException(String message) {
        // Base of CompressorException, OperationInterruptedException, StreamReadException and
        // XmpException. Catching this type catches all of them.
        super(message);
    }

    /**
     * Initializes a new instance of the FrameworkException class.
     *
     * @param message      The error message.
     * @param innerWrapper A wrapper object for internal exception object.
     */
    public FrameworkException(String message, Throwable innerWrapper) {
        // innerWrapper is handed to the base Exception constructor unchanged.
        super(message, innerWrapper);
    }
}
