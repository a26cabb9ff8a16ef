/*
 * Runs an expression from a subclass and reports whether it threw. A library Exception counts only
 * when its runtime type equals exceptionType; one of any other type is rethrown. Any other Java
 * Exception or an OutOfMemoryError counts as thrown whatever its type. Normal completion returns
 * false.
 */
package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public abstract class ExceptionTester {
    private RuntimeType exceptionType;

    protected ExceptionTester(RuntimeType exceptionType) {
        if (exceptionType == null) {
            throw new ArgumentNullException("exceptionType");
        }
        this.exceptionType = exceptionType;
    }

    public RuntimeType getExceptionType() {
        return exceptionType;
    }

    /**
     * A null value is rejected, so exceptionType is never null after construction.
     */
    public void setExceptionType(RuntimeType value) {
        if (value == null) {
            throw new ArgumentNullException("ExceptionType");
        }
        if (value != exceptionType) {
            exceptionType = value;
        }
    }

    public boolean testExceptionIsThrown() {
        boolean thrown = false;
        try {
            testExpression();
        }
        catch (com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception e) {
            // The check compares exact types, so a subclass of the expected type is rethrown
            // rather than counted.
            if (e.getType() != exceptionType) {
                throw e;
            }
            thrown = true;
        }
        catch (Exception | OutOfMemoryError e)
        {
            // Java exceptions and OutOfMemoryError skip the type check, so any of them yields
            // true.
            thrown = true;
        }

        return thrown;
    }

    protected abstract void testExpression();
}
