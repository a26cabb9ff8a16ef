/*
 * Handles save-stack records by sending the format of the context's current render context to the
 * graphics target; the record's own fields are not read.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfprocessors;

import com.belvovio.editor.internal.emfplus.records.SaveStackRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsTarget;
import com.belvovio.editor.internal.c.a.s.internal.nodehandlers.SaveStackHandler;

/**
 * Processor for save-stack records. Passes the format of the current render context to the target.
 */
public class SaveStackProcessor extends SaveStackHandler {
    @Override
    protected void processSaveStack(SaveStackRecord record, GraphicsTarget target, GraphicsContext2 context) {
        // The format is taken from the render context current at the time of the call, and a
        // target that is not a RenderContext2 throws ClassCastException.
        target.accept(((RenderContext2) context.getTarget()).getFormat());
    }
}
