package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

/**
 * An EMF+ transform matrix as stored in the records: the six elements M11, M12, M21, M22, Dx, Dy
 * of an affine transform.
 */
public class ReferenceItem {
    private final float m11;
    private final float m12;
    private final float m21;
    private final float m22;
    private final float dx;
    private final float dy;

    public ReferenceItem(float m11, float m12, float m21, float m22, float dx, float dy) {
        this.m11 = m11;
        this.m12 = m12;
        this.m21 = m21;
        this.m22 = m22;
        this.dx = dx;
        this.dy = dy;
    }

    public final float getM11() {
        return m11;
    }

    public final float getM12() {
        return m12;
    }

    public final float getM21() {
        return m21;
    }

    public final float getM22() {
        return m22;
    }

    public final float getDx() {
        return dx;
    }

    public final float getDy() {
        return dy;
    }
}
