package com.belvovio.editor.internal.c.a.s.exceptions;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Represents the exception that is thrown when the value of an argument is outside the allowable range of values as defined by the invoked method.
 */
public class ArgumentOutOfRangeException extends ArgumentException {
    private Object actualValue;

    /**
     * Initializes a new instance of the ArgumentOutOfRangeException class.
     */
    public ArgumentOutOfRangeException() {
        super("Specified argument was out of the range of valid values.");
    }

    /**
     * Initializes a new instance of the ArgumentOutOfRangeException class with the name of the parameter that causes this exception.
     *
     * @param paramName The name of the parameter that causes this exception.
     */
    public ArgumentOutOfRangeException(String paramName) {
        super("Specified argument was out of the range of valid values.", paramName);
    }

    /**
     * Initializes a new instance of the ArgumentOutOfRangeException class.
     *
     * @param message The error message that explains the reason for the exception.
     * @param cause    The exception that is the cause of the current exception. If the innerException parameter is not a null reference, the current exception is raised in a catch block that handles the inner exception.
     */
    public ArgumentOutOfRangeException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Initializes a new instance of the ArgumentOutOfRangeException class with the name of the parameter that causes this exception and a specified error message.
     *
     * @param paramName The name of the parameter that causes this exception.
     * @param message The message that describes the error.
     */
    public ArgumentOutOfRangeException(String paramName, String message) {
        super(message, paramName);
    }

    /**
     * Initializes a new instance of the ArgumentOutOfRangeException class with the name of the parameter that causes this exception, the invalid value, and a specified error message.
     *
     * @param paramName The name of the parameter that causes this exception.
     * @param actualValue The value of the argument that causes this exception.
     * @param message The message that describes the error.
     */
    public ArgumentOutOfRangeException(String paramName, Object actualValue, String message) {
        super(message, paramName);
        this.actualValue = actualValue;
    }

    /**
     * Gets the message that represents this exception.
     *
     * @return The error message that explains the reason for this exception.
     */
    @Override
    public String getMessage() {
        if (this.actualValue == null) {
            return super.getMessage();
        }
        String valueString = StringHelper.format("Actual value was {0}.", new Object[]{this.actualValue});
        if (super.getMessage() == null) {
            return valueString;
        }
        return super.getMessage() + '\n' + valueString;
    }
}
