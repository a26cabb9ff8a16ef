/*
 * Exception for XPath errors with an optional inner exception, plus a static factory that formats
 * its message from arguments.
 */
package com.belvovio.editor.internal.compat.dotnet.runtime.private_.ms.System.Xml;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

public class XPathException extends SystemException
{
    /**
     * Uses an empty message rather than a default text.
     */
    public XPathException()
    {
        super("");
    }

    public XPathException(String message, com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception innerException)
    {
        super(message, innerException);
    }

    public XPathException(String message)
    {
        // Delegates with an explicit null inner exception, sharing the two-argument superclass
        // path.
        super(message, null);
    }

    // Builds the exception from a message format whose {0}, {1}... take the given arguments.
    public static XPathException create(String format, Object... args)
    {
        return new XPathException(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format(format, args));
    }

    @Override
    public String getMessage()
    {
        return super.getMessage();
    }
}
