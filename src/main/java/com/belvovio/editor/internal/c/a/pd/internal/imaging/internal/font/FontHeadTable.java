/*
 * Reads the font head table field by field from a DataReader, rejecting data whose version or
 * magic number does not match, and derives a style value from macStyle.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.imaging.internal.fonts.DataReader;

public class FontHeadTable {
    public long tableVersion;
    public long fontRevision;
    public long checkSumAdjustment;
    public long magicNumber;
    public int flags;
    public int unitsPerEm;
    public short xMin;
    public short yMin;
    public short xMax;
    public short yMax;
    public int macStyle;
    public int lowestRecPpem;
    public short fontDirectionHint;
    public short indexToLocFormat;
    public short glyphDataFormat;

    /**
     * Keeps the three lowest bits of macStyle in place: 0x0003 gives 3, while 0x0008 gives 0.
     */
    public final int getStyle() {
        int res = 0;

        // macStyle bits: bold, italic, underline
        res |= ((macStyle & 0xFFFF & 1) != 0) ? 1 : 0;
        res |= ((macStyle & 0xFFFF & 2) != 0) ? 2 : 0;
        res |= ((macStyle & 0xFFFF & 4) != 0) ? 4 : 0;

        return res;
    }

    public FontHeadTable(DataReader reader) {
        // Fields are read in table order, so removing or reordering a read shifts every later
        // field.
        tableVersion = reader.readUInt32();
        // Compared as an unsigned 32-bit value; anything but 0x00010000 throws
        // NotSupportedException before more bytes are read.
        if ((tableVersion & 0xFFFFFFFFL) != 0x00010000L) {
            throw new NotSupportedException("Unsupported font head version.");
        }

        fontRevision = reader.readUInt32();
        checkSumAdjustment = reader.readUInt32();
        magicNumber = reader.readUInt32();
        if ((magicNumber & 0xFFFFFFFFL) != 0x5F0F3CF5L) {
            throw new NotSupportedException("Unsupported font head magic number.");
        }

        flags = reader.readUInt16();
        unitsPerEm = reader.readUInt16();

        // created and modified dates are skipped
        reader.skipInt32();
        reader.skipInt32();
        reader.skipInt32();
        reader.skipInt32();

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
}
