/*
 * Packs an entry into one 32-bit integer: a low byte, a high byte, a style byte kept in the
 * ShadingRecord slot, a 5-bit index and two flags. The int constructor and emitValue both decode
 * through unpack, and emitAttribute rebuilds the same layout. The bit positions in unpack and
 * emitAttribute must therefore change together. toRecord copies the decoded values into a
 * PackedRecord.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.PackedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class PackedEntry extends BaseXmlWriter {
    private short low;

    /**
     * Gets the first.
     *
     * @return The first.
     */
    public short getLow() {
        return this.low;
    }

    public void setLow(short value) {
        this.low = value;
    }

    private short high;

    /**
     * Gets the second.
     *
     * @return The second.
     */
    public short getHigh() {
        return this.high;
    }

    public void setHigh(short value) {
        this.high = value;
    }

    private ShadingRecord slot = new ShadingRecord();

    /**
     * Gets the slot.
     *
     * @return The slot.
     */
    public ShadingRecord getSlot() {
        return this.slot;
    }

    public void setSlot(ShadingRecord value) {
        this.slot = value;
    }

    private byte index;

    /**
     * Gets the index.
     *
     * @return The index.
     */
    public byte getIndex() {
        return this.index;
    }

    public void setIndex(byte value) {
        this.index = value;
    }

    private boolean flagFirst;

    /**
     * Gets the flag first.
     *
     * @return The flag first.
     */
    public boolean isFlagOne() {
        return this.flagFirst;
    }

    public void setFlagOne(boolean value) {
        this.flagFirst = value;
    }

    private boolean flagSecond;

    /**
     * Gets the flag second.
     *
     * @return The flag second.
     */
    public boolean isFlagTwo() {
        return this.flagSecond;
    }

    public void setFlagTwo(boolean value) {
        this.flagSecond = value;
    }

    public PackedEntry() {
    }

    /**
     * style is narrowed to a byte for the slot, so only its low 8 bits survive.
     */
    public PackedEntry(short low, short high, short style, byte index, boolean isSlot, boolean isWide) {
        this.low = low;
        this.high = high;
        slot.setStyle((byte) style);
        this.index = index;
        this.flagFirst = isSlot;
        this.flagSecond = isWide;
    }

    public PackedEntry(int value) {
        unpack(value);
    }

    /**
     * For 0x25030201, low is 1, high is 2 and style is 3. The top byte 0x25 gives index 5 from its
     * low five bits and sets flagOne from bit 29. Bit 30 is clear, so flagTwo is false, and bit 31
     * is never read.
     */
    private void unpack(int inbound) {
        setLow((short) (inbound & 0xFF));
        setHigh((short) ((inbound >> 8) & 0xFF));
        getSlot().setStyle((byte) ((inbound >> 16) & 0xFF));
        setIndex((byte) ((inbound >> 24) & 0x1F));
        setFlagOne((((inbound >> 29) & 1) == 1));
        setFlagTwo(((inbound >> 30) & 1) == 1);
    }

    public PackedRecord toRecord() {
        PackedRecord record = new PackedRecord();
        record.setLow(getLow());
        record.setHigh((int) getHigh());
        record.setIndex(getIndex());
        record.setFlagOne(isFlagOne());
        record.setFlagTwo(isFlagTwo());
        // The slot is passed on as a spec built by createSpec, not as the raw style byte.
        record.setSlotSpec(getSlot().createSpec());
        return record;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        int value = reader.readInt32();
        unpack(value);
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        // Each part is shifted back to the place unpack took it from. Index values decoded by
        // unpack never exceed 31, so they stay clear of the flag bits at 29 and 30.
        int value = getLow() | (getHigh() << 8) | ((getSlot().getStyle() & 0xFF) << 16) | ((getIndex() & 0xFF) << 24) |
                (isFlagOne() ? 0x20000000 : 0x00) | (isFlagTwo() ? 0x40000000 : 0x00);
        writer.writeInt32(value);
    }

}
