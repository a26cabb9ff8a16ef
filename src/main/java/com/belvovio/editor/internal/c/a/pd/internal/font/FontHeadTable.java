package com.belvovio.editor.internal.c.a.pd.internal.font;

/**
 * Reads the font header table in its on-disk order. The Created and Modified values are consumed
 * and discarded.
 */
public class FontHeadTable {

    public long version;
    public long fontRevision;
    public long checksumAdjustment;
    public long magicNumber;
    public int flags;
    public int unitsPerEm;
    // Signed
    public short xMin;
    public short yMin;
    public short xMax;
    public short yMax;
    public int macStyle;
    public int lowestRecPpem;
    public short fontDirectionHint;
    public short indexToLocFormat; // 0 for short offsets, 1 for long
    public short glyphDataFormat;

    public FontHeadTable(
            com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2 reader) {
        this.version = reader.readUInt32();

        // Only the low 32 bits are compared. The header must be version 1.0 in 16.16 fixed point,
        // 0x00010000.
        if ((this.version & 0xFFFFFFFFL) != 0x00010000L) {
            throw new UnsupportedOperationException("Unsupported font head version.");
        }

        this.fontRevision = reader.readUInt32();
        this.checksumAdjustment = reader.readUInt32();
        this.magicNumber = reader.readUInt32();
        // This is the head table's fixed magic number. Any other value means the bytes are not a
        // head table or are misaligned.
        if ((this.magicNumber & 0xFFFFFFFFL) != 0x5F0F3CF5L) {
            throw new UnsupportedOperationException("Unsupported font head magic number.");
        }

        this.flags = reader.readUInt16();
        this.unitsPerEm = reader.readUInt16();

        reader.readInt32(); // Created 1
        reader.readInt32(); // Created 2
        reader.readInt32(); // Modified 1
        reader.readInt32(); // Modified 2

        this.xMin = reader.readInt16();
        this.yMin = reader.readInt16();
        this.xMax = reader.readInt16();
        this.yMax = reader.readInt16();
        this.macStyle = reader.readUInt16();
        this.lowestRecPpem = reader.readUInt16();
        this.fontDirectionHint = reader.readInt16();
        this.indexToLocFormat = reader.readInt16();
        this.glyphDataFormat = reader.readInt16();
    }

    /**
     * Keeps bits 0 to 2 of macStyle (bold, italic, underline) at their own positions. For example,
     * macStyle 0x0023 gives 0x03.
     */
    public int getMacStyleFlags() {
        int flags = 0 |
                (((this.macStyle & 0xFFFF & 1) != 0) ? 0x01 : 0) |
                (((this.macStyle & 0xFFFF & 2) != 0) ? 0x02 : 0) |
                (((this.macStyle & 0xFFFF & 4) != 0) ? 0x04 : 0);

        return flags;
    }
}
