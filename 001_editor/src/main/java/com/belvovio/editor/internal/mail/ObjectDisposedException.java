package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 Exception thrown when an operation is performed on a disposed object.
 */
public class ObjectDisposedException extends AsposeException {
	/**
	 Initializes a new instance of the ObjectDisposedException class with a
	 default message that indicates that the object has been disposed.
	 */
	public ObjectDisposedException() {
		super("Object has been disposed.");
	}

	/**
	 Initializes a new instance of the ObjectDisposedException class with a
	 string that describes the object being accessed.
	 @param message The error message associated with this exception.
	 */
	public ObjectDisposedException(String message) {
		super(message);
	}

	/**
	 Initializes a new instance of the ObjectDisposedException class with a
	 string that describes the object being accessed.
	 @param messageFormat The error message format string.
	 @param argument An object that identifies the disposed object.
	 */
	public ObjectDisposedException(String messageFormat, Object... argument) {
		this(StringHelper.format(messageFormat, argument));
	}

	/**
	 Initializes a new instance of the ObjectDisposedException class with a
	 string that describes the object being accessed and the inner
	 exception.
	 @param message The error message associated with this exception.
	 @param inner Exception that is the underlying cause of this exception.
	 */
	public ObjectDisposedException(String message,
			com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception inner) {
		super(message, inner);
	}

}
