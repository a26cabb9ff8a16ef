/*
 * Exception that carries an integer error code next to its message; the code stays 0 unless the
 * code constructor sets it. The single-string constructor delegates with code 0, and the message
 * is then built from a looked-up template.
 */
package com.belvovio.editor.internal.c.a.e;

import com.belvovio.editor.internal.c.a.e.internal.core.TypeAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

@TypeAttribute
public class SSPIException extends AsposeException {
    private int errorCode;

    public SSPIException(String msg) {
        this(0, msg);
    }

    public SSPIException(String error, Object... args) {
        super(StringUtil.format(error, args));
    }

    SSPIException(int errorCode, String error) {
        // A nonzero code is formatted in as the first argument with the text as the second. A code
        // of 0 formats only the text, using a different looked-up template.
        super(errorCode != 0 ? StringUtil.format(StringLookup.get(new byte[]{}), new Object[]{Integer.valueOf(errorCode), error}) : StringUtil.format(StringLookup.get(new byte[]{}), new Object[]{error}));
        this.errorCode = errorCode;
    }

    public SSPIException() {
    }

    public SSPIException(String error, com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception innerException) {
        super(error, innerException);
    }

    public SSPIException(com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception innerException) {
        super(innerException);
    }

    public final int getErrorCode() {
        return this.errorCode;
    }
}
