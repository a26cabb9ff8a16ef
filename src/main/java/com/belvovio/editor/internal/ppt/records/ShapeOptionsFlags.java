/*
 * Keyed atom with key 0x01bf whose 32-bit value is a set of bits. Each single-bit setter sets or
 * clears one mask and keeps the value within 32 bits. Each group setter pairs a high bit with the
 * bit 16 places lower: it always sets the high bit and sets the low bit to its argument. isLocked
 * and isVisible test bits 0x400000 and 0x40.
 */
package com.belvovio.editor.internal.ppt.records;

public class ShapeOptionsFlags extends KeyedAtom {
    /// <summary>
    /// Initializes a new instance of the <see cref="ShapeOptionsFlags" /> class.
    /// </summary>
    /// <param name="value">The flags.</param>
    public ShapeOptionsFlags(long value) {
        super(0x01bf, false, value);
    }

    public ShapeOptionsFlags() {
        super(0x01bf, false, 0L);
    }

    public final boolean isLocked() {
        return (((getValue() & 0x400000)) & 0xFFFFFFFFL) == 0x400000;
    }

    public final void setFlagA(boolean value) {
        // Setting ORs the mask in and clearing ANDs its complement; masking with 0xFFFFFFFFL keeps
        // the result in the low 32 bits.
        setValue(value ? ((getValue() | 0x200000)) & 0xFFFFFFFFL : ((getValue() & ~0x200000)) & 0xFFFFFFFFL);
    }

    public final void setFlagB(boolean value) {
        setValue(value ? ((getValue() | 0x100000)) & 0xFFFFFFFFL : ((getValue() & ~0x100000)) & 0xFFFFFFFFL);
    }

    public final void setFlagC(boolean value) {
        setValue(value ? ((getValue() | 0x040000)) & 0xFFFFFFFFL : ((getValue() & ~0x040000)) & 0xFFFFFFFFL);
    }

    public final void setFlagD(boolean value) {
        setValue(value ? ((getValue() | 0x020000)) & 0xFFFFFFFFL : ((getValue() & ~0x020000)) & 0xFFFFFFFFL);
    }

    public final void setFlagE(boolean value) {
        setValue(value ? ((getValue() | 0x010000)) & 0xFFFFFFFFL : ((getValue() & ~0x010000)) & 0xFFFFFFFFL);
    }

    public final boolean isVisible() {
        return (((getValue() & 0x000040)) & 0xFFFFFFFFL) == 0x000040;
    }

    public final void setFlagF(boolean value) {
        setValue(value ? ((getValue() | 0x000020)) & 0xFFFFFFFFL : ((getValue() & ~0x000020)) & 0xFFFFFFFFL);
    }

    public final void setFlagG(boolean value) {
        setValue(value ? ((getValue() | 0x000010)) & 0xFFFFFFFFL : ((getValue() & ~0x000010)) & 0xFFFFFFFFL);
    }

    public final void setFlagH(boolean value) {
        setValue(value ? ((getValue() | 0x000004)) & 0xFFFFFFFFL : ((getValue() & ~0x000004)) & 0xFFFFFFFFL);
    }

    public final void setFlagI(boolean value) {
        setValue(value ? ((getValue() | 0x000002)) & 0xFFFFFFFFL : ((getValue() & ~0x000002)) & 0xFFFFFFFFL);
    }

    public final void setFlagJ(boolean value) {
        setValue(value ? ((getValue() | 0x000001)) & 0xFFFFFFFFL : ((getValue() & ~0x000001)) & 0xFFFFFFFFL);
    }

    /**
     * True only when bit 0x400000 and bit 0x40 are both set.
     */
    public final boolean isVisibleAndLocked() {
        return isLocked() && isVisible();
    }

    /**
     * Always sets 0x200000 and sets 0x20 to value; starting from 0, false gives 0x200000 and true
     * gives 0x200020.
     */
    public final void setFlagKGroup(boolean value) {
        setFlagA(true);
        setFlagF(value);
    }

    public final void setFlagLGroup(boolean value) {
        setFlagB(true);
        setFlagG(value);
    }

    public final void setFlagMGroup(boolean value) {
        setFlagC(true);
        setFlagH(value);
    }

    public final void setFlagNGroup(boolean value) {
        setFlagD(true);
        setFlagI(value);
    }

    /**
     * Pairs 0x10000 with 0x1, the last of the five high and low pairs.
     */
    public final void setFlagOGroup(boolean value) {
        setFlagE(true);
        setFlagJ(value);
    }
}
