/*
 * Routes each record that the StateOperator executes to handle, which subclasses must implement.
 * doExecute is final, so the forwarding cannot be replaced by overriding it.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers5;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.StateOperator;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public abstract class DelegatingHandler extends StateOperator {

    /**
     * Handle element
     */
    @Override
    protected final void doExecute(EmfRecord2 operation, DeviceContext deviceContext) {
        handle(operation, deviceContext);
    }

    /**
     * Handles EMF record.
     */
    public abstract void handle(EmfRecord2 operation, DeviceContext deviceContext);
}
