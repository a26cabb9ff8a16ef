/*
 * Reads and writes an item as a 32-bit index, a 32-bit word of packed bit fields and, when the
 * extra bit is set, a trailing SprmTable.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/**
 * Represents Item Entry.
 * 
 */
public class ItemEntry extends BaseXmlWriter
{
    private int index;
    private byte level;
    private boolean marked;
    private boolean hasExtra;
    private byte group;

    private SprmTable extra = null;

    public boolean isHasExtra()
    {
        return this.hasExtra;
    }

    public void setHasExtra(boolean value)
    {
        this.hasExtra = value;
    }

    public int getIndex()
    {
        return this.index;
    }

    public byte getLevel()
    {
        return this.level;
    }

    public SprmTable getExtra()
    {
        return this.extra;
    }

    public void setExtra(SprmTable value)
    {
        this.extra = value;
    }

    @Override
    protected void emitValue(BinaryReader2 br)
    {
        this.index = br.readInt32();
        // Bits 0-3: level, bit 4: marked, bit 5: extra data follows, bits 6-13: group.
        long temp = br.readUInt32();
        // For a word of 677 (0x2A5), level is 5, marked false, hasExtra true and group 10, since
        // 677 is 10 times 64, plus 32, plus 5.
        this.level = (byte)(temp & 0xFFFFFFFFL & 15L);
        this.marked = (temp & 0xFFFFFFFFL & 16L) == 16L;
        this.hasExtra = (temp & 0xFFFFFFFFL & 32L) == 32L;
        this.group = (byte)((temp & 0xFFFFFFFFL) >> 6 & 0xFF);
        // When the bit is clear, extra is left untouched and keeps whatever it held before.
        if (this.hasExtra) {
            this.extra = new SprmTable();
            this.extra.writeValue(br);
        }
    }

    @Override
    protected void emitAttribute(BinaryWriter bw)
    {
        bw.writeInt32(this.index);
        // Level and group are set only by reading, so they stay within 4 and 8 bits and do not
        // spill into the flag bits; bits 14 to 31 are written as zero.
        long temp = (long)((this.level & 255) | (this.marked ? 16 : 0) | (this.hasExtra ? 32 : 0) | ((this.group & 255) << 6));
        bw.writeUInt32(temp);
        if (this.hasExtra)
            this.extra.writeValue(bw);
    }
}
