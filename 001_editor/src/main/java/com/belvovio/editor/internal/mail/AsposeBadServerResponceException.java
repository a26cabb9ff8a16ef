/*
 * Reports a bad server response, with an optional numeric error code. Only the (int, String)
 * constructor sets the code, and it picks one of two message formats depending on whether the code
 * is zero.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class AsposeBadServerResponceException extends AsposeException
{
    /**
     * Stays 0 unless the (int, String) constructor was used.
     */
    private int errorCode;

    public AsposeBadServerResponceException(String message)
    {
        // Delegates with code 0, so the format without a code is used.
        this(0, message);
    }

    AsposeBadServerResponceException(int code, String message)
    {
        // Example: code 550 formats both the code and the message, while code 0 formats the
        // message alone.
        super(code != 0
                ? StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{Integer.valueOf(code), message})
                : StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{message}));
        this.errorCode = code;
    }

    public AsposeBadServerResponceException()
    {

    }

    public AsposeBadServerResponceException(String message, RuntimeException innerException)
    {
        super(message, innerException);
    }

    public AsposeBadServerResponceException(RuntimeException innerException)
    {
        super(innerException);
    }

    public final int getErrorCode()
    {
        return errorCode;
    }
}
