package com.belvovio.editor.internal.c.a.pd.internal.ms.System;

/**
 * The .NET NotSupportedException under the name this package's callers use.
 */
public class NotSupportedException3 extends com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException
{
    public NotSupportedException3()
    {
        super();
    }

    public NotSupportedException3(String message)
    {
        super(message);
    }
}
