/*
 * Renderer that selects pure stroke control and post-processes transformed shapes: each shape is
 * transformed by the matrix, shifted through adjustShape, then rounded.
 */
package com.belvovio.editor.internal.c.a.s.internal.stroke;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.drawing5.ImageGraphics;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.rounding.ShapeRounder;
import com.belvovio.editor.internal.c.a.s.internal.variant.TransformUtils;

import java.awt.RenderingHints;
import java.awt.Shape;

public class PureStrokeRenderer extends BaseRenderer {
    public PureStrokeRenderer(RenderContext2 renderContext) {
        super(renderContext);
    }

    @Override
    public void prepare() {
        this.context.getGraphics5().setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
    }

    @Override
    public Shape transformShape(Matrix2 matrix, Shape shape) {
        // The half-pixel shift is applied after the matrix, so it acts in output coordinates
        // rather than being scaled by the matrix.
        Shape path = this.adjustShape(TransformUtils.transformShape(matrix, shape));
        Shape result;

        // Antialiased output is rounded to eighths via roundToEighth; otherwise roundIfNeeded
        // decides. The cast requires the context to be an ImageGraphics.
        if (((ImageGraphics) this.context).isAntialiased()) {
            result = ShapeRounder.roundToEighth(path);
        } else {
            result = ShapeRounder.roundIfNeeded(path);
        }

        return result;
    }
}
