/*
 * Renders glyph runs as filled and stroked outline paths instead of text output. The emitGlyphs
 * flag goes into the GraphicsState passed to GraphicsRenderer; PaintElement's page rasterizer
 * builds it with false. For each run, visitGlyphs picks a fill and a pen from the run's brush and
 * pen when they can be rendered, and thickens them for bold style. It then converts the run's
 * glyph path with PathGeometryVisitor and fills before it strokes, so the outline lies on top.
 */
package com.belvovio.editor.internal.c.a.pd.internal.glyphrender;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.format.BrushConverter;
import com.belvovio.editor.internal.c.a.pd.internal.format.ImageFactory;
import com.belvovio.editor.internal.foundation.rendering.GlyphRun;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.render3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.render3.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.render3.PathGeometryVisitor;

/**
 * Render shape path instead of text
 */
class TextEffectVisitor extends GraphicsRenderer {

    /**
     * By default glyphs are emitted too.
     */
    public TextEffectVisitor() {
        this(true);
    }

    /**
     * Ctor
     *
     * @param emitGlyphs Draw glyphs as well, or ignore them
     */
    public TextEffectVisitor(boolean emitGlyphs) {
        // The options come from a static helper because they must exist before the superclass
        // constructor runs.
        super(createOptions(emitGlyphs));
    }

    private static GraphicsState createOptions(boolean emitGlyphs) {
        GraphicsState options = new GraphicsState();
        options.setEmitGlyphs(emitGlyphs);

        return options;
    }

    /**
     * Draw glyphs.
     */
    @Override
    public void visitGlyphs(GlyphRun glyphRun) {

        //  Also we must skip glyphs with small font size
        if (glyphRun.getFont().getSize() < 0.1f) {
            // Runs below size 0.1 return before prepareGlyphRun, so neither prepare nor finish
            // runs for them.
            return;
        }

        prepareGlyphRun(glyphRun);

        //  If brush transparent, skip render
        final BasePaint fillMode = isRenderable(glyphRun.getBrush()) ? BrushConverter.toBrush(glyphRun.getBrush()) : null;
        //  Same for pen
        Pen2 strokeMode = (glyphRun.getPen() != null) && isRenderable(glyphRun.getPen().getBrush()) ? ImageFactory.createPen(glyphRun.getPen()) : null;

        // Synthetic bold: widen or add an outline stroke
        if (((glyphRun.getFont().getStyle() & 1) == 1) &&
                ((strokeMode != null) || (fillMode != null))) {
            // Synthetic bold with only a fill adds a pen of the fill's paint 0.4 + 0.01 × size
            // wide (0.6 at size 20); an existing pen widens by 0.01 × size, from 1 to 1.2 at size
            // 20.
            if ((strokeMode == null) && (fillMode != null)) {
                strokeMode = (fillMode != null) ? new Pen2(fillMode, 0.4f + (0.01f * glyphRun.getFont().getSize())) : null;
            } else if (strokeMode != null) {
                strokeMode.setWidth(strokeMode.getWidth() + (0.01f * glyphRun.getFont().getSize()));
            }
        }

        // true asks for the actual glyph outlines, not just the bounding shape.
        PathObject path = glyphRun.getPath(true);

        PathGeometryVisitor visitor = new PathGeometryVisitor();
        try {
            path.accept(visitor);

            // Rendering glyph
            if (fillMode != null) {
                this.drawWithBrush(fillMode, visitor.getCurrentPath());
            }

            if (strokeMode != null) {
                this.drawWithPattern(strokeMode, visitor.getCurrentPath());
            }
        } finally {
            // The visitor is disposed even when drawing throws.
            if (visitor != null) {
                visitor.dispose();
            }
        }

        // Paired with prepareGlyphRun; it is skipped if drawing throws.
        finishGlyphRun(glyphRun);
    }
}
