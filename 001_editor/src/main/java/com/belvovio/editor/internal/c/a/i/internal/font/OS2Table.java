/*
 * Holds the fields of the font's "OS/2" table, either set to fixed defaults for a table built from
 * scratch or read from the font data. parseHeader reads the fields in a fixed order that depends
 * on the version: code page ranges from version 1, sxHeight through maxContext from version 2, and
 * the optical point sizes from version 5. It then hands the reader to the base class. readBytes
 * writes the same fields in the same order when this table is the root, so a parsed table is
 * written back with its own layout. mergeFrom copies every field from another OS/2 table, and
 * scale rescales many metrics by the ratio of a target value to typoAscender.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.opentype.FontFormatException2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public class OS2Table extends TableRecord {
    private int version;
    private short avgCharWidth;
    private int unicodeRange1;
    private int unicodeRange2;
    private int charset;
    private short weightClass;
    private short widthClass;
    private short fsType;
    private short subscriptXSize;
    private short subscriptYSize;
    private short subscriptXOffset;
    private short subscriptYOffset;
    private short superscriptXSize;
    private short superscriptYSize;
    private short strikeoutSize;
    private short strikeoutPosition;
    /**
     * panose holds 10 bytes, unicodeRanges four 32-bit values, vendorId 4 bytes and codePageRanges
     * two 32-bit values, matching the counts that parseHeader reads and readBytes writes.
     */
    private byte[] panose = new byte[10];
    private long[] unicodeRanges = new long[4];
    private byte[] vendorId = new byte[4];
    private int fsSelection;
    private int firstCharIndex;
    private int lastCharIndex;
    private short typoAscender;
    private short typoDescender;
    private short typoLineGap;
    private int winAscent;
    private int winDescent;
    private long[] codePageRanges = new long[2];
    private short sxHeight;
    private short capHeight;
    private int defaultChar;
    private int breakChar;
    private int maxContext;
    /**
     * The optical point sizes are read and written only for version 5 and above; otherwise they
     * stay zero unless set.
     */
    int lowerOpticalPointSize;

    int upperOpticalPointSize;

    /**
     * TAG and LOWER_TAG give the table name in its stored case and in lower case.
     */
    static final String TAG = "OS/2";
    static final String LOWER_TAG = "os/2";

    /**
     * Builds a table from scratch with fixed default values; with version 3, readBytes writes the
     * fields through maxContext and leaves out the optical point sizes.
     */
    OS2Table(FontFile font, TrueTypeFont2 entry) {
        super(font, entry);

        this.version = 3;

        // 1 << 6 sets only bit 6, a value of 64.
        this.fsSelection = 1 << 6;
        this.charset = 8;
        this.capHeight = 0;
        this.strikeoutPosition = 0;

        this.typoAscender = 1434;
        this.typoDescender = -410;
        this.typoLineGap = 205;

        this.sxHeight = 1024;
        // breakChar and firstCharIndex both hold the space character's code, 32.
        this.breakChar = (int) ' ';
        this.defaultChar = 0;

        this.firstCharIndex = (int) ' ';
        this.lastCharIndex = 64258;

        this.maxContext = 0;
        this.unicodeRange1 = 400;
        this.unicodeRange2 = 5;

        this.winAscent = 1716;
        this.winDescent = 418;
        this.avgCharWidth = 1072;
        this.strikeoutSize = 530;
        this.superscriptYSize = 102;
        this.fsType = 0;
        this.weightClass = 1434;
        this.subscriptXSize = 283;
        this.widthClass = 1331;
        this.subscriptYOffset = 0;
        this.subscriptYSize = 1434;
        this.superscriptXSize = 977;
        this.subscriptXOffset = 1331;

        this.codePageRanges[0] = 0;
        this.codePageRanges[1] = 0;

        this.unicodeRanges[0] = 0;
        this.unicodeRanges[1] = 0;

        // Only panose bytes 0 and 2 are set; the other eight stay zero.
        this.panose[0] = 2;
        this.panose[2] = 5;
    }

    /**
     * Used for a table found in a font; the fields keep Java defaults and the arrays stay zeroed
     * until parseHeader fills them.
     */
    OS2Table(TableContext source, long offset, long length, long checksum) {
        super(source, offset, length, checksum);
    }

    /**
     * Multiplies typoAscender and most other metrics by factor / typoAscender, so typoAscender
     * ends close to factor. typoLineGap, strikeoutPosition, capHeight and the Unicode, charset and
     * selection fields are left unchanged.
     */
    void scale(short factor) {
        // A zero typoAscender would make the ratio infinite or NaN, so the table is left as it is.
        if (this.typoAscender == 0) {
            return;
        }

        // Float division: with the default typoAscender of 1434 and a factor of 2048, scale is
        // about 1.428, and typoDescender -410 becomes -585 because the casts truncate toward zero.
        // The short casts wrap when a product falls outside the short range.
        float scale = factor / ((float) this.typoAscender);

        this.typoAscender = (short) (this.typoAscender * scale);
        this.typoDescender = (short) (this.typoDescender * scale);

        this.sxHeight = (short) (this.sxHeight * scale);

        this.winAscent = (int) (this.winAscent * scale);
        this.winDescent = (int) (this.winDescent * scale);
        this.avgCharWidth = (short) (this.avgCharWidth * scale);
        this.strikeoutSize = (short) (this.strikeoutSize * scale);
        this.superscriptYSize = (short) (this.superscriptYSize * scale);
        this.fsType = (short) (this.fsType * scale);
        this.weightClass = (short) (this.weightClass * scale);
        this.subscriptXSize = (short) (this.subscriptXSize * scale);
        this.widthClass = (short) (this.widthClass * scale);
        this.subscriptYOffset = (short) (this.subscriptYOffset * scale);
        this.subscriptYSize = (short) (this.subscriptYSize * scale);
        this.superscriptXSize = (short) (this.superscriptXSize * scale);
        this.subscriptXOffset = (short) (this.subscriptXOffset * scale);
    }

    /**
     * Returns the same text as TAG.
     */
    public static String getTag() {
        return "OS/2";
    }

    /**
     * Returns the version field set by the constructor, parseHeader or mergeFrom.
     */
    public int getOffset() {
        return version;
    }

    /**
     * A fixed list; parseHeader and readBytes do not consult it.
     */
    public int[] getSupportedVersions() {
        return new int[]{0, 1, 2, 4};
    }

    public short getAvgCharWidth() {
        return avgCharWidth;
    }

    public int getUnicodeRange1() {
        return unicodeRange1;
    }

    void setUnicodeRange1(int unicodeRange1) {
        this.unicodeRange1 = unicodeRange1;
    }

    public int getUnicodeRange2() {
        return unicodeRange2;
    }

    public int getCharset() {
        return charset;
    }

    void setCharset(int charset) {
        this.charset = charset;
    }

    public short getWeightClass() {
        return weightClass;
    }

    public short getWidthClass() {
        return widthClass;
    }

    public short getFsType() {
        return fsType;
    }

    public short getSubscriptXSize() {
        return subscriptXSize;
    }

    public short getSubscriptYSize() {
        return subscriptYSize;
    }

    public short getSubscriptXOffset() {
        return subscriptXOffset;
    }

    public short getSubscriptYOffset() {
        return subscriptYOffset;
    }

    public short getSuperscriptXSize() {
        return superscriptXSize;
    }

    public short getSuperscriptYSize() {
        return superscriptYSize;
    }

    public short getStrikeoutSize() {
        return strikeoutSize;
    }

    public short getStrikeoutPosition() {
        return strikeoutPosition;
    }

    /**
     * This getter, like getUnicodeRanges, getVendorId and getCodePageRanges, returns the table's
     * own array, so writes through it change this table and what readBytes writes.
     */
    public byte[] getPanose() {
        return panose;
    }

    public long[] getUnicodeRanges() {
        return unicodeRanges;
    }

    public byte[] getVendorId() {
        return vendorId;
    }

    public int getFsSelection() {
        return fsSelection;
    }

    void setFsSelection(int fsSelection) {
        this.fsSelection = fsSelection;
    }

    public int getFirstCharIndex() {
        return firstCharIndex;
    }

    public int getLastCharIndex() {
        return lastCharIndex;
    }

    public short getTypoAscender() {
        return typoAscender;
    }

    void setTypoAscender(short typoAscender) {
        this.typoAscender = typoAscender;
    }

    public short getTypoDescender() {
        return typoDescender;
    }

    void setTypoDescender(short typoDescender) {
        this.typoDescender = typoDescender;
    }

    public short getTypoLineGap() {
        return typoLineGap;
    }

    public int getWinAscent() {
        return winAscent;
    }

    void setWinAscent(int winAscent) {
        this.winAscent = winAscent;
    }

    public int getWinDescent() {
        return winDescent;
    }

    void setWinDescent(int winDescent) {
        this.winDescent = winDescent;
    }

    public long[] getCodePageRanges() {
        return codePageRanges;
    }

    public short getSxHeight() {
        return sxHeight;
    }

    public short getCapHeight() {
        return capHeight;
    }

    public int getDefaultChar() {
        return defaultChar;
    }

    public int getBreakChar() {
        return breakChar;
    }

    public int getMaxContext() {
        return maxContext;
    }

    public int getLowerOpticalPointSize() {
        return lowerOpticalPointSize;
    }

    public int getUpperOpticalPointSize() {
        return upperOpticalPointSize;
    }

    /**
     * A zero charset builds EmbeddingPermissions with its no-argument constructor; any other value
     * is passed on.
     */
    public EmbeddingPermissions createEncoding() {
        return this.charset == 0 ? new EmbeddingPermissions() : new EmbeddingPermissions(this.charset);
    }

    void setFirstCharIndex(int firstCharIndex) {
        this.firstCharIndex = firstCharIndex;
    }

    void setLastCharIndex(int lastCharIndex) {
        this.lastCharIndex = lastCharIndex;
    }

    void setCapHeight(short capHeight) {
        this.capHeight = capHeight;
    }

    void setAvgCharWidth(short avgCharWidth) {
        this.avgCharWidth = avgCharWidth;
    }

    void setBreakChar(int breakChar) {
        this.breakChar = breakChar;
    }

    void setMaxContext(int maxContext) {
        this.maxContext = maxContext;
    }

    void setLowerOpticalPointSize(int lowerOpticalPointSize) {
        this.lowerOpticalPointSize = lowerOpticalPointSize;
    }

    void setUpperOpticalPointSize(int upperOpticalPointSize) {
        this.upperOpticalPointSize = upperOpticalPointSize;
    }

    /**
     * A null source is ignored. Any other source must be an OS2Table, or FontFormatException2 is
     * thrown before any field changes.
     */
    @Override
    void mergeFrom(TableRecord source) {
        if (source == null) {
            return;
        }

        OS2Table copy = TypeHelper.safeCast(source, OS2Table.class);
        if (copy == null) {
            throw new FontFormatException2("Incorrect table  passed to copy in 'OS/2' table");
        }
        this.version = copy.version;
        this.avgCharWidth = copy.avgCharWidth;
        this.unicodeRange1 = copy.unicodeRange1;
        this.unicodeRange2 = copy.unicodeRange2;
        this.charset = copy.charset;
        this.weightClass = copy.weightClass;
        this.widthClass = copy.widthClass;
        this.fsType = copy.fsType;
        this.subscriptXSize = copy.subscriptXSize;
        this.subscriptYSize = copy.subscriptYSize;
        this.subscriptXOffset = copy.subscriptXOffset;
        this.subscriptYOffset = copy.subscriptYOffset;
        this.superscriptXSize = copy.superscriptXSize;
        this.superscriptYSize = copy.superscriptYSize;
        this.strikeoutSize = copy.strikeoutSize;
        this.strikeoutPosition = copy.strikeoutPosition;

        ArrayHelper2.wrap(copy.panose).copyTo(ArrayHelper2.wrap(this.panose), 0);

        // The range and code page values are copied element by element into this table's existing
        // arrays, so the source's arrays are not shared.
        this.unicodeRanges[0] = copy.unicodeRanges[0];
        this.unicodeRanges[1] = copy.unicodeRanges[1];
        this.unicodeRanges[2] = copy.unicodeRanges[2];
        this.unicodeRanges[3] = copy.unicodeRanges[3];

        ArrayHelper2.wrap(copy.vendorId).copyTo(ArrayHelper2.wrap(this.vendorId), 0);

        this.fsSelection = copy.fsSelection;
        this.firstCharIndex = copy.firstCharIndex;
        this.lastCharIndex = copy.lastCharIndex;
        this.typoAscender = copy.typoAscender;
        this.typoDescender = copy.typoDescender;
        this.typoLineGap = copy.typoLineGap;
        this.winAscent = copy.winAscent;
        this.winDescent = copy.winDescent;

        this.codePageRanges[0] = copy.codePageRanges[0];
        this.codePageRanges[1] = copy.codePageRanges[1];

        this.sxHeight = copy.sxHeight;
        this.capHeight = copy.capHeight;
        this.defaultChar = copy.defaultChar;
        this.breakChar = copy.breakChar;
        this.maxContext = copy.maxContext;
        this.lowerOpticalPointSize = copy.lowerOpticalPointSize;
        this.upperOpticalPointSize = copy.upperOpticalPointSize;
    }

    /**
     * Sets the vertical metrics from the font's hhea table, so getFont() must return a font whose
     * getHhea() is non-null. typoAscender and winAscent take getLineGap, typoDescender takes
     * getMetricDataFormat, and typoLineGap takes getMinRightSideBearing.
     */
    void initFromMetrics() {
        HheaTable2 hhea = getFont().getHhea();

        this.typoAscender = hhea.getLineGap();
        this.typoDescender = hhea.getMetricDataFormat();
        this.typoLineGap = hhea.getMinRightSideBearing();
        this.winAscent = hhea.getLineGap();
        // winDescent takes the negated value, so a getMetricDataFormat of -410 gives a winDescent
        // of 410.
        this.winDescent = -hhea.getMetricDataFormat();
    }

    /**
     * Reads the fields in big-endian order; the version decides which trailing groups are present.
     */
    @Override
    void parseHeader(BigEndianReader reader) {
        // The start position comes from getLength(), masked to an unsigned 32-bit value.
        reader.setPosition(getLength() & 0xffffffffL);
        this.version = reader.readUInt16Int();
        // The masked version is never negative, so the version 0 fields are read for every table.
        if ((this.version & 0xffff) >= 0) {
            this.avgCharWidth = reader.readShort();
            this.unicodeRange1 = reader.readUInt16Int();
            this.unicodeRange2 = reader.readUInt16Int();
            this.charset = reader.readUInt16Int();
            this.weightClass = reader.readShort();
            this.widthClass = reader.readShort();
            this.fsType = reader.readShort();
            this.subscriptXSize = reader.readShort();
            this.subscriptYSize = reader.readShort();
            this.subscriptXOffset = reader.readShort();
            this.subscriptYOffset = reader.readShort();
            this.superscriptXSize = reader.readShort();
            this.superscriptYSize = reader.readShort();
            this.strikeoutSize = reader.readShort();
            this.strikeoutPosition = reader.readShort();

            reader.readInto(10, this.panose, 0);

            this.unicodeRanges[0] = reader.readUInt32();
            this.unicodeRanges[1] = reader.readUInt32();
            this.unicodeRanges[2] = reader.readUInt32();
            this.unicodeRanges[3] = reader.readUInt32();

            reader.readInto(4, this.vendorId, 0);

            this.fsSelection = reader.readUInt16Int();
            this.firstCharIndex = reader.readUInt16Int();
            this.lastCharIndex = reader.readUInt16Int();
            this.typoAscender = reader.readShort();
            this.typoDescender = reader.readShort();
            this.typoLineGap = reader.readShort();
            this.winAscent = reader.readUInt16Int();
            this.winDescent = reader.readUInt16Int();
        }

        // Version 0 tables have no code page ranges, so both are reset to zero rather than keeping
        // earlier values.
        if ((this.version & 0xffff) >= 1) {
            this.codePageRanges[0] = reader.readUInt32();
            this.codePageRanges[1] = reader.readUInt32();
        } else {
            this.codePageRanges[0] = 0;
            this.codePageRanges[1] = 0;
        }

        // Versions 3 and 4 read nothing beyond the version 2 fields; below version 2, sxHeight
        // through maxContext keep their previous values.
        if ((this.version & 0xffff) >= 2) {
            this.sxHeight = reader.readShort();
            this.capHeight = reader.readShort();
            this.defaultChar = reader.readUInt16Int();
            this.breakChar = reader.readUInt16Int();
            this.maxContext = reader.readUInt16Int();
        }

        // Only version 5 and above carry the optical point sizes.
        if ((this.version & 0xffff) >= 5) {
            this.lowerOpticalPointSize = reader.readUInt16Int();
            this.upperOpticalPointSize = reader.readUInt16Int();
        }

        // The base class parses only after this table's fields are in place.
        super.parseHeader(reader);

    }

    /**
     * When this table is the root, writes its fields into a new stream in the order parseHeader
     * reads them and passes the result to finishBytes; otherwise it defers to the base class.
     */
    @Override
    void readBytes(byte[][] data, long[] offsets, long[] lengths) {
        if (isRoot()) {
            // As in parseHeader, this test holds for every version.
            if ((this.version & 0xffff) >= 0) {
                MemoryStream ms = new MemoryStream();
                BigEndianWriter writer = new BigEndianWriter(ms, true);
                try {
                    // Each write matches the read of the same field, so a change to the layout on
                    // one side needs the same change on the other.
                    writer.writeUInt16(this.version);
                    writer.writeInt16(this.avgCharWidth);
                    writer.writeUInt16(this.unicodeRange1);
                    writer.writeUInt16(this.unicodeRange2);
                    writer.writeUInt16(this.charset);
                    writer.writeInt16(this.weightClass);
                    writer.writeInt16(this.widthClass);
                    writer.writeInt16(this.fsType);
                    writer.writeInt16(this.subscriptXSize);
                    writer.writeInt16(this.subscriptYSize);
                    writer.writeInt16(this.subscriptXOffset);
                    writer.writeInt16(this.subscriptYOffset);
                    writer.writeInt16(this.superscriptXSize);
                    writer.writeInt16(this.superscriptYSize);
                    writer.writeInt16(this.strikeoutSize);
                    writer.writeInt16(this.strikeoutPosition);
                    writer.writeBytes(this.panose);
                    writer.writeUInt32Long(this.unicodeRanges[0]);
                    writer.writeUInt32Long(this.unicodeRanges[1]);
                    writer.writeUInt32Long(this.unicodeRanges[2]);
                    writer.writeUInt32Long(this.unicodeRanges[3]);
                    writer.writeBytes(this.vendorId);
                    writer.writeUInt16(this.fsSelection);
                    writer.writeUInt16(this.firstCharIndex);
                    writer.writeUInt16(this.lastCharIndex);
                    writer.writeInt16(this.typoAscender);
                    writer.writeInt16(this.typoDescender);
                    writer.writeInt16(this.typoLineGap);
                    writer.writeUInt16(this.winAscent);
                    writer.writeUInt16(this.winDescent);

                    // These version checks mirror parseHeader, so a version 0 table writes no code
                    // page ranges, and only version 5 or above writes the optical sizes.
                    if ((this.version & 0xffff) >= 1) {
                        writer.writeUInt32Long(this.codePageRanges[0]);
                        writer.writeUInt32Long(this.codePageRanges[1]);
                    }

                    if ((this.version & 0xffff) >= 2) {
                        writer.writeInt16(this.sxHeight);
                        writer.writeInt16(this.capHeight);
                        writer.writeUInt16(this.defaultChar);
                        writer.writeUInt16(this.breakChar);
                        writer.writeUInt16(this.maxContext);
                    }

                    if ((this.version & 0xffff) >= 5) {
                        writer.writeUInt16(this.lowerOpticalPointSize);
                        writer.writeUInt16(this.upperOpticalPointSize);
                    }
                    // finishBytes receives the writer and the stream, while both are still open,
                    // along with the output arrays.
                    finishBytes(writer, ms, data, offsets, lengths);
                } finally {
                    // The writer is disposed even if a write or finishBytes throws.
                    if (writer != null) {
                        writer.dispose();
                    }
                }
            } else {
                super.readBytes(data, offsets, lengths);
            }
        } else {
            // Non-root tables defer to the base class.
            super.readBytes(data, offsets, lengths);
        }
    }
}
