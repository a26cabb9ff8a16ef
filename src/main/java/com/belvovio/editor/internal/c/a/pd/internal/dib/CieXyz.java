/*
 * Mutable holder for three int colour coordinates with value semantics: equality and hash come
 * from x, y and z, and copies are made field by field. duplicate() builds a fresh instance through
 * copyTo(), and the Clone and CloneTo overrides forward to those two methods.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;

public class CieXyz extends CloneableBase {

    private int x;
    private int y;
    private int z;

    public int getX() {
        return x;
    }

    public void setX(int value) {
        x = value;
    }

    public int getY() {
        return y;
    }

    public void setY(int value) {
        y = value;
    }

    public int getZ() {
        return z;
    }

    public void setZ(int value) {
        z = value;
    }

    public void copyTo(CieXyz target) {
        target.x = x;
        target.y = y;
        target.z = z;
    }

    public CieXyz duplicate() {
        CieXyz target = new CieXyz();
        this.copyTo(target);

        return target;
    }

    @Override
    public int hashCode() {
        // XOR of the three coordinates, so equal objects always share a hash, but reorderings
        // collide: (1,2,3) and (3,2,1) both give 0.
        return x ^ y ^ z;
    }

    private boolean isEqualTo(CieXyz other) {
        return other.x == this.x && other.y == this.y && other.z == this.z;
    }

    @Override
    public boolean equals(Object obj) {
        // Null is rejected first, so the instanceof test and cast below only ever see a non-null
        // object.
        if (TypeResolver.referenceEquals(null, obj)) {
            return false;
        }

        if (TypeResolver.referenceEquals(this, obj)) {
            return true;
        }

        if (!(obj instanceof CieXyz)) {
            return false;
        }

        return this.isEqualTo((CieXyz) obj);
    }

    /**
     * Calls a.equals, so a null a throws NullPointerException, while a null b simply gives false.
     */
    public static boolean areEqual(CieXyz a, CieXyz b) {
        return a.equals(b);
    }

    @Override
    public Object Clone() {
        return duplicate();
    }

    @Override
    public void CloneTo(Object target) {
        // Throws ClassCastException when target is not a CieXyz.
        copyTo((CieXyz) target);
    }
}
