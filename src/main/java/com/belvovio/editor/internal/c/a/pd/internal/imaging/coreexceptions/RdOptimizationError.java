/*
 * Exception that carries only a message, with no constructor that takes a cause.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions;

public class RdOptimizationError
        extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception {
    public RdOptimizationError(String message) {
        super(message);
    }
}
