/*
 * Exception type whose constructors pass an optional message and an optional cause to
 * ApplicationException. Unlike InvalidTestFixtureException, it accepts any Throwable as the cause.
 */
package com.belvovio.editor.internal.c.a.ms.core.NUnit.Core;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * Base for all framework exceptions.
 */
@SerializableAttribute
public class NUnitException extends ApplicationException {
	public NUnitException() {
	}

	public NUnitException(String message) {
		super(message);
	}

	public NUnitException(String message, Throwable inner) {
		super(message, inner);
	}
}
