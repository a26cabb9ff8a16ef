package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

/**
 * Specifies an x, y, and z coordinate in CIE color space
 */
public class WmfCieXyz extends CloneableBase<WmfCieXyz> {
    public WmfCieXyz() {
    }

    /**
     * Equality, hashing and cloning all use exactly these three fields. Any new field must also be
     * added to CloneTo, hashCode and valuesEqual.
     */
    private int ciexyzX;
    private int ciexyzY;
    private int ciexyzZ;

    /**
     * Gets the x-coordinate, in CIE color space, of a WmfCieXyz-based color.
     *
     */
    public int getCiexyzX() {
        return this.ciexyzX;
    }

    /**
     * Sets the x-coordinate, in CIE color space, of a WmfCieXyz-based color.
     *
     */
    public void setCiexyzX(int value) {
        this.ciexyzX = value;
    }

    /**
     * Gets the y-coordinate, in CIE color space, of a WmfCieXyz-based color.
     *
     */
    public int getCiexyzY() {
        return this.ciexyzY;
    }

    /**
     * Sets the y-coordinate, in CIE color space, of a WmfCieXyz-based color.
     *
     */
    public void setCiexyzY(int value) {
        this.ciexyzY = value;
    }

    /**
     * Gets the z-coordinate, in CIE color space, of a WmfCieXyz-based color.
     *
     */
    public int getCiexyzZ() {
        return this.ciexyzZ;
    }

    /**
     * Sets the z-coordinate, in CIE color space, of a WmfCieXyz-based color.
     *
     */
    public void setCiexyzZ(int value) {
        this.ciexyzZ = value;
    }

    /**
     * Copies the current WmfCieXyz to the specified WmfCieXyz.
     *
     * @param result The WmfCieXyz to copy to.
     */
    @Override
    public void CloneTo(WmfCieXyz result) {
        result.ciexyzX = this.ciexyzX;
        result.ciexyzY = this.ciexyzY;
        result.ciexyzZ = this.ciexyzZ;
    }

    /**
     * Creates a new WmfCieXyz that is a copy of the current instance.
     *
     * @return A new WmfCieXyz that is a copy of this instance.
     */
    @Override
    public WmfCieXyz Clone() {
        // CloneTo copies every field, so the copy shares no state with this instance.
        WmfCieXyz result = new WmfCieXyz();
        this.CloneTo(result);
        return result;
    }

    /**
     * Returns a hash code combining the three coordinates.
     *
     * @return The hash code of this instance.
     */
    @Override
    public int hashCode() {
        // Equal objects get equal hashes, but permutations collide. For example, (1, 2, 3) and (3,
        // 2, 1) both give 0.
        return this.ciexyzX ^ this.ciexyzY ^ this.ciexyzZ;
    }

    /**
     * Compares two WmfCieXyz objects for equality.
     *
     * @param obj The WmfCieXyz to compare.
     * @return {@code true} if this object is equal to {@code obj} ; otherwise {@code false}.
     */
    private boolean valuesEqual(WmfCieXyz obj) {
        return obj.ciexyzX == this.ciexyzX && obj.ciexyzY == this.ciexyzY && obj.ciexyzZ == this.ciexyzZ;
    }

    /**
     * Determines whether the specified object is equal to the current WmfCieXyz.
     *
     * @param obj The object to compare with the current object.
     * @return {@code true} if the specified object  is equal to the current object; otherwise, {@code false}.
     */
    @Override
    public boolean equals(Object obj) {
        if (ReferenceHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ReferenceHelper.referenceEquals(this, obj)) {
            return true;
        }
        // Only WmfCieXyz instances, including subclasses, can compare equal. Any other type
        // returns false.
        if (!(obj instanceof WmfCieXyz)) {
            return false;
        }
        return this.valuesEqual(((WmfCieXyz) obj));
    }

    public static boolean isEquals(WmfCieXyz op1, WmfCieXyz op2) {
        // Delegates to op1.equals, so a null op1 throws NullPointerException, while a null op2
        // gives false.
        return op1.equals(op2);
    }
}
