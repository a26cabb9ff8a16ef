package com.belvovio.editor.internal.c.a.pd.internal.ms.System;

/**
 * The .NET AccessViolationException (an attempt to read or write protected memory) with the
 * message its callers give.
 */
public class AccessViolationException2 extends com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException
{
    public AccessViolationException2(String message)
    {
        super(message);
    }
}
