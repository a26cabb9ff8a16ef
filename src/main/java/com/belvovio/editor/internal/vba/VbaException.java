/*
 * Exception type for this package, built on the library Exception class, with an optional message
 * and a RuntimeException cause.
 */
package com.belvovio.editor.internal.vba;

public class VbaException extends com.belvovio.editor.internal.c.a.s.exceptions.Exception {

    public VbaException() {
    }

    public VbaException(String message) {
        super(message);
    }

    public VbaException(String message, RuntimeException cause) {
        super(message, cause);
    }

}
