/*
 * SystemException for reading or writing an array element as an incompatible type, with a default
 * message or one supplied by the caller.
 */
package com.belvovio.editor.internal.c.a.t.private_.ms.System;

public class ArrayTypeMismatchException extends SystemException {

    public ArrayTypeMismatchException() {
        super("Attempted to access an element as a type incompatible with the array.");
    }

    public ArrayTypeMismatchException(String message) {
        super(message);
    }

}
