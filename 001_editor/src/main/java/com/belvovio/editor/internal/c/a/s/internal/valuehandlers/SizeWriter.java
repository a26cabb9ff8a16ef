/*
 * Applies a pixel-offset-mode record to the render target's Y origin, but only while the device's
 * text stack compares equal to null.
 */
package com.belvovio.editor.internal.c.a.s.internal.valuehandlers;

import com.belvovio.editor.internal.emfplus.records.EmfPlusSetPixelOffsetMode;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.visitors.PixelOffsetModeVisitor;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

public class SizeWriter extends PixelOffsetModeVisitor {

    @Override
    protected void visit(EmfPlusSetPixelOffsetMode value, GraphicsContext2 context) {
        if (Nullable.areEqual(context.getDevice().getTextStack(), null)) {
            // The target must be a RenderContext2, or the cast throws ClassCastException.
            RenderContext2 ctx = (RenderContext2) context.getTarget();

            // Only the low byte survives the mask, so 0x104 sets the origin to 4.
            ctx.setOriginY(value.getPixelOffsetMode() & 0x0FF);
        }
    }

}
