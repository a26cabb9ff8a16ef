/*
 * SystemException that carries an integer error code alongside its message. Every constructor
 * stores a code: three set the fixed E_FAIL value, and the message-and-code form stores the
 * caller's value. getErrorCode returns the superclass's getHResult.
 */
package com.belvovio.editor.internal.c.a.e.system.exceptions;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * Corresponds to System.Runtime.InteropServices.ExternalException
 * 
 */
public class ExternalException extends SystemException {

    public ExternalException() {
        super("External component has thrown an exception.");
        super.setErrorCode(-2147467259); // 0x80004005 (E_FAIL)
    }

    public ExternalException(String message) {
        super(message);
        super.setErrorCode(-2147467259); // 0x80004005 (E_FAIL)
    }

    public ExternalException(String message, Throwable cause) {
        super(message, cause);
        super.setErrorCode(-2147467259); // 0x80004005 (E_FAIL)
    }

    /**
     * This is the only constructor that lets the caller choose the code, and it attaches no cause.
     */
    public ExternalException(String message, int errorCode) {
        super(message);
        super.setErrorCode(errorCode);
    }

    public int getErrorCode() {
        return super.getHResult();
    }

}
