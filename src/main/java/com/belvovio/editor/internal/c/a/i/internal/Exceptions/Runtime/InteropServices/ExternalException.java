/*
 * Signals a failure from an external component. Three constructors store one fixed error code, and
 * the (message, errorCode) constructor stores the caller's code. getErrorCode reads the code back
 * through getHResult.
 */
package com.belvovio.editor.internal.c.a.i.internal.Exceptions.Runtime.InteropServices;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

public class ExternalException extends SystemException {
    private static final String defaultMessage = "External component has thrown an exception.";

    public ExternalException()
    {
        super(defaultMessage);

        // The code is set only after the superclass constructor runs, because super(...) must come
        // first.
        super.setErrorCode(-2147467259);
    }

    public ExternalException(String message)
    {
        super(message);

        super.setErrorCode(-2147467259);
    }

    public ExternalException(String message, Throwable innerException)
    {
        super(message, innerException);

        super.setErrorCode(-2147467259);
    }

    public ExternalException(String message, int errorCode) 
    {
        super(message);

        super.setErrorCode(errorCode);
    }

    public int getErrorCode()
    {
        return super.getHResult();
    }
}
