/*
 * Wraps a 32-bit value in a KeyedAtom with key 127 and false as its second argument, and exposes
 * single bits as boolean flags. Bits 0 to 9 and 16 to 25 each have a getter and a setter, while
 * bits 10 to 15 and 26 to 31 have none and keep whatever the value holds. Every setter reads the
 * current value, sets or clears one bit, masks the result to 32 bits and stores it back through
 * setValue.
 */
package com.belvovio.editor.internal.ppt.records;

public class FlagsRecord4 extends KeyedAtom {
    public FlagsRecord4(long value) {
        // The value is passed on as given; only the setters mask it to 32 bits.
        super(127, false, value);
    }

    public FlagsRecord4() {
        // Starts with every flag clear.
        super(127, false, 0);
    }

    public final boolean isFlag25() {
        // Bit 25 is 0x2000000, or 33554432; the 0xFFFFFFFF mask keeps the test within the low 32
        // bits.
        return ((getValue() & 0x2000000L) & 0xFFFFFFFFL) == 33554432L;
    }

    public final void setFlag25(boolean value) {
        // ~0x2000000L sets every one of the 64 bits except bit 25, so the final mask is what keeps
        // the stored value within 32 bits. Example: from 0, setting gives 0x2000000 and clearing
        // then gives 0 again. Any bit above 31 in the old value is dropped either way.
        setValue((value) ? ((getValue() | 0x2000000L) & 0xFFFFFFFFL) : ((getValue() & ~0x2000000L) & 0xFFFFFFFFL));
    }

    public final boolean isFlag24() {
        // Each getter compares the masked bit with that bit's own decimal value, here 16777216 for
        // 0x1000000.
        return ((getValue() & 0x1000000L) & 0xFFFFFFFFL) == 16777216L;
    }

    public final void setFlag24(boolean value) {
        setValue((value) ? ((getValue() | 0x1000000L) & 0xFFFFFFFFL) : ((getValue() & ~0x1000000L) & 0xFFFFFFFFL));
    }

    public final boolean isFlag23() {
        return ((getValue() & 0x800000L) & 0xFFFFFFFFL) == 8388608L;
    }

    public final void setFlag23(boolean value) {
        setValue((value) ? ((getValue() | 0x800000L) & 0xFFFFFFFFL) : ((getValue() & ~0x800000L) & 0xFFFFFFFFL));
    }

    public final boolean isFlag22() {
        return ((getValue() & 0x400000L) & 0xFFFFFFFFL) == 4194304L;
    }

    public final void setFlag22(boolean value) {
        setValue((value) ? ((getValue() | 0x400000L) & 0xFFFFFFFFL) : ((getValue() & ~0x400000L) & 0xFFFFFFFFL));
    }

    public final boolean isFlag21() {
        return ((getValue() & 0x200000L) & 0xFFFFFFFFL) == 2097152L;
    }

    public final void setFlag21(boolean value) {
        setValue((value) ? ((getValue() | 0x200000L) & 0xFFFFFFFFL) : ((getValue() & ~0x200000L) & 0xFFFFFFFFL));
    }

    public final boolean isFlag20() {
        return ((getValue() & 0x100000L) & 0xFFFFFFFFL) == 1048576L;
    }

    public final void setFlag20(boolean value) {
        setValue((value) ? ((getValue() | 0x100000L) & 0xFFFFFFFFL) : ((getValue() & ~0x100000L) & 0xFFFFFFFFL));
    }

    public final boolean isFlag19() {
        return ((getValue() & 0x80000L) & 0xFFFFFFFFL) == 524288L;
    }

    public final void setFlag19(boolean value) {
        setValue((value) ? ((getValue() | 0x80000L) & 0xFFFFFFFFL) : ((getValue() & ~0x80000L) & 0xFFFFFFFFL));
    }

    public final boolean isFlag18() {
        return ((getValue() & 0x40000L) & 0xFFFFFFFFL) == 262144L;
    }

    public final void setFlag18(boolean value) {
        setValue((value) ? ((getValue() | 0x40000L) & 0xFFFFFFFFL) : ((getValue() & ~0x40000L) & 0xFFFFFFFFL));
    }

    public final boolean isFlag17() {
        return ((getValue() & 0x20000L) & 0xFFFFFFFFL) == 131072L;
    }

    public final void setFlag17(boolean value) {
        setValue((value) ? ((getValue() | 0x20000L) & 0xFFFFFFFFL) : ((getValue() & ~0x20000L) & 0xFFFFFFFFL));
    }

