/*
 * Groups per-recipient failures into one exception, whose getInnerExceptions array holds one entry
 * per failed recipient. Every constructor sets the array; those without a list use an empty one,
 * and one wraps a single failure. The inherited code is -1 and the recipient is null for all of
 * them.
 */
package com.belvovio.editor.internal.c.a.i.internal.Exceptions.Net.Mail;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception;

public class SmtpFailedRecipientsException extends SmtpFailedRecipientException {
	/**
	 * @param innerExceptions Inner Exceptions
	 * */
	public SmtpFailedRecipientsException(String message,
			SmtpFailedRecipientException[] innerExceptions) {
		super(message);
		// The caller's array is assigned as is, and the getter hands back the same reference.
		this.innerExceptions = innerExceptions;
	}

	/**
	 * @param message Message
	 * @param exception Exception
	 * */
	public SmtpFailedRecipientsException(String message, Exception exception) {
		super(message, exception);
		// A null cause fails instanceof, so it yields an empty array, as does any cause that is
		// not a recipient failure.
		if (exception instanceof SmtpFailedRecipientException) {
			this.innerExceptions = new SmtpFailedRecipientException[1];
			this.innerExceptions[0] = (SmtpFailedRecipientException) exception;
		} else {
			this.innerExceptions = new SmtpFailedRecipientException[0];
		}
	}

	/**
	 * @param message Message
	 * */
	public SmtpFailedRecipientsException(String message) {
		super(message);
		this.innerExceptions = new SmtpFailedRecipientException[0];
	}

	public SmtpFailedRecipientsException() {
		super();
		this.innerExceptions = new SmtpFailedRecipientException[0];
	}

	private SmtpFailedRecipientException[] innerExceptions;

	/**
	 * @return SmtpFailedRecipientException[]
	 * */
	public SmtpFailedRecipientException[] getInnerExceptions() {
		return innerExceptions;
	}
}
