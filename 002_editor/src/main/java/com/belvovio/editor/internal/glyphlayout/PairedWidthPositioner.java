/*
 * Reads a separate X and Y width for every glyph from an array of pairs. Each is divided by the
 * matching font matrix scale, which the base class multiplies back in.
 */
package com.belvovio.editor.internal.glyphlayout;

import com.belvovio.editor.internal.core.rendering.imaging.internal.transforms.MatrixScale;
import com.belvovio.editor.internal.core.rendering.imaging.internal.execution.ExecutionContext;
import com.belvovio.editor.internal.core.rendering.imaging.internal.objects.ArrayObject;
import com.belvovio.editor.internal.core.rendering.imaging.internal.objects.GlyphMetrics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

public class PairedWidthPositioner extends WidthTableBase {
    public PairedWidthPositioner(ExecutionContext context) {
        super(context);
    }

    @Override
    protected SizeF2 computePosition(int charIndex, GlyphMetrics metrics) {
        SizeF2 size = new SizeF2();
        Matrix2 matrix = this.matrix;
        float xPrevScale = 1f / MatrixScale.getScaleX(matrix);
        float yPrevScale = 1f / MatrixScale.getScaleY(matrix);
        ArrayObject widths = this.getWidths();
        // Uses the stored glyph index, not charIndex, so glyph 3 reads entries 6 and 7; the array
        // needs two entries per glyph.
        int pairIndex = this.getIndex() * 2;
        size.setWidth(widths.getFloat(pairIndex) * xPrevScale);
        size.setHeight(widths.getFloat(pairIndex + 1) * yPrevScale);
        return size;
    }
}
