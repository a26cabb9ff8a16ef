/*
 * Parses the raw bytes of an 'OS/2' table into fields, in the order the fields are read. It also
 * lets the typographic descender be rewritten. The constructor hands the data to TableWriter under
 * the "OS/2" tag and then reads the fixed fields. It reads further fields depending on the
 * version, and finally requires that the bytes consumed equal the data length. setTypoDescender
 * writes through to the bytes with writeShort and updates the parsed field, so getTypoDescender
 * stays in step with the data.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class OS2Table extends TableWriter {
    private byte[] achVendID;
    private int fsSelection;
    private int fsType;
    private short sCapHeight;
    private short sFamilyClass;
    private short sTypoAscender;
    private short sTypoDescender;
    private short sTypoLineGap;
    private short sxHeight;
    private long ulCodePageRange1;
    private long ulCodePageRange2;
    private long ulUnicodeRange1;
    private long ulUnicodeRange2;
    private long ulUnicodeRange3;
    private long ulUnicodeRange4;
    private int usBreakChar;
    private int usDefaultChar;
    private int usFirstCharIndex;
    private int usLastCharIndex;
    private int usMaxContext;
    private int usWeightClass;
    private int usWidthClass;
    private int usWinAscent;
    private int usWinDescent;
    /**
     * The version is read first because it decides how many trailing fields the constructor reads.
     */
    private int version;
    private short xAvgCharWidth;
    private byte[] panose;
    private short yStrikeoutPosition;
    private short yStrikeoutSize;
    private short ySubscriptXOffset;
    private short ySubscriptXSize;
    private short ySubscriptYOffset;
    private short ySubscriptYSize;
    private short ySuperscriptXOffset;
    private short ySuperscriptXSize;
    private short ySuperscriptYOffset;
    private short ySuperscriptYSize;

    public final int getVersion() {
        return this.version;
    }

    public final short getTypoDescender() {
        return this.sTypoDescender;
    }

    public final void setTypoDescender(short value) {
        // 70 is the byte position of the typographic descender in the OS/2 layout. Writing there
        // and then setting the field keeps the raw bytes and the parsed value equal.
        writeShort(70, value);
        this.sTypoDescender = value;
    }

    public OS2Table(byte[] data) {
        super("OS/2", data);
        ByteReader reader = new ByteReader(data);
        this.version = reader.readUInt16();
        this.xAvgCharWidth = reader.readInt16();
        this.usWeightClass = reader.readUInt16();
        this.usWidthClass = reader.readUInt16();
        this.fsType = reader.readUInt16();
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
        // Panose is always taken as exactly 10 raw bytes, one readByte call each.
        this.panose = new byte[10];
        int i = 0;
        while (true) {
            byte[] bArr = this.panose;
            if (i >= bArr.length) {
                break;
            }
            bArr[i] = reader.readByte();
            i++;
        }
        this.ulUnicodeRange1 = reader.readInt64();
        this.ulUnicodeRange2 = reader.readInt64();
        this.ulUnicodeRange3 = reader.readInt64();
        this.ulUnicodeRange4 = reader.readInt64();
        // The vendor ID is exactly 4 raw bytes, copied without any decoding.
        this.achVendID = new byte[4];
        int i2 = 0;
        while (true) {
            byte[] bArr2 = this.achVendID;
            if (i2 >= bArr2.length) {
                break;
            }
            bArr2[i2] = reader.readByte();
            i2++;
        }
        this.fsSelection = reader.readUInt16();
        this.usFirstCharIndex = reader.readUInt16();
        this.usLastCharIndex = reader.readUInt16();
        this.sTypoAscender = reader.readInt16();
        this.sTypoDescender = reader.readInt16();
        this.sTypoLineGap = reader.readInt16();
        this.usWinAscent = reader.readUInt16();
        this.usWinDescent = reader.readUInt16();
        // A converted version above 0 adds the two code page ranges, and above 1 also adds five
        // more fields. So version 0 reads only the fixed fields, version 1 reads 2 extra values
        // and version 2 or higher reads 7.
        if (TypeHelper.toUnsignedInt(Integer.valueOf(getVersion()), 8) > 0) {
            this.ulCodePageRange1 = reader.readInt64();
            this.ulCodePageRange2 = reader.readInt64();
            if (TypeHelper.toUnsignedInt(Integer.valueOf(getVersion()), 8) > 1) {
                this.sxHeight = reader.readInt16();
                this.sCapHeight = reader.readInt16();
                this.usDefaultChar = reader.readUInt16();
                this.usBreakChar = reader.readUInt16();
                this.usMaxContext = reader.readUInt16();
            }
        }
        // Any mismatch between the bytes consumed and data.length is rejected. For example, a
        // version 0 table with trailing bytes throws, and so does any table longer than the last
        // field this code reads.
        if (reader.getPosition() != data.length) {
            throw new InvalidOperationException("Incorrect length of 'OS/2' table");
        }
    }
}
