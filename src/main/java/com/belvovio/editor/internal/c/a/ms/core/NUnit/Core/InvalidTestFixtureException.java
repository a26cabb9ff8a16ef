/*
 * Exception type for a test fixture judged invalid. It carries an optional message and an optional
 * inner exception of the framework's own Exception type rather than java.lang.Throwable, and each
 * constructor passes its arguments to ApplicationException.
 */
package com.belvovio.editor.internal.c.a.ms.core.NUnit.Core;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * An exception that is thrown when an invalid fixture
 * is detected.
 */
@SerializableAttribute
public class InvalidTestFixtureException extends ApplicationException {
	public InvalidTestFixtureException() {
	}

	public InvalidTestFixtureException(String message) {
		super(message);
	}

	public InvalidTestFixtureException(String message, com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception inner) {
		super(message, inner);
	}
}
