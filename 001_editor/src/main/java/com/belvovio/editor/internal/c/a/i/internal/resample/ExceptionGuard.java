/*
 * Runs a subclass's execute() step and reports whether it failed, instead of letting most failures
 * escape. executeGuarded returns false when execute completes, and true when it throws the library
 * exception whose type matches exceptionType, any other java.lang.Exception, or an
 * OutOfMemoryError. The constructor and the setter both reject a null type.
 */
package com.belvovio.editor.internal.c.a.i.internal.resample;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;

public abstract class ExceptionGuard {
    private ManagedType exceptionType;

    protected ExceptionGuard(ManagedType exceptionType) {
        if (exceptionType == null) {
            throw new ArgumentNullException("exceptionType");
        }

        this.exceptionType = exceptionType;
    }

    public ManagedType getExceptionType() {
        return this.exceptionType;
    }

    public void setExceptionType(ManagedType value) {
        if (value == null) {
            throw new ArgumentNullException("ExceptionType");
        }

        if (value != this.exceptionType) {
            this.exceptionType = value;
        }
    }

    public boolean executeGuarded() {
        boolean result = false;
        try {
            execute();
        } catch (com.belvovio.editor.internal.shaded.dotnet.imaging.internal.Exceptions.Exception ex) {
            // Only the library exception is compared by type; a mismatch is rethrown to the
            // caller, because the sibling catch clauses below do not catch it.
            if (ex.getType() != exceptionType) {
                throw ex;
            }
            result = true;
        } catch (java.lang.Exception ex) {
            result = true;
        } catch (OutOfMemoryError ex) {
            result = true;
        }
        return result;
    }

    protected abstract void execute();
}
