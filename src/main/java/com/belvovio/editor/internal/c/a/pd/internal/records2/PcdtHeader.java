/*
 * Parses a fixed 84-byte binary header into fields, with one reader call per value in stream
 * order. Packed 16-bit words are split with isBitSet and getBits into flags and small integers.
 * Other values are read as 16- or 32-bit integers or 4-byte arrays, and count, index, version,
 * length and offset are exposed through accessors. The header is read-only: emitAttribute always
 * throws NotSupportedException3, so a parsed header cannot be written back through this class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;

public class PcdtHeader extends BaseXmlWriter {
    // Field names give the byte offset of the value within the record (and the bit position for packed values).
    private boolean flagAt0Bit0;
    private boolean flagAt0Bit1;
    private boolean flagAt0Bit2;
    private short bitsAt0From3;
    private short bitsAt0From5;
    private short bitsAt2From0;
    private int bitsAt2From2;
    private boolean flagAt4Bit0;
    private boolean flagAt4Bit8;
    private boolean flagAt4Bit9;
    private boolean flagAt4Bit10;
    private boolean flagAt4Bit11;
    private boolean flagAt4Bit12;
    private boolean flagAt4Bit13;
    private boolean flagAt4Bit14;
    private boolean flagAt4Bit15;
    private boolean flagAt6Bit0;
    private boolean flagAt6Bit1;
    private boolean flagAt6Bit2;
    private boolean flagAt6Bit3;
    private boolean flagAt6Bit4;
    private boolean flagAt6Bit5;
    private boolean flagAt6Bit7;
    private boolean flagAt6Bit8;
    private boolean flagAt6Bit9;
    private boolean flagAt6Bit10;
    private boolean flagAt6Bit11;
    private boolean flagAt6Bit14;
    private boolean flagAt6Bit15;
    private boolean flagAt8Bit0;
    private boolean flagAt8Bit1;
    private boolean flagAt8Bit2;
    private boolean flagAt8Bit3;
    private boolean flagAt8Bit4;
    private boolean flagAt8Bit5;
    private boolean flagAt8Bit6;
    private boolean flagAt8Bit7;
    private boolean flagAt8Bit8;
    private boolean flagAt8Bit9;
    private boolean flagAt8Bit10;
    private boolean flagAt8Bit11;
    private int valueAt10;
    private int valueAt14;
    private int valueAt16;
    private byte[] bytesAt20;
    private byte[] bytesAt24;
    private byte[] bytesAt28;
    private short valueAt32;
    private int valueAt34;
    private int count;
    private int index;
    private short version;
    private int length;
    private short bitsAt52From0;
    private int bitsAt52From2;
    private short bitsAt54From0;
    private short bitsAt54From2;
    private short bitsAt54From6;
    private boolean flagAt54Bit10;
    private boolean flagAt54Bit11;
    private boolean flagAt54Bit12;
    private boolean flagAt54Bit15;
    private int offset;
    private int valueAt60;
    private int valueAt64;
    private short valueAt68;
    private int valueAt70;
    private int valueAt74;
    private int valueAt78;
    private int bitsAt82From0;
    private int bitsAt82From3;
    private int bitsAt82From12;
    private boolean flagAt82Bit14;
    private boolean flagAt82Bit15;

    public short getVersion() {
        return this.version;
    }

    public void setVersion(short value) {
        this.version = value;
    }

    public int getOffset() {
        return this.offset;
    }

    public void setOffset(int value) {
        this.offset = value;
    }

    public int getLength() {
        return this.length;
    }

    public void setLength(int value) {
        this.length = value;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int value) {
        this.count = value;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int value) {
        this.index = value;
    }

    /**
     * Masks the value to its low 32 bits and tests one bit. For the word 0x68 and bit 3 the mask 8
     * hits, so the result is true. Java reduces an int shift modulo 32, so bit must be 0 to 31;
     * callers here pass 0 to 15.
     */
    public static boolean isBitSet(long value, int bit) {
        return (value & 4294967295L & (long) (1 << bit)) != 0L;
    }

    /**
     * Shifts the low 32 bits right by start and keeps width bits. For 0x68 with start 3 and width
     * 2, 0x68 >> 3 is 13 and 13 & 3 is 1. A width of 0 yields 0.
     */
    public static long getBits(long value, int start, int width) {
        return ((value & 4294967295L) >> start) & ((1 << width) - 1L);
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        // The mask keeps only the low 16 bits of the value read, so sign extension cannot set
        // higher bits before the word is split. Only bits 0 to 6 of this first word are used.
        long uint16 = ((long) reader.readUInt16()) & 65535;
        this.flagAt0Bit0 = isBitSet(uint16, 0);
        this.flagAt0Bit1 = isBitSet(uint16, 1);
        this.flagAt0Bit2 = isBitSet(uint16, 2);
        this.bitsAt0From3 = (short) getBits(uint16, 3, 2);
        this.bitsAt0From5 = (short) getBits(uint16, 5, 2);
        uint16 = ((long) reader.readUInt16()) & 65535;
        this.bitsAt2From0 = (short) getBits(uint16, 0, 2);
        // Takes the remaining 14 bits of the word, so this value ranges from 0 to 16383.
        this.bitsAt2From2 = (int) getBits(uint16, 2, 14);
        uint16 = ((long) reader.readUInt16()) & 65535;
        // Bits 1 to 7 of this word are not read.
        this.flagAt4Bit0 = isBitSet(uint16, 0);
        this.flagAt4Bit8 = isBitSet(uint16, 8);
        this.flagAt4Bit9 = isBitSet(uint16, 9);
        this.flagAt4Bit10 = isBitSet(uint16, 10);
        this.flagAt4Bit11 = isBitSet(uint16, 11);
        this.flagAt4Bit12 = isBitSet(uint16, 12);
        this.flagAt4Bit13 = isBitSet(uint16, 13);
        this.flagAt4Bit14 = isBitSet(uint16, 14);
        this.flagAt4Bit15 = isBitSet(uint16, 15);
        uint16 = ((long) reader.readUInt16()) & 65535;
        // Bits 6, 12 and 13 of this word are not read.
        this.flagAt6Bit0 = isBitSet(uint16, 0);
        this.flagAt6Bit1 = isBitSet(uint16, 1);
        this.flagAt6Bit2 = isBitSet(uint16, 2);
        this.flagAt6Bit3 = isBitSet(uint16, 3);
        this.flagAt6Bit4 = isBitSet(uint16, 4);
        this.flagAt6Bit5 = isBitSet(uint16, 5);
        this.flagAt6Bit7 = isBitSet(uint16, 7);
        this.flagAt6Bit8 = isBitSet(uint16, 8);
        this.flagAt6Bit9 = isBitSet(uint16, 9);
        this.flagAt6Bit10 = isBitSet(uint16, 10);
        this.flagAt6Bit11 = isBitSet(uint16, 11);
        this.flagAt6Bit14 = isBitSet(uint16, 14);
        this.flagAt6Bit15 = isBitSet(uint16, 15);
        uint16 = ((long) reader.readUInt16()) & 65535;
        // Only bits 0 to 11 of this word are used.
        this.flagAt8Bit0 = isBitSet(uint16, 0);
        this.flagAt8Bit1 = isBitSet(uint16, 1);
        this.flagAt8Bit2 = isBitSet(uint16, 2);
        this.flagAt8Bit3 = isBitSet(uint16, 3);
        this.flagAt8Bit4 = isBitSet(uint16, 4);
        this.flagAt8Bit5 = isBitSet(uint16, 5);
        this.flagAt8Bit6 = isBitSet(uint16, 6);
        this.flagAt8Bit7 = isBitSet(uint16, 7);
        this.flagAt8Bit8 = isBitSet(uint16, 8);
        this.flagAt8Bit9 = isBitSet(uint16, 9);
        this.flagAt8Bit10 = isBitSet(uint16, 10);
        this.flagAt8Bit11 = isBitSet(uint16, 11);
        // Plain 16-bit values follow. The unassigned reads at offsets 12 and 18 consume two bytes
        // each so every later field stays at its offset; removing either would shift everything
        // that follows.
        this.valueAt10 = reader.readUInt16();
        reader.readUInt16();
        this.valueAt14 = reader.readUInt16();
        this.valueAt16 = reader.readUInt16();
        reader.readUInt16();
        // Three raw 4-byte arrays at offsets 20, 24 and 28, kept unparsed.
        this.bytesAt20 = reader.readBytes(4);
        this.bytesAt24 = reader.readBytes(4);
        this.bytesAt28 = reader.readBytes(4);
        this.valueAt32 = reader.readInt16();
        this.valueAt34 = reader.readInt32();
        // Count, index, version and length go through their setters so the values reach the public
        // accessors. They sit at offsets 38, 42, 46 and 48.
        this.setCount(reader.readInt32());
        this.setIndex(reader.readInt32());
        this.setVersion(reader.readInt16());
        this.setLength(reader.readInt32());
        uint16 = ((long) reader.readUInt16()) & 65535;
        this.bitsAt52From0 = (short) getBits(uint16, 0, 2);
        this.bitsAt52From2 = (int) getBits(uint16, 2, 14);
        uint16 = ((long) reader.readUInt16()) & 65535;
        this.bitsAt54From0 = (short) getBits(uint16, 0, 2);
        // Two 4-bit values at bits 2 and 6, each ranging from 0 to 15. Bits 13 and 14 of this word
        // are not read.
        this.bitsAt54From2 = (short) getBits(uint16, 2, 4);
        this.bitsAt54From6 = (short) getBits(uint16, 6, 4);
        this.flagAt54Bit10 = isBitSet(uint16, 10);
        this.flagAt54Bit11 = isBitSet(uint16, 11);
        this.flagAt54Bit12 = isBitSet(uint16, 12);
        this.flagAt54Bit15 = isBitSet(uint16, 15);
        // The offset is read from byte 56 and is also exposed through getOffset.
        this.setOffset(reader.readInt32());
        this.valueAt60 = reader.readInt32();
        this.valueAt64 = reader.readInt32();
        this.valueAt68 = reader.readInt16();
        this.valueAt70 = reader.readInt32();
        this.valueAt74 = reader.readInt32();
        this.valueAt78 = reader.readInt32();
        uint16 = ((long) reader.readUInt16()) & 65535;
        // The last word splits into 3, 9 and 2 bits plus two flags, ending the read after 84
        // bytes. The 9-bit value ranges from 0 to 511.
        this.bitsAt82From0 = (short) getBits(uint16, 0, 3);
        this.bitsAt82From3 = (short) getBits(uint16, 3, 9);
        this.bitsAt82From12 = (short) getBits(uint16, 12, 2);
        this.flagAt82Bit14 = isBitSet(uint16, 14);
        this.flagAt82Bit15 = isBitSet(uint16, 15);
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        throw new NotSupportedException3();
    }
}
