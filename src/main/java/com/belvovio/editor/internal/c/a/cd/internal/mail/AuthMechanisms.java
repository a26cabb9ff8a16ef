package com.belvovio.editor.internal.c.a.cd.internal.mail;

/**
 * The SMTP AUTH mechanism names (as in the server's EHLO AUTH line) that a client supports.
 */
public class AuthMechanisms {
    private final String[] names;

    public AuthMechanisms(String... names) {
        this.names = names;
    }
}
