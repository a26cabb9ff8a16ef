/*
 * Format error for a URI; the no-argument constructor implicitly takes FormatException's default
 * message.
 */
package com.belvovio.editor.internal.c.a.t.private_.ms.System;

public class UriFormatException extends FormatException {

    public UriFormatException() {
    }

    public UriFormatException(String message) {
        super(message);
    }


}
