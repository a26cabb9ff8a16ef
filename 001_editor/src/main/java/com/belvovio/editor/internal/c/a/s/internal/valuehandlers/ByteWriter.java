/*
 * Applies an interpolation-mode record to the render target. When the device's font stack compares
 * equal to null, the mode is written as the flags of the target; otherwise the record is ignored.
 */
package com.belvovio.editor.internal.c.a.s.internal.valuehandlers;

import com.belvovio.editor.internal.emfplus.records.InterpolationModeRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.visitors.InterpolationModeVisitor;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

public class ByteWriter extends InterpolationModeVisitor {

    @Override
    protected void visit(InterpolationModeRecord value, GraphicsContext2 context) {
        if (Nullable.areEqual(context.getDevice().getFontStack(), null)) {
            // The target must be a RenderContext2, or the cast throws ClassCastException.
            RenderContext2 ctx = (RenderContext2) context.getTarget();

            // The 0x0FF mask keeps only the low byte, so a mode of 0x107 is stored as 7.
            ctx.setFlags(value.getInterpolationMode() & 0x0FF);
        }
    }
}
