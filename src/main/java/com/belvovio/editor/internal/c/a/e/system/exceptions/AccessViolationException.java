/*
 * Exception for reads or writes of protected memory, built on SystemException. The no-argument
 * form supplies a fixed default message. The others pass the caller's message and cause straight
 * to the superclass.
 */
package com.belvovio.editor.internal.c.a.e.system.exceptions;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * Corresponds to System.AccessViolationException
 *
 */
public class AccessViolationException extends SystemException {

    public AccessViolationException() {
        super("Attempted to read or write protected memory. This is often an indication that other memory is corrupt.");
    }
    
    public AccessViolationException(String message) {
        super(message);
    }
    
    public AccessViolationException(String message, Throwable cause) {
        super(message,cause);

    }

}
