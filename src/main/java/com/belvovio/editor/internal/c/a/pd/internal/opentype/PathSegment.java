package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * A segment of a glyph outline (PathPoint, MutablePoint, MutablePoint2, TransformMatrix) that can
 * be copied, moved and transformed in place.
 */
public interface PathSegment {
    /**
     * Returns a copy of the segment's coordinates; the copy has no parent list.
     */
    PathSegment copy();

    /**
     * Moves every coordinate pair of the segment by (deltaX, deltaY).
     */
    void translate(double deltaX, double deltaY);

    /**
     * Transforms every coordinate pair of the segment by the matrix.
     */
    void transform(Matrix2 matrix);
}
