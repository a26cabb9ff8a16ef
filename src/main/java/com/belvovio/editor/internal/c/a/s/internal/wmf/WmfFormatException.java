/*
 * Exception subclass that passes a caller-supplied message to the base-package exception.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmf;

public class WmfFormatException extends com.belvovio.editor.internal.c.a.s.exceptions.Exception {
	public WmfFormatException(String message) {
		super(message);
	}
}
