/*
 * Unchecked base exception that carries an integer HRESULT-style code and a type lookup through
 * TypeHelper. toString produces a long report that joins the class, the message, the cause and
 * every stack frame using Environment2.newLine.
 */
package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class SystemException2 extends RuntimeException {
    /**
     * Defaults to 0 until setErrorCode or setHResult assigns a value.
     */
    int hResult;

    private static final String DEFAULT_MESSAGE = "Exception of type System.Exception was thrown.";

    public SystemException2() {
        // With no arguments the exception gets a fixed generic message, never a null one.
        super(DEFAULT_MESSAGE);
    }

    public SystemException2(String message) {
        super(message);
    }

    public SystemException2(String message, Throwable cause) {
        super(message, cause);
    }

    public SystemException2(Throwable cause) {
        // Under Java's Throwable rules, the message becomes cause.toString() when the cause is not
        // null.
        super(cause);
    }

    public Throwable getInnerException() {
        return this.getCause();
    }

    public RuntimeType getType() {
        return TypeHelper.getTypeInfo(getClass());
    }

    protected void setErrorCode(int hr) {
        // Another name for setHResult that writes the same field.
        setHResult(hr);
    }

    protected int getHResult() {
        return this.hResult;
    }

    protected void setHResult(int hr) {
        this.hResult = hr;
    }

    @Override
    public String toString() {
        String msg = getMessage();
        String ex = null;
        if (msg != null && msg.length() > 0) {
            // Class.toString gives "class " followed by the fully qualified name.
            ex = getClass().toString() + ": " + msg;
        } else {
            ex = getClass().toString();
        }

        if (getCause() != null)
            ex += " ---> " + getCause().toString() + Environment2.newLine + "   --- End of inner exception stack trace ---";

        if (getStackTrace() != null && getStackTrace().length > 0)
            for (StackTraceElement stack : getStackTrace()) {
                // Each frame is appended on its own line after the message and cause text.
                ex += Environment2.newLine + stack.toString();
            }
        return ex;
    }
}
