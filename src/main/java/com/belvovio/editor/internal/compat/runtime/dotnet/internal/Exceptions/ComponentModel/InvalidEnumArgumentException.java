package com.belvovio.editor.internal.compat.runtime.dotnet.internal.Exceptions.ComponentModel;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * The exception that is thrown when an invalid enumeration value is
 * passed to a method.
 */
public class InvalidEnumArgumentException extends ArgumentException {
    /**
     * Initializes a new instance of the ({@code InvalidEnumArgumentException}) class
     * without a specified value for the (argument) parameter.
     */
    public InvalidEnumArgumentException() {
        // Fixed default text naming the exception type, used when no message is given.
        super("Exception of type System.ComponentModel.InvalidEnumArgumentException was thrown.");
    }

    /**
     * Initializes a new instance of the ({@code InvalidEnumArgumentException}) class
     * with the specified detailed description.
     *
     * @param message The detailed message describing the error condition.
     */
    public InvalidEnumArgumentException(String message) {
        // The message is passed on as given, with no default put in its place.
        super(message);
    }

    /**
     * Initializes a new instance of the ({@code InvalidEnumArgumentException}) class
     * with a specified error message and a specified inner exception.
     *
     * @param message The error message.
     * @param e       The inner exception.
     */
    public InvalidEnumArgumentException(String message, Throwable e) {
        // Keeps the inner exception as the cause.
        super(message, e);
    }

    /**
     * Initializes a new instance of the ({@code InvalidEnumArgumentException}) class
     * with a message generated from the argument name, the invalid value, and the enum class.
     *
     * @param argumentName The name of the invalid parameter.
     * @param invalidValue The value that is not valid.
     * @param enumType     The enum class.
     */
    public InvalidEnumArgumentException(String argumentName, int invalidValue, RuntimeType enumType) {
        // Fills {0}, {1} and {2} in order. For example, ("mode", 7, an enum named Kind) gives "The
        // value of argument 'mode' (7) is invalid for Enum 'Kind'.". enumType must not be null,
        // because getName is called on it. The argument name is also handed to the base class as
        // the parameter name.
        super(Strings.format("The value of argument '{0}' ({1}) is invalid for Enum '{2}'.",
                new Object[]{argumentName, invalidValue, enumType.getName()}), argumentName);
    }

}
