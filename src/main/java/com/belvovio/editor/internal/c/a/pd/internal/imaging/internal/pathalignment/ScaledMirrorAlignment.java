package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathalignment;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.MarginBox;

/**
 * Represents an edge alignment algorithm where vectors are mirrored from the path segment orthogonally
 */
public class ScaledMirrorAlignment extends BaseAlignment {
    private float _offset;
    private float _scaleX;
    private float _scaleY;

    /**
     * Initializes a new instance of the {@link ScaledMirrorAlignment} class.
     *
     * @param offset The distance to shift the vector.
     * @param scaleX The horizontal scale factor.
     * @param scaleY The vertical scale factor.
     */
    public ScaledMirrorAlignment(float offset, float scaleX, float scaleY) {
        _offset = offset;
        _scaleX = scaleX;
        _scaleY = scaleY;
    }

    /**
     * Left/top is the perpendicular of length _offset, scaled per axis, and right/bottom is always
     * its negation, so the two sides sit symmetrically around the point. For dx = 0, dy = 2,
     * offset 3, scaleX 2: left is 6 and right is -6. A zero-length direction gives all zeros.
     */
    @Override
    public MarginBox computeVector(float dx, float dy) {
        MarginBox m = new MarginBox();
        float len2 = dx * dx + dy * dy;
        if (len2 == 0) {
            m.left = 0;
            m.top = 0;
        } else {
            float len = (float) Math.sqrt(len2);
            m.left = dy * _offset * _scaleX / len;
            m.top = -dx * _offset * _scaleY / len;
        }

        m.right = -m.left;
        m.bottom = -m.top;

        return m;
    }

}
