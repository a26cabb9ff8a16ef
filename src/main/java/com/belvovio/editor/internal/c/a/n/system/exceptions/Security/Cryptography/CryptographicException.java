package com.belvovio.editor.internal.c.a.n.system.exceptions.Security.Cryptography;

import com.belvovio.editor.internal.c.a.n.internal.core.MessageFormatter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * The exception that is thrown when an error occurs during a cryptographic operation.
 * 
 */
public class CryptographicException extends SystemException {
    /**
     * Initializes a new instance of the <see cref="CryptographicException"/> class.
     */
    public CryptographicException() {
        super("Error occurred during a cryptographic operation.");
    }

    /**
     * Initializes a new instance of the <see cref="CryptographicException"/> class with the specified error code. The code is not stored.
     * 
     * @param errorCode The error code.
     */
    public CryptographicException(int errorCode) {
    }

    /**
     * Initializes a new instance of the <see cref="CryptographicException"/> class with a specified message.
     * 
     * @param message A message that describes the error.
     */
    public CryptographicException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the <see cref="CryptographicException"/> class with a specified error message and a reference to the inner exception
     * that is the cause of this exception.
     * 
     * @param message The error message that explains the reason for the exception.
     * @param innerException The exception that is the cause of the current exception, or a null reference (Nothing in Visual Basic) if no inner exception
     *            is specified.
     */
    public CryptographicException(String message, Throwable innerException) {
        super(message, innerException);
    }

    /**
     * Initializes a new instance of the <see cref="CryptographicException"/> class with a specified error message and error code.
     * 
     * @param message Message shown to user.
     * @param errorCode Error code.
     */
    public CryptographicException(String message, String errorCode) {
        // message is the format pattern and errorCode fills {0}: "Key error {0}" with "E1" gives
        // "Key error E1". A pattern without {0} drops the code, and any other braces in message go
        // through the same formatter.
        super(MessageFormatter.format(message, new Object[] { errorCode }));
    }
}
