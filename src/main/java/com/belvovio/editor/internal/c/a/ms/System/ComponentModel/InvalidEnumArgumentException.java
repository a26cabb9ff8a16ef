/*
 * Argument exception for enum values outside a type's defined set. Constructors take a default
 * message, a custom message, a wrapped cause, or a formatted message built from the argument
 * details.
 */
package com.belvovio.editor.internal.c.a.ms.System.ComponentModel;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class InvalidEnumArgumentException extends ArgumentException {

	/**
	 * The placeholders {0}, {1} and {2} receive the argument name, the invalid int value and the
	 * enum type.
	 */
	private final static String messageString = "The value of argument '{0}' ({1}) is invalid for Enum type '{2}'.";

	public InvalidEnumArgumentException() {
		super(
				"Exception of type System.ComponentModel.InvalidEnumArgumentException was thrown.");
	}

	public InvalidEnumArgumentException(String message) {
		super(message);
	}

	public InvalidEnumArgumentException(String message, Throwable innerException) {
		super(message, innerException);
	}

	/**
	 * Also passes argumentName to the base class as the parameter name.
	 */
	public InvalidEnumArgumentException(String argumentName, int invalidValue,
			RuntimeType enumClass) {
		super(StringExtensions.format(messageString, argumentName, invalidValue,
				enumClass), argumentName);
	}
}
