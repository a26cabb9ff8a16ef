/*
 * Applies a rendering-options record to the render target's count. The record is skipped if the
 * device's map-mode stack is set; otherwise anti-aliasing forces the count to 4, and if
 * anti-aliasing is off the smoothing mode is used instead.
 */
package com.belvovio.editor.internal.c.a.s.internal.valuehandlers;

import com.belvovio.editor.internal.emfplus.records.SetRenderingOptionsRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.visitors.RenderingOptionsVisitor;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

public class FlagWriter extends RenderingOptionsVisitor {

    @Override
    protected void visit(SetRenderingOptionsRecord value, GraphicsContext2 context) {
        if (Nullable.areNotEqual(context.getDevice().getMapModeStack(), null)) {
            return;
        }

        RenderContext2 ctx = (RenderContext2) context.getTarget();

        // The anti-alias flag takes precedence, so the smoothing mode is read only when
        // anti-aliasing is off.
        if (value.isAntiAliased()) {

            ctx.setCount(4);
        } else {

            // Only the low byte is kept, so a smoothing mode of 0x102 gives a count of 2.
            ctx.setCount(value.getSmoothingMode() & 0x0FF);
        }
    }
}
