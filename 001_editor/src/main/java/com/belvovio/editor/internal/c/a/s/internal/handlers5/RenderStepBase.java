/*
 * Routes execution of the state operator straight to applyEffect. Because doExecute is final,
 * subclasses can only supply applyEffect, which receives the same record and device context
 * unchanged.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers5;

public abstract class RenderStepBase extends com.belvovio.editor.internal.c.a.s.internal.graphicsops.StateOperator
{
    @Override
    protected final void doExecute(com.belvovio.editor.internal.metafile.records9.EmfRecord2 record, com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext dc)
    {
        applyEffect(record, dc);
    }

    public abstract void applyEffect(com.belvovio.editor.internal.metafile.records9.EmfRecord2 record, com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext dc);
}
