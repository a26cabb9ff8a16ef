/*
 * Cryptographic error type offering a default message, a plain message, a message with inner
 * throwable, or a format filled with one value.
 */
package com.belvovio.editor.internal.compat.dotnet.runtime.private_.ms.System.Security.Cryptography;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

public class CryptographicException extends SystemException
{
    public CryptographicException()
    {
        super ("Error occurred during a cryptographic operation.");
    }

    public CryptographicException(String message)
    {
        super(message);
    }

    public CryptographicException(String message, Throwable inner)
    {
        super(message, inner);
    }

    /**
     * message is a format whose {0} is replaced by inserted; for example Bad {0} with key gives
     * Bad key.
     */
    public CryptographicException(String message, String inserted)
    {
            super(com.belvovio.editor.internal.support.internal.StringFormatter.format(message, new Object[]{inserted}));
    }
}
