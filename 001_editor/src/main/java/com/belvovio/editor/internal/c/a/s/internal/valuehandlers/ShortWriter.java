/*
 * Applies a compositing-mode record to the render target's width, but only while the device's pen
 * stack compares equal to null.
 */
package com.belvovio.editor.internal.c.a.s.internal.valuehandlers;

import com.belvovio.editor.internal.emfplus.records.SetCompositingModeRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.visitors.CompositingModeVisitor;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

public class ShortWriter extends CompositingModeVisitor {

    @Override
    protected void visit(SetCompositingModeRecord value, GraphicsContext2 context) {
        if (Nullable.areEqual(context.getDevice().getPenStack(), null)) {
            // The target must be a RenderContext2, or the cast throws ClassCastException.
            RenderContext2 ctx = (RenderContext2) context.getTarget();

            // The mask keeps the low 8 bits, so 0x301 is stored as 1.
            ctx.setWidth(value.getCompositingMode() & 0x0FF);
        }
    }
}
