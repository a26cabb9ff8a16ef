package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ExceptionMapping;

/**
 * The exception that is thrown when there is not enough memory to continue execution of a program.
 */
@ExceptionMapping
public class OutOfMemoryException2 extends OutOfMemoryError {
    /**
     * Extends OutOfMemoryError, so catch (Exception) blocks such as those in tryParse never catch
     * it.
     */
    private static final long serialVersion = 1L;
    private static final String DefaultMessage = "There was not enough memory to continue the execution of the program";


    public OutOfMemoryException2() {
        super(DefaultMessage);
    }


    public OutOfMemoryException2(String message) {
        super(message);
    }


    /**
     * The cause is attached through initCause after construction. A cause can be set only once.
     */
    public OutOfMemoryException2(String message, Throwable innerException) {
        super(message);
        super.initCause(innerException);
    }

    /**
     * Gets the exception that caused the current exception.
     *
     * @return the cause of this exception.
     */
    public Throwable getInnerException() {
        return this.getCause();
    }
}
