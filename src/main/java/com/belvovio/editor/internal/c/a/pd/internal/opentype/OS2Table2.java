/*
 * Holds the fields of an "OS/2" font table, parsed from a byte array and kept in step with it. The
 * constructor passes the bytes to TableWriter and then reads each field in order with a
 * BigEndianReader. It reads the code-page ranges only for version 1 or later, and the height and
 * character fields only for version 2 or later. It then requires that every byte has been
 * consumed. Each setter first writes the value into the table bytes at its offset through the
 * inherited write methods and then updates the cached field, so each getter returns the value last
 * parsed or set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

class OS2Table2 extends TableWriter {
    /**
     * Byte offsets of each field from the start of the table. The 16-bit fields before PANOSE sit
     * two bytes apart, in the same order the constructor reads them.
     */
    private static final int OFFSET_VERSION = 0;
    private static final int OFFSET_X_AVG_CHAR_WIDTH = 2;
    private static final int OFFSET_US_WEIGHT_CLASS = 4;
    private static final int OFFSET_US_WIDTH_CLASS = 6;
    private static final int OFFSET_FS_TYPE = 8;
    private static final int OFFSET_Y_SUBSCRIPT_X_SIZE = 10;
    private static final int OFFSET_Y_SUBSCRIPT_Y_SIZE = 12;
    private static final int OFFSET_Y_SUBSCRIPT_X_OFFSET = 14;
    private static final int OFFSET_Y_SUBSCRIPT_Y_OFFSET = 16;
    private static final int OFFSET_Y_SUPERSCRIPT_X_SIZE = 18;
    private static final int OFFSET_Y_SUPERSCRIPT_Y_SIZE = 20;
    private static final int OFFSET_Y_SUPERSCRIPT_X_OFFSET = 22;
    private static final int OFFSET_Y_SUPERSCRIPT_Y_OFFSET = 24;
    private static final int OFFSET_Y_STRIKEOUT_SIZE = 26;
    private static final int OFFSET_Y_STRIKEOUT_POSITION = 28;
    private static final int OFFSET_S_FAMILY_CLASS = 30;
    /**
     * PANOSE takes ten single bytes, 32 through 41, so the first Unicode range starts at 42.
     */
    private static final int OFFSET_PANOSE = 32;
    /**
     * The four Unicode ranges take four bytes each, 42 through 57.
     */
    private static final int OFFSET_UL_UNICODE_RANGE1 = 42;
    private static final int OFFSET_UL_UNICODE_RANGE2 = 46;
    private static final int OFFSET_UL_UNICODE_RANGE3 = 50;
    private static final int OFFSET_UL_UNICODE_RANGE4 = 54;
    /**
     * The vendor id takes four bytes, 58 through 61.
     */
    private static final int OFFSET_ACH_VEND_ID = 58;
    private static final int OFFSET_FS_SELECTION = 62;
    private static final int OFFSET_US_FIRST_CHAR_INDEX = 64;
    private static final int OFFSET_US_LAST_CHAR_INDEX = 66;
    private static final int OFFSET_S_TYPO_ASCENDER = 68;
    private static final int OFFSET_S_TYPO_DESCENDER = 70;
    private static final int OFFSET_S_TYPO_LINE_GAP = 72;
    private static final int OFFSET_US_WIN_ASCENT = 74;
    private static final int OFFSET_US_WIN_DESCENT = 76;
    /**
     * Fields from here on exist only in version 1 or later tables. A version 0 table ends at byte
     * 78 and holds none of them.
     */
    private static final int OFFSET_UL_CODE_PAGE_RANGE1 = 78;
    private static final int OFFSET_UL_CODE_PAGE_RANGE2 = 82;
    /**
     * These five exist only from version 2 on. With them the table ends at byte 96, while a
     * version 1 table ends at 86.
     */
    private static final int OFFSET_SX_HEIGHT = 86;
    private static final int OFFSET_S_CAP_HEIGHT = 88;
    private static final int OFFSET_US_DEFAULT_CHAR = 90;
    private static final int OFFSET_US_BREAK_CHAR = 92;
    private static final int OFFSET_US_MAX_CONTEXT = 94;

    /**
     * Kept as read by readUInt16; the constructor masks it to its low 16 bits before choosing
     * which fields to read.
     */
    private int version;

    public int getVersion() {
        return this.version;
    }

    public void setVersion(int value) {
        // Changing the version rewrites only this field. The table bytes keep their length, and
        // the fields present are still those the constructor read. As in every setter, the write
        // comes first, so if it throws the cached field keeps its old value.
        writeUnsignedInt(OFFSET_VERSION, value);
        this.version = value;
    }

    private short xAvgCharWidth;

    public short getXAvgCharWidth() {
        return this.xAvgCharWidth;
    }

    public void setXAvgCharWidth(short value) {
        writeShort(OFFSET_X_AVG_CHAR_WIDTH, value);
        this.xAvgCharWidth = value;
    }

    private int usWeightClass;

    public int getUsWeightClass() {
        return this.usWeightClass;
    }

    public void setUsWeightClass(int value) {
        writeUnsignedInt(OFFSET_US_WEIGHT_CLASS, value);
        this.usWeightClass = value;
    }

    private int usWidthClass;

    public int getUsWidthClass() {
        return this.usWidthClass;
    }

    public void setUsWidthClass(int value) {
        writeUnsignedInt(OFFSET_US_WIDTH_CLASS, value);
        this.usWidthClass = value;
    }

    private int fsType;

    public int getFsType() {
        return this.fsType;
    }

    public void setFsType(int value) {
        writeUnsignedInt(OFFSET_FS_TYPE, value);
        this.fsType = value;
    }

    private short ySubscriptXSize;

    public short getYSubscriptXSize() {
        return this.ySubscriptXSize;
    }

    public void setYSubscriptXSize(short value) {
        writeShort(OFFSET_Y_SUBSCRIPT_X_SIZE, value);
        this.ySubscriptXSize = value;
    }

    private short ySubscriptYSize;

    public short getYSubscriptYSize() {
        return this.ySubscriptYSize;
    }

    public void setYSubscriptYSize(short value) {
        writeShort(OFFSET_Y_SUBSCRIPT_Y_SIZE, value);
        this.ySubscriptYSize = value;
    }

    private short ySubscriptXOffset;

    public short getYSubscriptXOffset() {
        return this.ySubscriptXOffset;
    }

    public void setYSubscriptXOffset(short value) {
        writeShort(OFFSET_Y_SUBSCRIPT_X_OFFSET, value);
        this.ySubscriptXOffset = value;
    }

    private short ySubscriptYOffset;

    public short getYSubscriptYOffset() {
        return this.ySubscriptYOffset;
    }

    public void setYSubscriptYOffset(short value) {
        writeShort(OFFSET_Y_SUBSCRIPT_Y_OFFSET, value);
        this.ySubscriptYOffset = value;
    }

    private short ySuperscriptXSize;

    public short getYSuperscriptXSize() {
        return this.ySuperscriptXSize;
    }

    public void setYSuperscriptXSize(short value) {
        writeShort(OFFSET_Y_SUPERSCRIPT_X_SIZE, value);
        this.ySuperscriptXSize = value;
    }

    private short ySuperscriptYSize;

    public short getYSuperscriptYSize() {
        return this.ySuperscriptYSize;
    }

    public void setYSuperscriptYSize(short value) {
        writeShort(OFFSET_Y_SUPERSCRIPT_Y_SIZE, value);
        this.ySuperscriptYSize = value;
    }

    private short ySuperscriptXOffset;

    public short getYSuperscriptXOffset() {
        return this.ySuperscriptXOffset;
    }

    public void setYSuperscriptXOffset(short value) {
        writeShort(OFFSET_Y_SUPERSCRIPT_X_OFFSET, value);
        this.ySuperscriptXOffset = value;
    }

    private short ySuperscriptYOffset;

    public short getYSuperscriptYOffset() {
        return this.ySuperscriptYOffset;
    }

    public void setYSuperscriptYOffset(short value) {
        writeShort(OFFSET_Y_SUPERSCRIPT_Y_OFFSET, value);
        this.ySuperscriptYOffset = value;
    }

    private short yStrikeoutSize;

    public short getYStrikeoutSize() {
        return this.yStrikeoutSize;
    }

    public void setYStrikeoutSize(short value) {
        writeShort(OFFSET_Y_STRIKEOUT_SIZE, value);
        this.yStrikeoutSize = value;
    }

    private short yStrikeoutPosition;

    public short getYStrikeoutPosition() {
        return this.yStrikeoutPosition;
    }

    public void setYStrikeoutPosition(short value) {
        writeShort(OFFSET_Y_STRIKEOUT_POSITION, value);
        this.yStrikeoutPosition = value;
    }

    private short sFamilyClass;

    public short getSFamilyClass() {
        return this.sFamilyClass;
    }

    public void setSFamilyClass(short value) {
        writeShort(OFFSET_S_FAMILY_CLASS, value);
        this.sFamilyClass = value;
    }

    /**
     * Ten PANOSE bytes. The getter returns this array itself, so changes made through it reach the
     * table bytes only when passed back to setPanose.
     */
    private byte[] panose;

    public byte[] getPanose() {
        return this.panose;
    }

    /**
     * Null or wrong-length input is rejected before any byte is written, so a failed call leaves
     * both the table bytes and the cached array unchanged. The caller's array is stored by
     * reference: later changes to it alter what getPanose returns, but not the table bytes.
     */
    public void setPanose(byte[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        if (value.length != 10) {
            throw new ArgumentException("Length must be 10");
        }

        // Copies one byte at a time into offsets 32 through 41.
        for (int i = 0; i < 10; i++) {
            writeByte(OFFSET_PANOSE + i, value[i]);
        }

        this.panose = value;
    }

    private long ulUnicodeRange1;

    public long getUlUnicodeRange1() {
        return this.ulUnicodeRange1;
    }

    /**
     * Written with writeLong at offset 42; each following range starts four bytes later.
     */
    public void setUlUnicodeRange1(long value) {
        writeLong(OFFSET_UL_UNICODE_RANGE1, value);
        this.ulUnicodeRange1 = value;
    }

    private long ulUnicodeRange2;

    public long getUlUnicodeRange2() {
        return this.ulUnicodeRange2;
    }

    public void setUlUnicodeRange2(long value) {
        writeLong(OFFSET_UL_UNICODE_RANGE2, value);
        this.ulUnicodeRange2 = value;
    }

    private long ulUnicodeRange3;

    public long getUlUnicodeRange3() {
        return this.ulUnicodeRange3;
    }

    public void setUlUnicodeRange3(long value) {
        writeLong(OFFSET_UL_UNICODE_RANGE3, value);
        this.ulUnicodeRange3 = value;
    }

    private long ulUnicodeRange4;

    public long getUlUnicodeRange4() {
        return this.ulUnicodeRange4;
    }

    public void setUlUnicodeRange4(long value) {
        writeLong(OFFSET_UL_UNICODE_RANGE4, value);
        this.ulUnicodeRange4 = value;
    }

    /**
     * Four vendor bytes, shared with callers by reference in the same way as panose.
     */
    private byte[] achVendId;

    public byte[] getAchVendId() {
        return this.achVendId;
    }

    /**
     * Same checks and write order as setPanose, for the four bytes at 58 through 61.
     */
    public void setAchVendId(byte[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        if (value.length != 4) {
            throw new ArgumentException("Length must be 4");
        }

        for (int i = 0; i < 4; i++) {
            writeByte(OFFSET_ACH_VEND_ID + i, value[i]);
        }

        this.achVendId = value;
    }

    private int fsSelection;

    public int getFsSelection() {
        return this.fsSelection;
    }

    public void setFsSelection(int value) {
        writeUnsignedInt(OFFSET_FS_SELECTION, value);
        this.fsSelection = value;
    }

    private int usFirstCharIndex;

    public int getUsFirstCharIndex() {
        return this.usFirstCharIndex;
    }

    public void setUsFirstCharIndex(int value) {
        writeUnsignedInt(OFFSET_US_FIRST_CHAR_INDEX, value);
        this.usFirstCharIndex = value;
    }

    private int usLastCharIndex;

    public int getUsLastCharIndex() {
        return this.usLastCharIndex;
    }

    public void setUsLastCharIndex(int value) {
        writeUnsignedInt(OFFSET_US_LAST_CHAR_INDEX, value);
        this.usLastCharIndex = value;
    }

    private short sTypoAscender;

    public short getSTypoAscender() {
        return this.sTypoAscender;
    }

    public void setSTypoAscender(short value) {
        writeShort(OFFSET_S_TYPO_ASCENDER, value);
        this.sTypoAscender = value;
    }

    private short sTypoDescender;

    public short getSTypoDescender() {
        return this.sTypoDescender;
    }

    public void setSTypoDescender(short value) {
        writeShort(OFFSET_S_TYPO_DESCENDER, value);
        this.sTypoDescender = value;
    }

    private short sTypoLineGap;

    public short getSTypoLineGap() {
        return this.sTypoLineGap;
    }

    public void setSTypoLineGap(short value) {
        writeShort(OFFSET_S_TYPO_LINE_GAP, value);
        this.sTypoLineGap = value;
    }

    private int usWinAscent;

    public int getUsWinAscent() {
        return this.usWinAscent;
    }

    public void setUsWinAscent(int value) {
        writeUnsignedInt(OFFSET_US_WIN_ASCENT, value);
        this.usWinAscent = value;
    }

    private int usWinDescent;

    public int getUsWinDescent() {
        return this.usWinDescent;
    }

    public void setUsWinDescent(int value) {
        writeUnsignedInt(OFFSET_US_WIN_DESCENT, value);
        this.usWinDescent = value;
    }

    /**
     * Read only for version 1 or later; on a version 0 table it stays 0, as does the second
     * code-page range.
     */
    private long ulCodePageRange1;

    public long getUlCodePageRange1() {
        return this.ulCodePageRange1;
    }

    public void setUlCodePageRange1(long value) {
        writeLong(OFFSET_UL_CODE_PAGE_RANGE1, value);
        this.ulCodePageRange1 = value;
    }

    private long ulCodePageRange2;

    public long getUlCodePageRange2() {
        return this.ulCodePageRange2;
    }

    public void setUlCodePageRange2(long value) {
        writeLong(OFFSET_UL_CODE_PAGE_RANGE2, value);
        this.ulCodePageRange2 = value;
    }

    /**
     * Stays 0 unless the table is version 2 or later, as do the four fields after it.
     */
    private short sxHeight;

    public short getSxHeight() {
        return this.sxHeight;
    }

    public void setSxHeight(short value) {
        writeShort(OFFSET_SX_HEIGHT, value);
        this.sxHeight = value;
    }

    private short sCapHeight;

    public short getSCapHeight() {
        return this.sCapHeight;
    }

    public void setSCapHeight(short value) {
        writeShort(OFFSET_S_CAP_HEIGHT, value);
        this.sCapHeight = value;
    }

    private int usDefaultChar;

    public int getUsDefaultChar() {
        return this.usDefaultChar;
    }

    public void setUsDefaultChar(int value) {
        writeUnsignedInt(OFFSET_US_DEFAULT_CHAR, value);
        this.usDefaultChar = value;
    }

    private int usBreakChar;

    public int getUsBreakChar() {
        return this.usBreakChar;
    }

    public void setUsBreakChar(int value) {
        writeUnsignedInt(OFFSET_US_BREAK_CHAR, value);
        this.usBreakChar = value;
    }

    private int usMaxContext;

    public int getUsMaxContext() {
        return this.usMaxContext;
    }

    public void setUsMaxContext(int value) {
        writeUnsignedInt(OFFSET_US_MAX_CONTEXT, value);
        this.usMaxContext = value;
    }

    /**
     * The whole array is both stored by the base class for later writes and parsed here. A length
     * that does not match the declared version throws, so an object is only built from a table
     * whose size fits its version.
     */
    public OS2Table2(byte[] data) {
        super("OS/2", data);

        // The reader starts at position 0 of the same array given to the base class.
        BigEndianReader r = new BigEndianReader(data);

        // Fields are read in the same order as the offset constants, so after each read the
        // reader's position matches the next offset.
        this.version = r.readUInt16();
        this.xAvgCharWidth = r.readInt16();
        this.usWeightClass = r.readUInt16();
        this.usWidthClass = r.readUInt16();
        this.fsType = r.readUInt16();
        this.ySubscriptXSize = r.readInt16();
        this.ySubscriptYSize = r.readInt16();
        this.ySubscriptXOffset = r.readInt16();
        this.ySubscriptYOffset = r.readInt16();
        this.ySuperscriptXSize = r.readInt16();
        this.ySuperscriptYSize = r.readInt16();
        this.ySuperscriptXOffset = r.readInt16();
        this.ySuperscriptYOffset = r.readInt16();
        this.yStrikeoutSize = r.readInt16();
        this.yStrikeoutPosition = r.readInt16();
        this.sFamilyClass = r.readInt16();

        // Runs ten times, once per PANOSE byte, filling offsets 32 through 41.
        this.panose = new byte[10];
        for (int i = 0; i < Array.wrap(this.panose).getLength(); i++) {
            this.panose[i] = r.readByte();
        }

        // The four Unicode ranges fill offsets 42 through 57.
        this.ulUnicodeRange1 = r.readUInt32();
        this.ulUnicodeRange2 = r.readUInt32();
        this.ulUnicodeRange3 = r.readUInt32();
        this.ulUnicodeRange4 = r.readUInt32();

        this.achVendId = new byte[4];
        // Runs four times, filling the vendor bytes at 58 through 61.
        for (int i = 0; i < Array.wrap(this.achVendId).getLength(); i++) {
            this.achVendId[i] = r.readByte();
        }

        this.fsSelection = r.readUInt16();
        this.usFirstCharIndex = r.readUInt16();
        this.usLastCharIndex = r.readUInt16();
        this.sTypoAscender = r.readInt16();
        this.sTypoDescender = r.readInt16();
        this.sTypoLineGap = r.readInt16();
        this.usWinAscent = r.readUInt16();
        this.usWinDescent = r.readUInt16();

        // Version 0 stops after usWinDescent at byte 78. Version 1 also reads the two code-page
        // ranges, up to 86. Version 2 or higher also reads the five fields after them, up to 96.
        if ((getVersion() & 0xFFFF) > 0) {
            this.ulCodePageRange1 = r.readUInt32();
            this.ulCodePageRange2 = r.readUInt32();

            if ((getVersion() & 0xFFFF) > 1) {
                this.sxHeight = r.readInt16();
                this.sCapHeight = r.readInt16();
                this.usDefaultChar = r.readUInt16();
                this.usBreakChar = r.readUInt16();
                this.usMaxContext = r.readUInt16();
            }
        }

        // The data length must equal the bytes read for the declared version. For example, a
        // version 1 table given 96 bytes stops reading at 86 and throws here.
        if (r.getPosition() != data.length) {
            throw new InvalidOperationException("Incorrect length of 'OS/2' table");
        }
    }
}
