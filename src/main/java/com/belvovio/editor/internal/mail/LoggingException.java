/*
 * Logging error type whose three constructors forward nothing, a message, or a message with an
 * inner cause to the base Exception.
 */
package com.belvovio.editor.internal.mail;

/**
 * Represents a logging exception.
 * 
 */
public class LoggingException extends com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception {
    public LoggingException() {

    }

    public LoggingException(String message) {
        super(message);
    }

    public LoggingException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
