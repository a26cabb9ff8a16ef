/*
 * Exception for an invalid binary custom-attribute layout. It extends FormatException, so handlers
 * for that type also catch it. Its constructors only set the message and cause.
 */
package com.belvovio.editor.internal.c.a.e.system.exceptions;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;

public class CustomAttributeFormatException extends FormatException {

    public CustomAttributeFormatException () {
        super("Binary format of the specified custom attribute was invalid.");
    }

    public CustomAttributeFormatException (String message) {
        super(message);
    }

    public CustomAttributeFormatException(String message, Throwable cause) {
        super(message,cause);
    }

}
