package com.belvovio.editor.internal.c.a.s.internal.handlers5;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.StateOperator;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

/**
 * doExecute is final and passes the record and device context unchanged to the public abstract
 * apply. All record handling therefore lives in the subclass.
 */
public abstract class InlineHandler extends StateOperator {

    /**
     * Execute
     *
     * @param operation     EMF metafile record
     * @param deviceContext Device context
     */
    @Override
    protected final void doExecute(EmfRecord2 operation, DeviceContext deviceContext) {
        apply(operation, deviceContext);
    }

    /**
     * Applies an algorithm to the records.
     *
     * @param operation     EMF metafile record
     * @param deviceContext Device context
     */
    public abstract void apply(EmfRecord2 operation, DeviceContext deviceContext);
}
