/*
 * AuthenticationException subtype for rejected credentials, so handlers of that type catch it too.
 * The constructors set a default or given message, and the cause can be any java.lang.Exception.
 */
package com.belvovio.editor.internal.c.a.e.system.exceptions;

/**
 * Corresponds to System.Security.Authentication.InvalidCredentialException
 *
 */
public class InvalidCredentialException extends AuthenticationException {

    public InvalidCredentialException() {
        super("Invalid credentials exception.");
    }

    public InvalidCredentialException(String message) {
        super(message);
    }

    public InvalidCredentialException(String message, java.lang.Exception cause) {
        super(message, cause);
    }

}
