package com.belvovio.editor.internal.c.a.i.internal.Exceptions;

import com.belvovio.editor.internal.c.a.i.internal.core.Environment2;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Base exception class for all other exception.
 */
public class Exception extends RuntimeException {

    /**
     * Used only by the no-argument constructor. The class extends RuntimeException, so it and its
     * subclasses are unchecked.
     */
    private static final String DEFAULT_MESSAGE = "Exception of type System.Exception was thrown.";
    /**
     * Package-private so subclasses in this package can read it; stays 0 unless setHResult or
     * setErrorCode is called.
     */
    int _HResult;

    /**
     * Initializes a new instance of the Exception class.
     */
    public Exception() {
        super(DEFAULT_MESSAGE);
    }

    /**
     * Initializes a new instance of the Exception class with a specified message.
     *
     * @param message The message that describes the error.
     */
    public Exception(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the Exception class with a specified error message and a reference to the inner exception that is the cause of this exception.
     *
     * @param message The message that describes the error.
     * @param cause   The exception that is the cause of the current exception.
     */
    public Exception(String message, Throwable cause) {
        super(message, cause);
    }

    public Exception(Throwable cause) {
        super(cause);
    }

    /**
     * Gets the Exception instance that caused the current exception.
     *
     * @return Exception The instance that caused the current exception.
     */
    public Throwable getInnerException() {
        return getCause();
    }

    /**
     * Gets the runtime type of the current instance.
     *
     * @return RuntimeType A type object that represents the exact runtime type of the current instance.
     */
    public RuntimeType getType() {
        return TypeHelper.typeOf(getClass());
    }

    /**
     * Sets HRESULT, a coded numeric value that is assigned to a specific exception.
     * It is the same as HResult property.
     *
     * @param errorCode The error code.
     */
    protected void setErrorCode(int errorCode) {
        // Shares storage with setHResult; there is no separate error code.
        setHResult(errorCode);
    }

    /**
     * Gets HRESULT, a coded numeric value that is assigned to a specific exception.
     *
     * @return int Literal representation of the error code
     */
    protected int getHResult() {
        return _HResult;
    }

    protected void setHResult(int HResult) {
        this._HResult = HResult;
    }

    /**
     * Creates and returns a string representation of the current exception.
     *
     * @return String A string representation of the current exception.
     */
    @Override
    public String toString() {
        String resultMsg;

        // Calls getMessage, so subclass overrides such as the parameter or object name suffix
        // appear here too.
        String message = getMessage();
        // getClass().toString() yields "class " plus the fully qualified name; the message is
        // added only when non-empty.
        if (message != null && message.length() > 0)
            resultMsg = getClass().toString() + ": " + message;
        else
            resultMsg = getClass().toString();

        // The cause is rendered by its own toString, which nests its frames as well when the cause
        // is this type.
        if (getCause() != null)
            resultMsg += " ---> " + getCause().toString() + Environment2.newLine + "   --- End of inner exception stack trace ---";

        // Frames follow one per line, each preceded by Environment2.newLine.
        if (getStackTrace() != null && getStackTrace().length > 0)
            for (StackTraceElement item : getStackTrace())
                resultMsg += Environment2.newLine + item.toString();

        return resultMsg;
    }
}