    public final boolean isFlag16() {
        // Bit 16, which is 0x10000 or 65536, is the lowest of the upper group; bits 10 to 15 have
        // no accessors.
        return ((getValue() & 0x10000L) & 0xFFFFFFFFL) == 65536L;
    }

    public final void setFlag16(boolean value) {
        setValue((value) ? ((getValue() | 0x10000L) & 0xFFFFFFFFL) : ((getValue() & ~0x10000L) & 0xFFFFFFFFL));
    }

    public final boolean isFlag9() {
        // Bit 9, which is 0x200 or 512, is the highest flag of the lower group.
        return ((getValue() & 0x200L) & 0xFFFFFFFFL) == 512L;
    }

    public final void setFlag9(boolean value) {
        setValue((value) ? ((getValue() | 0x200L) & 0xFFFFFFFFL) : ((getValue() & ~0x200L) & 0xFFFFFFFFL));
    }

    public final boolean isFlag8() {
        return ((getValue() & 0x100L) & 0xFFFFFFFFL) == 256L;
    }

    public final void setFlag8(boolean value) {
        setValue((value) ? ((getValue() | 0x100L) & 0xFFFFFFFFL) : ((getValue() & ~0x100L) & 0xFFFFFFFFL));
    }

    public final boolean isFlag7() {
        return ((getValue() & 0x80L) & 0xFFFFFFFFL) == 128L;
    }

    public final void setFlag7(boolean value) {
        setValue((value) ? ((getValue() | 0x80L) & 0xFFFFFFFFL) : ((getValue() & ~0x80L) & 0xFFFFFFFFL));
    }

    public final boolean isFlag6() {
        return ((getValue() & 0x40L) & 0xFFFFFFFFL) == 64L;
    }

    public final void setFlag6(boolean value) {
        setValue((value) ? ((getValue() | 0x40L) & 0xFFFFFFFFL) : ((getValue() & ~0x40L) & 0xFFFFFFFFL));
    }

    public final boolean isFlag5() {
        return ((getValue() & 0x20L) & 0xFFFFFFFFL) == 32L;
    }

    public final void setFlag5(boolean value) {
        setValue((value) ? ((getValue() | 0x20L) & 0xFFFFFFFFL) : ((getValue() & ~0x20L) & 0xFFFFFFFFL));
    }

    public final boolean isFlag4() {
        return ((getValue() & 0x10L) & 0xFFFFFFFFL) == 16L;
    }

    public final void setFlag4(boolean value) {
        setValue((value) ? ((getValue() | 0x10L) & 0xFFFFFFFFL) : ((getValue() & ~0x10L) & 0xFFFFFFFFL));
    }

    public final boolean isFlag3() {
        // Example: a value of 12 (0x8 plus 0x4) makes both isFlag3 and isFlag2 true.
        return ((getValue() & 0x8L) & 0xFFFFFFFFL) == 8L;
    }

    public final void setFlag3(boolean value) {
        setValue((value) ? ((getValue() | 0x8L) & 0xFFFFFFFFL) : ((getValue() & ~0x8L) & 0xFFFFFFFFL));
    }

    public final boolean isFlag2() {
        return ((getValue() & 0x4L) & 0xFFFFFFFFL) == 4L;
    }

    public final void setFlag2(boolean value) {
        setValue((value) ? ((getValue() | 0x4L) & 0xFFFFFFFFL) : ((getValue() & ~0x4L) & 0xFFFFFFFFL));
    }

    public final boolean isFlag1() {
        return ((getValue() & 0x2L) & 0xFFFFFFFFL) == 2L;
    }

    public final void setFlag1(boolean value) {
        setValue((value) ? ((getValue() | 0x2L) & 0xFFFFFFFFL) : ((getValue() & ~0x2L) & 0xFFFFFFFFL));
    }

    public final boolean isFlag0() {
        // True for any odd value, such as 3 or 0xFFFFFFFF.
        return ((getValue() & 0x1L) & 0xFFFFFFFFL) == 1L;
    }

    public final void setFlag0(boolean value) {
        // Setting bit 0 on 6 gives 7, and clearing it on 7 gives 6, leaving the other bits
        // unchanged.
        setValue((value) ? ((getValue() | 0x1L) & 0xFFFFFFFFL) : ((getValue() & ~0x1L) & 0xFFFFFFFFL));
    }
}
