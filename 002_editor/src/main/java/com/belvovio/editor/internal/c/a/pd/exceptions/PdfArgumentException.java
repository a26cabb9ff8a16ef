package com.belvovio.editor.internal.c.a.pd.exceptions;

import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * Derives from InvalidOperationException2, not from PdfException like the other exceptions in this
 * package.
 */
public class PdfArgumentException extends InvalidOperationException2 {
	private static final long serialVersionUID = 3088778389454288609L;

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
		super(str, paramName);
	}

	/**
	 * Package-private. It wraps a SystemException as the cause with an empty message.
	 */
	PdfArgumentException(SystemException Val) {
		super(Strings.empty, Val);
	}
}
