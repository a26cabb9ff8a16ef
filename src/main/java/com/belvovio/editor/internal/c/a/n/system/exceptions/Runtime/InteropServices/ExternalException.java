package com.belvovio.editor.internal.c.a.n.system.exceptions.Runtime.InteropServices;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * Represents errors that occur during unmanaged code execution.
 * 
 */
public class ExternalException extends SystemException {

    /**
     * Initializes a new instance of the <see cref="ExternalException"/> class.
     */
    public ExternalException() {
        super("External component has thrown an exception.");
        // 0x80004005 is the code every constructor uses when it takes no explicit errorCode. Only
        // the (String, int) constructor sets another value.
        super.setErrorCode(0x80004005);
    }

    /**
     * Initializes a new instance of the <see cref="ExternalException"/> class with a specified error message.
     * 
     * @param message The error message that explains the reason for the exception.
     */
    public ExternalException(String message) {
        super(message);
        super.setErrorCode(0x80004005);
    }

    /**
     * Initializes a new instance of the <see cref="ExternalException"/> class with a specified error message and the Win32 error code.
     * 
     * @param message The error message that explains the reason for the exception.
     * @param errorCode Win32 error code.
     */
    public ExternalException(String message, int errorCode) {
        super(message);
        // errorCode is passed on as given, with no check on its range or sign.
        super.setErrorCode(errorCode);
    }

    /**
     * Initializes a new instance of the <see cref="ExternalException"/> class with a specified error message and a reference to the inner exception that
     * is the cause of this exception. If the <i>innerException</i> parameter is not Null, the current exception is raised in a catch block that handles
     * the inner exception.
     * 
     * @param message The error message that explains the reason for the exception.
     * @param innerException The exception that is the cause of the current exception, or a null reference (Nothing in Visual Basic) if no inner exception
     *            is specified.
     */
    public ExternalException(String message, Throwable innerException) {
        super(message, innerException);
        super.setErrorCode(0x80004005);
    }

    /**
     * Gets the Win32 error code associated with this exception.
     */
    public int getErrorCode() {
        // The value is read through the base class getHResult, not from a field of this class. As
        // an int, 0x80004005 is negative (-2147467259), so compare against the hex constant rather
        // than a positive number.
        return super.getHResult();
    }
}
