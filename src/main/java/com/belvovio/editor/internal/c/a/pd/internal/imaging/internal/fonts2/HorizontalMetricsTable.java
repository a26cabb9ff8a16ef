/*
 * Reads a font's horizontal metrics: numberOfHMetrics full width-and-bearing records, followed by
 * bearings alone for the remaining glyphs. get answers per glyph index from both arrays.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.EndianReader;

public class HorizontalMetricsTable {
    HorizontalMetric[] horizontalMetrics;
    short[] leftSideBearings;

    HorizontalMetricsTable(EndianReader stream, int numberOfHMetrics, int numGlyphs) {
        this.horizontalMetrics = (HorizontalMetric[]) ArrayUtils.toArray(ArrayUtils.newArray(TypeHelper.typeOf(HorizontalMetric.class), numberOfHMetrics));
        for (int i = 0; i < this.horizontalMetrics.length; i++) {
            this.horizontalMetrics[i] = new HorizontalMetric(stream);
        }
        // numGlyphs must be at least numberOfHMetrics, since a negative size makes the array
        // creation throw.
        this.leftSideBearings = new short[numGlyphs - numberOfHMetrics];
        for (int j = 0; j < this.leftSideBearings.length; j++) {
            this.leftSideBearings[j] = stream.readShort();
        }
    }

    public HorizontalMetric get(int glyphIndex) {
        // Indices inside the full records return the stored instance itself, so changes made
        // through it alter the table.
        if (glyphIndex < this.horizontalMetrics.length) {
            return this.horizontalMetrics[glyphIndex];
        }
        // Later glyphs reuse the last record's advance width; with 3 records and 5 bearings, glyph
        // 4 gets record 2's width and leftSideBearings[1], while glyph 10 gets bearing 0 because 7
        // is past the bearings. With no records this index is -1 and the array access throws.
        HorizontalMetric metric = this.horizontalMetrics[this.horizontalMetrics.length - 1].copy();
        return new HorizontalMetric(
                metric.getAdvanceWidth(),
                ((glyphIndex - this.horizontalMetrics.length) < this.leftSideBearings.length) ? this.leftSideBearings[glyphIndex - this.horizontalMetrics.length] : 0);
    }
}
