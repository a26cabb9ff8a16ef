/*
 * Parses a fixed big-endian font metrics record whose length grows with its 16-bit version, and
 * derives a style bit set from its selection flags. The constructor reads strictly in field order.
 * Version 0 takes 66 bytes. Version 1 adds three more Unicode range words and two code page words,
 * for 86 bytes. Version 2 or higher adds five more 16-bit values, for 96 bytes. Fields that a
 * lower version does not carry keep their default 0. getStyle reads only fsSelection, so it gives
 * a result for every version.
 */
package com.belvovio.editor.internal.c.a.pd.internal.truetype2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.BigEndianBinaryReader;

/**
 * Each field has the width it has in the record: short for signed 16-bit values, int for unsigned
 * 16-bit values, long for unsigned 32-bit values, and byte[] for raw byte runs.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Font.TrueType.FontMetrics")
class FontMetrics2 {
    /**
     * Always four raw bytes, read for every version and stored without decoding.
     */
    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.FontMetrics.achVendID")
    byte[] achVendID;

    /**
     * Unsigned 16-bit flags. getStyle tests only bits 0, 1, 4 and 5 of this field.
     */
    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.FontMetrics.fsSelection")
    int fsSelection;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.FontMetrics.fsType")
    int fsType;

    /**
     * Always ten raw bytes, read for every version.
     */
    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.FontMetrics.panose")
    byte[] panose;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.FontMetrics.sCapHeight")
    short sCapHeight;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.FontMetrics.sFamilyClass")
    short sFamilyClass;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.FontMetrics.sTypoAscender")
    short sTypoAscender;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.FontMetrics.sTypoDescender")
    short sTypoDescender;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.FontMetrics.sTypoLineGap")
    short sTypoLineGap;

    /**
     * This field, sCapHeight, usDefaultChar, usBreakChar and usMaxContext are read only when the
     * version is 2 or higher. Otherwise they stay 0.
     */
    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.FontMetrics.sxHeight")
    short sxHeight;

    /**
     * The two code page range words are read only for version 1 or higher.
     */
    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.FontMetrics.ulCodePageRange1")
    long ulCodePageRange1;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.FontMetrics.ulCodePageRange2")
    long ulCodePageRange2;

    /**
     * Range 1 is read for every version. Ranges 2 to 4 are read only for version 1 or higher and
     * otherwise stay 0.
     */
    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.FontMetrics.ulUnicodeRange1")
    long ulUnicodeRange1;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.FontMetrics.ulUnicodeRange2")
    long ulUnicodeRange2;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.FontMetrics.ulUnicodeRange3")
    long ulUnicodeRange3;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.FontMetrics.ulUnicodeRange4")
    long ulUnicodeRange4;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.FontMetrics.usBreakChar")
    int usBreakChar;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.FontMetrics.usDefaultChar")
    int usDefaultChar;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.FontMetrics.usFirstCharIndex")
    int usFirstCharIndex;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.FontMetrics.usLastCharIndex")
    int usLastCharIndex;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.FontMetrics.usMaxContext")
    int usMaxContext;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.FontMetrics.usWeightClass")
    int usWeightClass;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.FontMetrics.usWidthClass")
    int usWidthClass;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.FontMetrics.usWinAscent")
    int usWinAscent;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.FontMetrics.usWinDescent")
    int usWinDescent;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.FontMetrics.version")
    int version;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.FontMetrics.xAvgCharWidth")
    short xAvgCharWidth;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.FontMetrics.yStrikeoutPosition")
    short yStrikeoutPosition;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.FontMetrics.yStrikeoutSize")
    short yStrikeoutSize;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.FontMetrics.ySubscriptXOffset")
    short ySubscriptXOffset;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.FontMetrics.ySubscriptXSize")
    short ySubscriptXSize;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.FontMetrics.ySubscriptYOffset")
    short ySubscriptYOffset;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.FontMetrics.ySubscriptYSize")
    short ySubscriptYSize;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.FontMetrics.ySuperscriptXOffset")
    short ySuperscriptXOffset;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.FontMetrics.ySuperscriptXSize")
    short ySuperscriptXSize;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.FontMetrics.ySuperscriptYOffset")
    short ySuperscriptYOffset;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.FontMetrics.ySuperscriptYSize")
    short ySuperscriptYSize;

    @ApiType
    @DocReference(value = "M:Aspose.Html.Font.TrueType.FontMetrics.#ctor(BigEndianBinaryReader)")
    FontMetrics2(BigEndianBinaryReader reader) {
        // The version must be read first, because it decides which optional groups follow later in
        // the record.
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
        this.panose = reader.readBytes(10);
        this.ulUnicodeRange1 = reader.readUInt32();
        // Masking to 16 bits leaves a readUInt16 value unchanged. Version 0 skips these 12 bytes,
        // so for it the vendor id follows range 1 directly.
        if ((65535 & this.version) > 0) {
            this.ulUnicodeRange2 = reader.readUInt32();
            this.ulUnicodeRange3 = reader.readUInt32();
            this.ulUnicodeRange4 = reader.readUInt32();
        }
        this.achVendID = reader.readBytes(4);
        this.fsSelection = reader.readUInt16();
        this.usFirstCharIndex = reader.readUInt16();
        this.usLastCharIndex = reader.readUInt16();
        this.sTypoAscender = reader.readInt16();
        this.sTypoDescender = reader.readInt16();
        this.sTypoLineGap = reader.readInt16();
        this.usWinAscent = reader.readUInt16();
        this.usWinDescent = reader.readUInt16();
        // For version 1 or higher, eight bytes of code page ranges follow the 16-bit metrics read
        // above.
        if ((65535 & this.version) > 0) {
            this.ulCodePageRange1 = reader.readUInt32();
            this.ulCodePageRange2 = reader.readUInt32();
            // Versions 3, 4 and later also take this branch and read nothing after usMaxContext,
            // so any longer tail is left unread in the reader.
            if ((65535 & this.version) > 1) {
                this.sxHeight = reader.readInt16();
                this.sCapHeight = reader.readInt16();
                this.usDefaultChar = reader.readUInt16();
                this.usBreakChar = reader.readUInt16();
                this.usMaxContext = reader.readUInt16();
            }
        }
    }

    @ApiType
    @DocReference(value = "P:Aspose.Html.Font.TrueType.FontMetrics.Style")
    @ApiOverride
    final int getStyle() {
        // Builds a bit set from four fsSelection bits. Bit 0 (value 1) sets 2, bit 1 (value 2)
        // sets 4, bit 4 (value 16) sets 8, and bit 5 (value 32) sets 1. All other bits are
        // ignored.
        int style = 0;
        if ((65535 & this.fsSelection & 1) != 0) {
            // style is still 0 here, so this simply sets it to 2.
            style = 0 | 2;
        }
        if ((65535 & this.fsSelection & 2) != 0) {
            style |= 4;
        }
        if ((65535 & this.fsSelection & 16) != 0) {
            style |= 8;
        }
        if ((65535 & this.fsSelection & 32) != 0) {
            // Returning here gives the same value as or-ing 1 in and falling through. For example,
            // fsSelection 33 (bits 0 and 5) gives 2 | 1 = 3, and 18 (bits 1 and 4) gives 4 | 8 =
            // 12.
            return style | 1;
        }
        return style;
    }
}
