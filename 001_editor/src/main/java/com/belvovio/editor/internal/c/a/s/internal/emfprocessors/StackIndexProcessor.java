/*
 * Handles stack index records by passing the region of the context's current render context to the
 * graphics target, without reading any field of the record.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfprocessors;

import com.belvovio.editor.internal.emfplus.records.StackIndexRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsTarget;
import com.belvovio.editor.internal.c.a.s.internal.nodehandlers.StackIndexHandler;

/**
 * Processor for stack index records. Passes the region of the current render context to the target.
 */
public class StackIndexProcessor extends StackIndexHandler {
    @Override
    protected void processStackIndex(StackIndexRecord record,
                                     GraphicsTarget target,
                                     GraphicsContext2 context) {
                // The region depends only on the context state, not on the record, so two records
                // seen with the same context yield the same region; the cast throws
                // ClassCastException unless getTarget() returns a RenderContext2.
                target.accept(((RenderContext2) context.getTarget()).getRegion());
    }
}
