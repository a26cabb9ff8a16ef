package com.belvovio.editor.internal.c.a.s.internal.handlers5;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

/**
 * Callbacks driven by ChoiceHandler. visitBefore runs from beforeExecute and visitAfter from
 * afterExecute. visitChoice replaces doExecute and receives the handler so it can call choose or
 * isChosen.
 */
public abstract class HandlerVisitor {

    /**
     * @param operation     EMF metafile record
     * @param deviceContext Device context
     */
    public abstract void visitBefore(EmfRecord2 operation, DeviceContext deviceContext);

    /**
     * @param operation     EMF metafile record
     * @param deviceContext Device context
     */
    public abstract void visitAfter(EmfRecord2 operation, DeviceContext deviceContext);

    /**
     * @param operation     EMF metafile record
     * @param choice        Choice handler
     * @param deviceContext Device context
     */
    public abstract void visitChoice(EmfRecord2 operation, ChoiceHandler choice, DeviceContext deviceContext);
}
