/*
 * Keeps the fields of an OS/2 font table, parsed from a byte array in big-endian order, and lets
 * each field be changed in place. The constructor reads the fields in their fixed sequence. It
 * reads the code page ranges only for version 1 and above, and the height and character fields
 * only for version 2 and above. It rejects data whose length differs from what was read. Each
 * setter first writes the new value into the table bytes at that field's fixed offset through the
 * inherited write helpers, then updates the cached field that its getter returns.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

class OS2Table2 extends TableWriter {

    /**
     * Each offset follows the previous field's width: 2 for 16-bit fields, 4 for 32-bit ones, 10
     * for the panose bytes and 4 for the vendor bytes. So a version 0 table ends at 78, version 1
     * at 86, and version 2 or later at 96.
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
    private static final int OFFSET_PANOSE = 32;
    private static final int OFFSET_UL_UNICODE_RANGE_1 = 42;
    private static final int OFFSET_UL_UNICODE_RANGE_2 = 46;
    private static final int OFFSET_UL_UNICODE_RANGE_3 = 50;
    private static final int OFFSET_UL_UNICODE_RANGE_4 = 54;
    private static final int OFFSET_ACH_VEND_ID = 58;
    private static final int OFFSET_FS_SELECTION = 62;
    private static final int OFFSET_US_FIRST_CHAR_INDEX = 64;
    private static final int OFFSET_US_LAST_CHAR_INDEX = 66;
    private static final int OFFSET_S_TYPO_ASCENDER = 68;
    private static final int OFFSET_S_TYPO_DESCENDER = 70;
    private static final int OFFSET_S_TYPO_LINE_GAP = 72;
    private static final int OFFSET_US_WIN_ASCENT = 74;
    private static final int OFFSET_US_WIN_DESCENT = 76;
    private static final int OFFSET_UL_CODE_PAGE_RANGE_1 = 78;
    private static final int OFFSET_UL_CODE_PAGE_RANGE_2 = 82;
    private static final int OFFSET_SX_HEIGHT = 86;
    private static final int OFFSET_S_CAP_HEIGHT = 88;
    private static final int OFFSET_US_DEFAULT_CHAR = 90;
    private static final int OFFSET_US_BREAK_CHAR = 92;
    private static final int OFFSET_US_MAX_CONTEXT = 94;


    /**
     * Cached as the unsigned 16-bit value read at offset 0; the parser masks it with 0xFFFF when
     * deciding which optional fields to read.
     */
    private int version;

    public int getVersion() {
        return version;
    }

    /**
     * The table bytes are written before the field is updated, so if the write throws the cached
     * value stays as it was. Changing the version here rewrites only those two bytes and does not
     * add or remove optional fields.
     */
    public void setVersion(int value) {
        writeIntAtOffset(OFFSET_VERSION, value);
        version = value;
    }

    private short xAvgCharWidth;

    public short getXAvgCharWidth() {
        return xAvgCharWidth;
    }

    /**
     * Signed 16-bit fields go through writeShortAt; the slot at offset 2 is two bytes wide, since
     * the next field starts at 4.
     */
    public void setXAvgCharWidth(short value) {
        writeShortAt(OFFSET_X_AVG_CHAR_WIDTH, value);
        xAvgCharWidth = value;
    }

    private int usWeightClass;

    public int getUsWeightClass() {
        return usWeightClass;
    }

    /**
     * Unsigned 16-bit fields are kept as int and written with writeIntAtOffset into a two-byte
     * slot, since the next field starts at 6; only values from 0 to 65535 fit that slot.
     */
    public void setUsWeightClass(int value) {
        writeIntAtOffset(OFFSET_US_WEIGHT_CLASS, value);
        usWeightClass = value;
    }

    private int usWidthClass;

    public int getUsWidthClass() {
        return usWidthClass;
    }

    public void setUsWidthClass(int value) {
        writeIntAtOffset(OFFSET_US_WIDTH_CLASS, value);
        usWidthClass = value;
    }

    private int fsType;

    public int getFsType() {
        return fsType;
    }

    public void setFsType(int value) {
        writeIntAtOffset(OFFSET_FS_TYPE, value);
        fsType = value;
    }

    private short ySubscriptXSize;

    public short getYSubscriptXSize() {
        return ySubscriptXSize;
    }

    public void setYSubscriptXSize(short value) {
        writeShortAt(OFFSET_Y_SUBSCRIPT_X_SIZE, value);
        ySubscriptXSize = value;
    }

    private short ySubscriptYSize;

    public short getYSubscriptYSize() {
        return ySubscriptYSize;
    }

    public void setYSubscriptYSize(short value) {
        writeShortAt(OFFSET_Y_SUBSCRIPT_Y_SIZE, value);
        ySubscriptYSize = value;
    }

    private short ySubscriptXOffset;

    public short getYSubscriptXOffset() {
        return ySubscriptXOffset;
    }

    public void setYSubscriptXOffset(short value) {
        writeShortAt(OFFSET_Y_SUBSCRIPT_X_OFFSET, value);
        ySubscriptXOffset = value;
    }

    private short ySubscriptYOffset;

    public short getYSubscriptYOffset() {
        return ySubscriptYOffset;
    }

    public void setYSubscriptYOffset(short value) {
        writeShortAt(OFFSET_Y_SUBSCRIPT_Y_OFFSET, value);
        ySubscriptYOffset = value;
    }

    private short ySuperscriptXSize;

    public short getYSuperscriptXSize() {
        return ySuperscriptXSize;
    }

    public void setYSuperscriptXSize(short value) {
        writeShortAt(OFFSET_Y_SUPERSCRIPT_X_SIZE, value);
        ySuperscriptXSize = value;
    }

    private short ySuperscriptYSize;

    public short getYSuperscriptYSize() {
        return ySuperscriptYSize;
    }

    public void setYSuperscriptYSize(short value) {
        writeShortAt(OFFSET_Y_SUPERSCRIPT_Y_SIZE, value);
        ySuperscriptYSize = value;
    }

    private short ySuperscriptXOffset;

    public short getYSuperscriptXOffset() {
        return ySuperscriptXOffset;
    }

    public void setYSuperscriptXOffset(short value) {
        writeShortAt(OFFSET_Y_SUPERSCRIPT_X_OFFSET, value);
        ySuperscriptXOffset = value;
    }

    private short ySuperscriptYOffset;

    public short getYSuperscriptYOffset() {
        return ySuperscriptYOffset;
    }

    public void setYSuperscriptYOffset(short value) {
        writeShortAt(OFFSET_Y_SUPERSCRIPT_Y_OFFSET, value);
        ySuperscriptYOffset = value;
    }

    private short yStrikeoutSize;

    public short getYStrikeoutSize() {
        return yStrikeoutSize;
    }

    public void setYStrikeoutSize(short value) {
        writeShortAt(OFFSET_Y_STRIKEOUT_SIZE, value);
        yStrikeoutSize = value;
    }

    private short yStrikeoutPosition;

    public short getYStrikeoutPosition() {
        return yStrikeoutPosition;
    }

    public void setYStrikeoutPosition(short value) {
        writeShortAt(OFFSET_Y_STRIKEOUT_POSITION, value);
        yStrikeoutPosition = value;
    }

    private short sFamilyClass;

    public short getSFamilyClass() {
        return sFamilyClass;
    }

    public void setSFamilyClass(short value) {
        writeShortAt(OFFSET_S_FAMILY_CLASS, value);
        sFamilyClass = value;
    }

    private byte[] panose;

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getPanose() {
        return panose;
    }

    /**
     * The length must be exactly 10, and it is checked before any byte is written, so a rejected
     * array leaves both the table bytes and the field unchanged. The field then holds the caller's
     * array, so later changes to that array show through getPanose but do not reach the table
     * bytes.
     */
    public void setPanose(byte[] value) {
        if (value == null)
            throw new ArgumentNullException("value");
        if (value.length != 10)
            throw new ArgumentException("Length must be 10");
        for (int index = 0; index < 10; index++)
            writeByteAt(OFFSET_PANOSE + index, value[index]);
        panose = value;
    }

    private long ulUnicodeRange1;

    public long getUlUnicodeRange1() {
        return ulUnicodeRange1;
    }

    /**
     * Unsigned 32-bit ranges are held in a long and written with writeLongAt into a four-byte
     * slot; the four range slots are contiguous, from offset 42 to 57.
     */
    public void setUlUnicodeRange1(long value) {
        writeLongAt(OFFSET_UL_UNICODE_RANGE_1, value);
        ulUnicodeRange1 = value;
    }

    private long ulUnicodeRange2;

    public long getUlUnicodeRange2() {
        return ulUnicodeRange2;
    }

    public void setUlUnicodeRange2(long value) {
        writeLongAt(OFFSET_UL_UNICODE_RANGE_2, value);
        ulUnicodeRange2 = value;
    }

    private long ulUnicodeRange3;

    public long getUlUnicodeRange3() {
        return ulUnicodeRange3;
    }

    public void setUlUnicodeRange3(long value) {
        writeLongAt(OFFSET_UL_UNICODE_RANGE_3, value);
        ulUnicodeRange3 = value;
    }

    private long ulUnicodeRange4;

    public long getUlUnicodeRange4() {
        return ulUnicodeRange4;
    }

    public void setUlUnicodeRange4(long value) {
        writeLongAt(OFFSET_UL_UNICODE_RANGE_4, value);
        ulUnicodeRange4 = value;
    }

    private byte[] achVendId;

    public byte[] getAchVendId() {
        return achVendId;
    }

    /**
     * Follows the same rule as panose, with a length of exactly 4, written to offsets 58 to 61.
     */
    public void setAchVendId(byte[] value) {
        if (value == null)
            throw new ArgumentNullException("value");
        if (value.length != 4)
            throw new ArgumentException("Length must be 4");
        for (int index = 0; index < 4; index++)
            writeByteAt(OFFSET_ACH_VEND_ID + index, value[index]);
        achVendId = value;
    }

    private int fsSelection;

    public int getFsSelection() {
        return fsSelection;
    }

    /**
     * fsSelection starts at 62, right after the four vendor bytes.
     */
    public void setFsSelection(int value) {
        writeIntAtOffset(OFFSET_FS_SELECTION, value);
        fsSelection = value;
    }

    private int usFirstCharIndex;

    public int getUsFirstCharIndex() {
        return usFirstCharIndex;
    }

    public void setUsFirstCharIndex(int value) {
        writeIntAtOffset(OFFSET_US_FIRST_CHAR_INDEX, value);
        usFirstCharIndex = value;
    }

    private int usLastCharIndex;

    public int getUsLastCharIndex() {
        return usLastCharIndex;
    }

    public void setUsLastCharIndex(int value) {
        writeIntAtOffset(OFFSET_US_LAST_CHAR_INDEX, value);
        usLastCharIndex = value;
    }

    private short sTypoAscender;

    public short getSTypoAscender() {
        return sTypoAscender;
    }

    public void setSTypoAscender(short value) {
        writeShortAt(OFFSET_S_TYPO_ASCENDER, value);
        sTypoAscender = value;
    }

    private short sTypoDescender;

    public short getSTypoDescender() {
        return sTypoDescender;
    }

    public void setSTypoDescender(short value) {
        writeShortAt(OFFSET_S_TYPO_DESCENDER, value);
        sTypoDescender = value;
    }

    private short sTypoLineGap;

    public short getSTypoLineGap() {
        return sTypoLineGap;
    }

    public void setSTypoLineGap(short value) {
        writeShortAt(OFFSET_S_TYPO_LINE_GAP, value);
        sTypoLineGap = value;
    }

    private int usWinAscent;

    public int getUsWinAscent() {
        return usWinAscent;
    }

    public void setUsWinAscent(int value) {
        writeIntAtOffset(OFFSET_US_WIN_ASCENT, value);
        usWinAscent = value;
    }

    private int usWinDescent;

    public int getUsWinDescent() {
        return usWinDescent;
    }

    public void setUsWinDescent(int value) {
        writeIntAtOffset(OFFSET_US_WIN_DESCENT, value);
        usWinDescent = value;
    }

    private long ulCodePageRange1;

    public long getUlCodePageRange1() {
        return ulCodePageRange1;
    }

    /**
     * This writes at offset 78, so the table bytes must reach past offset 81; the constructor's
     * length check guarantees that only for version 1 or later.
     */
    public void setUlCodePageRange1(long value) {
        writeLongAt(OFFSET_UL_CODE_PAGE_RANGE_1, value);
        ulCodePageRange1 = value;
    }

    private long ulCodePageRange2;

    public long getUlCodePageRange2() {
        return ulCodePageRange2;
    }

    public void setUlCodePageRange2(long value) {
        writeLongAt(OFFSET_UL_CODE_PAGE_RANGE_2, value);
        ulCodePageRange2 = value;
    }

    private short sxHeight;

    public short getSxHeight() {
        return sxHeight;
    }

    /**
     * sxHeight and the fields after it exist only from version 2, so their setters need table
     * bytes that reach offset 96.
     */
    public void setSxHeight(short value) {
        writeShortAt(OFFSET_SX_HEIGHT, value);
        sxHeight = value;
    }

    private short sCapHeight;

    public short getSCapHeight() {
        return sCapHeight;
    }

    public void setSCapHeight(short value) {
        writeShortAt(OFFSET_S_CAP_HEIGHT, value);
        sCapHeight = value;
    }

    private int usDefaultChar;

    public int getUsDefaultChar() {
        return usDefaultChar;
    }

    public void setUsDefaultChar(int value) {
        writeIntAtOffset(OFFSET_US_DEFAULT_CHAR, value);
        usDefaultChar = value;
    }

    private int usBreakChar;

    public int getUsBreakChar() {
        return usBreakChar;
    }

    public void setUsBreakChar(int value) {
        writeIntAtOffset(OFFSET_US_BREAK_CHAR, value);
        usBreakChar = value;
    }

    private int usMaxContext;

    public int getUsMaxContext() {
        return usMaxContext;
    }

    /**
     * usMaxContext is the last field; its two bytes end the version 2 layout at offset 96.
     */
    public void setUsMaxContext(int value) {
        writeIntAtOffset(OFFSET_US_MAX_CONTEXT, value);
        usMaxContext = value;
    }


    /**
     * Reads with a separate reader over the same array passed to the superclass. The reading order
     * here must match the offset constants, because the setters write where the constructor read.
     */
    public OS2Table2(byte[] data) {
        super("OS/2", data);
        BigEndianReader2 reader = new BigEndianReader2(data);

        version = reader.readUShort();
        xAvgCharWidth = reader.readShort();
        usWeightClass = reader.readUShort();
        usWidthClass = reader.readUShort();
        fsType = reader.readUShort();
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
        sFamilyClass = reader.readShort();
        // Panose is read as 10 single bytes into a fresh array.
        panose = new byte[10];
        for (int i = 0; i < ArrayHelper2.wrap(panose).getLength(); i++) {
            panose[i] = reader.readByte();
        }
        ulUnicodeRange1 = reader.readUInt32();
        ulUnicodeRange2 = reader.readUInt32();
        ulUnicodeRange3 = reader.readUInt32();
        ulUnicodeRange4 = reader.readUInt32();
        achVendId = new byte[4];
        for (int i = 0; i < ArrayHelper2.wrap(achVendId).getLength(); i++) {
            achVendId[i] = reader.readByte();
        }
        fsSelection = reader.readUShort();
        usFirstCharIndex = reader.readUShort();
        usLastCharIndex = reader.readUShort();
        sTypoAscender = reader.readShort();
        sTypoDescender = reader.readShort();
        sTypoLineGap = reader.readShort();
        usWinAscent = reader.readUShort();
        usWinDescent = reader.readUShort();

        // later table versions append further fields
        if ((getVersion() & 0xFFFF) > 0) {
            // Version 1 adds the two code page ranges. A version 0 table stops before them and
            // leaves them, and every later field, at zero.
            ulCodePageRange1 = reader.readUInt32();
            ulCodePageRange2 = reader.readUInt32();

            // Version 2 and above add five 16-bit fields, so a version 3 or 4 table reads the same
            // 96 bytes as version 2.
            if ((getVersion() & 0xFFFF) > 1) {
                sxHeight = reader.readShort();
                sCapHeight = reader.readShort();

                usDefaultChar = reader.readUShort();
                usBreakChar = reader.readUShort();
                usMaxContext = reader.readUShort();
            }
        }
        // The data must end exactly where parsing stopped; for example, an 86-byte table that
        // declares version 0 stops at 78 and is rejected.
        if (reader.getPosition() != data.length)
            throw new InvalidOperationException("Incorrect length of 'OS/2' table");
    }
}
