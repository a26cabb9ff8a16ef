/*
 * Reads an OS/2 table from a big-endian reader in field order, reading later fields only when the
 * version allows them. It also converts the selection bits into a separate flag layout.
 */
package com.belvovio.editor.internal.c.a.e.internal.fontregistry;

/**
 * Describes the contents of the OS/2 table of an OpenType font file.
 */
public class Os2Table {
    public int version;

    public short xAvgCharWidth;

    public int unicodeRange1;

    public int unicodeRange2;

    public int unicodeRange3;

    public short weightClass;

    public short widthClass;

    public short fsType;

    public short subscriptXSize;

    public short subscriptYSize;

    public short subscriptXOffset;

    public short subscriptYOffset;

    public short superscriptXSize;

    public short superscriptYSize;

    public short superscriptXOffset;

    public short superscriptYOffset;

    /**
     * panose and vendorId keep the raw bytes as read, 10 and 4 of them.
     */
    public byte[] panose;

    public long codePageRange1;

    public long codePageRange2;

    public long characterRange1;

    public long characterRange2;

    public byte[] vendorId;

    public int selection;

    public int firstCharIndex;

    public int lastCharIndex;

    public short typoAscender;

    public short typoDescender;

    public short typoLineGap;

    public int winAscent;

    public int winDescent;

    public long reserved1;

    public long reserved2;

    public short maxContext;

    public short lowerOpticalPointSize;

    public int upperOpticalPointSize;

    public int reserved3;

    public int reserved4;

    /**
     * Gets the selection flags.
     *
     * @return The selection flags.
     */
    public final int getSelectionFlags() {
        // Each tested bit in the low 16 bits of selection sets a different result bit: 0x01 gives
        // 0x02, 0x02 gives 0x04, 0x10 gives 0x08 and 0x20 gives 0x01. For example, selection 0x21
        // gives 0x02 | 0x01 = 0x03; bits not listed are dropped.
        int result = 0;
        result |= ((this.selection & 0xFFFF & 0x01) != 0 ? 0x00000002 : 0);
        result |= ((this.selection & 0xFFFF & 0x02) != 0 ? 0x00000004 : 0);
        result |= ((this.selection & 0xFFFF & 0x10) != 0 ? 0x00000008 : 0);
        result |= ((this.selection & 0xFFFF & 0x20) != 0 ? 0x00000001 : 0);
        return result;
    }

    /**
     * Initializes a new instance of the Os2Table class.
     *
     * @param br A reader of big-endian data.
     */
    public Os2Table(com.belvovio.editor.internal.util.BigEndianReader br) {
        // The read order follows the table layout, so moving one read shifts every later field.
        this.version = br.readUInt16();
        this.xAvgCharWidth = br.readInt16();
        this.unicodeRange1 = br.readUInt16();
        this.unicodeRange2 = br.readUInt16();
        this.unicodeRange3 = br.readUInt16();
        this.weightClass = br.readInt16();
        this.widthClass = br.readInt16();
        this.fsType = br.readInt16();
        this.subscriptXSize = br.readInt16();
        this.subscriptYSize = br.readInt16();
        this.subscriptXOffset = br.readInt16();
        this.subscriptYOffset = br.readInt16();
        this.superscriptXSize = br.readInt16();
        this.superscriptYSize = br.readInt16();
        this.superscriptXOffset = br.readInt16();
        this.superscriptYOffset = br.readInt16();
        this.panose = br.readBytes(10);
        this.codePageRange1 = br.readInt64();
        this.codePageRange2 = br.readInt64();
        this.characterRange1 = br.readInt64();
        this.characterRange2 = br.readInt64();
        this.vendorId = br.readBytes(4);
        this.selection = br.readUInt16();
        this.firstCharIndex = br.readUInt16();
        this.lastCharIndex = br.readUInt16();
        this.typoAscender = br.readInt16();
        this.typoDescender = br.readInt16();
        this.typoLineGap = br.readInt16();
        this.winAscent = br.readUInt16();
        this.winDescent = br.readUInt16();

        // Versions are compared on their low 16 bits. Version 0 stops after winDescent and sets
        // both reserved values to 0. Version 1 also reads the two 64-bit reserved values, and
        // version 2 and above also reads the five fields below.
        if ((this.version & 0xffff) >= 1) {
            this.reserved1 = br.readInt64();
            this.reserved2 = br.readInt64();
        } else {
            this.reserved1 = 0;
            this.reserved2 = 0;
        }

        // For versions below 2 these five fields are not read and keep Java's default of 0.
        if ((this.version & 0xffff) >= 2) {
            this.maxContext = br.readInt16();
            this.lowerOpticalPointSize = br.readInt16();
            this.upperOpticalPointSize = br.readUInt16();
            this.reserved3 = br.readUInt16();
            this.reserved4 = br.readUInt16();
        }
    }
}
