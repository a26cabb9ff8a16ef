package com.belvovio.editor.internal.c.a.e.internal.fontregistry;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ValueSource;

public class HmtxTable {
    public LongHorMetric[] metrics;
    public short[] leftSideBearings;

    static {
        // Lets TypeConverter create LongHorMetric instances by type. It is registered once, when
        // this class loads.
        TypeHelper.registerFactory(LongHorMetric.class, new ValueSource<LongHorMetric>() {
            public LongHorMetric newInstance() {
                return new LongHorMetric();
            }

            @Override
            public LongHorMetric get() {
                return newInstance();
            }
        });
    }

    /**
     * Reads numOfHMetrics full records, then numGlyphs - numOfHMetrics bearings. For example, 10
     * glyphs and 4 metrics give 4 records and 6 bearings. A negative difference makes the array
     * allocation throw.
     */
    public HmtxTable(com.belvovio.editor.internal.util.BigEndianReader br, int numOfHMetrics, int numGlyphs) {
        this.metrics = new LongHorMetric[numOfHMetrics];

        for (int i = 0; i < this.metrics.length; ++i) {
            this.metrics[i] = new LongHorMetric(br);
        }

        this.leftSideBearings = new short[numGlyphs - numOfHMetrics];

        for (int i = 0; i < this.leftSideBearings.length; ++i) {
            this.leftSideBearings[i] = br.readInt16();
        }

    }

    /**
     * Glyphs past the full records reuse the last advance width. Their bearing comes from
     * leftSideBearings, or is 0 when out of range. For example, with 4 records, glyph 6 takes the
     * advance of metrics[3] and leftSideBearings[2].
     */
    public final LongHorMetric getMetric(int glyphIndex) {
        if (glyphIndex < this.metrics.length) {
            return this.metrics[glyphIndex];
        } else {
            LongHorMetric metric = this.metrics[this.metrics.length - 1].copy();
            short leftSideBearing = (short) (glyphIndex - this.metrics.length < this.leftSideBearings.length ? this.leftSideBearings[glyphIndex - this.metrics.length] : 0);
            return new LongHorMetric(metric.advanceWidth, leftSideBearing);
        }
    }
}
