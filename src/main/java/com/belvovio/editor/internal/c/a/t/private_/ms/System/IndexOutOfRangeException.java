/*
 * Index error for array bounds. It extends SystemException rather than
 * java.lang.IndexOutOfBoundsException, so handlers that catch the Java type do not catch it.
 */
package com.belvovio.editor.internal.c.a.t.private_.ms.System;

public class IndexOutOfRangeException extends SystemException {

    private static final long serialVersionUID = 1L;

    public IndexOutOfRangeException() {
        super("Index was outside the bounds of the array.");
    }

    public IndexOutOfRangeException(String message) {
        super(message);
    }

    public IndexOutOfRangeException(String message, Throwable cause) {
        super(message, cause);
    }

}
