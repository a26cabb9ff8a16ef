/*
 * Holds the 'vhea' vertical header. parseHeader reads its fixed 36-byte layout field by field,
 * readBytes writes the same layout back when the table is root, and mergeFrom copies every field
 * from another instance. numberOfVMetrics is the value VerticalMetricsTable uses to split 'vmtx'
 * into long metrics and extra top side bearings, so it must be parsed first.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.opentype.FontFormatException2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public class VerticalHeaderTable extends TableRecord {
    /**
     * Four-byte version, parsed from and written as raw bytes.
     */
    private FontVersion version;
    private short vertTypoAscender;
    private short vertTypoDescender;
    private short vertTypoLineGap;
    private short advanceHeightMax;
    private short minTopSideBearing;
    private short minBottomSideBearing;
    private short yMaxExtent;
    private short caretSlopeRise;
    private short caretSlopeRun;
    private short caretOffset;
    private short metricDataFormat;
    /**
     * Read as unsigned 16 bits, so it ranges from 0 to 65535 and needs an int.
     */
    private int numberOfVMetrics;

    VerticalHeaderTable(FontFile file, TrueTypeFont2 font) {
        super(file, font);
        this.version = new FontVersion();
    }

    VerticalHeaderTable(TableContext ctx, long offset, long length, long checksum) {
        super(ctx, offset, length, checksum);
        this.version = new FontVersion();
    }

    /**
     * Tag identifying this table; TAG_VALUE holds the same string, and getTag returns TAG.
     */
    static final String TAG = "vhea";
    static final String TAG_VALUE = "vhea";

    public static String getTag() {
        return TAG;
    }

    public FontVersion getVersion() {
        return this.version;
    }

    public short getVertTypoAscender() {
        return vertTypoAscender;
    }

    public short getVertTypoDescender() {
        return vertTypoDescender;
    }

    public short getVertTypoLineGap() {
        return vertTypoLineGap;
    }

    public short getAdvanceHeightMax() {
        return advanceHeightMax;
    }

    public short getMinTopSideBearing() {
        return minTopSideBearing;
    }

    public short getMinBottomSideBearing() {
        return minBottomSideBearing;
    }

    public short getYMaxExtent() {
        return yMaxExtent;
    }

    public short getCaretSlopeRise() {
        return caretSlopeRise;
    }

    public short getCaretSlopeRun() {
        return caretSlopeRun;
    }

    public short getCaretOffset() {
        return caretOffset;
    }

    public short getMetricDataFormat() {
        return metricDataFormat;
    }

    public int getNumberOfVMetrics() {
        return numberOfVMetrics;
    }

    @Override
    void parseHeader(BigEndianReader reader) {
        reader.setPosition(this.getLength());
        // The layout is 4 version bytes, ten int16 fields, four reserved int16, metricDataFormat,
        // then numberOfVMetrics as uint16: 4 + 20 + 8 + 2 + 2 = 36 bytes.
        version.parseBytes(reader.readBytes((int) 4L));
        vertTypoAscender = reader.readShort();
        vertTypoDescender = reader.readShort();
        vertTypoLineGap = reader.readShort();
        advanceHeightMax = reader.readShort();
        minTopSideBearing = reader.readShort();
        minBottomSideBearing = reader.readShort();
        yMaxExtent = reader.readShort();
        caretSlopeRise = reader.readShort();
        caretSlopeRun = reader.readShort();
        caretOffset = reader.readShort();
        // The four reserved fields are read and discarded so that metricDataFormat is read from
        // its own position.
        reader.readShort();
        reader.readShort();
        reader.readShort();
        reader.readShort();
        metricDataFormat = reader.readShort();
        numberOfVMetrics = reader.readUInt16();
        // Base parsing runs after the fields are read.
        super.parseHeader(reader);
    }


    @Override
    void readBytes(final byte[][] data, final long[] offset, final long[] length) {
        // For a root table, the bytes are rebuilt from the fields in the order parseHeader reads
        // them, so a change to one method needs the same change in the other. Otherwise the base
        // class supplies the bytes.
        if (this.isRoot()) {
            MemoryStream ms = new MemoryStream();
            try {
                BigEndianWriter dw = new BigEndianWriter(ms, true);
                try {
                    dw.writeBytes(this.version.getBytes());
                    dw.writeInt16(vertTypoAscender);
                    dw.writeInt16(vertTypoDescender);
                    dw.writeInt16(vertTypoLineGap);
                    dw.writeInt16(advanceHeightMax);
                    dw.writeInt16(minTopSideBearing);
                    dw.writeInt16(minBottomSideBearing);
                    dw.writeInt16(yMaxExtent);
                    dw.writeInt16(caretSlopeRise);
                    dw.writeInt16(caretSlopeRun);
                    dw.writeInt16(caretOffset);
                    // Reserved fields are written as zero, since the values read were not kept.
                    dw.writeInt16((short) 0);
                    dw.writeInt16((short) 0);
                    dw.writeInt16((short) 0);
                    dw.writeInt16((short) 0);
                    dw.writeInt16(metricDataFormat);
                    dw.writeUInt16(numberOfVMetrics);
                    // Hands the written stream to finishBytes, which fills the data, offset and
                    // length arrays.
                    this.finishBytes(dw, ms, data, offset, length);
                } finally {
                    // The writer and stream are disposed in nested finally blocks, writer first,
                    // even if writing throws.
                    if (dw != null) {
                        dw.dispose();
                    }
                }
            } finally {
                if (ms != null) {
                    ms.dispose();
                }
            }
        } else {
            super.readBytes(data, offset, length);
        }
    }

    @Override
    void mergeFrom(final TableRecord table) {
        // A null source leaves the table unchanged.
        if (table == null) {
            return;
        }
        final VerticalHeaderTable cmaptable = TypeHelper.asType(table, VerticalHeaderTable.class);
        if (cmaptable == null) {
            // A source of another table type throws.
            throw new FontFormatException2("Incorrect table  passed to copy in 'vhea' table");
        }
        // The FontVersion instance is shared with the source, not copied; the other fields are
        // primitives and are copied by value.
        this.version = cmaptable.version;
        vertTypoAscender = cmaptable.vertTypoAscender;
        vertTypoDescender = cmaptable.vertTypoDescender;
        vertTypoLineGap = cmaptable.vertTypoLineGap;
        advanceHeightMax = cmaptable.advanceHeightMax;
        minTopSideBearing = cmaptable.minTopSideBearing;
        minBottomSideBearing = cmaptable.minBottomSideBearing;
        yMaxExtent = cmaptable.yMaxExtent;
        caretSlopeRise = cmaptable.caretSlopeRise;
        caretSlopeRun = cmaptable.caretSlopeRun;
        caretOffset = cmaptable.caretOffset;
        metricDataFormat = cmaptable.metricDataFormat;
        numberOfVMetrics = cmaptable.numberOfVMetrics;
    }

}
