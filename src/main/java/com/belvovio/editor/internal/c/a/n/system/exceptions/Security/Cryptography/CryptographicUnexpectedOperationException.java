package com.belvovio.editor.internal.c.a.n.system.exceptions.Security.Cryptography;

import com.belvovio.editor.internal.c.a.n.internal.core.MessageFormatter;

/**
 * The exception that is thrown when an unexpected operation occurs during a cryptographic operation.
 * 
 */
public class CryptographicUnexpectedOperationException extends CryptographicException {

    /**
     * Initializes a new instance of the <see cref="CryptographicUnexpectedOperationException"/> class.
     */
    public CryptographicUnexpectedOperationException() {
    }

    /**
     * Initializes a new instance of the <see cref="CryptographicUnexpectedOperationException"/> class with a specified error message.
     * 
     * @param message A message that describes the error.
     */
    public CryptographicUnexpectedOperationException(String message) {
        // Subclass of CryptographicException, so its handlers catch this too. Place a catch for
        // this type first to handle it separately.
        super(message);
    }

    /**
     * Initializes a new instance of the <see cref="CryptographicUnexpectedOperationException"/> class with a specified error message and a reference to
     * the inner exception that is the cause of this exception.
     * 
     * @param message The error message that explains the reason for the exception.
     * @param innerException The exception that is the cause of the current exception, or a null reference (Nothing in Visual Basic) if no inner exception
     *            is specified.
     */
    public CryptographicUnexpectedOperationException(String message, Throwable innerException) {
        super(message, innerException);
    }

    /**
     * Initializes a new instance of the <see cref="CryptographicUnexpectedOperationException"/> class with a specified error message and a string that
     * specifies the unexpected operation.
     * 
     * @param message Message shown to the user.
     * @param errorCode Error code in the following manner: "error_code".
     */
    public CryptographicUnexpectedOperationException(String message, String errorCode) {
        // Formats like CryptographicException(String, String): errorCode replaces {0} in message,
        // so "Unexpected {0}" with "final" gives "Unexpected final". The finished text then goes
        // up through the single-message constructor.
        super(MessageFormatter.format(message, new Object[] { errorCode }));
    }
}
