package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Net.Mail;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.Net.Mail.SmtpException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception;

/**
 * the exception that is thrown when an e-mail recipient cannot be reached.
 */
public class SmtpFailedRecipientException extends SmtpException
{
	/**
	 * This is null unless the constructor takes a recipient. The no-argument, message-only and
	 * message-with-inner-exception constructors leave it unset.
	 */
	private String failedRecipient;

	/**
	 * Initializes a new instance of the {@link SmtpFailedRecipientException} class.
	 */
	public SmtpFailedRecipientException()
	{
	}

	/**
	 * Initializes a new instance of the {@link SmtpFailedRecipientException} class with the
	 * specified status code and recipient e-mail address.
	 *
	 * @param statusCode the status code indicating the error that occurred.
	 * @param failedRecipient the e-mail address of the recipient.
	 */
	public SmtpFailedRecipientException(int statusCode, String failedRecipient)
	{
		super(statusCode);
		this.failedRecipient = failedRecipient;
	}

	/**
	 * Initializes a new instance of the {@link SmtpFailedRecipientException} class with a
	 * specified message.
	 *
	 * @param message the string that describes the error that occurred.
	 */
	public SmtpFailedRecipientException(String message)
	{
		super(message);
	}

	/**
	 * Initializes a new instance of the {@link SmtpFailedRecipientException} class with a
	 * specified message and inner exception.
	 *
	 * @param message the string that describes the error that occurred.
	 * @param innerException the exception that caused this exception to occur.
	 */
	public SmtpFailedRecipientException(String message, Exception innerException)
	{
		super(message, innerException);
	}

	/**
	 * Initializes a new instance of the {@link SmtpFailedRecipientException} class with a
	 * specified message, recipient e-mail address and inner exception.
	 *
	 * @param message the string that describes the error that occurred.
	 * @param failedRecipient the e-mail address of the recipient.
	 * @param innerException the exception that caused this exception to occur.
	 */
	public SmtpFailedRecipientException(String message, String failedRecipient, Exception innerException)
	{
		super(message, innerException);
		this.failedRecipient = failedRecipient;
	}

	/**
	 * Initializes a new instance of the {@link SmtpFailedRecipientException} class with the
	 * specified status code, recipient e-mail address, and response string.
	 *
	 * @param statusCode the status code indicating the error that occurred.
	 * @param failedRecipient the e-mail address of the recipient.
	 * @param serverResponse the response string returned by the SMTP server.
	 */
	public SmtpFailedRecipientException(int statusCode, String failedRecipient, String serverResponse)
	{
		// The message is the standard text for statusCode followed by the server reply, as in
		// "<text for code> The server response was: <serverResponse>". A null serverResponse is
		// appended as the text "null" by string concatenation.
		super(statusCode, SmtpException.getMessage(statusCode) + " The server response was: " + serverResponse);

		// The recipient is stored only after the superclass has built the message. The message
		// never contains the recipient.
		this.failedRecipient = failedRecipient;
	}

	/**
	 * Gets the e-mail address of the recipient.
	 *
	 * @return A {@link String} value specifying the e-mail address of the
	 *         recipient.
	 */
	public String getFailedRecipient()
	{
		// Returns null when the instance was built without a recipient.
		return this.failedRecipient;
	}
}
