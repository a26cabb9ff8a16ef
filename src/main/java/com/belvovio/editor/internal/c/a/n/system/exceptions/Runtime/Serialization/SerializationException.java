package com.belvovio.editor.internal.c.a.n.system.exceptions.Runtime.Serialization;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * Represents an error that occurs during serialization.
 * 
 */
public class SerializationException extends SystemException {
    /**
     * Initializes a new instance of the <see cref="SerializationException"/> class.
     */
    public SerializationException() {
        // The default text covers both directions and does not say whether writing or reading
        // failed.
        super("An error occurred during (de)serialization");
    }

    /**
     * Initializes a new instance of the <see cref="SerializationException"/> class with a specified error message.
     * 
     * @param message The error message that explains the reason for the exception.
     */
    public SerializationException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the <see cref="SerializationException"/> class with a specified error message and a reference to the inner exception
     * that is the cause of this exception.
     * 
     * @param message The error message that explains the reason for the exception.
     * @param innerException The exception that is the cause of the current exception, or a null reference (Nothing in Visual Basic) if no inner exception
     *            is specified.
     */
    public SerializationException(String message, com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception innerException) {
        // innerException is typed as this library's Exception, not Throwable, so only that
        // hierarchy can be chained. There is no (String, Throwable) constructor.
        super(message, innerException);
    }
}
