/*
 * Defines an authentication-failure exception whose two constructors pass a message, and
 * optionally a cause, on to SystemException.
 */
package com.belvovio.editor.internal.c.a.e.system.exceptions;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * Corresponds to System.Security.Authentication.AuthenticationException: authentication failed.
 */
public class AuthenticationException extends SystemException {

    public AuthenticationException(String message) {
        super(message);
    }

    /**
     * Only a java.lang.Exception is accepted as the cause here, not any Throwable.
     */
    public AuthenticationException(String message, java.lang.Exception cause) {
        super(message, cause);
    }
}
