package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathalignment;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.MarginBox;

/**
 * Represents a mirror symmetric edge alignment algorithm where vectors are mirrored from the path segment orthogonally
 */
public class SymmetricAlignment extends BaseAlignment {
    private float _offset;
    private boolean _isMirror;

    /**
     * Initializes a new instance of the {@link SymmetricAlignment} class.
     *
     * @param offset   The offset value.
     * @param isMirror The mirror flag.
     */
    public SymmetricAlignment(float offset, boolean isMirror) {
        _offset = offset;
        _isMirror = isMirror;
    }

    /**
     * Gets a value indicating whether the current alignment was mirrored or not.
     * Returns <c>true</c> for the {@link SymmetricAlignment}.
     *
     * @return Whether the current alignment was mirrored.
     */
    @Override
    public boolean isMirrored() {
        // True for every instance; _isMirror only flips the sign of the result.
        return true;
    }

    /**
     * Left/top stays at zero and right/bottom spans the full width, twice _offset, along the
     * perpendicular. For dx = 3, dy = 4, offset 1 the length is 5, giving right 1.6 and bottom
     * -1.2; without mirroring these become -1.6 and 1.2. A zero-length direction gives all zeros.
     */
    @Override
    public MarginBox computeVector(float dx, float dy) {
        MarginBox m = new MarginBox();
        float len2 = dx * dx + dy * dy;
        if (len2 == 0) {
            m.left = 0;
            m.top = 0;

            m.right = 0;
            m.bottom = 0;
        } else {
            float len = (float) Math.sqrt(len2);

            m.left = 0;
            m.top = 0;

            m.right = 2F * dy * _offset / len;
            m.bottom = -2F * dx * _offset / len;

            if (!_isMirror) {
                m.right = -m.right;
                m.bottom = -m.bottom;
            }
        }
        return m;
    }
}
