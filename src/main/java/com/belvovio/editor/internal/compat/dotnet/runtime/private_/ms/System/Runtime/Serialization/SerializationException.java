/*
 * The no-argument constructor gives a fixed default message; the other passes the caller's text
 * through unchanged to SystemException.
 */
package com.belvovio.editor.internal.compat.dotnet.runtime.private_.ms.System.Runtime.Serialization;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

public class SerializationException extends SystemException
{
    public SerializationException()
    {
        super("An error occurred during (de)serialization");
    }

    public SerializationException(String message)
    {
        super(message);
    }
}
