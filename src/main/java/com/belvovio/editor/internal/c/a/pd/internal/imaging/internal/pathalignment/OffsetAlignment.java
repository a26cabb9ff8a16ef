package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathalignment;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.MarginBox;

/**
 * Represents an edge alignment algorithm where vectors are shifted from the path segment orthogonally
 */
public class OffsetAlignment extends BaseAlignment {
    private float _offset;
    protected float _interpFrom;
    protected float _interpTo;

    /**
     * Initializes a new instance of the {@link OffsetAlignment} class.
     *
     * @param offset     The distance to shift the vector.
     * @param interpFrom The interpolation factor for the first vector.
     * @param interpTo   The interpolation factor for the second vector.
     */
    public OffsetAlignment(float offset, float interpFrom, float interpTo) {
        _offset = offset;
        _interpFrom = interpFrom;
        _interpTo = interpTo;
    }

    @Override
    public MarginBox computeVector(float dx, float dy) {
        return interpolate(dx, dy, _interpFrom, _interpTo);
    }

    @Override
    public MarginBox alignPoint(float x, float y) {
        // Passes the complementary factors, so a factor f measured from one side becomes 1 - f
        // measured from the other; x and y are treated as a direction, just like dx and dy.
        return interpolate(x, y, 1f - _interpFrom, 1f - _interpTo);
    }

    /**
     * Builds a perpendicular of length _offset on one side and its opposite on the other side,
     * then blends the two: factor 0 gives the first side, 1 the second, 0.5 the center. For dx =
     * 1, dy = 0, offset 2 the sides are (0, -2) and (0, 2), and factor 0.25 gives (0, -1). A
     * zero-length direction returns the box untouched.
     */
    protected MarginBox interpolate(float dx, float dy, float interpFrom, float interpTo) {
        MarginBox m = new MarginBox();
        float len2 = dx * dx + dy * dy;
        if (len2 != 0) {
            float len = (float) Math.sqrt(len2);

            float fromX = dy * _offset / len;
            float fromY = -dx * _offset / len;

            float toX = -fromX;
            float toY = -fromY;

            m.left = fromX + (toX - fromX) * interpFrom;
            m.top = fromY + (toY - fromY) * interpFrom;

            m.right = fromX + (toX - fromX) * interpTo;
            m.bottom = fromY + (toY - fromY) * interpTo;
        }

        return m;
    }

}
