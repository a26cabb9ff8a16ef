/*
 * Exception for accessing an array element as an incompatible type, built on SystemException. Its
 * constructors only choose the message, either a fixed default or the caller's, and optionally
 * attach a cause.
 */
package com.belvovio.editor.internal.c.a.e.system.exceptions;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * Corresponds to System.ArrayTypeMismatchException
 */
public class ArrayTypeMismatchException extends SystemException {

    public ArrayTypeMismatchException() {
        super("Attempted to access an element as a type incompatible with the array.");
    }
    
    public ArrayTypeMismatchException(String message) {
        super(message);

    }

    public ArrayTypeMismatchException(String message, Throwable cause) {
        super(message,cause);

    }

}
