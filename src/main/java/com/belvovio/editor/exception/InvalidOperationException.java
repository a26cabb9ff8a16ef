/*
 * Signals an operation that is not valid in the current state; it derives from BelvoVioException,
 * so handlers of that base class catch it as well.
 */
package com.belvovio.editor.exception;

import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public class InvalidOperationException
    extends BelvoVioException
{

    public InvalidOperationException()
    {
    }

    public InvalidOperationException(String message)
    {
        super(message);
    }

    public InvalidOperationException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public InvalidOperationException(Throwable cause)
    {
        super(cause);
    }

    /**
     * Takes the parameter name first and the message second. The name is appended directly after
     * the message, so ("x", "Bad.") gives "Bad.Parameter name: x".
     */
    public InvalidOperationException(String paramName, String message)
    {
        super(message + StringExtensions.format("Parameter name: {0}", paramName));
    }
}
