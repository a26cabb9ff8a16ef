package com.belvovio.editor.internal.c.a.s.exceptions;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * Represents the exception that is thrown when one of the arguments provided to a method is not valid.
 */
public class ArgumentException extends SystemException {

    private String paramName;

    /**
     * Initializes a new instance of the ArgumentException class.
     */
    public ArgumentException() {
        super("Value does not fall within the expected range.");
    }

    /**
     * Initializes a new instance of the ArgumentException class with a specified error message.
     *
     * @param message The message that describes the error.
     */
    public ArgumentException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the ArgumentException class with a specified error message and a reference to the inner exception that is the cause of this exception.
     *
     * @param message The error message that explains the reason for the exception.
     * @param cause   The exception that is the cause of the current exception. If the innerException parameter is not a null reference, the current exception is raised in a catch block that handles the inner exception.
     */
    public ArgumentException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Initializes a new instance of the ArgumentException class with a specified error message and the name of the parameter that caused this exception.
     *
     * @param message   The error message that explains the reason for the exception.
     * @param paramName The name of the parameter that caused the current exception.
     */
    public ArgumentException(String message, String paramName) {
        super(message);

        this.paramName = paramName;
    }

    /**
     * Initializes a new instance of the ArgumentException class with a specified error message, the parameter name, and a reference to the inner exception that is the cause of this exception.
     *
     * @param message   The error message that explains the reason for the exception.
     * @param paramName The name of the parameter that caused the current exception.
     * @param cause     The exception that is the cause of the current exception. If the innerException parameter is not a null reference, the current exception is raised in a catch block that handles the inner exception.
     */
    public ArgumentException(String message, String paramName, Throwable cause) {
        super(message, cause);

        this.paramName = paramName;
    }

    /**
     * Gets the error message and the parameter name, or only the error message if no parameter name is set.
     *
     * @return The error message that explains the reason for the exception, or the error message and the parameter name.
     */
    @Override
    public String getMessage() {
        if (this.paramName != null && this.paramName.length() > 0) {
            return super.getMessage() + '\n' + StringHelper.format("Parameter name: {0}", new Object[]{this.paramName});
        }
        return super.getMessage();
    }

    /**
     * Gets the name of the parameter that causes this exception.
     *
     * @return The name of the parameter that causes this exception.
     */
    public String getParamName() {
        return this.paramName;
    }
}
