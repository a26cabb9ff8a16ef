/*
 * Holds a fixed pair of authentication mechanism names and a nested exception type for cancelled
 * operations.
 */
package com.belvovio.editor.internal.c.a.cd.internal.ms.System.Net.Mail;

import com.belvovio.editor.internal.c.a.cd.internal.mail.AuthMechanisms;

public class SmtpClient {

    /**
     * Static, so one instance is created at class load and shared by the whole class.
     */
    private static final AuthMechanisms SUPPORTED_AUTH_MECHANISMS = new AuthMechanisms("LOGIN", "PLAIN");

    /**
     * Declares no constructors, so only the implicit no-argument one exists.
     */
    public static class CancellationException extends com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception {

    }
}
