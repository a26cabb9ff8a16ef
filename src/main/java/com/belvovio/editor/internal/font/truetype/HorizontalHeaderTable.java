package com.belvovio.editor.internal.font.truetype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;

/**
 * Horizontal header table. Its fields are read and written back in one fixed order, and the two
 * orders must stay in step.
 */
public class HorizontalHeaderTable extends FontTable {

    /**
     * Version number of the table (only 0x00010000 is accepted).
     */
    public long version;

    /**
     * Typographic ascent.
     */
    public short ascender;

    /**
     * Typographic descent.
     */
    public short descender;

    /**
     * Typographic line gap.
     */
    public short lineGap;

    /**
     * Maximum advance width.
     */
    public int advanceWidthMax;

    /**
     * Minimum left side bearing.
     */
    public short minLeftSideBearing;

    /**
     * Minimum right side bearing.
     */
    public short minRightSideBearing;

    public short xMaxExtent;

    /**
     * Used to calculate the slope of the cursor (rise/run).
     */
    public short caretSlopeRise;

    public short caretSlopeRun;

    public short caretOffset;

    /**
     * The reserved values are kept so that write reproduces them exactly as they were read.
     */
    public short reserved1;

    public short reserved2;

    public short reserved3;

    public short reserved4;

    public short metricDataFormat;

    /**
     * Number of horizontal metric entries.
     */
    public int numberOfHMetrics;

    /**
     * Only the low 32 bits of the version are checked. Any version other than 0x00010000 throws
     * before any metric is read.
     */
    public HorizontalHeaderTable(BinaryReader2 reader) {
        version = reader.readInt64();

        if ((version & 0xffffffffL) != 0x00010000L) {
            throw new NotSupportedException2("Unsupported font head version.");
        }

        ascender = reader.readInt16();
        descender = reader.readInt16();
        lineGap = reader.readInt16();
        advanceWidthMax = reader.readUInt16();
        minLeftSideBearing = reader.readInt16();
        minRightSideBearing = reader.readInt16();
        xMaxExtent = reader.readInt16();
        caretSlopeRise = reader.readInt16();
        caretSlopeRun = reader.readInt16();
        caretOffset = reader.readInt16();
        reserved1 = reader.readInt16();
        reserved2 = reader.readInt16();
        reserved3 = reader.readInt16();
        reserved4 = reader.readInt16();
        metricDataFormat = reader.readInt16();
        numberOfHMetrics = reader.readUInt16();
    }

    @Override
    public void write(BinaryWriter writer)
    {
        // Field order mirrors the constructor, so reordering either side breaks a round trip.
        writer.writeInt64(version);
        writer.writeInt16(ascender);
        writer.writeInt16(descender);
        writer.writeInt16(lineGap);
        // Only the low 16 bits survive. For example, 0x1_0010 is written as 0x0010, and the same
        // applies to numberOfHMetrics.
        writer.writeInt16((int)(((int)(advanceWidthMax) & 0xffff)));
        writer.writeInt16(minLeftSideBearing);
        writer.writeInt16(minRightSideBearing);
        writer.writeInt16(xMaxExtent);
        writer.writeInt16(caretSlopeRise);
        writer.writeInt16(caretSlopeRun);
        writer.writeInt16(caretOffset);
        writer.writeInt16(reserved1);
        writer.writeInt16(reserved2);
        writer.writeInt16(reserved3);
        writer.writeInt16(reserved4);
        writer.writeInt16(metricDataFormat);
        writer.writeInt16((int)(((int)(numberOfHMetrics) & 0xffff)));
    }
}
