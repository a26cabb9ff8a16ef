/*
 * Base of most errors here. Each of its four constructors mirrors one in Exception and then stores
 * the same error code, so subclasses inherit that code unless they change it.
 */
package com.belvovio.editor.internal.c.a.t.private_.ms.System;

public class SystemException extends Exception {
    // -2146233087 is the .NET HRESULT 0x80131501 (COR_E_SYSTEM)
    public SystemException() {
        super("System error.");
        super.setErrorCode(-2146233087);
    }

    public SystemException(String message) {
        super(message);
        super.setErrorCode(-2146233087);
    }

    public SystemException(String message, Throwable cause) {
        super(message, cause);
        super.setErrorCode(-2146233087);
    }

    public SystemException(Throwable cause) {
        super(cause);
        super.setErrorCode(-2146233087);
    }
}
