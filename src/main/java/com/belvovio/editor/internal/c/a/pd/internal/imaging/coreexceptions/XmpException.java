package com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMarker;

@ApiMarker
public class XmpException extends FrameworkException {
    /**
     * Used as the message by the no-argument constructor.
     */
    public static final String DEFAULT_MESSAGE = "Invalid XMP structure";

    /**
     * Initializes a new instance of the {@link XmpException} class.
     */
    public XmpException() {
        // Gives callers that pass no message the fixed DEFAULT_MESSAGE.
        super(DEFAULT_MESSAGE);
    }

    /**
     * Initializes a new instance of the XmpException class.
     *
     * @param message A message that describes the error.
     */
    public XmpException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the XmpException class.
     *
     * @param message      A message that describes the error.
     * @param innerWrapper The wrapper object for internal exception object.
     */
    public XmpException(String message, Throwable innerWrapper) {
        super(message, innerWrapper);
    }
}
