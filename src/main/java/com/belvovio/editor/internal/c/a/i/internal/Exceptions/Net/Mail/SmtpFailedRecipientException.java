package com.belvovio.editor.internal.c.a.i.internal.Exceptions.Net.Mail;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception;

/**
 * SMTP failure tied to one recipient. failedRecipient stays null unless a constructor takes it.
 */
public class SmtpFailedRecipientException extends SmtpException {
	private String failedRecipient;

	/**
	 * @param failedRecipient Failed Recipient
	 * */
	public SmtpFailedRecipientException(int statusCode, String failedRecipient) {
		// The message comes from the status code alone.
		super(statusCode);
		this.failedRecipient = failedRecipient;
	}

	/**
	 * @param message Message
	 * @param innerException Inner Exception
	 * */
	public SmtpFailedRecipientException(String message, Exception innerException) {
		super(message, innerException);
	}

	/**
	 * @param statusCode Status Code
	 * @param failedRecipient Failed Recipient
	 * @param smtpResponse SMTP Response
	 * */
	public SmtpFailedRecipientException(int statusCode, String failedRecipient,
			String smtpResponse) {
		// Appends the raw server reply to the standard text. For example, 550 with reply "no such
		// user" gives "Mailbox unavailable. The server response was: no such user".
		super(statusCode,
				SmtpException.getMessage(statusCode)
						+ " The server response was: " + smtpResponse);
		this.failedRecipient = failedRecipient;
	}

	/**
	 * @param message Message
	 * @param failedRecipient Failed Recipient
	 * @param innerException Inner Exception
	 * */
	public SmtpFailedRecipientException(String message,
			String failedRecipient, Exception innerException) {
		super(message, innerException);
		this.failedRecipient = failedRecipient;
	}

	/**
	 * @param message Message
	 * */
	public SmtpFailedRecipientException(String message) {
		super(message);
	}

	/**
	 * Implicitly runs SmtpException(), so the status is -1 and the message is the default text.
	 */
	public SmtpFailedRecipientException() {
	}

	/**
	 * @return String
	 * */
	public String getFailedRecipient() {
		return failedRecipient;
	}
}
