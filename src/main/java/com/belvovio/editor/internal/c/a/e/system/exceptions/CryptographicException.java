package com.belvovio.editor.internal.c.a.e.system.exceptions;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * Corresponds to the .NET System.Security.Cryptography.CryptographicException
 *
 */
public class CryptographicException extends SystemException {
    
    /**
     * Initializes a new instance of the CryptographicException class. 
     */
    public CryptographicException() {
        super("Error occurred during a cryptographic operation.");
    }

    public CryptographicException(int hr) {
        
    }

    public CryptographicException(String message) {
        super(message);
    }

    public CryptographicException(String message, Throwable inner) {
        super(message, inner);
    }

    /**
     * Initializes a new instance of the CryptographicException class with a specified error message and exception insert value.  
     *
     * @param message The error message that explains the reason for the exception. 
     * @param insert The exception insert value. 
     */
    public CryptographicException(String message, String insert) {
        // message is a format pattern with insert as {0}; for example "Bad key {0}" with "AES"
        // gives "Bad key AES".
        super(StringHelper.format(message, new Object[] { insert }));
    }

}
