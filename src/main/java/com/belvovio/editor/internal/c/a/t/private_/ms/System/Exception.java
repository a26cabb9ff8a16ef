/*
 * Unchecked root of the SystemException tree. It stores an integer error code through setErrorCode
 * or setHResult and exposes the cause as the inner exception. Its toString renders the class, the
 * message, the cause chain and the stack trace.
 */
package com.belvovio.editor.internal.c.a.t.private_.ms.System;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Environment2;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class Exception extends RuntimeException {
    /**
     * Package-private, and zero unless setHResult or setErrorCode has stored a value;
     * SystemException's constructors store their code here.
     */
    int hResult;

    public Exception() {
        super("Exception of type System.Exception was thrown.");
    }

    public Exception(String message) {
        super(message);
    }

    public Exception(String message, Throwable cause) {
        super(message, cause);
    }

    public Exception(Throwable cause) {
        super(cause);
    }

    public Throwable getInnerException() {
        return getCause();
    }

    public RuntimeType getType() {
        // Passes the runtime class to TypeHelper, so each subclass gets its own type info.
        return TypeHelper.getTypeInfo(getClass());
    }

    protected void setErrorCode(int errorCode) {
        this.setHResult(errorCode);
    }

    protected int getHResult() {
        return hResult;
    }

    protected void setHResult(int hResult) {
        this.hResult = hResult;
    }

    @Override
    public String toString() {
        String message = this.getMessage();
        // Class.toString prefixes "class ", for example "class ...ArgumentException: Bad value";
        // getMessage is dispatched dynamically, so additions made by subclasses, such as the
        // parameter-name line, appear here.
        String ret = message != null && message.length() > 0 ? this.getClass().toString() + ": " + message : this.getClass().toString();

        if (getCause() != null) {
            // The cause's own toString is inlined, so a nested Exception brings its full text and
            // frames before the end marker.
            ret = ret + " ---> " + getCause().toString() + Environment2.newLine + "   --- End of inner exception stack trace ---";
        }

        if (getStackTrace() != null && getStackTrace().length > 0) {
            StackTraceElement[] stackTrace = getStackTrace();
            int count = stackTrace.length;

            // Each frame goes on its own line after any cause text.
            for (int i = 0; i < count; ++i) {
                StackTraceElement e = stackTrace[i];
                ret = ret + Environment2.newLine + e.toString();
            }
        }

        return ret;
    }
}
