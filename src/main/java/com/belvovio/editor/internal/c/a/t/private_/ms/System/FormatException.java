/*
 * SystemException for input in an invalid format; the fixed message of the no-argument constructor
 * is also inherited by UriFormatException's no-argument constructor.
 */
package com.belvovio.editor.internal.c.a.t.private_.ms.System;

public class FormatException extends SystemException {

    public FormatException() {
        super("One of the identified items was in an invalid format.");
    }

    public FormatException(String message) {
        super(message);
    }

    public FormatException(String message, Throwable cause) {
        super(message, cause);
    }

}
