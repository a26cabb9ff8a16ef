package com.belvovio.editor.internal.c.a.i.internal.Exceptions;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * The exception that is thrown when one of the arguments provided to a method is not valid.
 */
public class ArgumentException extends SystemException {

    private static final long SERIAL_VERSION_UID = 6998194733006622236L;
    private static final String DEFAULT_MESSAGE = "Value does not fall within the expected range.";
    private static final String PARAM_NAME_FORMAT = "Parameter name: {0}";
    /**
     * Null unless passed to a constructor; it affects only getMessage and getParamName.
     */
    private String paramName;

    /**
     * Initializes a new instance of the ArgumentException class.
     */
    public ArgumentException() {
        // Without a message, getMessage returns this fixed default text.
        super(DEFAULT_MESSAGE);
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
     * Initializes a new instance of the ArgumentException class with a specified error message and the cause.
     *
     * @param message The message that describes the error.
     * @param cause   The exception that is the cause of the current exception.
     */
    public ArgumentException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Initializes a new instance of the ArgumentException class with a specified error message and the name of the parameter that causes this exception.
     *
     * @param message   The message that describes the error.
     * @param paramName The name of the parameter that caused the current exception.
     */
    public ArgumentException(String message, String paramName) {
        super(message);
        this.paramName = paramName;
    }

    /**
     * Initializes a new instance of the ArgumentException class with a specified error message, the parameter name and the cause.
     *
     * @param message   The message that describes the error.
     * @param paramName The name of the parameter that caused the current exception.
     * @param cause     The exception that is the cause of the current exception.
     */
    public ArgumentException(String message, String paramName, Throwable cause) {
        super(message, cause);
        this.paramName = paramName;
    }

    /**
     * Gets a message that describes the current exception.
     *
     * @return String The error message that explains the reason for the exception.
     */
    @Override
    public String getMessage() {
        String message = super.getMessage();

        // A null or empty parameter name leaves the message unchanged; otherwise it is appended on
        // a new line, e.g. "Parameter name: width".
        if (paramName != null && paramName.length() > 0)
            return message + "\n" + StringHelper.format(PARAM_NAME_FORMAT, new Object[]{paramName});

        return message;
    }

    /**
     * Gets the name of the parameter that causes this exception.
     *
     * @return String The name of the parameter that caused the exception.
     */
    public String getParamName() {
        // May be null; no empty-string substitution is made here.
        return paramName;
    }
}
