/*
 * Reads horizontal metrics as numberOfHMetrics full records followed by left side bearings for the
 * remaining glyphs, and answers per-glyph metrics from them. The static block registers a factory
 * with TypeHelper that builds default HorizontalMetric instances.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonttables;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ValueSource;
import com.belvovio.editor.internal.text2.FontReader;

public class HorizontalMetrics {

    public HorizontalMetric[] hMetrics;
    public short[] leftSideBearings;

    static {
        TypeHelper.registerFactory(HorizontalMetric.class, new ValueSource() {
            @Override
            public Object get() {
                return create();
            }

            public com.belvovio.editor.internal.c.a.s.internal.fonttables.HorizontalMetric create() {
                return new com.belvovio.editor.internal.c.a.s.internal.fonttables.HorizontalMetric();
            }
        });
    }

    public HorizontalMetrics(FontReader reader, int numberOfHMetrics, int numGlyphs) {
        hMetrics = new HorizontalMetric[numberOfHMetrics];

        for (int i = 0; i < hMetrics.length; i++) {
            hMetrics[i] = new HorizontalMetric(reader);
        }

        // Clamped at zero, so a glyph count not above the metric count reads no bearings; 3
        // metrics and 5 glyphs read 2 bearings.
        leftSideBearings = new short[Math.max(0, numGlyphs - numberOfHMetrics)];

        for (int i = 0; i < leftSideBearings.length; i++) {
            leftSideBearings[i] = reader.readInt16();
        }
    }

    public final HorizontalMetric getHMetric(int glyph) {
        // Glyphs covered by the full records get the stored object itself, not a copy.
        if (glyph < hMetrics.length)
            return hMetrics[glyph];

        // Glyphs past the full metrics reuse the last advance width
        int advanceWidth = hMetrics.length > 0 ? hMetrics[hMetrics.length - 1].copy().advanceWidth : 0;
        short bearing = 0;

        // With 3 metrics and 2 bearings, glyph 4 uses bearing index 1, while glyph 7 has no
        // bearing and gets 0.
        if (glyph - hMetrics.length < leftSideBearings.length)
            bearing = leftSideBearings[glyph - hMetrics.length];

        return new HorizontalMetric(advanceWidth, bearing);
    }
}
