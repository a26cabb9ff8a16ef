/*
 * Exception subclass that forwards a caller-supplied message to the base-package exception.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmf;

public class WmfRecordException extends com.belvovio.editor.internal.c.a.s.exceptions.Exception {
	public WmfRecordException(String message) {
		super(message);
	}
}
