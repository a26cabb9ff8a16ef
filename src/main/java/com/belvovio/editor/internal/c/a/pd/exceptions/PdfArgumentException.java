/*
 * Argument error that can carry the name of the offending parameter and append it to the message.
 */
package com.belvovio.editor.internal.c.a.pd.exceptions;

import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

public class PdfArgumentException extends InvalidOperationException2 {
	private static final long serialVersionUID = 3088778389454288609L;
	/**
	 * Set only by the two-string constructor; every other constructor leaves it null, so
	 * getMessage returns the plain message.
	 */
	private String paramName;

	public PdfArgumentException() {
		super();
	}

	public PdfArgumentException(String message) {
		super(message);
	}

	public PdfArgumentException(String message, Throwable cause) {
		super(message, cause);
	}

	public PdfArgumentException(String str, String paramName) {
		super(str);
		this.paramName = paramName;
	}

	/**
	 * As ArgumentException: a non-empty parameter name adds a second line "Parameter name: x".
	 */
	@Override
	public String getMessage() {
		if (paramName == null || paramName.length() <= 0) {
			return super.getMessage();
		}
		// For example, message "Bad value" with paramName "size" yields "Bad value\nParameter
		// name: size".
		return super.getMessage() + "\n" + "Parameter name: " + paramName;
	}

	/**
	 * Package-private; builds the exception with an empty message around the given cause.
	 */
	PdfArgumentException(SystemException Val) {
		super(Strings.empty, Val);
	}
}
