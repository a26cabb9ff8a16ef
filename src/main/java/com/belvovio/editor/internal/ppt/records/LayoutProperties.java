/*
 * KeyedAtom with key 0x23f whose 32-bit value carries three flags: 0x20000, 0x10000 and 0x2.
 */
package com.belvovio.editor.internal.ppt.records;

public class LayoutProperties extends KeyedAtom {
    public LayoutProperties(long value) {
        super(0x23f, false, value);
    }

    public LayoutProperties() {
        super(0x23f, false, 0L);
    }

    public final boolean isLayoutFlag() {
        return ((getValue() & (long) (0x20000)) & 0xFFFFFFFFL) == (long) (0x20000);
    }

    public final void setLayoutFlag(boolean value) {
        // Sets or clears one bit and masks the result to 32 bits; for example, value 0x2 with true
        // gives 0x20002, and false then gives 0x2 again.
        setValue((value ? getValue() | (long) (0x20000) : getValue() & ~(long) (0x20000)) & 0xFFFFFFFFL);
    }

    public final void setHiddenFlag(boolean value) {
        // Only a setter exists for bit 0x10000; other bits are kept.
        setValue((value ? (getValue() | (long) (0x10000)) : (getValue() & ~(long) 0x10000)) & 0xFFFFFFFFL);
    }

    public final boolean isVisibleFlag() {
        return ((getValue() & (long) (0x2)) & 0xFFFFFFFFL) == (long) (0x2);
    }

    public final void setVisibleFlag(boolean value) {
        setValue((value ? (getValue() | (long) (0x2)) : (getValue() & ~(long) 0x2)) & 0xFFFFFFFFL);
    }
}
