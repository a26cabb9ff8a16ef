package com.belvovio.editor.internal.dotnet.System;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * The exception that is thrown when one of the arguments provided to a method is not valid.
 */
public class ArgumentException2 extends SystemException2 {
    private static final long SERIAL_VERSION_ID = 6998194733006622236L;
    private static final String DEFAULT_MESSAGE = "Value does not fall within the expected range.";
    private static final String PARAM_NAME_FORMAT = "Parameter name: {0}";
    private String paramName;

    /**
     * Initializes a new instance of the class.
     */
    public ArgumentException2() {
        super(DEFAULT_MESSAGE);
    }

    /**
     * Initializes a new instance of the class with a specified error message.
     *
     * @param message The error message that explains the reason for the exception.
     */
    public ArgumentException2(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the class with a specified error {@code message} and a reference to the {@code inner} exception that is the cause of this exception.
     *
     * @param message The error message that explains the reason for the exception.
     * @param inner   The exception that is the cause of the current exception, or a null reference if no inner exception is specified.
     */
    public ArgumentException2(String message, Throwable inner) {
        super(message, inner);
    }

    /**
     * Initializes a new instance of the class with a specified error message and the name of the parameter that causes this exception.
     *
     * @param message   The error message that explains the reason for the exception.
     * @param paramName The name of the parameter that caused the current exception.
     */
    public ArgumentException2(String message, String paramName) {
        // The message and the parameter name are stored separately. getMessage joins them only
        // when it is read.
        super(message);
        this.paramName = paramName;
    }

    /**
     * Initializes a new instance of the class with a specified error {@code message}, the parameter name, and a reference to the {@code inner} exception that
     * is the cause of this exception.
     *
     * @param message   The error message that explains the reason for the exception.
     * @param paramName The name of the parameter that caused the current exception.
     * @param inner     The exception that is the cause of the current exception, or a null reference if no inner exception is specified.
     */
    public ArgumentException2(String message, String paramName, Throwable inner) {
        super(message, inner);
        this.paramName = paramName;
    }

    /**
     * A parameter line, formatted through PARAM_NAME_FORMAT, is appended after a newline only when
     * paramName is non-null and non-empty. Otherwise the plain message is returned.
     */
    @Override
    public String getMessage() {
        if (paramName == null || paramName.length() <= 0) {
            return super.getMessage();
        }

        return super.getMessage() + "\n" + StringUtil.format(PARAM_NAME_FORMAT, new Object[]{paramName});
    }

    /**
     * Gets the name of the parameter that causes this exception.
     *
     * @return The name of the parameter that causes this exception.
     */
    public String getParamName() {
        // Null when the exception was built without a parameter name.
        return paramName;
    }
}
