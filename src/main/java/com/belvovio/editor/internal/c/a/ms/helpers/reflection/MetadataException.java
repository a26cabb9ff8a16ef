/*
 * Base metadata exception, a subtype of InvalidOperationException. Its three constructors pass
 * nothing, a message, or a message and a cause straight to the superclass.
 */
package com.belvovio.editor.internal.c.a.ms.helpers.reflection;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

public class MetadataException extends InvalidOperationException
{
    public MetadataException()
    {
        super();
    }

    public MetadataException(String message)
    {
        super(message);
    }

    public MetadataException(String message, Throwable throwable)
    {
        super(message, throwable);
    }
}
