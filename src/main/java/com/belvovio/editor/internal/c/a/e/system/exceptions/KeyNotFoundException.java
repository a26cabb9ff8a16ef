/*
 * SystemException for a key that is not in a dictionary. The no-argument form uses a fixed
 * sentence; the others forward the given message and optional cause.
 */
package com.belvovio.editor.internal.c.a.e.system.exceptions;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * Corresponds to System.Collections.Generic.KeyNotFoundException
 *
 */
public class KeyNotFoundException extends SystemException {

    public KeyNotFoundException() {
        super("The given key was not present in the dictionary.");
    }
    
    public KeyNotFoundException(String message) {
        super(message);
    }
    
    public KeyNotFoundException(String message, Throwable cause) {
        super(message,cause);
    }
}
