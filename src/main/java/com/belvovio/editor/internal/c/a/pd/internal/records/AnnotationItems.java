/*
 * Record that pairs an array of points with three switches in the flags word (bits 11, 13 and 14)
 * and access to the low flag byte. Because the switches sit in bits 8–15, writing the low byte
 * through setFlagBits leaves them unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

public final class AnnotationItems extends FlagRecord {
    private PointF2[] items;

    public AnnotationItems(PdfObject o) {
        super(o);
    }

    public byte getFlagBits() {
        return getFlagByte();
    }

    public void setFlagBits(byte value) {
        setFlagByte(value);
    }

    /**
     * Bit 14 is mask 0x4000. For example, flags 0x4003 reads as selected, and clearing the bit
     * leaves 0x0003.
     */
    public boolean isSelected() {
        return isBitSet(14);
    }

    public void setSelected(boolean value) {
        setBit(14, value);
    }

    /**
     * Bit 11 (mask 0x0800) sits in the high byte, next to the printed bit 13 (0x2000) and the
     * selected bit 14.
     */
    public boolean isOpen() {
        return isBitSet(11);
    }

    public void setOpen(boolean value) {
        setBit(11, value);
    }

    public boolean isPrinted() {
        return isBitSet(13);
    }

    public void setPrinted(boolean value) {
        setBit(13, value);
    }

    /**
     * Returns the stored array itself, so changes the caller makes to it show up here. It is null
     * until setItems is called.
     */
    public PointF2[] getItems() {
        return items;
    }

    public void setItems(PointF2[] value) {
        items = value;
    }
}
