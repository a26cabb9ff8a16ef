/*
 * Parses a big-endian block of font metrics into public fields in one constructor pass. Fields
 * past a base set are read only when the low 16 bits of version are high enough. getStyleFlags
 * turns selected bits of selectionFlags into a compact style mask.
 */
package com.belvovio.editor.internal.c.a.s.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.metrics.BigEndianReader;

public class Os2Table {
    public int version;
    public short xAvgCharWidth;
    public int weightClass;
    public int widthClass;
    public int fsType;
    public short subscriptXSize;
    public short subscriptYSize;
    public short subscriptXOffset;
    public short subscriptYOffset;
    public short superscriptXSize;
    public short superscriptYSize;
    public short superscriptXOffset;
    public short superscriptYOffset;
    public short strikeoutSize;
    public short strikeoutPosition;
    public short familyClass;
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
    public short maxContext;
    public short lowerOpticalPointSize;
    public int upperOpticalPointSize;
    public int reserved1;
    public int reserved2;

    /**
     * Copies four bits of the low 16 bits of selectionFlags to new positions: bit 0 to 2, bit 1 to
     * 4, bit 4 to 8, and bit 5 to 1. For example, selectionFlags 0x21 has bits 0 and 5 set and
     * yields 2 | 1 = 3.
     */
    public final int getStyleFlags() {
        int flags = ((((0
                | (((this.selectionFlags & 0xFFFF) & 1) != 0 ? 2 : 0))
                | (((this.selectionFlags & 0xFFFF) & 2) != 0 ? 4 : 0))
                | (((this.selectionFlags & 0xFFFF) & 16) != 0 ? 8 : 0))
                | (((this.selectionFlags & 0xFFFF) & 32) != 0 ? 1 : 0));
        return flags;
    }

    public Os2Table(BigEndianReader reader) {
        // Each read advances the reader, so these assignments must keep this exact order; moving
        // one would shift every later field onto the wrong bytes.
        this.version = reader.readUInt();
        this.xAvgCharWidth = reader.readShort();
        this.weightClass = reader.readUInt();
        this.widthClass = reader.readUInt();
        this.fsType = reader.readUInt();
        this.subscriptXSize = reader.readShort();
        this.subscriptYSize = reader.readShort();
        this.subscriptXOffset = reader.readShort();
        this.subscriptYOffset = reader.readShort();
        this.superscriptXSize = reader.readShort();
        this.superscriptYSize = reader.readShort();
        this.superscriptXOffset = reader.readShort();
        this.superscriptYOffset = reader.readShort();
        this.strikeoutSize = reader.readShort();
        this.strikeoutPosition = reader.readShort();
        this.familyClass = reader.readShort();
        // Both byte arrays have fixed lengths, 10 here and 4 for vendorId, which keeps the
        // following reads aligned.
        this.panose = reader.readBytes(10);
        this.unicodeRange1 = reader.readLong();
        this.unicodeRange2 = reader.readLong();
        this.unicodeRange3 = reader.readLong();
        this.unicodeRange4 = reader.readLong();
        this.vendorId = reader.readBytes(4);
        this.selectionFlags = reader.readUInt();
        this.firstCharIndex = reader.readUInt();
        this.lastCharIndex = reader.readUInt();
        this.typoAscender = reader.readShort();
        this.typoDescender = reader.readShort();
        this.typoLineGap = reader.readShort();
        this.winAscent = reader.readUInt();
        this.winDescent = reader.readUInt();
        // Below version 1 the two code page ranges are set to 0 and nothing further is read.
        if ((this.version & 65535) >= 1) {
            this.codePageRange1 = reader.readLong();
            this.codePageRange2 = reader.readLong();
        } else {
            this.codePageRange1 = 0;
            this.codePageRange2 = 0;
        }
        // Below version 2 these five fields are not read and keep Java's default of 0.
        if ((this.version & 65535) >= 2) {
            this.maxContext = reader.readShort();
            this.lowerOpticalPointSize = reader.readShort();
            this.upperOpticalPointSize = reader.readUInt();
            this.reserved1 = reader.readUInt();
            this.reserved2 = reader.readUInt();
        }
    }
}
