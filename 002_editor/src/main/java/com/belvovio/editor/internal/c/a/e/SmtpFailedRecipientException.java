/*
 * SMTP exception that also records which recipient failed; the recipient stays null for
 * constructors that do not take one. The code constructors reuse the parent's status descriptions,
 * and the three-argument code form also adds the server response.
 */
package com.belvovio.editor.internal.c.a.e;

public class SmtpFailedRecipientException extends SmtpException {
    private String failedRecipient;

    /**
     * Implicitly calls the parent's no-argument constructor, which yields status -1 and the
     * default description.
     */
    public SmtpFailedRecipientException() {
    }

    public SmtpFailedRecipientException(String message) {
        super(message);
    }

    public SmtpFailedRecipientException(String message, Throwable innerException) {
        super(message, innerException);
    }

    public SmtpFailedRecipientException(int statusCode, String recipient) {
        super(statusCode);
        this.failedRecipient = recipient;
    }

    public SmtpFailedRecipientException(int statusCode, String recipient, String statusDescription) {
        // Passing true selects the parent constructor that appends the server response to the
        // code's description.
        super(statusCode, statusDescription, true);
        this.failedRecipient = recipient;
    }

    public SmtpFailedRecipientException(String message, String recipient, com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception innerException) {
        super(message, innerException);
        this.failedRecipient = recipient;
    }

    public final String getFailedRecipient() {
        return this.failedRecipient;
    }
}
