/*
 * Wraps a runtime exception under a message; a null inner exception is rejected after the base
 * constructor runs, and toString() returns the inner exception's text.
 */
package com.belvovio.editor.internal.c.a.s.internal.blob;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public class BlobException extends com.belvovio.editor.internal.c.a.s.exceptions.Exception {
	public BlobException(String message, RuntimeException exception) {
		super(message, exception);

		if (exception == null)
			throw new ArgumentNullException("exception");
	}

	@Override
	public String toString() {
		if (getInnerException() != null)
			return getInnerException().toString();

		return super.toString();
	}
}
