package com.belvovio.editor.internal.c.a.ms.System;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

public class ArgumentException extends SystemException {
    private static final long serialVersionUID = 6998194733006622236L;
    private static final String messageString = "Value does not fall within the expected range.";
    private static final String paramFormat = "Parameter name: {0}";
    private String _param;

    /**
     * Initializes a new instance of the ArgumentException class.
     */
    public ArgumentException() {
        super(ArgumentException.messageString);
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
     * Initializes a new instance of the ArgumentException class with a specified error message and
     * a reference to the inner exception that is the cause of this exception.
     *
     * @param message The error message that explains the reason for the exception.
     * @param cause   The exception that is the cause of the current exception.
     */
    public ArgumentException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Initializes a new instance of the ArgumentException class with a specified error message and
     * the name of the parameter that causes this exception.
     *
     * @param message   The error message that explains the reason for the exception.
     * @param paramName The name of the parameter that causes the current exception.
     */
    public ArgumentException(String message, String paramName) {
        // Because (String, String) and (String, Throwable) overloads both exist, a literal null
        // second argument will not compile without a cast.
        super(message);
        this._param = paramName;
    }

    /**
     * Initializes a new instance of the ArgumentException class with a specified error message, the parameter name,
     * and a reference to the inner exception that is the cause of this exception.
     *
     * @param message   The error message that explains the reason for the exception.
     * @param paramName The name of the parameter that causes the current exception.
     * @param cause     The exception that is the cause of the current exception.
     */
    public ArgumentException(String message, String paramName, Throwable cause) {
        super(message, cause);
        this._param = paramName;
    }

    /**
     * Gets the error message and the parameter name, or only the error message if no parameter name is set.
     *
     * @return The error message that explains the reason for the exception.
     */
    @Override
    public String getMessage() {
        // A null or empty name leaves the message unchanged. Message "Bad" with name "x" gives
        // "Bad", a newline, then "Parameter name: x".
        if (this._param != null && this._param.length() > 0) {
            return super.getMessage() + "\n" + StringExtensions.format("Parameter name: {0}", new Object[] {
                    this._param
            });
        }

        return super.getMessage();
    }

    /**
     * Gets the name of the parameter that causes this exception.
     *
     * @return The name of the parameter that causes this exception.
     */
    public String getParamName() {
        return this._param;
    }
}
