/*
 * SystemException for a match that is ambiguous. Without arguments it carries the fixed text
 * "Ambiguous match found."; otherwise it carries the caller's message and optional cause.
 */
package com.belvovio.editor.internal.c.a.e.system.exceptions;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * Corresponds to System.Reflection.AmbiguousMatchException
 *
 */
public class AmbiguousMatchException extends SystemException {

    public AmbiguousMatchException() {
        super("Ambiguous match found.");
    }
    
    public AmbiguousMatchException(String message) {
        super(message);
    }
    
    public AmbiguousMatchException (String message, Throwable exception) {
        super(message, exception);
    }

}
