package com.belvovio.editor.internal.c.a.s.internal.emfprocessors;

import com.belvovio.editor.internal.emfplus.records.BeginContainerRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsTarget;
import com.belvovio.editor.internal.c.a.s.internal.nodehandlers.ChildNodeHandler;

/**
 * Processor for begin-container records. Passes a render context scaled from the
 * source rectangle to the destination rectangle to the target.
 */
public class ChildNodeProcessor extends ChildNodeHandler {
    @Override
    protected void processChild(BeginContainerRecord record,
                                GraphicsTarget target,
                                GraphicsContext2 context) {
// Scaling the current render context by the destination and source widths;
// a page unit of 0 is treated as 2.
                target.accept(
                        ((RenderContext2) context.getTarget()).scaleBy(
                        record.getDestRect().getSize().getWidth(),
                        record.getSrcRect().getSize().getWidth(),
                        record.getPageUnit() == 0 ? 2 : record.getPageUnit()));
    }
}
