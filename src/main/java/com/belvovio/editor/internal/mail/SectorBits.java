/*
 * Keeps 32 flag bits in the low half of a long. Indices 17 through 47 map to bits 0 through 30, so
 * index 20 uses bit 3, and any index above 47 shares bit 31. Indices are first masked to their low
 * 16 bits.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.Struct;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;

class SectorBits extends Struct {
    long bits;

    final boolean isEmpty() {
        // Only the low 32 bits are considered.
        return 0 == (bits & 0xffffffffL);
    }

    final boolean isSet(int index) {
        return 0 != (bits & 0xffffffffL & (((index & 0xffff) <= 47) ? (1 << ((index & 0xffff) - 17)) : 0x80000000));
    }

    final void setBit(int index) {
        // Masking the shift with 31 keeps it within the 32-bit range.
        bits |= (((index & 0xffff) <= 47) ? ((1L << ((((index & 0xffff) - 17) & 31))) & 0xffffffffL)
                : 0x80000000L);
    }

    final void clearBit(int index) {
        bits &= (((index & 0xffff) <= 47) ? ~(1 << ((index & 0xffff) - 17))
                : 2147483647);
    }

    final void clearAll() {
        bits = 0;
    }

    public SectorBits() {
    }

    SectorBits(long bits) {
        this.bits = bits;
    }

    /**
     * All 32 low bits are set.
     */
    static final SectorBits allSet = new SectorBits(4294967295L);

    public void copyTo(SectorBits target) {
        target.bits = bits;
    }

    public SectorBits copy() {
        SectorBits clone = new SectorBits();
        copyTo(clone);
        return clone;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean sameBits(SectorBits other) {
        return other.bits == bits;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (int) (bits ^ (bits >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object another) {
        assert another != null;
        if (ObjectExtensions.referenceEquals(null, another))
            return false;

        if (ObjectExtensions.referenceEquals(this, another))
            return true;

        if (!(another instanceof SectorBits))
            return false;

        return sameBits((SectorBits) another);
    }

    @Override
    public Object Clone() {
        return copy();
    }
}
