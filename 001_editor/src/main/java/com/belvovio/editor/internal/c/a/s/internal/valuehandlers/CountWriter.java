/*
 * Applies a text-rendering-hint record to the render target. The hint is written as the target's
 * index only while the device's poly-fill stack compares equal to null.
 */
package com.belvovio.editor.internal.c.a.s.internal.valuehandlers;

import com.belvovio.editor.internal.emfplus.records.TextRenderingHintRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.visitors.TextRenderingHintVisitor;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

public class CountWriter extends TextRenderingHintVisitor {

    @Override
    protected void visit(TextRenderingHintRecord value, GraphicsContext2 context) {
        if (Nullable.areEqual(context.getDevice().getPolyFillStack(), null)) {
            // The target must be a RenderContext2, or the cast throws ClassCastException.
            RenderContext2 ctx = (RenderContext2) context.getTarget();

            // The mask keeps the low byte, so 0x205 is stored as 5.
            ctx.setIndex(value.getTextRenderingHint() & 0x0FF);
        }
    }
}
