package com.belvovio.editor.internal.c.a.s.internal.handlers5;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.StateOperator;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

/**
 * doExecute is final and empty. Subclasses cannot add an execute step, and every record passed in
 * is ignored.
 */
public abstract class NullHandler extends StateOperator {

    /**
     * Handles EMF record. No operation for a null handler.
     *
     * @param operation EMF metafile record
     * @param deviceContext Device context
     */
    @Override
    protected final void doExecute(EmfRecord2 operation, DeviceContext deviceContext) {
    }
}
