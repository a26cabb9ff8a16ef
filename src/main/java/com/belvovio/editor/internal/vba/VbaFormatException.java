/*
 * Signals malformed VBA data; the two-argument form keeps the failing exception as its source.
 */
package com.belvovio.editor.internal.vba;

public class VbaFormatException extends VbaException
{

	public VbaFormatException()
	{
	}

	public VbaFormatException(final String message)
	{
		super(message);
	}

	public VbaFormatException(String message, RuntimeException source)
	{
		super(message, source);
	}
}
