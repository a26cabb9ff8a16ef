/*
 * SystemException for an index outside an array's bounds. The constructors only pick a fixed
 * default or caller-given message and optionally attach a cause.
 */
package com.belvovio.editor.internal.c.a.e.system.exceptions;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * Corresponds to System.IndexOutOfRangeException
 *
 */
public class IndexOutOfRangeException extends SystemException {

    public IndexOutOfRangeException() {
        super("Index was outside the bounds of the array.");
    }
    
    public IndexOutOfRangeException(String message) {
        super(message);
    }
    
    public IndexOutOfRangeException(String message, Throwable cause) {
        super(message,cause);
    }

}
