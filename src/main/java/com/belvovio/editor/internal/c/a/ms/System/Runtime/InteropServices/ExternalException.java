/*
 * SystemException subtype that carries an error code: three constructors store the fixed code
 * 0x80004005, the fourth stores the caller's code, and getErrorCode reads the superclass HResult.
 */
package com.belvovio.editor.internal.c.a.ms.System.Runtime.InteropServices;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

public class ExternalException extends SystemException {

	/**
	 * Used only by the no-argument constructor.
	 */
	private static final String messageString = "External component has thrown an exception.";

	public ExternalException() {
		super(messageString);
		super.setErrorCode(0x80004005);
	}

	public ExternalException(String message) {
		super(message);
		super.setErrorCode(0x80004005);
	}

	public ExternalException(String message, Throwable th) {
		super(message, th);
		super.setErrorCode(0x80004005);
	}

	/**
	 * The only constructor that lets the caller choose the stored error code.
	 */
	public ExternalException(String message, int errorCode) {
		super(message);
		super.setErrorCode(errorCode);
	}

	public int getErrorCode() {
		return super.getHResult();
	}
}
