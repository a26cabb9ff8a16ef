package com.belvovio.editor.internal.c.a.s.internal.handlers5;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.StateOperator;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

/**
 * visit is protected, not public as in the other forwarding handlers. Records therefore reach it
 * through doExecute, not through outside callers.
 */
public abstract class ChunkHandler extends StateOperator {

    /**
     * Handle element
     *
     * @param operation     Operation
     * @param deviceContext Device context
     */
    @Override
    protected final void doExecute(EmfRecord2 operation, DeviceContext deviceContext) {
        visit(operation, deviceContext);
    }

    /**
     * Handles the operation.
     *
     * @param operation     Operation
     * @param deviceContext Device context
     */
    protected abstract void visit(EmfRecord2 operation, DeviceContext deviceContext);
}
