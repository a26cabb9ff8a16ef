package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records;

/**
 * Base of the clipping records. Their combine mode is held in bits 8 to 11 of Flags; the low byte
 * is left to the record (an object id for SetClipPath and SetClipRegion).
 */
public abstract class EmfPlusClippingRecordType extends EmfPlusRecord
{

    protected EmfPlusClippingRecordType(EmfPlusRecord baseRecord) {
        super(baseRecord);
    }

    protected byte getCombineMode() {
        return (byte) ((getFlags() >> 8) & 0x0F);
    }

    protected void setCombineMode(byte value) {
        setFlags((short) ((getFlags() & ~0x0F00) | ((value & 0x0F) << 8)));
    }
}
