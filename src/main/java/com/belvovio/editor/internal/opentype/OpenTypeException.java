/*
 * Font operation exception with an empty form and a form that takes a message and a cause.
 */
package com.belvovio.editor.internal.opentype;

public class OpenTypeException extends FontOperationException {
	public OpenTypeException() {
	}

	public OpenTypeException(String message, RuntimeException inner) {
		super(message, inner);
	}
}
