package com.belvovio.editor.internal.c.a.s.internal.markup;

import com.belvovio.editor.internal.c.a.s.internal.parsing.ParsingException;

/**
 * This extends ParsingException, so handlers catching ParsingException also receive CSS parse
 * errors.
 */
public class CssParseException extends ParsingException {
	/**
	 * Initializes a new instance of the CssParseException class.
	 *
	 * @param message
	 *            The error message that explains the reason for the exception.
	 */
	public CssParseException(String message) {
		super(message);
	}
}
