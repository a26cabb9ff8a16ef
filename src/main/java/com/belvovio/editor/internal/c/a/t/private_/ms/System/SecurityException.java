/*
 * SystemException for a security error, with a default or supplied message; within this package
 * the simple name refers to this class, not java.lang.SecurityException.
 */
package com.belvovio.editor.internal.c.a.t.private_.ms.System;

public class SecurityException extends SystemException {

    public SecurityException() {
        super("Security error.");
    }

    public SecurityException(String message) {
        super(message);
    }

}
