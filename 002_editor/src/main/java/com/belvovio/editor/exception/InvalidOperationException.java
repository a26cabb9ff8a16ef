/*
 * Unchecked exception for calls made in the wrong state; its constructors forward to
 * BelvoVioException.
 */
package com.belvovio.editor.exception;

import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public class InvalidOperationException extends BelvoVioException {
	
	public InvalidOperationException() {
	}
	
	public InvalidOperationException(String message)
	{
		super(message);
	}

	public InvalidOperationException(String message, Throwable inner) {
		super(message, inner);
	}

	public InvalidOperationException(Throwable inner)
	{
		super(inner);
	}

	/**
	 * Same message shape as ArgumentNullException: the formatted parameter-name text is appended
	 * right after message.
	 */
	public InvalidOperationException(String paramName, String message) {
        super(message + StringExtensions.format("Parameter name: {0}", paramName));
    }
}
