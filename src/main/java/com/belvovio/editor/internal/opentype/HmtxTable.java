/*
 * Reads per-glyph advance widths and left side bearings from a byte array and returns them by
 * glyph index.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;

class HmtxTable extends TableWriter {
    public int metricCount;
    private int[] advanceWidths;
    private short[] leftSideBearings;

    public HmtxTable(int metricCount, byte[] data) {
        super("hmtx", data);
        // At least one record is required, so the fallback to entry metricCount - 1 in the getters
        // always has an entry to use.
        if (metricCount <= 0) {
            throw new ArgumentException("Number of metrics in 'htmx' table must be more than zero");
        }
        ByteReader reader = new ByteReader(data);
        this.metricCount = metricCount;
        this.advanceWidths = new int[metricCount];
        this.leftSideBearings = new short[metricCount];
        // Each record is 4 bytes, an unsigned 16-bit advance then a signed 16-bit bearing, so data
        // must hold at least 4 × metricCount bytes.
        for (int i = 0; i < metricCount; i++) {
            this.advanceWidths[i] = reader.readUInt16();
            this.leftSideBearings[i] = reader.readInt16();
        }
    }

    public final int getAdvanceWidth(int glyphIndex) {
        // Glyphs past the stored records reuse the last record; with metricCount 3, glyph 7 gets
        // entry 2.
        if (glyphIndex < this.metricCount) {
            return this.advanceWidths[glyphIndex];
        } else {
            return this.advanceWidths[this.metricCount - 1];
        }
    }

    public final short getLeftSideBearing(int glyphIndex) {
        if (glyphIndex < this.metricCount) {
            return this.leftSideBearings[glyphIndex];
        } else {
            return this.leftSideBearings[this.metricCount - 1];
        }
    }
}
