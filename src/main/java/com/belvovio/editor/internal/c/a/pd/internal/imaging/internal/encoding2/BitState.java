/*
 * Holds the entropy decoder's bit buffer as two plain ints. copy, clone, Clone and CloneTo all
 * produce or fill a BitState with both fields equal, and equals compares both fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;

class BitState extends CloneableBase {
    /**
     * Fills push bytes in at the low end, so the low bitCount bits are the unread ones, with the
     * oldest at the top of that range.
     */
    public int bits;
    public int bitCount;

    public BitState() {
    }

    /**
     * Overwrites both fields of target; CloneTo goes through here and needs a BitState argument.
     */
    public void copyTo(BitState target) {
        target.bits = this.bits;
        target.bitCount = this.bitCount;
    }

    public BitState copy() {
        BitState clone = new BitState();
        this.copyTo(clone);
        return clone;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean sameAs(BitState other) {
        return other.bits == this.bits
                && other.bitCount == this.bitCount;
    }

    @Override
    public boolean equals(Object obj) {
        assert obj != null;
        if (TypeResolver.referenceEquals(null, obj))
            return false;
        if (TypeResolver.referenceEquals(this, obj))
            return true;
        if (!(obj instanceof BitState))
            return false;
        return this.sameAs((BitState) obj);
    }

    public static boolean equal(BitState objA, BitState objB) {
        return objA.equals(objB);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        copyTo((BitState) target);
    }
}
