package com.belvovio.editor.internal.c.a.s.internal.handlers5;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.StateOperator;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

/**
 * doExecute is final and only forwards to process. Subclasses override process, never the execute step
 * itself.
 */
public abstract class BlockHandler extends StateOperator {

    /**
     * Handle element
     */
    @Override
    protected final void doExecute(EmfRecord2 operation, DeviceContext deviceContext) {
        process(operation, deviceContext);
    }

    /**
     * Handles EMF record.
     */
    public abstract void process(EmfRecord2 operation, DeviceContext deviceContext);
}
