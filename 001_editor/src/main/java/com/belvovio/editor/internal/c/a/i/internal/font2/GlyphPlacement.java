package com.belvovio.editor.internal.c.a.i.internal.font2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.svg.PathGeometry;

/**
 * Placement of a glyph within a layout.
 */
public interface GlyphPlacement
{
    /**
     * Gets bounds of the glyph.
     */
    RectangleF2 getBounds();

    /**
     * Computes bounds of the glyph with the provided transformation.
     *
     * @param affine The transformation matrix.
     * @return RectangleF2 object.
     */
    RectangleF2 computeBounds(Matrix2 affine);

    /**
     * Gets clip bounds of the glyph.
     */
    RectangleF2 getClipBounds();

    /**
     * Computes clip bounds of the glyph with the provided transformation.
     *
     * @param affine The transformation matrix.
     * @return RectangleF2 object.
     */
    RectangleF2 computeClipBounds(Matrix2 affine);

    /**
     * Gets position of the glyph.
     */
    Matrix2 getPosition();

    /**
     * Sets the value that getPosition reads.
     */
    void setPosition(Matrix2 value);

    /**
     * Gets the origin of the glyph.
     */
    Matrix2 getOrigin();

    /**
     * Gets the position of the next glyph.
     */
    Matrix2 getNextPosition();

    /**
     * Gets margin bounds of the glyph.
     */
    RectangleF2 getMarginBounds();

    /**
     * Computes margin bounds of the glyph with the provided transformation.
     *
     * @param affine The transformation matrix.
     * @return RectangleF2 object.
     */
    RectangleF2 computeMarginBounds(Matrix2 affine);

    /**
     * Gets a value indicating whether glyph's visual output is visible.
     */
    boolean isVisible();

    /**
     * Sets the value that isVisible reads. containsPoint and intersects are separate queries on
     * the bounds.
     */
    void setVisible(boolean value);

    /**
     * Gets geometry applied to this glyph.
     */
    PathGeometry getStyle();

    /**
     * Sets the geometry that getStyle reads.
     */
    void setStyle(PathGeometry value);

    /**
     * Determines whether provided point lays within glyph's bounds.
     *
     * @param value Point to check.
     * @return Is true if point lays within glyph's bounds, otherwise false
     */
    boolean containsPoint(PointF2 value);

    /**
     * Determines whether provided rectangle intersects with glyph's bounds.
     *
     * @param rect Rectangle to check.
     * @return Is true if provided rectangle intersects with glyph's bounds, otherwise false
     */
    boolean intersects(RectangleF2 rect);
}
