/*
 * MemberAccessException subtype for denied access to a field. The constructors set a fixed default
 * or given message and may attach a cause, which must be an Exception here.
 */
package com.belvovio.editor.internal.c.a.e.system.exceptions;

/**
 * Corresponds to System.FieldAccessException
 *
 */
public class FieldAccessException extends MemberAccessException {


    public FieldAccessException() {
        super("The caller does not have permission to access this field.");
    }
    
    public FieldAccessException(String message) {
        super(message);
    }

    public FieldAccessException(String message, Exception inner) {
        super(message,inner);
    }

}
