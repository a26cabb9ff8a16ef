/*
 * Maps a fixed record onto fields: a 32-bit size, a 64-bit offset, nine 16-bit codes, a flags byte
 * and one trailing byte. It writes the same fields back in the same order. The flags byte decides
 * whether entries gets one slot or nine.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class DocumentProperties  extends BaseXmlWriter {
    private int size;
    private long offset;
    private short[] codes;
    private boolean singleEntry;
    private boolean hasExtra;
    private boolean hasTail;
    private byte trailingByte;
    /**
     * emitValue allocates this with one slot when singleEntry is set and nine otherwise. Neither
     * method here fills or writes its elements.
     */
    private SprmTable[] entries;

    public boolean isHasExtra() {
        return hasExtra;
    }

    public void setHasExtra(boolean value) {
        this.hasExtra = value;
    }

    public SprmTable[] getEntries() {
        return entries;
    }

    public void setEntries(SprmTable[] value) {
        this.entries = value;
    }

    public int getSize() {
        return this.size;
    }

    public void setSize(int value) {
        this.size = value;
    }

    public long getOffset() {
        return this.offset;
    }

    public void setOffset(long value) {
        this.offset = value;
    }

    public short[] getCodes() {
        return this.codes;
    }

    public void setCodes(short[] value) {
        this.codes = value;
    }

    public boolean isSingleEntry() {
        return this.singleEntry;
    }

    public void setSingleEntry(boolean value) {
        this.singleEntry = value;
    }

    public boolean isHasTail() {
        return this.hasTail;
    }

    public void setHasTail(boolean value) {
        this.hasTail = value;
    }

    @Override
     protected void emitValue(BinaryReader2 reader) {
        // Reading always consumes 4 + 8 + 9 × 2 + 1 + 1 = 32 bytes, whatever the flag values are.
        this.size = reader.readInt32();
        this.offset = reader.readInt64();
        codes = new short[9];
        for (int i = 0; i < Array2.wrap(codes).getLength(); i++) {
            codes[i] = reader.readInt16();
        }

        // flags byte: bit 0 single entry, bit 2 extra, bit 4 tail
        byte val = reader.readByte();
        this.singleEntry = (val & 0xFF & 1) == 1;
        if (this.singleEntry) {
            entries = new SprmTable[1];
        } else {
            entries = new SprmTable[9];
        }
        // Only bits 0, 2 and 4 are kept. A flags byte of 0x17 reads as single entry, extra and
        // tail, and emitAttribute rebuilds it as 0x15, so bit 1 and the high bits are not carried
        // through.
        this.hasExtra = (val & 0xFF & 4) == 4;
        this.hasTail = (val & 0xFF & 16) == 16;
        trailingByte = reader.readByte();
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        writer.writeInt32(this.size);
        writer.write(this.offset);
        // Writes as many codes as the array holds, while emitValue always reads nine. So codes
        // must be set and hold exactly nine values for the record to read back the same.
        for (short b : codes) {
            writer.write(b);
        }

        writer.write((byte) ((this.singleEntry ? 1 : 0) | (this.hasExtra ? 4 : 0) | (this.hasTail ? 16 : 0)));
        writer.write(trailingByte);
    }
}
