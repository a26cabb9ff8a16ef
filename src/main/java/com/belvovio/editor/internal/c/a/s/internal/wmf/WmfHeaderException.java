/*
 * Exception subclass: the no-argument constructor supplies a fixed header-read message, and the
 * other constructor forwards its own message.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmf;

public class WmfHeaderException extends com.belvovio.editor.internal.c.a.s.exceptions.Exception {
	public WmfHeaderException() {
		this("Unable to read wmf header");
	}

	public WmfHeaderException(String exceptionMessage) {
		super(exceptionMessage);
	}
}
