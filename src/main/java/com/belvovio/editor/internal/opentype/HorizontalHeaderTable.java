/*
 * Parses an 'hhea' table from its raw bytes into fields, rejecting any version other than 1.0 and
 * any length other than the exact layout, and lets some fields be changed later. Each setter first
 * writes the new value into the table bytes at that field's fixed byte offset through the
 * inherited writer methods, then updates the matching field, so the bytes and the field stay in
 * step.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Horizontal Header Table
 */
class HorizontalHeaderTable extends TableWriter {
    public int version;

    private int advanceWidthMax;

    public short caretOffset;

    public short caretSlopeRise;

    public short caretSlopeRun;

    private short descender;

    public short lineGap;

    public short metricDataFormat;

    private short minLeftSideBearing;

    private short minRightSideBearing;

    public int numberOfHMetrics;

    private short xMaxExtent;

    /**
     * Gets typographic ascent
     */
    public final short getAscender() {
        return this.privateAscender;
    }

    private short privateAscender;

    /**
     * Sets typographic ascent
     */
    public final void setAscender(short value) {
        // Offset 4 comes right after the four-byte version, in the same order the constructor
        // reads the fields.
        this.writeShort(TypeHelper.toInt(Byte.valueOf((byte) 4), 6), value);
        this.privateAscender = value;
    }

    /**
     * Gets typographic descent
     */
    public final short getDescender() {
        return this.descender;
    }

    /**
     * Sets typographic descent
     */
    public final void setDescender(short value) {
        // Offset 6 follows the two-byte ascender at offset 4.
        this.writeShort(TypeHelper.toInt(Byte.valueOf((byte) 6), 6), value);
        this.descender = value;
    }

    public final void setAdvanceWidthMax(int value) {
        this.writeInt(TypeHelper.toInt(Byte.valueOf((byte) 10), 6), value);
        this.advanceWidthMax = value;
    }

    public final void setMinLeftSideBearing(short value) {
        this.writeShort(TypeHelper.toInt(Byte.valueOf((byte) 12), 6), value);
        this.minLeftSideBearing = value;
    }

    public final void setMinRightSideBearing(short value) {
        this.writeShort(TypeHelper.toInt(Byte.valueOf((byte) 14), 6), value);
        this.minRightSideBearing = value;
    }

    public final void setXMaxExtent(short value) {
        this.writeShort(TypeHelper.toInt(Byte.valueOf((byte) 16), 6), value);
        this.xMaxExtent = value;
    }

    /**
     * Initializes a new instance of the {@link HorizontalHeaderTable} class.
     *
     * @param data - The table data.
     */
    public HorizontalHeaderTable(byte[] data) {
        super("hhea", data);

        ByteReader reader = new ByteReader(data);
        this.version = reader.readInt32();
        // Only version 1.0, stored as the 16.16 value 0x10000, is accepted; any other value stops
        // parsing with an exception.
        if (this.version != (int) 0x10000) {
            throw new InvalidOperationException(StringHelper.format("Version of 'hhea' table is incorrect: {0}, expected {1} for v1.0", new Object[]{Integer.valueOf(this.version), Integer.valueOf((int) 0x10000)}));
        }

        this.privateAscender = reader.readInt16();
        this.descender = reader.readInt16();
        this.lineGap = reader.readInt16();
        this.advanceWidthMax = reader.readUInt16();
        this.minLeftSideBearing = reader.readInt16();
        this.minRightSideBearing = reader.readInt16();
        this.xMaxExtent = reader.readInt16();
        this.caretSlopeRise = reader.readInt16();
        this.caretSlopeRun = reader.readInt16();
        this.caretOffset = reader.readInt16();
        // reserved
        for (int i = 0; i < 4; i++) {
            reader.readInt16();
        }

        this.metricDataFormat = reader.readInt16();
        this.numberOfHMetrics = reader.readUInt16();

        // The reader must end exactly at the end of the data. A four-byte version plus sixteen
        // two-byte fields make 36 bytes, so trailing bytes are rejected.
        if (data.length != reader.getPosition()) {
            throw new InvalidOperationException("Incorrect length of 'hhea' table");
        }
    }

}
