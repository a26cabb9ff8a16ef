/*
 * Unchecked exception for missing arguments; every constructor passes straight through to
 * BelvoVioException.
 */
package com.belvovio.editor.exception;

import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public class ArgumentNullException extends BelvoVioException {
	public ArgumentNullException() {
	}

	public ArgumentNullException(String message)
	{
		super(message);
	}

	public ArgumentNullException(String message, Throwable inner) {
		super(message, inner);
	}

	public ArgumentNullException(Throwable inner)
	{
		super(inner);
	}
	
	public ArgumentNullException(String paramName, String message)
	{
		// Appends the result of formatting "Parameter name: {0}" with paramName as its argument
		// directly after message.
		super(message + StringExtensions.format("Parameter name: {0}", paramName));
	}
}
