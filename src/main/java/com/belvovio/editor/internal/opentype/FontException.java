/*
 * Font format exception whose constructors pass the message and optional inner runtime exception
 * to FontFormatException4.
 */
package com.belvovio.editor.internal.opentype;

public class FontException extends FontFormatException4
{
	public FontException()
	{
	}

	public FontException(String message)
	{
		super(message);
	}

	public FontException(String message, RuntimeException innerException)
	{
		super(message, innerException);
	}

}
