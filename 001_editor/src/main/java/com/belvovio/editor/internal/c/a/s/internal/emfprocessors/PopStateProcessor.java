/*
 * Pops the graphics state saved at the record's stack index and applies it to the context's
 * current render context; nothing is passed to a graphics target here.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfprocessors;

import com.belvovio.editor.internal.emfplus.records.StackIndexRecord2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.nodehandlers.PopStateHandler;

public class PopStateProcessor extends PopStateHandler {
    @Override
    protected void processNode(StackIndexRecord2 record, GraphicsContext2 context) {
        // The cast requires getTarget() to return a RenderContext2; any other target type throws
        // ClassCastException before the pop happens.
        context.popState((int) record.getStackIndex(), (RenderContext2) context.getTarget());
    }
}
