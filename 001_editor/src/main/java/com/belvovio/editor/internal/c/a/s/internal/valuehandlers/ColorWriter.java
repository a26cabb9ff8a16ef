/*
 * Applies a compositing-quality record to the render target. The value is written as the target's
 * height only while the device's brush stack compares equal to null.
 */
package com.belvovio.editor.internal.c.a.s.internal.valuehandlers;

import com.belvovio.editor.internal.emfplus.records.CompositingQualityRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.visitors.CompositingQualityVisitor;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

public class ColorWriter extends CompositingQualityVisitor {

    @Override
    protected void visit(CompositingQualityRecord value, GraphicsContext2 context) {
        if (Nullable.areEqual(context.getDevice().getBrushStack(), null)) {
            // The target must be a RenderContext2, or the cast throws ClassCastException.
            RenderContext2 ctx = (RenderContext2) context.getTarget();

            // The mask keeps the low 8 bits, so 0x1FF is stored as 255.
            ctx.setHeight(value.getCompositingQuality() & 0x0FF);
        }
    }

}
