/*
 * Exception carrying either no message or a caller-supplied one, passed to the base Exception.
 */
package com.belvovio.editor.internal.c.a.s.internal.errors4;

public class ConfigException extends com.belvovio.editor.internal.c.a.s.exceptions.Exception
{
    public ConfigException()
    {
    }

    public ConfigException(String message)
    {
        super(message);
    }
}
