/*
 * A FormatException subtype for an invalid custom attribute format; the no-argument constructor
 * supplies a fixed default message, and the others pass the message and cause to the superclass.
 */
package com.belvovio.editor.internal.c.a.ms.System.Reflection;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;

public class CustomAttributeFormatException extends FormatException {
    
    public CustomAttributeFormatException()
    {
        super("Binary format of the specified custom attribute was invalid.");
    }
    public CustomAttributeFormatException(String message)
    {
        super(message);
    }
    public CustomAttributeFormatException(String message, java.lang.Throwable inner)
    {
        super(message, inner);
    }
}
