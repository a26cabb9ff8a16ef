/*
 * The no-argument constructor supplies a fixed message about a parameter count mismatch; the other
 * passes the caller's text through unchanged.
 */
package com.belvovio.editor.internal.compat.dotnet.runtime.private_.ms.System.Reflection;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;

public class TargetParameterCountException extends ApplicationException
{
    public TargetParameterCountException()
    {
        super("Number of parameters specified does not match the expected number.");
    }

    public TargetParameterCountException(String message)
    {
        super(message);
    }
}
