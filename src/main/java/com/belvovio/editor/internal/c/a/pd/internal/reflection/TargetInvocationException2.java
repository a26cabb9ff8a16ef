/*
 * Exception used to wrap a failure raised during a reflective call. Constructors without a message
 * fall back to a fixed default text, and the forms that take a cause keep the original throwable.
 */
package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;

/**
 * Thrown when an invoked method throws an exception.
 */
public class TargetInvocationException2 extends Exception
{
    public TargetInvocationException2()
    {
        super(DEFAULT_MESSAGE);
    }

    public TargetInvocationException2(String message)
    {
        super(message);
    }

    public TargetInvocationException2(Throwable e)
    {
        super(DEFAULT_MESSAGE, e);
    }

    public TargetInvocationException2(String message, Throwable e)
    {
        super(message, e);
    }

    /**
     * As a compile-time constant, it is available to the constructors above even though it is
     * declared after them.
     */
    private static final String DEFAULT_MESSAGE = "Exception has been thrown by the target of an invocation.";
}
