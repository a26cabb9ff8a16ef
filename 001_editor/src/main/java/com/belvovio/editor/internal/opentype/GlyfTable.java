/*
 * Holds a block of font-wide horizontal metric summary values and converts it between its binary
 * form and fields. parseBlock reads the fields in a fixed big-endian order before handing the
 * reader to the base class. extractBlock writes them back in the same order, but only for a raw
 * block. Before writing, it recomputes the largest advance, the smallest side bearings and the
 * largest extent from the per-glyph metric records and glyph bounding boxes reached through
 * getSource(). A change to the field order must be made in both methods, because parseBlock reads
 * back what extractBlock writes.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.MemoryStream2;

public class GlyfTable extends DataBlock2 {
    /**
     * Only the constructor taking a FontTableSet sets this to 1.0; the other constructor leaves it
     * at 0 until parseBlock reads it.
     */
    private float fontScale;
    private short xMin;
    private int yMax;
    private int maxAdvance;
    private short minLsb;
    private short yMin;
    private short metricsFlags;
    private short minRsb;
    private short maxExtent;
    private short lsb;
    private short caretSlope;
    private short caretOffset;
    private short xMax;

    public GlyfTable(FontTableSet source, TtfFont d) {
        super(source, d);
        this.fontScale = 1.0f;
    }

    public GlyfTable(FontTableNode src, long offset, long length, long checkSum) {
        super(src, offset, length, checkSum);
    }

    public final int getYMax() {
        return this.yMax;
    }

    public final void setYMax(int value) {
        this.yMax = value;
    }

    public final int getMaxAdvance() {
        return this.maxAdvance;
    }

    public final short getXMin() {
        return this.xMin;
    }

    public final void setXMin(short value) {
        this.xMin = value;
    }

    public final short getXMax() {
        return this.xMax;
    }

    public final void setXMax(short value) {
        this.xMax = value;
    }

    public final short getYMin() {
        return this.yMin;
    }

    public final void setYMin(short value) {
        this.yMin = value;
    }

    public final short getLsb() {
        return this.lsb;
    }

    public final void setLsb(short value) {
        this.lsb = value;
    }

    @Override
    public void parseBlock(FontDataReader rd) {
        rd.seek(this.getLength() & 0xFFFFFFFFL);
        this.fontScale = rd.readFixed();
        this.xMin = rd.readShort();
        this.xMax = rd.readShort();
        this.yMin = rd.readShort();
        this.maxAdvance = rd.readUShort();
        this.minLsb = rd.readShort();
        this.minRsb = rd.readShort();
        this.maxExtent = rd.readShort();
        this.lsb = rd.readInt16();
        this.caretSlope = rd.readInt16();
        this.caretOffset = rd.readInt16();
        // Four 16-bit values are read and discarded here; extractBlock writes zeros in their place
        // so the later fields keep their positions.
        rd.readInt16();
        rd.readInt16();
        rd.readInt16();
        rd.readInt16();
        this.metricsFlags = rd.readInt16();
        // The last field is read as unsigned into an int, so values up to 65535 survive the round
        // trip through writeUInt16.
        this.yMax = rd.readUInt16();
        super.parseBlock(rd);
    }

    @Override
    public void extractBlock(byte[][] headerWriter, long[] header, long[] fontBlockOffset) {
        if (this.isRawBlock()) {
            final MemoryStream2 writer = new MemoryStream2();
            try {
                final BigEndianWriter bigEndianWriter = new BigEndianWriter(writer, true);
                try {
                    // The summary fields are recomputed just before writing, so they match the
                    // current metric records rather than the values last parsed.
                    this.computeMetrics();
                    bigEndianWriter.writeFixed32(this.fontScale);
                    bigEndianWriter.writeShort(this.xMin);
                    bigEndianWriter.writeShort(this.xMax);
                    bigEndianWriter.writeShort(this.yMin);
                    bigEndianWriter.writeUShort(this.maxAdvance);
                    bigEndianWriter.writeShort(this.minLsb);
                    bigEndianWriter.writeShort(this.minRsb);
                    bigEndianWriter.writeShort(this.maxExtent);
                    bigEndianWriter.writeInt16(this.lsb);
                    bigEndianWriter.writeInt16(this.caretSlope);
                    bigEndianWriter.writeInt16(this.caretOffset);
                    bigEndianWriter.writeInt16((short) 0);
                    bigEndianWriter.writeInt16((short) 0);
                    bigEndianWriter.writeInt16((short) 0);
                    bigEndianWriter.writeInt16((short) 0);
                    bigEndianWriter.writeInt16(this.metricsFlags);
                    bigEndianWriter.writeUInt16(this.yMax);
                    this.writeBlock(bigEndianWriter, writer, headerWriter, header, fontBlockOffset);
                } finally {
                    if (bigEndianWriter != null) {
                        bigEndianWriter.dispose();
                    }
                }
            } finally {
                if (writer != null) {
                    writer.dispose();
                }
            }
        } else {
            // Non-raw blocks are written by the base class, and the fields above are not
            // serialized here.
            super.extractBlock(headerWriter, header, fontBlockOffset);
        }
    }

    /**
     * Starts the maxima at 0 and the minima at Short.MAX_VALUE so that the first record always
     * replaces them. The finally block turns any minimum still at that sentinel into 0, which
     * happens when there is no metric table or no record lowered it.
     */
    private void computeMetrics() {
        this.maxExtent = 0;
        this.maxAdvance = this.maxExtent;
        this.minRsb = Short.MAX_VALUE;
        this.minLsb = this.minRsb;
        try {
            if (getSource().getHmtxTable() != null) {
                // With a single metric record, that record's advance is the maximum. The smallest
                // left bearing comes from the first extra bearing, and the right bearing is the
                // advance minus it. Example: advance 500 and a first extra bearing of 20 give
                // minRsb 480.
                if (getSource().getHmtxTable().getRecords().getCount() == 1) {
                    this.maxAdvance = getSource().getHmtxTable().getRecords().getRecord(0).getSequenceIndex();
                    if (getSource().getHmtxTable().getExtraShorts().length > 0) {
                        if (getSource().getHmtxTable().getExtraShorts()[0] < this.minLsb) {
                            this.minLsb = getSource().getHmtxTable().getExtraShorts()[0];
                        }
                        this.minRsb = (short) ((this.maxAdvance & 0xFFFF) - this.minLsb);
                    }
                } else {
                    // The loop bound is the glyph count from getLocaTable().getFlags(), read as
                    // unsigned 16 bits. Each glyph's outline is fetched from the glyph cache for
                    // its bounding box.
                    for (int i = 0; i < (getSource().getLocaTable().getFlags() & 0xFFFF); i++) {
                        final GlyphOutline g = getSource().getGlyphCache().getGlyph(i);
                        if (i <= getSource().getHmtxTable().getRecords().getCount() - 1) {
                            // glyph has its own metric record
                            final int advanceWidth = getSource().getHmtxTable().getRecords().getRecord(i).getSequenceIndex();
                            final short lsb = getSource().getHmtxTable().getRecords().getRecord(i).getLookupListIndex();
                            // Advances compare as unsigned 16-bit values, so a stored value above
                            // 32767 counts as large, not negative.
                            if ((getSource().getHmtxTable().getRecords().getRecord(i).getSequenceIndex() & 0xFFFF) > (this.maxAdvance & 0xFFFF)) {
                                this.maxAdvance = advanceWidth;
                            }
                            if (lsb < this.minLsb) {
                                this.minLsb = lsb;
                            }
                            // The right side bearing is the advance minus the left bearing minus
                            // the box width. Example: advance 600, left bearing 50 and a box from
                            // 100 to 600 give 600-50-500 = 50, and the extent computed next is
                            // 50+500 = 550.
                            double num2 = (advanceWidth & 0xFFFF) - lsb - (g.getBoundingBox().getRight() - g.getBoundingBox().getLeft());
                            if (num2 < this.minRsb) {
                                this.minRsb = TypeHelper.toShort(Double.valueOf(num2), 14);
                            }
                            num2 = lsb + (g.getBoundingBox().getRight() - g.getBoundingBox().getLeft());
                            if (num2 > this.maxExtent) {
                                this.maxExtent = TypeHelper.toShort(Double.valueOf(num2), 14);
                            }
                        } else {
                            // glyph past the metric records: only a left side bearing is stored
                            final int n = i - getSource().getHmtxTable().getRecords().getCount();
                            // n indexes the extra left-bearing list that follows the records, and
                            // the bounds check skips glyphs with no stored bearing. Example: with
                            // 10 records, glyph 12 uses extra entry 2.
                            if (n >= 0 && n < getSource().getHmtxTable().getExtraShorts().length &&
                                    getSource().getHmtxTable().getExtraShorts()[n] < this.minLsb) {
                                this.minLsb = getSource().getHmtxTable().getExtraShorts()[n];
                            }
                        }
                    }
                }
            }
        } finally {
            if (this.minLsb == Short.MAX_VALUE) {
                this.minLsb = 0;
            }
            if (this.minRsb == Short.MAX_VALUE) {
                this.minRsb = 0;
            }
        }
    }
}
