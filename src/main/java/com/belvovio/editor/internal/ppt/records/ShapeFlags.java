package com.belvovio.editor.internal.ppt.records;

/**
 * Flags of the Shape.
 */
public class ShapeFlags extends KeyedAtom {
    /**
     * Initializes a new instance of the ShapeFlags class.
     *
     * @param mask The mask value.
     */
    public ShapeFlags(long mask) {
        // The key is 703 and the option is never complex.
        super(703, false, mask);
    }

    /**
     * Initializes a new instance of the ShapeFlags class.
     */
    public ShapeFlags() {
        super(703, false, 0L);
    }

    public final boolean isBehindText() {
        // Each setter sets or clears one bit and leaves the others unchanged. Results are kept to
        // 32 bits.
        return ((getValue() & 0x80000L) & 0xFFFFFFFFL) == 0x80000;
    }

    public final void setBehindText(boolean value) {
        setValue(value ? (getValue() | 0x80000L) & 0xFFFFFFFFL : getValue() & ~0x80000L & 0xFFFFFFFFL);
    }

    public final void setLocked(boolean value) {
        setValue(value ? (getValue() | 0x40000L) & 0xFFFFFFFFL : getValue() & ~0x40000L & 0xFFFFFFFFL);
    }

    public final void setHidden(boolean value) {
        // The bits are hidden 0x20000, locked 0x40000 and behind-text 0x80000.
        setValue(value ? (getValue() | 0x20000L) & 0xFFFFFFFFL : getValue() & ~0x20000L & 0xFFFFFFFFL);
    }

    /**
     * Return value indicating if shape is deleted.
     */
    public final boolean isDeleted() {
        return ((getValue() & 0x8L) & 0xFFFFFFFFL) == 0x8;
    }

    public final void setDeleted(boolean value) {
        // The bits are deleted 0x8, patriarch 0x4 and child 0x2.
        setValue(value ? (getValue() | 0x8L) & 0xFFFFFFFFL : getValue() & ~0x8L & 0xFFFFFFFFL);
    }

    public final void setPatriarch(boolean value) {
        setValue(value ? (getValue() | 0x4L) & 0xFFFFFFFFL : getValue() & ~0x4L & 0xFFFFFFFFL);
    }

    public final void setChild(boolean value) {
        setValue(value ? (getValue() | 0x2L) & 0xFFFFFFFFL : getValue() & ~0x2L & 0xFFFFFFFFL);
    }
}
