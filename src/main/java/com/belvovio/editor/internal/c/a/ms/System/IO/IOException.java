package com.belvovio.editor.internal.c.a.ms.System.IO;

import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * The exception that is thrown when an I/O error occurs.
 */
@SerializableAttribute
public class IOException extends SystemException
{
	/**
	 * Initialize a new instance of {@link IOException} class with default properties.
	 */
	public IOException()
	{
		// With no arguments, the message is a fixed generic text.
		super("I/O error occurred.");
	}

	/**
	 * Initialize a new instance of {@link IOException} class with specified error message.
	 */
	public IOException(String message)
	{
		super(message);
	}

	/**
	 * Initialize a new instance of {@link IOException} class with specified error message and a reference to the inner exception that is the cause of this exception.
	 */
	public IOException(String message, Throwable cause)
	{
		// Use this form when wrapping a lower-level failure, so that failure is kept as the cause.
		super(message, cause);
	}
}
