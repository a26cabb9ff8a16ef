/*
 * Exception type on the Exception base from the system.exceptions package; the no-argument
 * constructor passes a message decoded from a byte array, while the others forward a message and
 * cause.
 */
package com.belvovio.editor.internal.mail;

public class MimeException extends com.belvovio.editor.internal.mail.system.exceptions.Exception {
	public MimeException() {
		super(StringDecoder.decode(new byte[] {}));
	}

	public MimeException(String message) {
		super(message);
	}

	public MimeException(String message, Throwable exception) {
		super(message, exception);
	}

}
