/*
 * Renders glyph runs on top of GraphicsRenderer, starting from a graphics state that is enabled.
 * For each visible run it pushes the run's state, builds an optional fill brush and outline pen,
 * turns the run's path into geometry, draws it and pops the state. The clip is restored after
 * every run and every finished path.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Pen2;
import com.belvovio.editor.internal.foundation.rendering.GlyphRun;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.format.BrushConverter;
import com.belvovio.editor.internal.c.a.pd.internal.format.ImageFactory;
import com.belvovio.editor.internal.c.a.pd.internal.render3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.render3.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.render3.PathGeometryVisitor;

class GlyphVisitor extends GraphicsRenderer {
    public GlyphVisitor() {
        super(createState());
    }

    @Override
    public void visitPathEnd(PathObject path) {
        super.visitPathEnd(path);
        restoreClip();
    }

    @Override
    public void visitGlyphs(GlyphRun run) {
        // Runs with a weight below 0.1 return before pushState, so no state is pushed or popped
        // for them.
        if (run.getStyle().getWeight() < 0.1f) {
            return;
        }

        pushState(run);
        BasePaint fill = isRenderable(run.getFill()) ? BrushConverter.toBrush(run.getFill()) : null;
        Pen2 stroke = run.getOutline() == null || !isRenderable(run.getOutline().getKind())
                ? null
                : ImageFactory.createPen(run.getOutline());

        // Render mode bit 0 set: stroke the glyphs, widened by the style weight.
        if ((run.getStyle().getRenderMode() & 1) == 1 && (stroke != null || fill != null)) {
            // With only a fill, the fill becomes a pen of width 0.4 plus 0.01 per weight unit, so
            // weight 10 gives 0.5. An existing pen is widened by the same 0.01 per unit, so 1.0 at
            // weight 20 becomes 1.2.
            if (stroke == null && fill != null) {
                stroke = fill == null ? null : new Pen2(fill, 0.4f + 0.01f * run.getStyle().getWeight());
            } else if (stroke != null) {
                stroke.setWidth(stroke.getWidth() + 0.01f * run.getStyle().getWeight());
            }
        }

        PathObject path = run.getPath(true);
        PathGeometryVisitor pgb = new PathGeometryVisitor();
        try {
            path.accept(pgb);
            // The fill is drawn before the stroke so the outline lands over the filled glyph. Both
            // use the one geometry built by the visitor, which is released in finally.
            if (fill != null) {
                drawWithBrush(fill, pgb.getCurrentPath());
            }
            if (stroke != null) {
                drawWithPattern(stroke, pgb.getCurrentPath());
            }
        } finally {
            if (pgb != null) {
                pgb.dispose();
            }
        }
        popState(run);
        restoreClip();
    }

    private static GraphicsState createState() {
        GraphicsState state = new GraphicsState();
        state.setEnabled(true);
        return state;
    }
}
