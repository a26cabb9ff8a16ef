/*
 * Holds one block's state, made of a length, a byte array and a coefficient array, and supports
 * value equality and cloning. Clone and CloneTo delegate to duplicate and copyTo. Those copy the
 * array references rather than the contents, so a copy and its source share the same arrays.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

public class BlockState extends CloneableBase {
    private int length;
    private byte[] bytes;
    private short[] coefficients;

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] value) {
        this.bytes = value;
    }

    public short[] getCoefficients() {
        return coefficients;
    }

    public void setCoefficients(short[] coefficients) {
        this.coefficients = coefficients;
    }

    /**
     * Copies array references, not contents; target must be non-null.
     */
    public void copyTo(BlockState target) {
        target.length = length;
        target.bytes = bytes;
        target.coefficients = coefficients;
    }

    public BlockState duplicate() {
        BlockState copy = new BlockState();
        this.copyTo(copy);
        return copy;
    }

    /**
     * The lengths must match first; each array is then compared through
     * TypeResolver.equalsOrBothNull.
     */
    private boolean isEqualState(BlockState other) {
        return (other.length == length)
                && TypeResolver.equalsOrBothNull(other.bytes, bytes)
                && TypeResolver.equalsOrBothNull(other.coefficients, coefficients);
    }

    @Override
    public boolean equals(Object obj) {
        if (TypeResolver.referenceEquals(null, obj)) {
            return false;
        }

        if (TypeResolver.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof BlockState)) {
            return false;
        }
        return isEqualState((BlockState) obj);
    }

    @Override
    public int hashCode() {
        // Only length is hashed, so instances that isEqualState accepts always share a hash code.
        return length;
    }

    /**
     * a must be non-null; a null b gives false.
     */
    public static boolean areEqual(BlockState a, BlockState b) {
        return a.equals(b);
    }

    @Override
    public Object Clone() {
        return this.duplicate();
    }

    @Override
    public void CloneTo(Object obj) {
        // obj must be a BlockState, or the cast throws ClassCastException.
        this.copyTo((BlockState) obj);
    }
}
