package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ExceptionMarker;

/**
 * The exception that is thrown when there is not enough memory to continue the
 * execution of a program.
 *
 */
@ExceptionMarker
public class OutOfMemoryException extends OutOfMemoryError {
	private static final long serialVersionUID = 1L;

	private static final String defaultMessage = "There was not enough memory to continue the execution of the program";

	/**
	 * Initializes a new instance of the OutOfMemoryException class with the
	 * default error message.
	 */
	public OutOfMemoryException() {
		super(defaultMessage);
	}

	/**
	 * Initializes a new instance of the OutOfMemoryException class with a
	 * specified error message.
	 *
	 * @param message
	 *            The error message.
	 */
	public OutOfMemoryException(String message) {
		super(message);
	}

	/**
	 * OutOfMemoryError has no constructor that takes a cause, so the cause is attached afterwards.
	 */
	public OutOfMemoryException(String message, Throwable cause) {
		super(message);
		// initCause works only once and only if no cause is set yet, which super(message) leaves
		// unset.
		super.initCause(cause);
	}

	/**
	 * Extends Error rather than RuntimeException, so handlers that catch only Exception will not
	 * catch it.
	 */
	public Throwable getInnerException() {
		return this.getCause();
	}
}
