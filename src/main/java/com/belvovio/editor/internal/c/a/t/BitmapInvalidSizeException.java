/*
 * Exception type whose two constructors are package-private, so only code in this package can
 * create it.
 */
package com.belvovio.editor.internal.c.a.t;

public class BitmapInvalidSizeException extends com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception {
    BitmapInvalidSizeException() {
    }

    BitmapInvalidSizeException(String msg, RuntimeException e) {
        super(msg, e);
    }
}
