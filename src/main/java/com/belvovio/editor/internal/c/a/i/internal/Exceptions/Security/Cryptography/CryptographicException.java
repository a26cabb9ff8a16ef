/*
 * Signals that a cryptographic operation failed. The message comes from a default text, from the
 * caller, from the caller together with a cause, or from a format string filled with one argument.
 */
package com.belvovio.editor.internal.c.a.i.internal.Exceptions.Security.Cryptography;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute
public class CryptographicException extends SystemException {
    private static final String defaultMessage = "Error occurred during a cryptographic operation.";

    public CryptographicException()
    {
        super(defaultMessage);
    }

    /**
     * Calls the no-argument SystemException constructor implicitly, so defaultMessage is not
     * passed here.
     */
    public CryptographicException(int hr)
    {
        // The result code is not kept.
    }

    public CryptographicException(String message)
    {
        super(message);
    }

    public CryptographicException(String message, Throwable inner)
    {
        super(message, inner);
    }

    public CryptographicException(String format, String message)
    {
        // message is the only format argument, so it fills the {0} placeholder in format.
        super(StringHelper.format(format, new Object[] { (Object)message }));
    }
}
