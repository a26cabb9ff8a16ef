/*
 * Exception for packaging errors. Its constructors forward nothing, a message, or a message plus a
 * RuntimeException cause to the base Exception.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;

public class PackagingException extends Exception {
    public PackagingException() {
    }

    public PackagingException(String message) {
        super(message);
    }

    public PackagingException(String message, RuntimeException innerException) {
        super(message, innerException);
    }
}
