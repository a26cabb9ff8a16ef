/*
 * Adds the address of the recipient that failed to the SMTP exception. The code and message come
 * from SmtpException, with the server's response optionally appended to the message.
 */
package com.belvovio.editor.internal.c.a.e.system.exceptions;

/**
 * Class-wrapper for SMTP exceptions.
 */
public class SmtpFailedRecipientException extends SmtpException {
    private String failedRecipient;

    /**
     * The implicit super() call leaves the code at -1 and the recipient null.
     */
    public SmtpFailedRecipientException()
    {
    }

    public SmtpFailedRecipientException(String message)
    {
        super(message);
    }

    public SmtpFailedRecipientException(int statusCode, String recipient)
    {
        super(statusCode);
        this.failedRecipient = recipient;
    }

    public SmtpFailedRecipientException(String message, Exception innerException)
    {
        // The cause must be a RuntimeException or null, because the superclass constructor takes
        // that type.
        super(message, (RuntimeException) innerException);
    }

    public SmtpFailedRecipientException(String message, String failedRecipient, Exception innerException)
    {
        super(message, (RuntimeException) innerException);
        this.failedRecipient = failedRecipient;
    }

    public SmtpFailedRecipientException(int statusCode, String failedRecipient, String serverResponse)
    {
        // For example, code 550 with the response "no such user" gives "Mailbox unavailable. The
        // server response was: no such user".
        super(statusCode, getMessage(statusCode) + " The server response was: " + serverResponse);
        this.failedRecipient = failedRecipient;
    }

    public String getFailedRecipient() {
        return this.failedRecipient;
    }
}
