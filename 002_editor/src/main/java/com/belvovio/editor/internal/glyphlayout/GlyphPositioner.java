/*
 * Base for objects that move the graphics state's current point glyph by glyph while a string is
 * shown. register hands this positioner to the mapper chosen by the glyph run's font type, then
 * copies the current point into the last point. renderGlyph takes one glyph at a time and records
 * its index. It lets subclasses advance text glyphs through showGlyph, and moves any other glyph
 * by computePosition scaled with the font matrix. Subclasses share the font matrix, the decoded
 * string and the current index.
 */
package com.belvovio.editor.internal.glyphlayout;

import com.belvovio.editor.internal.core.rendering.imaging.internal.state.GraphicsState;
import com.belvovio.editor.internal.c.a.i.internal.fontmapping.AbstractGlyphMapper;
import com.belvovio.editor.internal.c.a.i.internal.fontmapping.GlyphMapperFactory;
import com.belvovio.editor.internal.c.a.i.internal.fontmapping.StandardGlyphMapper;
import com.belvovio.editor.internal.c.a.i.internal.fontmapping.Type1GlyphMapper;
import com.belvovio.editor.internal.c.a.i.internal.fontmapping.Type3GlyphMapper;
import com.belvovio.editor.internal.core.rendering.imaging.internal.transforms.MatrixScale;
import com.belvovio.editor.internal.core.rendering.imaging.internal.execution.ExecutionContext;
import com.belvovio.editor.internal.core.rendering.imaging.internal.objects.GlyphMetrics;
import com.belvovio.editor.internal.core.rendering.imaging.internal.objects.GlyphRun;
import com.belvovio.editor.internal.core.rendering.imaging.internal.objects.TextGlyph;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.core.rendering.imaging.internal.collections.KeyedRegistry;
import com.belvovio.editor.internal.core.rendering.imaging.internal.utils.FloatMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public abstract class GlyphPositioner {
    /**
     * Font matrix of the glyph run, taken at construction; its X and Y scales convert table widths
     * into text space.
     */
    protected final Matrix2 matrix;
    // Glyph mappers keyed by font type
    private static final KeyedRegistry<AbstractGlyphMapper> operations = new KeyedRegistry<>();
    private final GlyphRun glyphRun;
    private final ExecutionContext context;
    private String resolvedFontName;
    /**
     * Index of the glyph being rendered, as stored by the latest renderGlyph call; it is 0 before
     * any call.
     */
    private int index;

    static {
        operations.put(-1, new StandardGlyphMapper());
        operations.put(1, new Type1GlyphMapper());
        operations.put(3, new Type3GlyphMapper());
    }

    protected GlyphPositioner(ExecutionContext context) {
        this.context = context;
        this.glyphRun = context.getGraphicsState().getGlyphRun();
        this.matrix = this.glyphRun.getFontMatrix();
    }

    public final String getResolvedFontName() {
        return this.resolvedFontName;
    }

    /**
     * Only the first non-null value is kept, after the graphics state decodes it. Null and any
     * later value are ignored, so a subclass that sets the string again keeps the first one.
     */
    protected final void setResolvedFontName(String value) {
        if (this.resolvedFontName == null && value != null) {
            this.resolvedFontName = this.context.getGraphicsState().decodeText(value);
        }
    }

    public final ExecutionContext getContext() {
        return this.context;
    }

    public final GlyphRun getGlyphRun() {
        return this.glyphRun;
    }

    protected final GraphicsState getGraphicsState() {
        return this.context.getGraphicsState();
    }

    protected final int getIndex() {
        return this.index;
    }

    /**
     * The last point is set only after the mapper returns, so it marks where the whole string
     * ended.
     */
    public final void register() {
        GlyphMapperFactory.getMapper(this.glyphRun.getFontType()).show(this);
        GraphicsState gstate = this.context.getGraphicsState();
        gstate.setLastPoint(gstate.getCurrentPoint());
    }

    public final void renderGlyph(int index, GlyphMetrics metrics) {
        this.index = index;
        // Text glyphs are left to the subclass, which moves the current point itself through
        // GraphicsState.advance without the font matrix scaling below.
        if (TypeHelper.isInstanceOf(metrics, TextGlyph.class)) {
            this.showGlyph(metrics);
        } else {
            int charIndex = index;
            GlyphPositioner self = this;
            GraphicsState gstate = self.context.getGraphicsState();
            PointF2 origin = gstate.getCurrentPoint().copy();
            PointF2 lastPoint = gstate.getLastPoint().copy();
            SizeF2 size = self.computePosition(charIndex, metrics).copy();
            Matrix2 matrix = self.matrix;
            float dXScale = FloatMath.abs(MatrixScale.getScaleX(matrix));
            float dYScale = FloatMath.abs(MatrixScale.getScaleY(matrix));
            // For example, size (500, 0) with both scales 0.012 moves the point from (10, 20) to
            // (16, 20). Absolute values stop a mirrored font matrix from reversing the step.
            gstate.moveTo(origin.getX() + size.getWidth() * dXScale, origin.getY() + size.getHeight() * dYScale);
            Matrix2 ctm = gstate.getTransform();

            // When the last point differs from the old origin but equals the origin mapped through
            // the current transform, it is tracked in transformed space. It is therefore moved to
            // the new current point, mapped the same way.
            if (PointF2.areNotEqual(lastPoint, origin) && PointF2.areEqual(lastPoint, ctm.transform(origin.copy()))) {
                gstate.setLastPoint(ctm.transform(gstate.getCurrentPoint()));
            }
        }
    }

    /**
     * The default is the glyph's own advance, unscaled; subclasses replace it with table widths or
     * add offsets.
     */
    protected SizeF2 computePosition(int charIndex, GlyphMetrics metrics) {
        return new SizeF2(metrics.getAdvanceX(), metrics.getAdvanceY());
    }

    /**
     * Called only for text glyphs, with getIndex already set to the glyph's index.
     */
    protected abstract void showGlyph(GlyphMetrics metrics);

    private void advanceGlyph(int charIndex, GlyphMetrics metrics) {
        GraphicsState gstate = this.context.getGraphicsState();
        PointF2 origin = gstate.getCurrentPoint().copy();
        PointF2 lastPoint = gstate.getLastPoint().copy();
        SizeF2 size = this.computePosition(charIndex, metrics).copy();
        Matrix2 matrix = this.matrix;
        float dXScale = FloatMath.abs(MatrixScale.getScaleX(matrix));
        float dYScale = FloatMath.abs(MatrixScale.getScaleY(matrix));
        gstate.moveTo(origin.getX() + size.getWidth() * dXScale, origin.getY() + size.getHeight() * dYScale);
        Matrix2 ctm = gstate.getTransform();
        if (PointF2.areNotEqual(lastPoint, origin) && PointF2.areEqual(lastPoint, ctm.transform(origin.copy()))) {
            gstate.setLastPoint(ctm.transform(gstate.getCurrentPoint()));
        }
    }
}
