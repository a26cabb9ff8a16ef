package com.belvovio.editor.exception;

import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * Library variant of the .NET-style argument-null exception; it derives from BelvoVioException,
 * so callers catching that base type also catch this.
 */
public class ArgumentNullException
    extends BelvoVioException
{

    public ArgumentNullException()
    {
    }

    public ArgumentNullException(String message)
    {
        super(message);
    }

    public ArgumentNullException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public ArgumentNullException(Throwable cause)
    {
        super(cause);
    }

    /**
     * The name is appended with no separator: message "bad" and parameter "p" give "badParameter
     * name: p".
     */
    public ArgumentNullException(String parameterName, String message)
    {
        super(message + StringExtensions.format("Parameter name: {0}", parameterName));
    }
}
