/*
 * Signals failure inside invoked code; both constructors use the same fixed message, and the
 * one-argument form also hands the given throwable to the parent.
 */
package com.belvovio.editor.internal.compat.dotnet.runtime.private_.ms.System.Reflection;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;

public class TargetInvocationException extends ApplicationException
{
    public TargetInvocationException()
    {
        super("Exception has been thrown by the target of an invocation.");
    }

    public TargetInvocationException(Throwable inner)
    {
        super("Exception has been thrown by the target of an invocation.", inner);
    }
}
