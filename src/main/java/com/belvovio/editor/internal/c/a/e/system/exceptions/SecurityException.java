/*
 * SystemException for security errors. It offers only a fixed default message or a caller-given
 * one, and has no constructor that takes a cause.
 */
package com.belvovio.editor.internal.c.a.e.system.exceptions;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * Corresponds to System.Security.SecurityException
 *
 */
public class SecurityException extends SystemException {


    public SecurityException() {
        super("Security error.");
    }

    public SecurityException(String message) {
        super(message);
    }

}
