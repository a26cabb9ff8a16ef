/*
 * Applies a text-contrast record to the render target's mode, but only when the device's stretch
 * stack does not compare equal to null.
 */
package com.belvovio.editor.internal.c.a.s.internal.valuehandlers;

import com.belvovio.editor.internal.emfplus.records.EmfPlusSetTextContrast2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.visitors.TextContrastVisitor;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

public class IntWriter extends TextContrastVisitor {

    @Override
    protected void visit(EmfPlusSetTextContrast2 value, GraphicsContext2 context) {
        if (Nullable.areNotEqual(context.getDevice().getStretchStack(), null)) {
            // The target must be a RenderContext2, or the cast throws ClassCastException.
            RenderContext2 ctx = (RenderContext2) context.getTarget();

            // The contrast value is passed through whole, with no low-byte mask.
            ctx.setMode(value.getTextContrast());
        }
    }
}
