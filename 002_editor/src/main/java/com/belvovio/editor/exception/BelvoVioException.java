/*
 * Unchecked base of the editor's exceptions; each constructor only forwards to RuntimeException,
 * so callers need no throws clauses.
 */
package com.belvovio.editor.exception;

public class BelvoVioException extends RuntimeException {
	public BelvoVioException()
	{
	}

	public BelvoVioException(String message)
	{
		super(message);
	}

	public BelvoVioException(String message, Throwable inner) {
		super(message, inner);
	}

	public BelvoVioException(Throwable inner)
	{
		super(inner);
	}
}
