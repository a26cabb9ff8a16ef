package com.belvovio.editor.internal.c.a.pd.internal.componentmodel;

import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * Thrown when an invalid value is given for an enumerated type argument.
 */
public class InvalidEnumArgumentException2 extends ArgumentException2
{
	/**
	 * Message format for an invalid enum argument.
	 */
	private static final String INVALID_ENUM_MESSAGE =
		"The value of argument '{0}' ({1}) is invalid for Enum type '{2}'.";

	/**
	 * Initializes a new instance of the InvalidEnumArgumentException2 class with the system-supplied
	 * error
	 * message.
	 */
	public InvalidEnumArgumentException2()
	{
		// Fixed message used when no details are given.
		super(
			"Exception of type System.ComponentModel.InvalidEnumArgumentException was thrown.");
	}

	/**
	 * Initializes a new instance of the InvalidEnumArgumentException2 class using the specified
	 * message.
	 * 
	 * @param message
	 *            A message that describes the error.
	 */
	public InvalidEnumArgumentException2(String message)
	{
		super(message);
	}

	/**
	 * Initializes a new instance of the InvalidEnumArgumentException2 class using the specified
	 * message
	 * and the inner exception.
	 * 
	 * @param message
	 *            A message that describes the error.
	 * @param innerException
	 *            An Exception object.
	 */
	public InvalidEnumArgumentException2(String message, Throwable innerException)
	{
		super(message, innerException);
	}

	/**
	 * Initializes a new instance of the InvalidEnumArgumentException2 class using the specified
	 * parameter name, value of the out-of-range argument, and Enum type.
	 * 
	 * @param argumentName
	 *            Name of the parameter that throws this exception.
	 * @param invalidValue
	 *            Value of the argument that does not fall within the expected range of values.
	 * @param enumClass
	 *            Value type of an enumeration.
	 */
	public InvalidEnumArgumentException2(String argumentName, int invalidValue,
		RuntimeType enumClass)
	{
		// The argument name, value and enum type fill {0}, {1} and {2}. For example, "mode" and 7
		// give "The value of argument 'mode' (7) is invalid for Enum type '...'". argumentName is
		// also passed on as the parameter name.
		super(
			StringExtensions.format(INVALID_ENUM_MESSAGE, new Object[]
			{ argumentName, invalidValue, enumClass }), argumentName);
	}

}
