package com.belvovio.editor.internal.dotnet.System;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * The exception that is thrown when the value of an argument is outside the allowable range of values as defined by the invoked method.
 */
public class ArgumentOutOfRangeException2 extends ArgumentException2 {
    private static final String DEFAULT_MESSAGE2 = "Specified argument was out of the range of valid values.";
    private static final String ACTUAL_VALUE_FORMAT = "Actual value was {0}.";
    private Object actualValue;

    /**
     * Initializes a new instance of the class.
     */
    public ArgumentOutOfRangeException2() {
        super(DEFAULT_MESSAGE2);
    }

    /**
     * Initializes a new instance of the class with the name of the parameter that causes this exception.
     *
     * @param paramName The name of the parameter that causes this exception.
     */
    public ArgumentOutOfRangeException2(String paramName) {
        // The single String is the parameter name, not the message. The message is always
        // DEFAULT_MESSAGE2.
        super(DEFAULT_MESSAGE2, paramName);
    }

    /**
     * Initializes a new instance of the class with a specified error {@code message} and a reference to the {@code inner} exception that is the cause of this exception.
     *
     * @param message The error message that explains the reason for the exception.
     * @param inner   The exception that is the cause of the current exception, or null if no inner exception is specified.
     */
    public ArgumentOutOfRangeException2(String message, Throwable inner) {
        super(message, inner);
    }

    /**
     * Initializes a new instance of the class with the name of the parameter that causes this exception and a specified error {@code message}.
     *
     * @param paramName The name of the parameter that causes this exception.
     * @param message   The error message that explains the reason for the exception.
     */
    public ArgumentOutOfRangeException2(String paramName, String message) {
        // The arguments arrive as (paramName, message), the reverse of ArgumentException2(message,
        // paramName), so they are swapped when passed up.
        super(message, paramName);
    }

    /**
     * Initializes a new instance of the class with the name of the parameter that causes this exception, a specified error {@code message}, and the
     * invalid {@code actualValue} that was passed to the parameter.
     *
     * @param paramName   The name of the parameter that causes this exception.
     * @param actualValue The value of the argument that causes this exception.
     * @param message     The error message that explains the reason for the exception.
     */
    public ArgumentOutOfRangeException2(String paramName, Object actualValue, String message) {
        super(message, paramName);
        this.actualValue = actualValue;
    }

    /**
     * The result is the base message, then the parameter line if a name is set, then "Actual value
     * was ..." on its own line. With no actual value it is exactly the base message.
     */
    @Override
    public String getMessage() {
        if (actualValue == null) {
            return super.getMessage();
        }

        String actualValueText = StringUtil.format(ACTUAL_VALUE_FORMAT, new Object[]{actualValue});

        // The base message is null only when the message was null and no parameter name was given.
        // In that case only the actual-value line is returned.
        if (super.getMessage() == null) {
            return actualValueText;
        }

        return super.getMessage() + "\n" + actualValueText;
    }
}
