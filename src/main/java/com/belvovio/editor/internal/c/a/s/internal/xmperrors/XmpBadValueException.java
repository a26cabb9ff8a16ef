package com.belvovio.editor.internal.c.a.s.internal.xmperrors;

/**
 * Caught by XmpBaseException handlers.
 */
public class XmpBadValueException extends XmpBaseException
{
	/**
	 * Bad Value Exception.
	 * @param message the message
	 */

	public XmpBadValueException(String message)
	{
		super(message);
	}

	/**
	 * Bad Value Exception with a cause.
	 * @param message the message
	 * @param cause the cause
	 */
	public XmpBadValueException(String message, RuntimeException cause)
	{
		// Only a RuntimeException can be chained as the cause.
		super(message, cause);
	}
}
