/*
 * Subtype of MetadataException, so a handler for the parent also catches it. Its constructors only
 * forward the message and cause.
 */
package com.belvovio.editor.internal.c.a.ms.helpers.reflection;

public class MetadataParseException extends MetadataException
{
    public MetadataParseException()
    {
        super();
    }

    public MetadataParseException(String message)
    {
        super(message);
    }

    public MetadataParseException(String message, Throwable throwable)
    {
        super(message, throwable);
    }
}
