/*
 * Parses a font's OS/2 table field by field from the reader's current position, so the reader must
 * already be at the table start. The table version decides how far reading goes: version 0 stops
 * after winDescent, version 1 after the code page ranges, and version 2 or later reads through
 * maxContext. getStyleFlags turns the fsSelection bits into a compact style mask.
 */
package com.belvovio.editor.internal.c.a.i.internal.fonts2;

import com.belvovio.editor.internal.binary.StreamReader2;

class OS2Table
{
    int version;
    short xAvgCharWidth;
    int weightClass;
    int widthClass;
    int fsType;
    short ySubscriptXSize;
    short ySubscriptYSize;
    short ySubscriptXOffset;
    short ySubscriptYOffset;
    short ySuperscriptXSize;
    short ySuperscriptYSize;
    short ySuperscriptXOffset;
    short ySuperscriptYOffset;
    short yStrikeoutSize;
    short yStrikeoutPosition;
    short familyClass;
    byte[] panose;
    long unicodeRange1;
    long unicodeRange2;
    long unicodeRange3;
    long unicodeRange4;
    byte[] vendorId;
    int fsSelection;
    int firstCharIndex;
    int lastCharIndex;
    short typoAscender;
    short typoDescender;
    short typoLineGap;
    int winAscent;
    int winDescent;
    long codePageRange1;
    long codePageRange2;
    short xHeight;
    short capHeight;
    int defaultChar;
    int breakChar;
    int maxContext;

    /**
     * Maps fsSelection bit 0 (italic) to 2, bit 1 (underscore) to 4, bit 4 (strikeout) to 8 and
     * bit 5 (bold) to 1. For example fsSelection 0x21 gives 2 | 1 = 3.
     */
    final int getStyleFlags()
    {
        int flags = 0;
        flags |= (((fsSelection) & 0xffff & (1)) != 0) ? (2) : (0);
        flags |= (((fsSelection) & 0xffff & (2)) != 0) ? (4) : (0);
        flags |= (((fsSelection) & 0xffff & (16)) != 0) ? (8) : (0);
        flags |= (((fsSelection) & 0xffff & (32)) != 0) ? (1) : (0);
        return flags;
    }

    OS2Table(StreamReader2 reader)
    {
        version = reader.readUInt();
        xAvgCharWidth = reader.readShort();
        weightClass = reader.readUInt();
        widthClass = reader.readUInt();
        fsType = reader.readUInt();
        ySubscriptXSize = reader.readShort();
        ySubscriptYSize = reader.readShort();
        ySubscriptXOffset = reader.readShort();
        ySubscriptYOffset = reader.readShort();
        ySuperscriptXSize = reader.readShort();
        ySuperscriptYSize = reader.readShort();
        ySuperscriptXOffset = reader.readShort();
        ySuperscriptYOffset = reader.readShort();
        yStrikeoutSize = reader.readShort();
        yStrikeoutPosition = reader.readShort();
        familyClass = reader.readShort();
        panose = reader.readBytes(10);

        unicodeRange1 = reader.readLong();
        // Version 0 reads only the first Unicode range; the other three are read only for later
        // versions, which fixes where vendorId and the fields after it start.
        if ((version & 0xffff) > (0))
        {
            unicodeRange2 = reader.readLong();
            unicodeRange3 = reader.readLong();
            unicodeRange4 = reader.readLong();
        }

        vendorId = reader.readBytes(4);
        fsSelection = reader.readUInt();
        firstCharIndex = reader.readUInt();
        lastCharIndex = reader.readUInt();
        typoAscender = reader.readShort();
        typoDescender = reader.readShort();
        typoLineGap = reader.readShort();
        winAscent = reader.readUInt();
        winDescent = reader.readUInt();
        // Fields after each early return keep their default of zero.
        if ((version & 0xffff) <= (0))
            return;

        codePageRange1 = reader.readLong();
        codePageRange2 = reader.readLong();
        if ((version & 0xffff) <= (1))
            return;

        xHeight = reader.readShort();
        capHeight = reader.readShort();
        defaultChar = reader.readUInt();
        breakChar = reader.readUInt();
        maxContext = reader.readUInt();
    }
}
