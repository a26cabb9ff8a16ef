/*
 * FrameworkException subtype that adds no state and forwards a message, and optionally a cause, to
 * FrameworkException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions;

public class OperationInterruptedException extends FrameworkException {
    public OperationInterruptedException(String message) {
        super(message);
    }

    public OperationInterruptedException(String message, Throwable innerWrapper) {
        super(message, innerWrapper);
    }
}
