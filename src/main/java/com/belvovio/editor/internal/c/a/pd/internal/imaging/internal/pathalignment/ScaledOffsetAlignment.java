package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathalignment;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.MarginBox;

/**
 * Represents an edge alignment algorithm where vectors are shifted from the path segment orthogonally
 */
public class ScaledOffsetAlignment extends OffsetAlignment {
    private float _scaleX;
    private float _scaleY;

    /**
     * Initializes a new instance of the {@link ScaledOffsetAlignment} class.
     *
     * @param offset     The distance to shift the vector.
     * @param interpFrom The interpolation factor for the first vector.
     * @param interpTo   The interpolation factor for the second vector.
     * @param scaleX     The horizontal scale factor.
     * @param scaleY     The vertical scale factor.
     */
    public ScaledOffsetAlignment(float offset, float interpFrom, float interpTo, float scaleX, float scaleY) {
        super(offset, interpFrom, interpTo);
        _scaleX = scaleX;
        _scaleY = scaleY;
    }

    @Override
    public MarginBox computeVector(float dx, float dy) {
        // Scaling after interpolation gives the same result as scaling both side vectors first,
        // because the blend is linear.
        MarginBox m = super.computeVector(dx, dy);
        scale(m);
        return m;
    }

    @Override
    public MarginBox alignPoint(float x, float y) {
        MarginBox m = super.alignPoint(x, y);
        scale(m);
        return m;
    }

    /**
     * Scales in place, using the x factor for left and right and the y factor for top and bottom.
     * A left of 1 with scaleX 2 becomes 2.
     */
    private void scale(MarginBox m) {
        m.left *= _scaleX;
        m.top *= _scaleY;

        m.right *= _scaleX;
        m.bottom *= _scaleY;
    }
}
