/*
 * Holds the font header fields, with defaults for a new font, reading them from a FontDataReader
 * and writing them back out. The first constructor fills a fresh table; the second leaves the
 * numeric fields at zero until parseBlock fills them. parseBlock and the raw branch of
 * extractBlock walk the same field sequence with the same widths. A field added or moved in one
 * must be matched in the other, or written tables will not read back.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;

public class HeadTable2 extends DataBlock2 {

    private float fontRevision;

    private int flags;

    private float italicAngle;

    private long createdDate;

    private long modifiedDate;

    private long unitsPerEm;

    private DateTimeValue createdTime = new DateTimeValue();

    private DateTimeValue modifiedTime = new DateTimeValue();

    private short xMin;

    private short yMin;

    private short xMax;

    private short yMax;

    private int macStyle;

    private int lowestRecPpem;

    private short fontDirectionHint;

    private short indexToLocFormat;

    private short glyphDataFormat;

    /**
     * Set to 8 by every extractBlock call, on either branch.
     */
    public long tableSize;

    public HeadTable2(FontTableSet owner, TtfFont fontEngine) {
        super(owner, fontEngine);
        this.fontRevision = 1;
        this.flags = 0;
        this.italicAngle = 0;
        this.createdDate = 0;
        this.modifiedDate = 1594834165;
        this.unitsPerEm = 2048;
        // Both timestamps start at the current time. createdDate and modifiedDate are separate
        // numeric fields, which parseBlock fills with the two unsigned 32-bit words read after the
        // revision.
        DateTimeValue.now().copyTo(createdTime);
        DateTimeValue.now().copyTo(modifiedTime);
        this.xMin = 0;
        this.yMin = 0;
        // The default box runs from 0,0 to unitsPerEm on both axes, 2048 by 2048 here; 2048 fits
        // in a short, so the casts lose nothing.
        this.xMax = (short)unitsPerEm;
        this.yMax = (short)unitsPerEm;
        this.macStyle = 0;
        this.lowestRecPpem = 6;
        this.fontDirectionHint = 0;
        this.indexToLocFormat = 1;
        this.glyphDataFormat = 0;
    }

    public HeadTable2(FontTableNode fontTableNode, long ulong1, long ulong2, long ulong3) {
        super(fontTableNode, ulong1, ulong2, ulong3);
    }

    public final int getFlags() {
        return flags;
    }

    public final void setFlags(int value) {
        flags = value;
    }

    /**
     * Reads and writes the unitsPerEm field, the same value that getUnitsPerEm and setUnitsPerEm
     * use.
     */
    public final long getModifiedDate() {
        return unitsPerEm;
    }
    public final void setModifiedDate(long value) {
        unitsPerEm = value;
    }

    public final short getXMin() {
        return xMin;
    }
    public final void setXMin(short value) {
        xMin = value;
    }

    public final short getYMin() {
        return yMin;
    }
    public final void setYMin(short value) {
        yMin = value;
    }

    public final short getXMax() {
        return xMax;
    }
    public final void setXMax(short value) {
        xMax = value;
    }

    public final short getYMax() {
        return yMax;
    }
    public final void setYMax(short value) {
        yMax = value;
    }

    public final int getMacStyle() {
        return macStyle;
    }
    public final void setMacStyle(int value) {
        macStyle = value;
    }

    public final int getLowestRecPpem() {
        return lowestRecPpem;
    }
    public final void setLowestRecPpem(int value) {
        lowestRecPpem = value;
    }

    public final short getFontDirectionHint() {
        return fontDirectionHint;
    }
    public final void setFontDirectionHint(short value) {
        fontDirectionHint = value;
    }

    public final short getIndexToLocFormat() {
        return indexToLocFormat;
    }
    public final void setIndexToLocFormat(short value) {
        indexToLocFormat = value;
    }

    // Head fields under their table names, in parseBlock's order: fontRevision holds the table
    // version, italicAngle the font revision, and createdTime/modifiedTime the two dates.
    public final float getVersion() {
        return fontRevision;
    }
    public final void setVersion(float value) {
        fontRevision = value;
    }

    public final float getRevision() {
        return italicAngle;
    }
    public final void setRevision(float value) {
        italicAngle = value;
    }

    public final long getUnitsPerEm() {
        return unitsPerEm;
    }
    public final void setUnitsPerEm(long value) {
        unitsPerEm = value;
    }

    /**
     * Returns a Clone of the held value. The setter copies its argument into the held instance
     * rather than replacing that instance.
     */
    public final DateTimeValue getCreated() {
        return createdTime.Clone();
    }
    public final void setCreated(DateTimeValue value) {
        value.copyTo(createdTime);
    }

    public final DateTimeValue getModified() {
        return modifiedTime.Clone();
    }
    public final void setModified(DateTimeValue value) {
        value.copyTo(modifiedTime);
    }

    @Override
    public void parseBlock(FontDataReader j){
        // The start position comes from getLength, masked so it is read as an unsigned 32-bit
        // value; a value of -1 becomes 4294967295.
        j.seek(getLength() & 0xFFFFFFFFl);

        fontRevision = j.readFixed();
        italicAngle = j.readFixed();
        createdDate = j.readUInt32();
        modifiedDate = j.readUInt32();
        // The 0xFFFF masks keep each 16-bit value in the range 0 to 65535 inside the wider field.
        flags = j.readUInt16() & 0xFFFF;
        unitsPerEm = j.readUInt16() & 0xFFFF;
        j.readLongDateTime(true).copyTo(createdTime);
        j.readLongDateTime(true).copyTo(modifiedTime);
        xMin = j.readShort();
        yMin = j.readShort();
        xMax = j.readShort();
        yMax = j.readShort();
        macStyle = j.readUInt16() & 0xFFFF;
        lowestRecPpem = j.readUInt16();
        fontDirectionHint = j.readInt16();
        indexToLocFormat = j.readInt16();
        glyphDataFormat = j.readInt16();

        super.parseBlock(j);
    }

    @Override
    public void extractBlock(byte[][] headerList, long[] d2, long[] d3) {
        tableSize = 8;

        // a raw table at version 1.0 is written field by field
        if (isRawBlock() && fontRevision == 1){
            MemoryStream2 sbuf2 = new MemoryStream2();
            try {
                BigEndianWriter w2 = new BigEndianWriter(sbuf2, true);
                try {
                    w2.writeFixed32(fontRevision);
                    w2.writeFixed32(italicAngle);
                    w2.writeUInt32Masked(createdDate);
                    w2.writeUInt32Masked(modifiedDate);
                    w2.writeUInt16(flags  & 0xFFFF);
                    // Only the low 16 bits of unitsPerEm are written, so a value of 65536 would be
                    // stored as 0.
                    w2.writeUInt16((int)(unitsPerEm  & 0xFFFF));
                    w2.writeDateTime(createdTime.Clone());
                    w2.writeDateTime(modifiedTime.Clone());
                    w2.writeShort(xMin);
                    w2.writeShort(yMin);
                    w2.writeShort(xMax);
                    w2.writeShort(yMax);
                    w2.writeUInt16(macStyle & 0xFFFF);
                    w2.writeUInt16(lowestRecPpem);
                    w2.writeInt16(fontDirectionHint);
                    w2.writeInt16(indexToLocFormat);
                    w2.writeInt16(glyphDataFormat);

                    // writeBlock gets the writer, its stream and the output arrays. Both the
                    // writer and the stream are disposed in the finally blocks right after, so
                    // writeBlock must be done with them before it returns.
                    writeBlock(w2, sbuf2, headerList, d2, d3);
                } finally {
                    if (w2 != null) w2.dispose();
                }
            } finally {
                if (sbuf2 != null) sbuf2.dispose();
            }
        }else {
            // Any other case, whether the version is not 1 or the block is not raw, leaves writing
            // to the base class.
            super.extractBlock(headerList, d2, d3);
        }
    }
}
