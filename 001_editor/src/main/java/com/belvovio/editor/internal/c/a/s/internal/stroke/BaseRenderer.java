/*
 * Base for renderers that set stroke hints on a render context's graphics: render first registers
 * the renderer itself as the path-adjuster hint, then runs the subclass's prepare step.
 * adjustShape shifts shapes by half a pixel unless the context reports no pixel offset.
 */
package com.belvovio.editor.internal.c.a.s.internal.stroke;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.drawing5.ImageGraphics;
import com.belvovio.editor.internal.drawing5.RenderingKeys;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.variant.TransformUtils;

import java.awt.Shape;

public class BaseRenderer {
    /**
     * Identity scale with a translation of 0.5 on both axes.
     */
    private final static Matrix2 halfPixelShift = new Matrix2(1.0f, 0.0f, 0.0f, 1.0f, 0.5f, 0.5f);

    protected final RenderContext2 context;

    public BaseRenderer(RenderContext2 context) {
        this.context = context;
    }

    public final void render() {
        applyHints();
        prepare();
    }

    public Shape transformShape(Matrix2 matrix, Shape shape) {
        return TransformUtils.transformShape(matrix, shape);
    }

    protected void applyHints() {
        if (this.context != null) {
            this.context.getGraphics5().setRenderingHint(
                    RenderingKeys.PATH_ADJUSTER, this);
        }
    }

    protected void prepare() {
    }

    public Shape adjustShape(Shape shape) {
        if (this.usesHalfPixelOffset()) {
            return TransformUtils.transformShape(halfPixelShift, shape);
        }
        return shape;
    }

    protected boolean usesHalfPixelOffset() {
        // Requires the render context to also be an ImageGraphics; a context of another type fails
        // the cast.
        ImageGraphics graphics = (ImageGraphics) this.context;
        return !graphics.isPixelOffsetNone();
    }
}
