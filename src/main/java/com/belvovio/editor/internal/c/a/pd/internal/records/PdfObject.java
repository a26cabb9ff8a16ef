/*
 * Base record holding a type, a 16-bit flags word, a size and an extra integer. The copy
 * constructor is how every subclass here carries a header over from an existing record. The flags
 * word is read and written whole, as a low and a high byte, or one bit at a time.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records.SizedRecord;

public class PdfObject extends com.belvovio.editor.internal.c.a.pd.internal.vector.BaseRecord implements SizedRecord {

    /**
     * The flags word is a signed short: bit 15 is its sign, and it widens to an int with sign
     * extension in the expressions below.
     */
    private short type;
    private short flags;
    private int size;
    private int extra;

    public PdfObject() {
    }

    public PdfObject(PdfObject other) {
        this();

        // The type is read straight from the field, while flags, size and extra go through the
        // getters, so an override of those getters on the source supplies the copied value.
        type = other.type;
        flags = other.getFlags();
        size = other.getSize();
        extra = other.getExtra();
    }

    public short getType() {
        return type;
    }

    public void setType(short value) {
        type = value;
    }

    public short getFlags() {
        return flags;
    }

    public void setFlags(short value) {
        flags = value;
    }

    @Override
    public int getSize() {
        return size;
    }

    @Override
    public void setSize(int value) {
        size = value;
    }

    public int getExtra() {
        return extra;
    }

    public void setExtra(int value) {
        extra = value;
    }

    public byte getLowByte() {
        // Gives the same result as getFlagByte.
        return (byte) (flags & 0xFF);
    }

    public void setLowByte(byte value) {
        flags &= ~0xFF;
        // Clears bits 0–7 and ORs in the unsigned byte value. For example, flags 0x4312 with value
        // 0x7F become 0x437F.
        flags |= value & 0xFF;
    }

    public byte getHighByte() {
        // The 0xFF00 mask removes the sign extension before the shift. For example, flags 0xC812
        // give 0xC8, returned as byte -56.
        return (byte) ((flags & (0xff << 8)) >> 8);
    }

    public void setHighByte(byte value) {
        // Clears the high byte, then ORs in the unsigned byte shifted left by 8. The compound
        // assignments narrow back to short implicitly.
        flags &= 0x00ff;
        flags |= (short) ((value & 0xFF) << 8);
    }

    public boolean isBitSet(int index) {
        boolean result = false;
        int mask = 1 << index;

        // Compares against the whole mask so that only an exact bit match counts. For index 15 the
        // mask is 0x8000, and flags 0x8000 widen to 0xFFFF8000, which still matches.
        if ((flags & mask) == mask) {
            result = true;
        }

        return result;
    }

    public byte getFlagByte() {
        return (byte) (flags & 0xFF);
    }

    public void setFlagByte(byte value) {
        flags &= ~0xFF;
        flags |= value & 0xFF;
    }

    public void setBit(int index, boolean value) {
        int mask = 1 << index;

        if (value) {
            // Starts from getFlags(), so a subclass override of the getter supplies the base
            // value. For example, flags 0x0001 with setBit(14, true) gives 0x4001, and then
            // setBit(0, false) gives 0x4000.
            mask = getFlags() | mask;
        } else {
            mask = getFlags() & ~mask;
        }

        // Writes the field directly, bypassing any setFlags override
        flags = (short) mask;
    }
}
