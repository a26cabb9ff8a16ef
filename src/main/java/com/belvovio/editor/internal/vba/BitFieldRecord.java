/*
 * Splits one 16-bit value into three fields (bits 0 to 11, bits 12 to 14 and bit 15) and packs
 * them back into 16 bits on write.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

class BitFieldRecord extends VbaRecord
{
    private long low12 = 0;

    private byte flags = 0;

    private byte high = 0;

    @Override
    void readFrom(BinaryReader2 reader) {
        int field = reader.readUInt16();

        // Example: for 0xB123, low12 is 0x123, flags is (0xB123 >> 12) & 7 = 3 and high is (0xB123
        // >> 15) & 1 = 1.
        this.low12 = (long)((field & 0xFFFF) & 0xFFF);
        this.flags = (byte)((field & 0xFFFF) >> 12 & 0x7);
        this.high = (byte)((field & 0xFFFF) >> 15 & 0x1);
    }

    @Override
    void writeTo(BinaryWriter writer)
    {
        final int low = ((int)this.low12 & 0xFFFF);
        final int mid = (this.flags & 0xFF) << 12 & 0xFFFF;
        final int hi = (this.high & 0xFF) << 15 & 0xFFFF;

        // The parts are added; with in-range fields they do not overlap, so 0x123 + 0x3000 +
        // 0x8000 gives 0xB123 again.
        int field = ((low + mid) & 0xFFFF) + hi & 0xFFFF;
        writer.writeShort(field);
    }

    public final long getLow12()
    {
        return low12;
    }

    public final void setLow12(long value)
    {
        low12 = value;
    }

    public final void setFlags(byte value)
    {
        flags = value;
    }

    public final byte getHigh()
    {
        return high;
    }

    public final void setHigh(byte value)
    {
        high = value;
    }
}
