/*
 * Holds a font's horizontal metrics: numberOfHMetrics full advance-and-bearing pairs, then bare
 * left side bearings for the remaining glyphs. The constructor reads from the reader's current
 * position, so the caller seeks to the hmtx table first, and getMetric then answers per glyph
 * index. The static block registers a factory with TypeHelper that builds empty HorizontalMetric
 * instances.
 */
package com.belvovio.editor.internal.font.tables;

import com.belvovio.editor.internal.util.BigEndianReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ValueSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class HmtxTable {
    static {
        TypeHelper.registerFactory(HorizontalMetric.class, new ValueSource<HorizontalMetric>() {
            public HorizontalMetric newMetric() {
                return new HorizontalMetric();
            }

            @Override
            public HorizontalMetric get() {
                return newMetric();
            }
        });
    }

    public HorizontalMetric[] hMetrics;
    public short[] leftSideBearings;

    public HmtxTable(BigEndianReader reader, int numberOfHMetrics, int numGlyphs) {
        this.hMetrics = new HorizontalMetric[numberOfHMetrics];

        for (int i = 0; i < this.hMetrics.length; i++) {
            this.hMetrics[i] = new HorizontalMetric(reader);
        }

        // numGlyphs below numberOfHMetrics would give a negative size, so FontEntryParser passes
        // the larger of the two.
        this.leftSideBearings = new short[numGlyphs - numberOfHMetrics];
        for (int i = 0; i < this.leftSideBearings.length; i++) {
            this.leftSideBearings[i] = reader.readInt16();
        }
    }

    public final HorizontalMetric getMetric(int glyphIndex) {
        if (glyphIndex < this.hMetrics.length) {
            return this.hMetrics[glyphIndex];
        }

        // Needs at least one pair and a non-negative index. Later glyphs share the last pair's
        // advance: with 3 pairs and 5 bearings, glyph 4 takes pair 2's advance and
        // leftSideBearings[1].
        HorizontalMetric last = this.hMetrics[this.hMetrics.length - 1].duplicate();
        // If glyphIndex is out of bounds for leftSideBearings
        // then default to 0 for leftSideBearing.
        short leftSideBearing = (short) ((glyphIndex - this.hMetrics.length < this.leftSideBearings.length) ? this.leftSideBearings[glyphIndex - this.hMetrics.length]
                : 0);
        return new HorizontalMetric(last.advanceWidth, leftSideBearing);
    }
}
