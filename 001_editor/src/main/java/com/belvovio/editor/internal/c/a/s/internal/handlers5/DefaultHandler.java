/*
 * Leaves doExecute empty and not final. A subclass therefore inherits a no-op execute step but may
 * still override it with its own record handling.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers5;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.StateOperator;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public abstract class DefaultHandler extends StateOperator {

    /**
     * Handles EMF record, perform no operation.
     */
    @Override
    protected void doExecute(EmfRecord2 operation, DeviceContext deviceContext) {
    }
}
