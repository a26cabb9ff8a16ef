/*
 * Reads the horizontal header table field by field from a BinaryReader2 into public fields, and
 * write emits the same fields in the same order through a BigEndianWriter. Only the version is
 * checked, so callers can change any field between reading and writing. The two unsigned 16-bit
 * counts are kept in int fields and narrowed again on output.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font;

/**
 * The hhea table. The constructor accepts only version 1.0.
 */
public class HorizontalHeaderTable extends FontTable {

    public long version;
    public short ascender;
    public short descender;
    public short lineGap;
    public int advanceWidthMax;
    public short minLeftSideBearing;
    public short xMaxExtent;
    public short caretSlopeRise;
    public short caretSlopeRun;
    public short caretOffset;
    public short minRightSideBearing;

    public short reserved1;
    public short reserved2;
    public short reserved3;
    public short reserved4;

    public short metricDataFormat;
    public int numberOfHMetrics;

    public HorizontalHeaderTable(
            com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2 reader) {
        this.version = reader.readUInt32();
        // Only the low 32 bits are compared against 0x00010000, which is 1.0 in 16.16 fixed point.
        // Any other value throws before the rest of the table is read.
        if ((this.version & 0xFFFFFFFFL) != 0x00010000L) {
            throw new UnsupportedOperationException("Unsupported font head version.");
        }

        this.ascender = reader.readInt16();
        this.descender = reader.readInt16();
        this.lineGap = reader.readInt16();
        // Read as unsigned and stored in an int, so the same field's write has to mask it back
        // down to 16 bits.
        this.advanceWidthMax = reader.readUInt16();
        // minRightSideBearing is read before xMaxExtent, not in declaration order. write keeps the
        // same order, so data read here is written back in place.
        this.minLeftSideBearing = reader.readInt16();
        this.minRightSideBearing = reader.readInt16();
        this.xMaxExtent = reader.readInt16();
        this.caretSlopeRise = reader.readInt16();
        this.caretSlopeRun = reader.readInt16();
        this.caretOffset = reader.readInt16();
        // The reserved shorts are kept rather than skipped, so write returns whatever bytes they
        // held instead of zeros.
        this.reserved1 = reader.readInt16();
        this.reserved2 = reader.readInt16();
        this.reserved3 = reader.readInt16();
        this.reserved4 = reader.readInt16();
        this.metricDataFormat = reader.readInt16();
        this.numberOfHMetrics = reader.readUInt16();
    }

    @Override
    public void write(
            com.belvovio.editor.internal.c.a.pd.internal.textio.BigEndianWriter writer) {
        // Written at the full 32-bit width it was read with, so the fields that follow stay at the
        // same offsets.
        writer.writeUInt32(this.version); //int32

        writer.writeInt16(this.ascender);
        writer.writeInt16(this.descender);
        writer.writeInt16(this.lineGap);
        // Only the low 16 bits are kept, so an advanceWidthMax of 65536 writes 0.
        writer.writeInt16(this.advanceWidthMax & 0xFFFF); //uint16

        writer.writeInt16(this.minLeftSideBearing);
        writer.writeInt16(this.minRightSideBearing);
        writer.writeInt16(this.xMaxExtent);
        writer.writeInt16(this.caretSlopeRise);
        writer.writeInt16(this.caretSlopeRun);

        writer.writeInt16(this.caretOffset);
        writer.writeInt16(this.reserved1);
        writer.writeInt16(this.reserved2);
        writer.writeInt16(this.reserved3);
        writer.writeInt16(this.reserved4);

        writer.writeInt16(this.metricDataFormat);
        // numberOfHMetrics is written as its low 16 bits, like advanceWidthMax.
        writer.writeInt16(this.numberOfHMetrics & 0xFFFF); //uint16
    }
}
