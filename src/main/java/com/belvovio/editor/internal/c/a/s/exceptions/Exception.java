package com.belvovio.editor.internal.c.a.s.exceptions;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.core.shared.pd.internal.platform.PlatformInfo;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

/**
 * Represents the base class for all exceptions in the System namespace.
 */
public class Exception extends RuntimeException {

    int hResult;

    private static final String defaultMessage = "Exception of type System.Exception was thrown.";

    /**
     * Initializes a new instance of the System.Exception class.
     */
    public Exception()
    {
        super(Exception.defaultMessage);
    }

    /**
     * Initializes a new instance of the System.Exception class with a specified error message.
     *
     * @param message The message that describes the error.
     */
    public Exception(String message)
    {
        super(message);
    }

    /**
     * Initializes a new instance of the System.Exception class with a specified error message and a reference to the inner exception that is the cause of this exception.
     *
     * @param message The error message that explains the reason for the exception.
     * @param cause The exception that is the cause of the current exception. If the innerException parameter is not a null reference, the current exception is raised in a catch block that handles the inner exception.
     */
    public Exception(String message, Throwable cause)
    {
        super(message, cause);
    }

    public Exception(Throwable cause)
    {
        super(cause);
    }

    /**
     * Gets the Exception instance that caused the current exception.
     *
     * @return An object that describes the error that caused the current exception.
     */
    public Throwable getInnerException() {
        return this.getCause();
    }

    /**
     * Gets the runtime type of the current instance.
     *
     * @return A System.Type object that exactly represents the runtime type of the current instance.
     */
    public RuntimeType getType() {
        return TypeHelper.getTypeInfo(this.getClass());
    }

    /**
     * Sets HRESULT, a coded numerical value that is assigned to a specific exception.
     */
    protected void setErrorCode(int errorCode) {
        this.setHResult(errorCode);
    }

    protected int getHResult() {
        return hResult;
    }

    protected void setHResult(int hResult) {
        this.hResult = hResult;
    }

    /**
     * Creates and returns a string representation of the current exception.
     *
     * @return A string representation of the current exception.
     */
    @Override
    public String toString() {
        String message = this.getMessage();
        String result;
        if (message != null && message.length() > 0) {
            result = this.getClass().toString() + ": " + message;
        } else {
            result = this.getClass().toString();

        }

        if (this.getCause() != null) {
            result = result + " ---> " + this.getCause().toString() + PlatformInfo.newLine
                    + "   --- End of inner exception stack trace ---";
        }

        if (this.getStackTrace() != null && this.getStackTrace().length > 0) {
            for (StackTraceElement stackTraceElement : this.getStackTrace()) {
                result = result + PlatformInfo.newLine + stackTraceElement.toString();
            }
        }

        return result;
    }
}
