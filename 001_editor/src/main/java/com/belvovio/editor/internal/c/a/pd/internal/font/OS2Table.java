/*
 * Reads an OpenType OS/2 table, field by field, from a BinaryReader2 into public fields, in the
 * exact order the constructor calls the reader. The low 16 bits of the first value read act as the
 * version and decide how far reading goes. Version 0 stops after usWinDescent, version 1 adds the
 * two code page ranges, and version 2 or higher also reads sxHeight through usMaxContext. Fields
 * that are not read keep Java's default of zero. getFsSelectionFlags then remaps selected
 * fsSelection bits into a separate flag layout.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font;

public class OS2Table {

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

    public long ulUnicodeRange1;
    public long ulUnicodeRange2;
    public long ulUnicodeRange3;
    public long ulUnicodeRange4;

    public byte[] achVendorId;
    public int fsSelection;

    public int usFirstCharIndex; //uint16, must be unsigned
    public int usLastCharIndex; //uint16, must be unsigned

    public short sTypoAscender;
    public short sTypoDescender;
    public short sTypoLineGap;

    public int usWinAscent; //uint16, must be unsigned
    public int usWinDescent; //uint16, must be unsigned

    // >= version 1
    public long ulCodePageRange1;
    public long ulCodePageRange2;

    // >= version 2
    public short sxHeight;
    public short sCapHeight;

    public int usDefaultChar; //uint16
    public int usBreakChar; //uint16
    public int usMaxContext; //uint16

    /**
     * Moves four fsSelection bits to new positions: bit 0 (1) becomes 0x02, bit 1 (2) becomes
     * 0x04, bit 4 (16) becomes 0x08 and bit 5 (32) becomes 0x01, and all other bits are dropped;
     * for example, fsSelection 0x21 gives 0x01 | 0x02 = 0x03.
     */
    public int getFsSelectionFlags() {
        int flags = 0 |
                (((this.fsSelection & 0xFFFF & 1) != 0) ? 0x02 : 0) |
                (((this.fsSelection & 0xFFFF & 2) != 0) ? 0x04 : 0) |
                (((this.fsSelection & 0xFFFF & 16) != 0) ? 0x08 : 0) |
                (((this.fsSelection & 0xFFFF & 32) != 0) ? 0x01 : 0);

        return flags;
    }

    /**
     * Every read advances the reader, so the calls must stay in this order; moving or removing one
     * shifts every later field onto the wrong bytes.
     */
    public OS2Table(com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2 reader) {
        this.version = reader.readUInt32();
        this.xAvgCharWidth = reader.readInt16();
        this.weightClass = reader.readUInt32();
        this.widthClass = reader.readUInt32();
        this.fsType = reader.readUInt32();

        this.ySubscriptXSize = reader.readInt16();
        this.ySubscriptYSize = reader.readInt16();
        this.ySubscriptXOffset = reader.readInt16();
        this.ySubscriptYOffset = reader.readInt16();

        this.ySuperscriptXSize = reader.readInt16();
        this.ySuperscriptYSize = reader.readInt16();
        this.ySuperscriptXOffset = reader.readInt16();
        this.ySuperscriptYOffset = reader.readInt16();

        this.yStrikeoutSize = reader.readInt16();
        this.yStrikeoutPosition = reader.readInt16();

        this.sFamilyClass = reader.readInt16();

        this.panose = reader.readBytes(10);

        this.ulUnicodeRange1 = reader.readInt64();

        // Only the low 16 bits of version are tested, so a raw value of 0x00010000 counts as
        // version 0 here and in both checks below.
        if ((this.version & 0xFFFF) > 0x0000) {
            this.ulUnicodeRange2 = reader.readInt64();
            this.ulUnicodeRange3 = reader.readInt64();
            this.ulUnicodeRange4 = reader.readInt64();
        }

        this.achVendorId = reader.readBytes(4);
        this.fsSelection = reader.readUInt32();
        this.usFirstCharIndex = reader.readUInt32();
        this.usLastCharIndex = reader.readUInt32();

        this.sTypoAscender = reader.readInt16();
        this.sTypoDescender = reader.readInt16();
        this.sTypoLineGap = reader.readInt16();
        this.usWinAscent = reader.readUInt32();
        this.usWinDescent = reader.readUInt32();

        // A version-0 table ends after the Windows ascent and descent, so the code page ranges and
        // later fields stay zero.
        if ((this.version & 0xFFFF) <= 0x0000) {
            return;
        }

        this.ulCodePageRange1 = reader.readInt64();
        this.ulCodePageRange2 = reader.readInt64();

        // Version 1 ends after the code page ranges, so sxHeight, sCapHeight and the three
        // character fields are read only from version 2 upward.
        if ((this.version & 0xFFFF) <= 0x0001) {
            return;
        }

        this.sxHeight = reader.readInt16();
        this.sCapHeight = reader.readInt16();

        this.usDefaultChar = reader.readUInt32();
        this.usBreakChar = reader.readUInt32();

        this.usMaxContext = reader.readUInt32();
    }

}
