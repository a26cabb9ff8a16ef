package com.belvovio.editor.internal.c.a.pd.internal.ms.System;

/**
 * The .NET ArgumentNullException under the name this package's callers use; one argument is the
 * parameter name, two are the parameter name and the message.
 */
public class ArgumentNullException2 extends com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException
{
    public ArgumentNullException2()
    {
        super();
    }

    public ArgumentNullException2(String paramName)
    {
        super(paramName);
    }

    public ArgumentNullException2(String paramName, String message)
    {
        super(paramName, message);
    }
}
