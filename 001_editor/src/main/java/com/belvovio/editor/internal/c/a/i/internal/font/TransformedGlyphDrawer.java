package com.belvovio.editor.internal.c.a.i.internal.font;

/**
 * Implements the base functionality to draw fonts with transformation matrix.
 */
public abstract class TransformedGlyphDrawer implements GlyphDrawer {
    /**
     * Output target passed unchanged to every fillPath and strokePath call.
     */
    private ResourceKeys target;

    /**
     * Initializes a new instance of the {@link TransformedGlyphDrawer} class that will fill the path on the specified target output stream.
     *
     * @param target the target output stream.
     */
    TransformedGlyphDrawer(ResourceKeys target) {
        this.target = target;
    }

    /**
     * Draws the specified glyph in the specified font at the specified offset.
     *
     * @param info the {@link FontInterface} that contains the glyph to draw.
     * @param pos  the offset of the glyph to draw.
     */
    @Override
    public void drawAtOffset(FontInterface info, long pos) {
        // Uses a freshly constructed Matrix2 as the caller's matrix.
        drawAtOffset(info, pos, new Matrix2());
    }

    /**
     * Draws the specified glyph in the specified font at the specified offset with the specified transformation matrix applied.
     *
     * @param info   the {@link FontInterface} that contains the glyph to draw.
     * @param pos    the offset where the glyph is located.
     * @param matrix the transformation matrix to apply to this glyph.
     */
    @Override
    public void drawAtOffset(FontInterface info, long pos, Matrix2 matrix) {
        // The raw offset is wrapped in a LongObject, so offset-based glyphs go through the same
        // drawing path as other glyphs.
        drawGlyph(info, new LongObject(pos), matrix);
    }

    /**
     * Draws the specified glyph in the specified font.
     *
     * @param info  the {@link FontInterface} that contains the glyph to draw.
     * @param glyph the glyph to draw.
     */
    @Override
    public void drawGlyph(FontInterface info, CoverageTable glyph) {
        drawGlyph(info, glyph, new Matrix2());
    }

    /**
     * Draws the specified glyph in the specified font with the specified transformation matrix applied.
     *
     * @param info   the {@link FontInterface} that contains the glyph to draw.
     * @param glyph  the glyph to draw.
     * @param matrix the transformation matrix to apply to this glyph.
     */
    @Override
    public void drawGlyph(FontInterface info, CoverageTable glyph, Matrix2 matrix) {
        // The combined matrix is built before the outline lookup, so copyMatrix still runs, and
        // can throw, when no outline exists.
        Matrix2 m = copyMatrix(info, glyph, matrix);
        PathObject[] proc = new PathObject[1];
        proc[0] = findGlyphProc(info, glyph, m);
        // A glyph without an outline draws nothing and raises no error.
        if (proc[0] == null) {
            return;
        }
        fillPath(m, proc[0], target);
    }

    /**
     * Draws the specified glyph in the specified font with the specified transformation matrix applied.
     *
     * @param info   the {@link FontInterface} that contains the glyph to draw.
     * @param glyph  the glyph to draw.
     * @param proc   the glyph drawing procs.
     * @param matrix the transformation matrix to apply to this glyph.
     */
    @Override
    public void drawGlyphWithProc(FontInterface info, CoverageTable glyph, PathObject proc, Matrix2 matrix) {
        // The matrix is built before the null check, so a null info or matrix still throws even
        // when proc is null.
        Matrix2 m = copyMatrix(info, glyph, matrix);

        if (proc == null) {
            return;
        }

        fillPath(m, proc, target);
    }

    /**
     * Draws the specified glyph in the specified font with the specified transformation matrix applied.
     *
     * @param info   the {@link FontInterface} that contains the glyph to draw.
     * @param glyph  the glyph to draw.
     * @param proc   the glyph drawing procs.
     * @param matrix the transformation matrix to apply to this glyph.
     */
    @Override
    public void strokeGlyphWithProc(FontInterface info, CoverageTable glyph, PathObject proc, Matrix2 matrix) {
        // Same order as drawGlyphWithProc, but the outline is stroked instead of filled.
        Matrix2 m = copyMatrix(info, glyph, matrix);

        if (proc == null) {
            return;
        }

        strokePath(m, proc, target);
    }

    /**
     * Sets up the transformation matrix for the specified glyph.
     *
     * @param info   the {@link FontInterface} that contains the glyph to draw.
     * @param glyph  the glyph to draw.
     * @param matrix the transformation matrix to build.
     */
    private Matrix2 copyMatrix(FontInterface info, CoverageTable glyph, Matrix2 matrix) {
        // The font transform gets a fresh copy, never the caller's instance, so the caller's
        // matrix is left as passed in.
        Matrix2 m = new Matrix2();
        m.setM11(matrix.getM11());
        m.setM12(matrix.getM12());
        m.setM21(matrix.getM21());
        m.setM22(matrix.getM22());
        m.setOffsetX(matrix.getOffsetX());
        m.setOffsetY(matrix.getOffsetY());
        // CFF fonts get a per-glyph transform; every other format uses the font-wide matrix. If
        // the format is CFF but the font is not a CffFont, the cast throws ClassCastException.
        if (info.getFormat() == FontFormat2.CFF) {
            CffFontImpl cffFont = (CffFontImpl) info.getFont();
            m = cffFont.getGlyphTransform(glyph).transform(m);
        } else {
            m = info.getFont().getFontMatrix().transform(m);
        }
        return m;
    }

    /**
     * Finds the specified glyph within the specified {@link FontInterface} and returns a glyph proc.
     *
     * @param info   the {@link FontInterface} that contains the glyph whose proc to find.
     * @param glyph  the glyph whose proc to find.
     * @param matrix the transformation matrix to apply to this glyph.
     */
    private PathObject findGlyphProc(FontInterface info, CoverageTable glyph, Matrix2 matrix) {
        // Callers treat a null result as nothing to draw.
        return info.getOutlines().getPath(glyph);
    }

    /**
     * Fills the path defined by the specified {@link PathObject} on the specified target output stream.
     *
     * @param matrix  the transformation matrix to apply to this path.
     * @param proc    the glyph path to fill.
     * @param printer the output stream on which to fill the path.
     */
    abstract void fillPath(Matrix2 matrix, PathObject proc, ResourceKeys printer);

    /**
     * Outlines the path defined by the specified {@link PathObject} on the specified target output stream.
     *
     * @param matrix  the transformation matrix to apply to this path.
     * @param proc    the glyph path to draw the outline of.
     * @param printer the output stream on which to draw the glyph outline.
     */
    abstract void strokePath(Matrix2 matrix, PathObject proc, ResourceKeys printer);
}
