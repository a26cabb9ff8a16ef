package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ExceptionMarker;

/**
 * The exception that is thrown when an arithmetic, casting, or conversion operation in a checked context results in an overflow.
 */
@ExceptionMarker
public class OverflowException2 extends ArithmeticException {
    private static final String DEFAULT_MESSAGE = "Overflow or underflow in the arithmetic operation.";

    /**
     * Initializes a new instance of the class.
     */
    public OverflowException2() {
        super(DEFAULT_MESSAGE);
    }

    /**
     * Initializes a new instance of the class with a specified {@code message}.
     *
     * @param message The error message that explains the reason for the exception.
     */
    public OverflowException2(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the class with a specified {@code message} and a reference to the {@code inner} exception that is the cause of this exception.
     *
     * @param message The error message that explains the reason for the exception.
     * @param inner   The exception that is the cause of the current exception, or a null reference if no inner exception is specified.
     */
    public OverflowException2(String message, Throwable inner) {
        // ArithmeticException has no (message, cause) constructor, so the cause is attached with
        // initCause right after. initCause may succeed only once per throwable.
        super(message);
        super.initCause(inner);
    }

    /**
     * Mirrors getCause, which is null unless the three-argument constructor received an inner
     * exception.
     */
    public Throwable getInnerException() {
        return super.getCause();
    }
}
