/*
 * Wraps a 32-bit flag value held by a keyed atom with key 0x01ff and exposes single-bit reads and
 * writes. Each setter ORs in or clears one mask, then trims the result to 32 bits before storing
 * it through setValue. The paired setters switch on a higher bit (22, 20, 19 or 16) and write the
 * requested state into the bit sixteen positions lower.
 */
package com.belvovio.editor.internal.ppt.records;

public class ShapeFlags2 extends KeyedAtom {
    public ShapeFlags2(long flags) {
        super(0x01ff, false, flags);
    }

    /**
     * Starts with every flag bit clear.
     */
    public ShapeFlags2() {
        super(0x01ff, false, 0L);
    }

    /**
     * Masks with 0x00400000 and compares to the mask, so only bit 22 decides the result.
     */
    public final boolean isBit22() {
        return ((getValue() & 0x00400000L) & 0xffffffffL) == 0x00400000L;
    }

    public final void setBit22(boolean value) {
        // As a long, ~mask also has the upper 32 bits set; the final & 0xffffffffL drops them so
        // the stored value stays within 32 bits.
        setValue(value ? ((getValue() | 0x00400000L) & 0xffffffffL) : (getValue() & ~0x00400000L & 0xffffffffL));
    }

    public final boolean isBit21() {
        return ((getValue() & 0x00200000L) & 0xffffffffL) == 0x00200000L;
    }


    public final void setBit20(boolean value) {
        setValue(value ? ((getValue() | 0x00100000L) & 0xffffffffL) : (getValue() & ~0x00100000L & 0xffffffffL));
    }

    public final boolean isBit19() {
        return ((getValue() & 0x00080000L) & 0xffffffffL) == 0x00080000L;
    }

    public final void setBit19(boolean value) {
        setValue(value ? ((getValue() | 0x00080000L) & 0xffffffffL) : (getValue() & ~0x00080000L & 0xffffffffL));
    }

    public final void setBit16(boolean value) {
        setValue(value ? ((getValue() | 0x00010000L) & 0xffffffffL) : (getValue() & ~0x00010000L & 0xffffffffL));
    }

    public final boolean isBit6() {
        return ((getValue() & 0x00000040L) & 0xffffffffL) == 0x00000040L;
    }

    public final void setBit6(boolean value) {
        setValue(value ? ((getValue() | 0x00000040L) & 0xffffffffL) : (getValue() & ~0x00000040L & 0xffffffffL));
    }

    public final boolean isBit5() {
        return ((getValue() & 0x00000020L) & 0xffffffffL) == 0x00000020L;
    }

    public final void setBit4(boolean value) {
        setValue(value ? ((getValue() | 0x00000010L) & 0xffffffffL) : (getValue() & ~0x00000010L & 0xffffffffL));
    }

    public final boolean isBit3() {
        return ((getValue() & 0x00000008L) & 0xffffffffL) == 0x00000008L;
    }

    public final void setBit3(boolean value) {
        setValue(value ? ((getValue() | 0x00000008L) & 0xffffffffL) : (getValue() & ~0x00000008L & 0xffffffffL));
    }

    public final void setBit0(boolean value) {
        setValue(value ? ((getValue() | 0x00000001L) & 0xffffffffL) : (getValue() & ~0x00000001L & 0xffffffffL));
    }

    public final boolean isBit22AndBit6() {
        return isBit22() && isBit6();
    }

    /**
     * Bit 22 is forced on even when value is false, so setBit22AndBit6(false) sets bit 22, clears
     * bit 6, and isBit22AndBit6 then returns false.
     */
    public final void setBit22AndBit6(boolean value) {
        setBit22(true);
        setBit6(value);
    }

    /**
     * True when bit 21 is clear or bit 5 is set; for example, bits 21 and 5 both set gives true,
     * and bit 21 alone gives false.
     */
    public final boolean isNotBit21OrBit5() {
        return !isBit21() || isBit5();
    }

    public final void setBit20AndBit4(boolean value) {
        setBit20(true);
        setBit4(value);
    }

    public final void setBit19AndBit3(boolean value) {
        setBit19(true);
        setBit3(value);
    }

    public final void setBit16AndBit0(boolean value) {
        setBit16(true);
        setBit0(value);
    }

}
