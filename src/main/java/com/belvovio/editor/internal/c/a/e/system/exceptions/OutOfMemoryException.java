package com.belvovio.editor.internal.c.a.e.system.exceptions;

/**
 * Corresponds to System.OutOfMemoryException
 *
 */
public class OutOfMemoryException extends OutOfMemoryError {

    public OutOfMemoryException() {
        super("There was not enough memory to continue the execution of the program");
    }

    public OutOfMemoryException(String message) {
        super(message);
    }

    public OutOfMemoryException(String message, Throwable cause) {
        // OutOfMemoryError takes no cause in its constructor, so initCause is used; being an
        // Error, catch (Exception) does not catch it.
        super(message);
        super.initCause(cause);
    }

    /**
     * Gets the exception instance that caused the current exception.
     *
     * @return Instance that caused the current exception
     */
    public Throwable getInnerException() {
        return getCause();
    }

}
