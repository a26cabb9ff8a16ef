/*
 * Holds the OS/2 metrics table of a font as plain fields. One constructor fills a complete set of
 * values for a new version 3 table; the other leaves the fields at Java defaults for parseBlock to
 * fill from font data. parseBlock reads the fields in version-gated groups. When isRawBlock is
 * true, extractBlock writes them back in the same order through a BigEndianWriter. copyFrom moves
 * values between tables and leaves version alone. The read and write sequences must stay in step
 * field for field, or a parsed table would be written back with its fields shifted.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.io2.MemoryStream2;

public class Os2Table extends DataBlock2 {

    /**
     * These values are for a table built from scratch rather than read. Version 3 makes
     * extractBlock write every group, giving a 96-byte record. unicodeRange[2], unicodeRange[3],
     * vendorId and most panose bytes are not assigned here and keep their Java default of zero.
     */
    public Os2Table(FontTableSet fontTables, TtfFont font) {
        super(fontTables, font);

        version = 3;
        fsSelection = 0x40;
        fsType = 8;
        capHeight = 0;
        familyClass = 0;
        typoAscender = 1434;
        typoDescender = (short) (-410);
        typoLineGap = 205;
        xHeight = 1024;
        breakChar = 0x20;
        defaultChar = 0;
        firstCharIndex = 0x20;
        lastCharIndex = 0xFB02;
        maxContext = 0;
        weightClass = 400;
        widthClass = 5;
        winAscent = 1716;
        winDescent = 418;
        avgCharWidth = 1072;
        strikeoutPosition = 530;
        strikeoutSize = 102;
        subscriptXOffset = 0;
        subscriptXSize = 1434;
        subscriptYOffset = 283;
        subscriptYSize = 1331;
        superscriptXOffset = 0;
        superscriptXSize = 1434;
        superscriptYOffset = 977;
        superscriptYSize = 1331;
        codePageRange[0] = 0;
        codePageRange[1] = 0;
        unicodeRange[0] = 0;
        unicodeRange[1] = 0;

        // Only panose bytes 0 and 2 are set; the other eight stay zero.
        panose[0] = 2;
        panose[2] = 5;

    }

    /**
     * Used for a table read from font data: scalar fields stay zero and the arrays keep their
     * initial sizes until parseBlock runs.
     */
    public Os2Table(FontTableNode table, long dataKey, long length, long offset) {
        super(table, dataKey, length, offset);
    }

    /**
     * The first 16-bit field of the table. It decides which optional groups parseBlock reads and
     * extractBlock writes.
     */
    private int version;
    private short avgCharWidth;
    /**
     * Unsigned 16-bit fields such as weightClass, fsSelection and winAscent are held in int so
     * values up to 65535 stay positive. Signed fields use short.
     */
    private int weightClass;
    private int widthClass;
    private int fsType;
    private short subscriptXSize;
    private short subscriptYSize;
    private short subscriptXOffset;
    private short subscriptYOffset;
    private short superscriptXSize;
    private short superscriptYSize;
    private short superscriptXOffset;
    private short superscriptYOffset;
    private short strikeoutSize;
    private short strikeoutPosition;
    private short familyClass;
    /**
     * parseBlock reads exactly 10 bytes into this array, and extractBlock writes the whole array.
     */
    private byte[] panose = new byte[10];
    /**
     * Each entry holds one unsigned 32-bit field in a long, so values above 0x7FFFFFFF stay
     * positive.
     */
    private long[] unicodeRange = new long[4];

    /**
     * Read and written as 4 raw bytes.
     */
    private byte[] vendorId = new byte[4];
    private int fsSelection;
    private int firstCharIndex;
    private int lastCharIndex;
    private short typoAscender;
    private short typoDescender;
    private short typoLineGap;
    private int winAscent;
    private int winDescent;

    /**
     * Two unsigned 32-bit fields present from version 1. parseBlock sets them to zero for older
     * versions.
     */
    private long[] codePageRange = new long[2];
    /**
     * This field and the four after it make up the version 2 group.
     */
    private short xHeight;
    private short capHeight;
    private int defaultChar;
    private int breakChar;
    private int maxContext;

    public final short getAvgCharWidth() {
        return avgCharWidth;
    }

    public final void setAvgCharWidth(short value) {
        avgCharWidth = value;
    }

    public final int getWeightClass() {
        return weightClass;
    }

    public final void setWeightClass(int value) {
        weightClass = value;
    }

    public final int getWidthClass() {
        return widthClass;
    }

    public final void setWidthClass(int value) {
        widthClass = value;
    }

    public final int getFsType() {
        return fsType;
    }

    public final void setFsType(int value) {
        fsType = value;
    }

    public final short getSubscriptXSize() {
        return subscriptXSize;
    }

    public final void setSubscriptXSize(short value) {
        subscriptXSize = value;
    }

    public final short getSubscriptYSize() {
        return subscriptYSize;
    }

    public final void setSubscriptYSize(short value) {
        subscriptYSize = value;
    }

    public final short getSubscriptXOffset() {
        return subscriptXOffset;
    }

    public final void setSubscriptXOffset(short value) {
        subscriptXOffset = value;
    }

    public final short getSubscriptYOffset() {
        return subscriptYOffset;
    }

    public final void setSubscriptYOffset(short value) {
        subscriptYOffset = value;
    }

    public final short getSuperscriptXSize() {
        return superscriptXSize;
    }

    public final void setSuperscriptXSize(short value) {
        superscriptXSize = value;
    }

    public final short getSuperscriptYSize() {
        return superscriptYSize;
    }

    public final void setSuperscriptYSize(short value) {
        superscriptYSize = value;
    }

    public final short getSuperscriptXOffset() {
        return superscriptXOffset;
    }

    public final void setSuperscriptXOffset(short value) {
        superscriptXOffset = value;
    }

    public final short getSuperscriptYOffset() {
        return superscriptYOffset;
    }

    public final void setSuperscriptYOffset(short value) {
        superscriptYOffset = value;
    }

    public final short getStrikeoutSize() {
        return strikeoutSize;
    }

    public final void setStrikeoutSize(short value) {
        strikeoutSize = value;
    }

    public final short getStrikeoutPosition() {
        return strikeoutPosition;
    }

    public final void setStrikeoutPosition(short value) {
        strikeoutPosition = value;
    }

    /**
     * getPanose, getUnicodeRange and getVendorId return the field's own array. Writes through them
     * change this table and what extractBlock later writes.
     */
    public final byte[] getPanose() {
        return panose;
    }

    public final long[] getUnicodeRange() {
        return unicodeRange;
    }

    public final byte[] getVendorId() {
        return vendorId;
    }

    public final int getFsSelection() {
        return fsSelection;
    }

    public final void setFsSelection(int value) {
        fsSelection = value;
    }

    public final int getFirstCharIndex() {
        return firstCharIndex;
    }

    public final void setFirstCharIndex(int value) {
        firstCharIndex = value;
    }

    public final int getLastCharIndex() {
        return lastCharIndex;
    }

    public final void setLastCharIndex(int value) {
        lastCharIndex = value;
    }

    public final short getTypoAscender() {
        return typoAscender;
    }

    public final void setTypoAscender(short value) {
        typoAscender = value;
    }

    public final short getTypoDescender() {
        return typoDescender;
    }

    public final void setTypoDescender(short value) {
        typoDescender = value;
    }

    public final short getTypoLineGap() {
        return typoLineGap;
    }

    public final void setTypoLineGap(short value) {
        typoLineGap = value;
    }

    public final int getWinAscent() {
        return winAscent;
    }

    public final void setWinAscent(int value) {
        winAscent = value;
    }

    public final int getWinDescent() {
        return winDescent;
    }

    public final void setWinDescent(int value) {
        winDescent = value;
    }

    /**
     * Returns the xHeight field, one of the version 2 values.
     */
    public final short getHeight() {
        return xHeight;
    }

    public final void setHeight(short value) {
        xHeight = value;
    }

    public final short getCapHeight() {
        return capHeight;
    }

    public final void setCapHeight(short value) {
        capHeight = value;
    }

    /**
     * Copies every field except version, so the receiving table keeps its own version and
     * extractBlock writes groups by that version. panose and vendorId end up shared by reference,
     * so a later change to one table's array shows in the other. The range arrays are copied
     * element by element.
     */
    public final void copyFrom(Os2Table table) {
        avgCharWidth = table.avgCharWidth;
        weightClass = table.weightClass;
        widthClass = table.widthClass;
        fsType = table.fsType;
        subscriptXSize = table.subscriptXSize;
        subscriptYSize = table.subscriptYSize;
        subscriptXOffset = table.subscriptXOffset;
        subscriptYOffset = table.subscriptYOffset;
        superscriptXSize = table.superscriptXSize;
        superscriptYSize = table.superscriptYSize;
        superscriptXOffset = table.superscriptXOffset;
        superscriptYOffset = table.superscriptYOffset;
        strikeoutSize = table.strikeoutSize;
        strikeoutPosition = table.strikeoutPosition;
        familyClass = table.familyClass;
        panose = table.panose;
        unicodeRange[0] = table.unicodeRange[0];
        unicodeRange[1] = table.unicodeRange[1];
        unicodeRange[2] = table.unicodeRange[2];
        unicodeRange[3] = table.unicodeRange[3];
        vendorId = table.vendorId;
        fsSelection = table.fsSelection;
        firstCharIndex = table.firstCharIndex;
        lastCharIndex = table.lastCharIndex;
        typoAscender = table.typoAscender;
        typoDescender = table.typoDescender;
        typoLineGap = table.typoLineGap;
        winAscent = table.winAscent;
        winDescent = table.winDescent;
        codePageRange[0] = table.codePageRange[0];
        codePageRange[1] = table.codePageRange[1];


        codePageRange[0] = table.codePageRange[0];
        codePageRange[1] = table.codePageRange[1];
        xHeight = table.xHeight;
        capHeight = table.capHeight;
        defaultChar = table.defaultChar;
        breakChar = table.breakChar;
        maxContext = table.maxContext;
    }

    @Override
    public void parseBlock(FontDataReader reader) {

        // The read position comes from getLength(), masked to its low 32 bits.
        reader.seek(this.getLength() & 0xffffffffL);

        // Comparisons below mask with 0xffff, so they work on the unsigned 16-bit version.
        version = reader.readUInt16();

        // The base group is read whatever the version number.
        if ((version & 0xffff) >= 0) {
            avgCharWidth = reader.readInt16();
            weightClass = reader.readUInt16();
            widthClass = reader.readUInt16();
            fsType = reader.readUInt16();
            subscriptXSize = reader.readInt16();
            subscriptYSize = reader.readInt16();
            subscriptXOffset = reader.readInt16();
            subscriptYOffset = reader.readInt16();
            superscriptXSize = reader.readInt16();
            superscriptYSize = reader.readInt16();
            superscriptXOffset = reader.readInt16();
            superscriptYOffset = reader.readInt16();
            strikeoutSize = reader.readInt16();
            strikeoutPosition = reader.readInt16();
            familyClass = reader.readInt16();

            // The panose and vendor bytes are read into the existing arrays starting at index 0.
            reader.readBytesInto(10, panose, 0);
            unicodeRange[0] = reader.readUInt32();
            unicodeRange[1] = reader.readUInt32();
            unicodeRange[2] = reader.readUInt32();
            unicodeRange[3] = reader.readUInt32();
            reader.readBytesInto(4, vendorId, 0);
            fsSelection = reader.readUInt16();
            firstCharIndex = reader.readUInt16();
            lastCharIndex = reader.readUInt16();
            typoAscender = reader.readInt16();
            typoDescender = reader.readInt16();
            typoLineGap = reader.readInt16();
            winAscent = reader.readUInt16();
            winDescent = reader.readUInt16();
        }

        // version 1 adds the code page ranges
        if ((version & 0xffff) >= 1) {
            codePageRange[0] = reader.readUInt32();
            codePageRange[1] = reader.readUInt32();
        } else {
            codePageRange[0] = 0L;
            codePageRange[1] = 0L;
        }

        // version 2 adds the height and character fields
        if ((version & 0xffff) >= 2) {
            xHeight = reader.readInt16();
            capHeight = reader.readInt16();
            defaultChar = reader.readUInt16();
            breakChar = reader.readUInt16();
            maxContext = reader.readUInt16();
        }

        // The base class parse runs only after every field of this table has been read.
        super.parseBlock(reader);
    }


    @Override
    public void extractBlock(byte[][] ds, long[] pos, long[] len) {

        // Tables not flagged raw go to the base extractor unchanged.
        if (isRawBlock()) {
            if ((version & 0xffff) >= 0) {
                // Field order and widths mirror parseBlock: 78 bytes for the base group, 86 with
                // version 1 and 96 with version 2 or later.
                final MemoryStream2 memStream = new MemoryStream2();
                BigEndianWriter writer = new BigEndianWriter(memStream, true);
                try {
                    writer.writeUInt16(version);
                    writer.writeInt16(avgCharWidth);
                    writer.writeUInt16(weightClass);
                    writer.writeUInt16(widthClass);
                    writer.writeUInt16(fsType);
                    writer.writeInt16(subscriptXSize);
                    writer.writeInt16(subscriptYSize);
                    writer.writeInt16(subscriptXOffset);
                    writer.writeInt16(subscriptYOffset);
                    writer.writeInt16(superscriptXSize);
                    writer.writeInt16(superscriptYSize);
                    writer.writeInt16(superscriptXOffset);
                    writer.writeInt16(superscriptYOffset);
                    writer.writeInt16(strikeoutSize);
                    writer.writeInt16(strikeoutPosition);
                    writer.writeInt16(familyClass);
                    writer.writeBytes(panose);
                    writer.writeUInt32Masked(unicodeRange[0]);
                    writer.writeUInt32Masked(unicodeRange[1]);
                    writer.writeUInt32Masked(unicodeRange[2]);
                    writer.writeUInt32Masked(unicodeRange[3]);
                    writer.writeBytes(vendorId);
                    writer.writeUInt16(fsSelection);
                    writer.writeUInt16(firstCharIndex);
                    writer.writeUInt16(lastCharIndex);
                    writer.writeInt16(typoAscender);
                    writer.writeInt16(typoDescender);
                    writer.writeInt16(typoLineGap);
                    writer.writeUInt16(winAscent);
                    writer.writeUInt16(winDescent);

                    // These gates match parseBlock, so a version 1 table is written back without
                    // the version 2 fields.
                    if ((version & 0xffff) >= 1) {
                        writer.writeUInt32Masked(codePageRange[0]);
                        writer.writeUInt32Masked(codePageRange[1]);
                    }

                    if ((version & 0xffff) >= 2) {
                        writer.writeInt16(xHeight);
                        writer.writeInt16(capHeight);
                        writer.writeUInt16(defaultChar);
                        writer.writeUInt16(breakChar);
                        writer.writeUInt16(maxContext);
                    }
                    writeBlock(writer, memStream, ds, pos, len);
                } finally {
                    // The writer is disposed on every path, including when a write throws.
                    if (writer != null) writer.dispose();
                }
            } else {
                super.extractBlock(ds, pos, len);
            }
        } else {
            super.extractBlock(ds, pos, len);
        }
    }
}
