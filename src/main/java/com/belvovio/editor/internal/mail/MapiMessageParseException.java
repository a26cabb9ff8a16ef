/*
 * Exception for message parse failures; it can be created bare, with a message, or with a message
 * and a cause.
 */
package com.belvovio.editor.internal.mail;

public class MapiMessageParseException extends com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception {

	public MapiMessageParseException() {
	}

	public MapiMessageParseException(String message) {
		super(message);
	}

	public MapiMessageParseException(String message, Throwable cause) {
		super(message, cause);
	}
}
