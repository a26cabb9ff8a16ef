package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.core.shared.pd.internal.platform.PlatformInfo;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

/**
 * The exception that is thrown when an error occurs.
 */
public class Exception extends RuntimeException {
    /**
     * Stays 0 until setHResult or setErrorCode assigns it.
     */
    int _HResult;

    private static final String defaultMessage = "Exception of type System.Exception was thrown.";

    public Exception() {
        super(defaultMessage);
    }

    /**
     * Initializes a new instance of the Exception class with a specified error message.
     *
     * @param message The error message that explains the reason for the exception.
     */
    public Exception(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the class with a specified error message and a reference to the inner exception that is the cause of this exception.
     *
     * @param message The error message that explains the reason for the exception.
     * @param cause   The exception that is the cause of the current exception.
     */
    public Exception(String message, Throwable cause) {
        super(message, cause);
    }

    public Exception(Throwable cause) {
        super(cause);
    }

    /**
     * Same object as getCause; both names read the same cause.
     */
    public Throwable getInnerException() {
        return getCause();
    }

    public RuntimeType getType() {
        return TypeHelper.getTypeInfo(getClass());
    }

    /**
     * Another name for setHResult; both write the same field.
     */
    protected void setErrorCode(int errorCode) {
        setHResult(errorCode);
    }

    protected int getHResult() {
        return _HResult;
    }

    protected void setHResult(int hResult) {
        _HResult = hResult;
    }

    /// <summary> Creates and returns a string representation of the current exception.</summary>
    /// <returns> A string representation of the current exception.</returns>
    @Override
    public String toString() {
        // getClass().toString() yields "class " followed by the fully qualified name, so the text
        // starts with that prefix.
        String message = getMessage();
        String s = ((message != null) && message.length() > 0)
                ? getClass().toString() + ": " + message
                : getClass().toString();

        // The cause is rendered with its own toString, so each nested cause adds its own "--->"
        // section in turn.
        if (getCause() != null) {
            // append inner exception info to message
            s = s + " ---> " + getCause().toString() + PlatformInfo.newLine + "   --- End of inner exception stack trace ---";
        }

        // Each stack frame goes on its own line after the header and any cause section; a trace
        // with no frames adds nothing.
        if (getStackTrace() != null && getStackTrace().length > 0) {
            for (StackTraceElement element : getStackTrace()) {
                s = s + PlatformInfo.newLine + element.toString();
            }
        }

        return s;
    }
}
