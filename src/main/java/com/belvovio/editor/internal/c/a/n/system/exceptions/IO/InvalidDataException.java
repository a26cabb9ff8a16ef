package com.belvovio.editor.internal.c.a.n.system.exceptions.IO;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * The exception that is thrown when a data stream is in an invalid format.
 * 
 */
public class InvalidDataException extends SystemException {

    /**
     * Initializes a new instance of the <see cref="InvalidDataException"/> class with a specified error message.
     * 
     * @param message The error message that explains the reason for the exception.
     */
    public InvalidDataException(String message) {
        // Extends SystemException rather than IOException, so handlers written for IOException do
        // not catch a format error.
        super(message);
    }

    /**
     * Initializes a new instance of the <see cref="InvalidDataException"/> class with a specified error message and a reference to the inner exception
     * that is the cause of this exception.
     * 
     * @param message The error message that explains the reason for the exception.
     * @param innerException The exception that is the cause of the current exception, or a null reference (<see langword="null" /> in Visual Basic) if no
     *            inner exception is specified.
     */
    public InvalidDataException(String message, Throwable innerException) {
        super(message, innerException);
    }

    /**
     * Initializes a new instance of the <see cref="InvalidDataException"/> class.
     */
    public InvalidDataException() {
        // The default text gives no position or detail of the invalid data; use the message
        // constructor to include them.
        super("Found invalid data while decoding");
    }
}
