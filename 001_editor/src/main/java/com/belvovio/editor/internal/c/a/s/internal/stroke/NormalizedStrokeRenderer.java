/*
 * Renderer whose prepare step selects normalized stroke control, and whose transformShape applies
 * only the matrix, without the half-pixel shift or coordinate rounding.
 */
package com.belvovio.editor.internal.c.a.s.internal.stroke;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.variant.TransformUtils;

import java.awt.RenderingHints;
import java.awt.Shape;

public class NormalizedStrokeRenderer extends BaseRenderer {
    public NormalizedStrokeRenderer(RenderContext2 context) {
        super(context);
    }

    /**
     * Unlike applyHints, this has no null check, so the context must be set.
     */
    @Override
    public void prepare() {
        this.context.getGraphics5().setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);
    }

    @Override
    public Shape transformShape(Matrix2 matrix, Shape shape) {
        return TransformUtils.transformShape(matrix, shape);
    }
}
