/*
 * Reads the OS/2 metrics table from a DataReader in its fixed field order, reading later fields
 * only for versions that carry them, and folds selectionFlags into style bits.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font;

import com.belvovio.editor.internal.imaging.internal.fonts.DataReader;

public class Os2Table {
    public int version;
    public short xAvgCharWidth;
    public int weightClass;
    public int widthClass;
    public int fsType;
    public short ySubscriptXSize;
    public short ySubscriptYSize;
    public short ySubscriptXOffset;
    public short ySubscriptYOffset;
    public short ySuperscriptXSize;
    public short ySuperscriptYSize;
    public short ySuperscriptXOffset;
    public short ySuperscriptYOffset;
    public short yStrikeoutSize;
    public short yStrikeoutPosition;
    public short sFamilyClass;
    public byte[] panose;
    public long unicodeRange1;
    public long unicodeRange2;
    public long unicodeRange3;
    public long unicodeRange4;
    public byte[] vendorId;
    public int selectionFlags;
    public int firstCharIndex;
    public int lastCharIndex;
    public short typoAscender;
    public short typoDescender;
    public short typoLineGap;
    public int winAscent;
    public int winDescent;
    public long codePageRange1;
    public long codePageRange2;
    public short xHeight;
    public short capHeight;
    public int defaultChar;
    public int breakChar;
    public int maxContext;

    /**
     * Remaps bits: 0x20 gives 1, 0x01 gives 2, 0x02 gives 4 and 0x10 gives 8, so output bits 1 and
     * 2 come from selection bits in the reverse order. Example: 0x21 gives 3, and 0x40 gives 0.
     */
    public final int getStyleFlags() {
        int res = 0;

        res |= ((selectionFlags & 0xFFFF & 1) != 0) ? 2 : 0;
        res |= ((selectionFlags & 0xFFFF & 0x20) != 0) ? 1 : 0;
        res |= ((selectionFlags & 0xFFFF & 0x10) != 0) ? 8 : 0;
        res |= ((selectionFlags & 0xFFFF & 2) != 0) ? 4 : 0;

        return res;
    }

    public Os2Table(DataReader reader) {
        // Each read consumes the next field, so this order must match the table layout; unsigned
        // 16-bit values are held in int and unsigned 32-bit values in long.
        version = reader.readUInt16();
        xAvgCharWidth = reader.readInt16();
        weightClass = reader.readUInt16();
        widthClass = reader.readUInt16();
        fsType = reader.readUInt16();
        ySubscriptXSize = reader.readInt16();
        ySubscriptYSize = reader.readInt16();
        ySubscriptXOffset = reader.readInt16();
        ySubscriptYOffset = reader.readInt16();
        ySuperscriptXSize = reader.readInt16();
        ySuperscriptYSize = reader.readInt16();
        ySuperscriptXOffset = reader.readInt16();
        ySuperscriptYOffset = reader.readInt16();
        yStrikeoutSize = reader.readInt16();
        yStrikeoutPosition = reader.readInt16();
        sFamilyClass = reader.readInt16();

        // Fixed byte counts: 10 for panose here and 4 for vendorId below.
        panose = reader.readBytes(10);

        unicodeRange1 = reader.readUInt32();
        unicodeRange2 = reader.readUInt32();
        unicodeRange3 = reader.readUInt32();
        unicodeRange4 = reader.readUInt32();

        vendorId = reader.readBytes(4);
        selectionFlags = reader.readUInt16();
        firstCharIndex = reader.readUInt16();
        lastCharIndex = reader.readUInt16();
        typoAscender = reader.readInt16();
        typoDescender = reader.readInt16();
        typoLineGap = reader.readInt16();
        winAscent = reader.readUInt16();
        winDescent = reader.readUInt16();

        // Version 0 tables end after winDescent, so both code page ranges are set to 0 instead.
        if ((version & 0xFFFF) >= 1) {
            codePageRange1 = reader.readUInt32();
            codePageRange2 = reader.readUInt32();
        } else {
            codePageRange1 = codePageRange2 = 0;
        }

        // Below version 2, xHeight through maxContext are not read and keep their default of 0.
        if ((version & 0xFFFF) >= 2) {
            xHeight = reader.readInt16();
            capHeight = reader.readInt16();
            defaultChar = reader.readUInt16();
            breakChar = reader.readUInt16();
            maxContext = reader.readUInt16();
        }
    }
}
