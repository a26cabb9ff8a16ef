/*
 * Link record that fixes its type to 16392 (0x4008) and splits the flags word into three parts: a
 * selected switch in bit 15, a 7-bit level in bits 8–14, and the low flag byte. It also holds an
 * index and a target object, both stored as given.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records;

import com.belvovio.editor.internal.pdf.model.ParameterizedObject;

public final class LinkObject extends FlagRecord {
    private int index;
    private ParameterizedObject target;

    public LinkObject(PdfObject o) {
        super(o);
        // Replaces the type copied from the source record.
        setType((short) 16392);
    }

    public boolean isSelected() {
        return isBitSet(15);
    }

    public void setSelected(boolean value) {
        setBit(15, value);
    }

    public byte getLevel() {
        // Masks with 0x7F00 and shifts right by 8. Flags 0x8500 widen to int 0xFFFF8500; the mask
        // removes the sign extension, leaving 0x0500, so the level is 5 and bit 15 still reports
        // selected.
        return (byte) ((getFlags() & (0x7f << 8)) >> 8);
    }

    public void setLevel(byte value) {
        // Clears bits 8–14 and then ORs in the shifted level. Setting level 5 on flags 0x8012
        // gives 0x8512, keeping bit 15 and the low byte.
        setFlags((short) (getFlags() & ~(0x7f << 8)));
        setFlags((short) (getFlags() | (value & 0xFF) << 8));
    }

    public byte getFlagBits() {
        return getFlagByte();
    }

    /**
     * Rewrites only bits 0–7, so the level and selected bits are not disturbed.
     */
    public void setFlagBits(byte value) {
        setFlagByte(value);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        index = value;
    }

    public ParameterizedObject getTarget() {
        return target;
    }

    public void setTarget(ParameterizedObject value) {
        target = value;
    }
}
