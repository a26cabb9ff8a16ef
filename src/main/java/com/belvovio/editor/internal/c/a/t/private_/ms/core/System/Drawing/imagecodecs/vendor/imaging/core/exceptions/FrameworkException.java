package com.belvovio.editor.internal.c.a.t.private_.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.exceptions;

/**
 * Base framework exception.
 * 
 */
public class FrameworkException extends com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception {
	/**
	 * Initializes a new instance of the {@link FrameworkException}.
	 * 
	 * @param message
	 *            The message that describes the error.
	 */
	public FrameworkException(String message) {
		// Every constructor needs a message; there is no parameterless form.
		super(message);
	}

	/**
	 * Initializes a new instance of the {@link FrameworkException}.
	 * 
	 * @param message
	 *            The message that describes the error.
	 * @param innerException
	 *            The inner exception.
	 */
	public FrameworkException(String message, com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception innerException) {
		// When the argument's static type is the ported Exception, this overload is chosen over
		// the Throwable one.
		super(message, innerException);
	}

	/**
	 * Initializes a new instance of the {@link FrameworkException}.
	 * 
	 * @param message
	 *            The message that describes the error.
	 * @param innerException
	 *            The inner exception.
	 */
	public FrameworkException(String message, Throwable innerException) {
		// Takes any Throwable, such as a plain Java exception, as the inner cause.
		super(message, innerException);
	}
}
