package com.belvovio.editor.internal.c.a.s.internal.emfprocessors;

import com.belvovio.editor.internal.emfplus.records.EmfPlusRestore2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.nodehandlers.RestoreHandler;

/**
 * Processor for restore records. Restores the graphics state at the given stack index
 * for the current render context.
 */
public class RestoreProcessor extends RestoreHandler {
    @Override
    protected void processRestore(EmfPlusRestore2 restore, GraphicsContext2 context) {
        context.restoreState(
                (int) restore.getStackIndex(),
                (RenderContext2) context.getTarget());
    }
}
