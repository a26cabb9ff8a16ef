/*
 * Turns a table width into a glyph advance along one axis. It divides the width by the font matrix
 * Y scale, and the base class later multiplies by that scale to get the table value back.
 */
package com.belvovio.editor.internal.glyphlayout;

import com.belvovio.editor.internal.core.rendering.imaging.internal.transforms.MatrixScale;
import com.belvovio.editor.internal.core.rendering.imaging.internal.execution.ExecutionContext;
import com.belvovio.editor.internal.core.rendering.imaging.internal.objects.GlyphMetrics;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

public class AlternateWidthPositioner extends WidthTableBase {
    public AlternateWidthPositioner(ExecutionContext context) {
        super(context);
    }

    @Override
    protected SizeF2 computePosition(int charIndex, GlyphMetrics metrics) {
        SizeF2 size = new SizeF2();
        float xPrevScale = MatrixScale.getScaleY(matrix);
        float adv = this.getWidths().getFloat(charIndex) * (1.0f / xPrevScale);
        // The advance goes to height when the returned scale equals M22, otherwise to width. For
        // example, width 6 with scale 0.012 gives 500 as height.
        if (xPrevScale == this.matrix.getM22()) {
            size.setHeight(adv);
        } else {
            size.setWidth(adv);
        }

        return size;
    }
}
