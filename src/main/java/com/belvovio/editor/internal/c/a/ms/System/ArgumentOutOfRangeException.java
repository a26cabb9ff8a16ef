package com.belvovio.editor.internal.c.a.ms.System;

public class ArgumentOutOfRangeException extends ArgumentException {
    private static final String messageString = "Specified argument was out of the range of valid values.";
    private static final String actualValueString = "Actual value was {0}.";
    private Object _actualValue;

    /**
     * Initializes a new instance of the ArgumentOutOfRangeException class.
     */
    public ArgumentOutOfRangeException() {
        super(ArgumentOutOfRangeException.messageString);
    }

    /**
     * Initializes a new instance of the ArgumentOutOfRangeException class with the name of the parameter that causes this exception.
     *
     * @param paramName The name of the parameter that caused the exception.
     */
    public ArgumentOutOfRangeException(String paramName) {
        // Unlike the single-string base constructor, the one string here is the parameter name,
        // and the message is the fixed default.
        super(ArgumentOutOfRangeException.messageString, paramName);
    }

    /**
     * Initializes a new instance of the ArgumentOutOfRangeException class with the specified error message.
     *
     * @param message The message that describes the error.
     * @param cause   The exception that is the cause of the current exception.
     */
    public ArgumentOutOfRangeException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Initializes a new instance of the ArgumentOutOfRangeException class with the name of the parameter that causes this exception and a specified error message.
     *
     * @param paramName The name of the parameter that caused the exception.
     * @param message   The message that describes the error.
     */
    public ArgumentOutOfRangeException(String paramName, String message) {
        // The parameter name comes first here but second in the base constructor, hence the
        // swapped order in the call.
        super(message, paramName);
    }

    /**
     * Initializes a new instance of the ArgumentOutOfRangeException class with the name of the parameter that causes this exception, the value of the argument, and a specified error message.
     *
     * @param paramName   The name of the parameter that caused the exception.
     * @param actualValue The value of the argument that causes this exception.
     * @param message     The message that describes the error.
     */
    public ArgumentOutOfRangeException(String paramName, Object actualValue, String message) {
        super(message, paramName);
        this._actualValue = actualValue;
    }

    /**
     * Gets the error message that describes the current exception.
     *
     * @return The error message, followed by the actual value of the argument when one is set.
     */
    @Override
    public String getMessage() {
        if (this._actualValue == null) {
            return super.getMessage();
        }

        // The base message already carries the parameter line. So name "count", value -1 and
        // message "Too small" give three lines, ending in "Actual value was -1.".
        String usrMessage = StringExtensions.format("Actual value was {0}.", new Object[] {
                this._actualValue
        });
        if (super.getMessage() == null) {
            return usrMessage;
        }

        return super.getMessage() + "\n" + usrMessage;
    }
}
