package com.belvovio.editor.internal.c.a.n.system.exceptions;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;

/**
 * System.ApplicationException: the base of the reflection exceptions of this package tree. Every
 * constructor sets the same error code, so subclasses report it through getHResult().
 */
public class ApplicationException extends Exception {
    // -2146232832 is the .NET HRESULT 0x80131600 (COR_E_APPLICATION)
    public ApplicationException() {
        super("Error in the application.");
        super.setErrorCode(-2146232832);
    }

    public ApplicationException(String message) {
        super(message);
        super.setErrorCode(-2146232832);
    }

    public ApplicationException(String message, Throwable cause) {
        super(message, cause);
        super.setErrorCode(-2146232832);
    }
}
