/*
 * Reads and writes a fixed 16-byte header: a 32-bit size, 8 skipped bytes, an item count, two
 * single bytes and one more skipped byte. Reading sizes the items array from the count but fills
 * none of its slots, and writing emits only the header fields, never the items.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/**
 * Represents Block Header.
 * 
 */
public class BlockHeader extends BaseXmlWriter
{
    private int size;
    private byte itemCount;
    private byte styleByte;
    private byte flagByte;

    public int getSize()
    {
        return this.size;
    }

    public void setSize(int value)
    {
        this.size = value;
    }

    public byte getItemCount()
    {
        return this.itemCount;
    }
    public void setItemCount(byte value)
    {
        this.itemCount = value;
    }

    public ItemEntry[] getItems()
    {
        return this.items;
    }
    public void setItems(ItemEntry[] value)
    {
        this.items = value;
    }

    public byte getStyleByte()
    {
        return this.styleByte;
    }
    public void setStyleByte(byte value)
    {
        this.styleByte = value;
    }

    public byte getFlagByte()
    {
        return this.flagByte;
    }
    public void setFlagByte(byte value)
    {
        this.flagByte = value;
    }

    public ItemEntry[] items;

    @Override
    protected void emitValue(BinaryReader2 br)
    {
        this.size = br.readInt32();
        // These bytes are discarded, so a header read and written back holds zeros here whatever
        // the input had.
        br.readBytes(8); // Unknown
        this.itemCount = br.readByte();
        this.styleByte = br.readByte();
        this.flagByte = br.readByte();
        br.readByte(); // Unknown
        // Masking with 255 treats the count as unsigned: a stored byte of -56 gives 200 slots, a
        // count of zero gives an empty array, and every slot starts null.
        this.items = new ItemEntry[this.itemCount & 255];
    }

    @Override
    protected void emitAttribute(BinaryWriter bw)
    {
        bw.writeInt32(this.size);
        // Two zero ints stand in for the 8 skipped bytes, keeping the header at 16 bytes.
        bw.writeInt32(0); // Unknown
        bw.writeInt32(0); // Unknown
        bw.writeByte(this.itemCount);
        bw.writeByte(this.styleByte);
        bw.writeByte(this.flagByte);
        bw.writeByte((byte)0); // Unknown
    }
}
