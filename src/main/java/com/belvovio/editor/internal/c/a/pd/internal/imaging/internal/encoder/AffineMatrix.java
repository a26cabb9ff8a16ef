/*
 * Holds a 2D affine transform as six doubles and gives it value semantics: copyTo and copy
 * duplicate all six fields, equals compares them exactly, and Clone/CloneTo go through the same
 * copying.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoder;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;

public class AffineMatrix
extends CloneableBase {
    double scaleX;
    double skewY;
    double skewX;
    double scaleY;
    double translateX;
    double translateY;

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public void copyTo(AffineMatrix m) {
        m.scaleX = this.scaleX;
        m.skewY = this.skewY;
        m.skewX = this.skewX;
        m.scaleY = this.scaleY;
        m.translateX = this.translateX;
        m.translateY = this.translateY;
    }

    public AffineMatrix copy() {
        AffineMatrix m = new AffineMatrix();
        this.copyTo(m);
        return m;
    }

    /**
     * Uses exact ==, so a NaN field makes a matrix unequal to an equal-looking one; equals still
     * returns true for the same reference because it checks that first.
     */
    private boolean valuesEqual(AffineMatrix m) {
        return m.scaleX == this.scaleX && m.skewY == this.skewY && m.skewX == this.skewX && m.scaleY == this.scaleY && m.translateX == this.translateX && m.translateY == this.translateY;
    }

    @Override
    public boolean equals(Object obj) {
        if (TypeResolver.referenceEquals(null, obj)) {
            return false;
        }
        if (TypeResolver.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof AffineMatrix)) {
            return false;
        }
        return this.valuesEqual((AffineMatrix)obj);
    }

    /**
     * Throws NullPointerException when m1 is null; a null m2 gives false.
     */
    public static boolean areEqual(AffineMatrix m1, AffineMatrix m2) {
        return m1.equals(m2);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    /**
     * target must be an AffineMatrix or the cast throws ClassCastException.
     */
    @Override
    public void CloneTo(Object target) {
        this.copyTo((AffineMatrix)target);
    }
}
