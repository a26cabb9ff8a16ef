/*
 * SmtpException that also records the address of the recipient that failed; constructors without a
 * recipient argument leave it null.
 */
package com.belvovio.editor.internal.mail;

public class SmtpFailedRecipientException extends SmtpException
{
    private String failedRecipient;

    public SmtpFailedRecipientException()
    {
    }


    public SmtpFailedRecipientException(String message)
    {
        super(message);
    }


    public SmtpFailedRecipientException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * Only the status code reaches the superclass; no message is given here.
     */
    public SmtpFailedRecipientException(int statusCode, String failedRecipient)
    {
        super(statusCode);
        this.failedRecipient = failedRecipient;
    }

    public SmtpFailedRecipientException(int statusCode, String failedRecipient, String message)
    {
        // Passes the status code, the message and a true flag to SmtpException before storing the
        // recipient.
        super(statusCode, message, true);

        this.failedRecipient = failedRecipient;
    }

    public SmtpFailedRecipientException(String message, String failedRecipient,
            com.belvovio.editor.internal.mail.system.exceptions.Exception innerException)
    {
        super(message, innerException);
        this.failedRecipient = failedRecipient;
    }

    public final String getFailedRecipient()
    {
        return failedRecipient;
    }
}
