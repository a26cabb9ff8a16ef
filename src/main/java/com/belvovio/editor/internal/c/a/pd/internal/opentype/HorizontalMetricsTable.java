/*
 * Reads per-glyph advance widths and left side bearings from hmtx data and returns them by glyph
 * index, repeating the last record for glyphs beyond the count.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.dotnet.System.ArgumentException2;

class HorizontalMetricsTable extends TableWriter {
    private int[] advanceWidths;
    private short[] leftSideBearings;
    public int metricCount;

    public HorizontalMetricsTable(int numMetrics, byte[] hmtxData) {
        super("hmtx", hmtxData);
        // Zero metrics would leave no last record for the getters to fall back on.
        if (numMetrics <= 0)
            throw new ArgumentException2("Number of metrics in 'htmx' table must be more than zero");

        BigEndianReader reader = new BigEndianReader(hmtxData);
        metricCount = numMetrics;

        // create advance width and left side bearing arrays
        advanceWidths = new int[numMetrics];
        leftSideBearings = new short[numMetrics];

        // Each record is a uint16 width then an int16 bearing, 4 bytes, so 3 metrics consume 12
        // bytes.
        for (int i = 0; i < numMetrics; i++) {
            advanceWidths[i] = reader.readUInt16();
            leftSideBearings[i] = reader.readInt16();
        }
    }

    /**
     * With 3 metrics, index 7 returns the width at index 2; a negative index is not checked and
     * fails on the array.
     */
    public int getAdvanceWidth(int glyphIndex) {
        if (glyphIndex < metricCount)
            return advanceWidths[glyphIndex];
        else
            // last advance width is repeated for the remaining glyphs
            return advanceWidths[metricCount - 1];
    }

    public short getLeftSideBearing(int glyphIndex) {
        if (glyphIndex < metricCount)
            return leftSideBearings[glyphIndex];
        else
            // last left side bearing is repeated for the remaining glyphs
            return leftSideBearings[metricCount - 1];
    }
}
