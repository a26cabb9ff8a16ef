/*
 * Carries an SMTP reply code along with the exception message, and builds that message from a
 * fixed table of reply texts in getMessage when only a code is given. Constructors that take no
 * code store -1, and setStatusCode can replace the code later. Subclasses in this package reuse
 * getMessage, for example to put a reply text in front of a server response.
 */
package com.belvovio.editor.internal.c.a.i.internal.Exceptions.Net.Mail;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception;

public class SmtpException extends Exception {

	/**
	 * @param statusCode Status Code
	 * @param message Message
	 * */
	public SmtpException(int statusCode, String message) {
		super(message);
		this.statusCode = statusCode;
	}

	/**
	 * @param message Message
	 * */
	public SmtpException(String message) {
		// -1 stands for "no reply code"; note that it still goes through this(int, String), so the
		// caller's message is kept.
		this(-1, message);
	}

	/**
	 * @param statusCode Status Code
	 * */
	public SmtpException(int statusCode) {
		// Example: new SmtpException(552) stores 552 with the message "Exceeded storage
		// allocation.".
		this(statusCode, getMessage(statusCode));
	}

	public SmtpException() {
		// -1 reaches the default branch of getMessage, so this gives code -1 with the message
		// "Syntax error, command unrecognized.".
		this(-1);
	}

	/**
	 * @param message Message
	 * @param innerException Inner Exception
	 * */
	public SmtpException(String message, RuntimeException innerException) {
		// A cause can't be passed through this(...), so this constructor calls super directly and
		// must set the -1 code itself.
		super(message, innerException);
		statusCode = -1;
	}

	
	private int statusCode;

	/**
	 * @return Status Code
	 * */
	public int getStatusCode() {
		return statusCode;
	}

	/**
	 * @param value Status Code
	 * */
	public void setStatusCode(int value) {
		statusCode = value;
	}

	/**
	 * Maps a reply code to its text; 450 and 550 share one text.
	 */
	protected static String getMessage(int code) {
		String result = "";

		switch (code) {
		case 450:
			{
				result = "Mailbox unavailable.";
				break;
			}
		case 451:
			{
				result = "Error in processing.";
				break;
			}
		case 452:
			{
				result = "Insufficient system storage.";
				break;
			}
		case 550:
			{
				result = "Mailbox unavailable.";
				break;
			}
		case 551:
			{
				result = "User not local; please try a different path.";
				break;
			}
		case 552:
			{
				result = "Exceeded storage allocation.";
				break;
			}
		case 553:
			{
				result = "Mailbox name not allowed.";
				break;
			}
		case 220:
			{
				result = "Service ready.";
				break;
			}
		case 214:
			{
				result = "Help message.";
				break;
			}
		case 211:
			{
				result = "System status, or system help reply.";
				break;
			}
		case 354:
			{
				result = "Start mail input; end with <CRLF>.<CRLF>.";
				break;
			}
		case 221:
			{
				result = "Service closing transmission channel.";
				break;
			}
		case 250:
			{
				result = "Completed.:";
				break;
			}
		case 251:
			{
				result = "User not local; will forward to specified path.";
				break;
			}
		case 554:
			{
				result = "Transaction failed.";
				break;
			}
		case 501:
			{
				result = "Syntax error in parameters or arguments.";
				break;
			}
		case 502:
			{
				result = "Command not implemented.";
				break;
			}
		case 503:
			{
				result = "Bad sequence of commands.";
				break;
			}
		case 504:
			{
				result = "Command parameter not implemented.";
				break;
			}
		case 421:
			{
				result = "Service not available, closing transmission channel.";
				break;
			}
		case 454:
			{
				result = "Client does not have permission to submit mail to this server.";
				break;
			}
		case 530:
			{
				result = "The SMTP server requires a secure connection or the client was not authenticated.";
				break;
			}
		// 500, 252 and any code not listed, -1 included, end up here, so the empty starting value
		// is always overwritten.
		case 500:
		case 252:
		default:
			{
				result = "Syntax error, command unrecognized.";
				break;
			}
		}
		return result;
	}
}
