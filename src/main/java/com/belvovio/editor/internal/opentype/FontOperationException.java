package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;

/**
 * Base exception for font operations. The two-argument constructor only accepts a RuntimeException
 * as the inner exception.
 */
public class FontOperationException extends ApplicationException
{
	/**
	 * Initializes a new instance of the <see cref="FontOperationException"/>
	 * class.
	 */
	public FontOperationException()
	{
	}

	/**
	 * Initializes a new instance of the <see cref="FontOperationException"/>
	 * class.
	 * 
	 * @param message
	            The message.
	 */
	public FontOperationException(String message)
	{
		super(message);
	}

	/**
	 * Initializes a new instance of the <see cref="FontOperationException"/>
	 * class.
	 * 
	 * @param message
	            The message.
	 * @param inner
	            The inner.
	 */
	public FontOperationException(String message, RuntimeException inner)
	{
		// The inner exception is handed to ApplicationException as the cause.
		super(message, inner);
	}
}// class FontOperationException
