package com.belvovio.editor.internal.c.a.t.private_.ms.System;

/**
 * The .NET InvalidOperationException of the ported code (the public API has its own type of
 * this name in com.belvovio.editor.exception).
 */
public class InvalidOperationException extends SystemException {
    // -2146233079 is the .NET HRESULT 0x80131509 (COR_E_INVALIDOPERATION)
    public InvalidOperationException() {
        super("Operation is not valid due to the current state of the object.");
        super.setErrorCode(-2146233079);
    }

    public InvalidOperationException(String message) {
        super(message);
        super.setErrorCode(-2146233079);
    }

    public InvalidOperationException(String message, Throwable cause) {
        super(message, cause);
        super.setErrorCode(-2146233079);
    }
}
