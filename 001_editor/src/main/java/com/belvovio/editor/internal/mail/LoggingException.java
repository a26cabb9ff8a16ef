package com.belvovio.editor.internal.mail;

/**
 * Represents a logging exception.
 * 
 */
public class LoggingException extends com.belvovio.editor.internal.mail.system.exceptions.Exception {
    public LoggingException() {

    }

    public LoggingException(String message) {
        super(message);
    }

    public LoggingException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
