package com.belvovio.editor.internal.c.a.ms.System.IO;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * Thrown when data cannot be decoded. The no-argument form uses a fixed generic message.
 */
public class InvalidDataException extends SystemException
{
	private static final String messageKey = "GenericInvalidData";
	private static final String messageString = "Found invalid data while decoding";

	/**
	 * Initialize a new instance of {@link InvalidDataException} class.
	 */
	public InvalidDataException()
	{
		super(messageString);
	}

	/**
	 * Initialize a new instance of {@link InvalidDataException} class with specified error message.
	 */
	public InvalidDataException(String message)
	{
		super(message);
	}

	/**
	 * Initialize a new instance of {@link InvalidDataException} class with specified error message and a reference to the inner exception that is the cause of this exception.
	 */
	public InvalidDataException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
