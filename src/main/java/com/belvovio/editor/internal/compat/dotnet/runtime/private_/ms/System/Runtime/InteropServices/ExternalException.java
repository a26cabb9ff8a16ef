/*
 * Both constructors set the same error code after the superclass call, so the code is the same
 * whichever constructor built the exception.
 */
package com.belvovio.editor.internal.compat.dotnet.runtime.private_.ms.System.Runtime.InteropServices;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

public class ExternalException extends SystemException
{
    public ExternalException()
    {
        super ("External component has thrown an exception.");
        setErrorCode(0x80004005);
    }

    public ExternalException (String message)
    {
        super(message);
        setErrorCode(0x80004005);
    }
}
