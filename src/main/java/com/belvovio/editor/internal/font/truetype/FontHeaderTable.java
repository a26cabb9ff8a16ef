package com.belvovio.editor.internal.font.truetype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;

/**
 * Parsed view of a font header table, read field by field from a reader positioned at its start.
 */
public class FontHeaderTable {
    public long version;
    public long fontRevision;
    public long checkSumAdjustment;
    public long magicNumber;
    public int flags;
    public int unitsPerEm;
    public short xMin;
    public short yMin;
    public short xMax;
    public short yMax;

    /**
     * Fields must be read in exactly this order, since each read advances the reader. An
     * unexpected version or magic number throws before the later fields are set.
     */
    public FontHeaderTable(BinaryReader2 reader) {
        version = reader.readInt64();

        // Only the low 32 bits of the value read are compared.
        if ((version & 0xffffffffL) != 0x00010000L) {
            throw new NotSupportedException2("Unsupported font head version.");
        }

        fontRevision = reader.readInt64();
        checkSumAdjustment = reader.readInt64();
        magicNumber = reader.readInt64();

        if ((magicNumber & 0xffffffffL) != 0x5F0F3CF5L) {
            throw new NotSupportedException2("Unsupported font head magic number.");
        }

        flags = reader.readUInt16();
        unitsPerEm = reader.readUInt16();

        // Four values are read and dropped so that xMin is read from the right position.
        reader.readInt32();
        reader.readInt32();
        reader.readInt32();
        reader.readInt32();

        xMin = reader.readInt16();
        yMin = reader.readInt16();
        xMax = reader.readInt16();
        yMax = reader.readInt16();

        macStyle = reader.readUInt16();
        lowestRecPpem = reader.readUInt16();
        fontDirectionHint = reader.readInt16();

        indexToLocFormat = reader.readInt16();
        glyphDataFormat = reader.readInt16();
    }

    /**
     * Keeps only bits 0, 1 and 2 of macStyle and drops every other bit. For example, macStyle
     * 0x0025 gives 5.
     */
    public int getStyleFlags() {
        return (((((0)
                | (int)(((((int)(macStyle) & 0xffff) & 1) != 0) ? 1 : 0))
                | (int)(((((int)(macStyle) & 0xffff) & 2) != 0) ? 2 : 0))
                | (int)(((((int)(macStyle) & 0xffff) & 4) != 0) ? 4 : 0)));
    }

    public int macStyle;
    public int lowestRecPpem;
    public short fontDirectionHint;
    public short indexToLocFormat;
    public short glyphDataFormat;
}
