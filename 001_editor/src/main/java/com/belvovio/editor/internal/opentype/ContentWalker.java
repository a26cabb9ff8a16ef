package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Content Walker
 */
public class ContentWalker extends GlyphRule {

    /**
     * Initializes a new instance of the {@link ContentWalker} class.
     *
     * @param path - The path to write outlines to.
     */
    public ContentWalker(PathWriter path) {
        super(path);
    }

    /**
     * Writes a glyph in specified path using current transform matrix.
     *
     * @param matrix      - The transform matrix.
     * @param glyph       - The glyph to transform.
     * @param nextHandler - The handler; outlines are written to it when it is a {@link PathWriter}.
     */
    @Override
    public void applyRule(AffineMatrix2 matrix, GlyphOutline glyph, Operation nextHandler) {
        // move glyph to point X, Y
        glyph.transform(matrix);
        // The E and F components of the matrix are applied as a separate translation after the
        // transform.
        glyph.translate(matrix.getE(), matrix.getF());

        // When the handler is not a PathWriter, the glyph is still transformed in place but
        // nothing is written.
        PathWriter output = TypeHelper.asType(nextHandler, PathWriter.class);
        if (output != null) {
            for (MutablePoint point : (Iterable<MutablePoint>) glyph.getPaths().getState()) {
                Point2D2 segment;
                PointD3 point3D;
                AffineMatrix new_affine;

                // The first matching type wins, so the order of these checks matters. Points of
                // none of these types are skipped.
                if ((segment = TypeHelper.asType(point, Point2D2.class)) != null) {
                    output.write(segment);
                } else if ((point3D = TypeHelper.asType(point, PointD3.class)) != null) {
                    output.write(point3D);
                } else if ((new_affine = TypeHelper.asType(point, AffineMatrix.class)) != null) {
                    output.write(new_affine);
                } else if (TypeHelper.isInstance2(point, Point2D3.class)) {
                    output.write();
                }
            }
        }
    }


}
