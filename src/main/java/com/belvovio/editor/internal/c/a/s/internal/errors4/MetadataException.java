/*
 * Exception that can only be built with a message, passed to the base Exception.
 */
package com.belvovio.editor.internal.c.a.s.internal.errors4;

public class MetadataException extends com.belvovio.editor.internal.c.a.s.exceptions.Exception
{
    public MetadataException(String message)
    {
        super(message);
    }
}
