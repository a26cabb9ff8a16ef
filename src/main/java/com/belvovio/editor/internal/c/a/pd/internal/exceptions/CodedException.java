/*
 * Exception that carries an integer error code along with its message. Only the constructors that
 * take a code set it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.exceptions;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.EditorCodedException;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.TiffErrorCode;

public class CodedException extends EditorCodedException {
    /**
     * Left at 0 by the message-only constructors, so a code of 0 cannot be told apart from no code
     * given.
     */
    private int errorCode;

    public CodedException(String message) {
        super(message);
    }

    public CodedException(String message, Throwable cause) {
        super(message, cause);
    }

    public CodedException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public CodedException(int errorCode) {
        // The message is the name EnumBase gives this code within TiffErrorCode.
        super(EnumBase.getName(TiffErrorCode.class, errorCode));
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
