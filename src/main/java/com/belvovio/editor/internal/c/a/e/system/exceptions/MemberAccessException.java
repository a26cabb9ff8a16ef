/*
 * Exception for a member that cannot be accessed, built on SystemException; MissingMemberException
 * and its field and method subclasses extend it, so catching this type also catches those.
 */
package com.belvovio.editor.internal.c.a.e.system.exceptions;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * Corresponds to System.MemberAccessException, the base of FieldAccessException,
 * MethodAccessException and MissingMemberException.
 *
 */
public class MemberAccessException extends SystemException {

    public MemberAccessException() {
        super("Cannot access member.");
    }

    public MemberAccessException(String message) {
        super(message);
    }

    public MemberAccessException(String message, Throwable cause) {
        super(message, cause);
    }
}
