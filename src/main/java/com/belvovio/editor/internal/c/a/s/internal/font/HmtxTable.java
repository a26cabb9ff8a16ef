/*
 * Reads horizontal metrics: numberOfHMetrics AnchorPoint records, then one left side bearing for
 * each remaining glyph. getMetric answers for any glyph id from those two arrays.
 */
package com.belvovio.editor.internal.c.a.s.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ValueSource;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public class HmtxTable {
    static {
        // The constructor builds its array from AnchorPoint's type info in TypeHelper, and this
        // block registers a factory for that type when the class loads.
        TypeHelper.registerFactory(AnchorPoint.class, new ValueSource() {
            public AnchorPoint create() {
                return new AnchorPoint();
            }

            @Override
            public Object get() {
                return create();
            }
        });
    }
    public AnchorPoint[] hMetrics;
    public short[] leftSideBearings;

    public HmtxTable(BinaryReader2 reader, int numberOfHMetrics, int numGlyphs) {
        this.hMetrics = (AnchorPoint[]) ArrayHelper2
                .toJavaArray(ArrayHelper2.createArray(TypeHelper.getTypeInfo(AnchorPoint.class), numberOfHMetrics));
        for (int index = 0; index < this.hMetrics.length; ++index) {
            this.hMetrics[index] = new AnchorPoint(reader);
        }
        // Clamped at zero, so numGlyphs below numberOfHMetrics reads no bearings.
        this.leftSideBearings = new short[Math.max(0, numGlyphs - numberOfHMetrics)];
        for (int index = 0; index < this.leftSideBearings.length; ++index) {
            this.leftSideBearings[index] = reader.readShort();
        }
    }

    public final AnchorPoint getMetric(int glyphId) {
        // The stored object itself is returned, so caller changes alter the table.
        if (glyphId < this.hMetrics.length) {
            return this.hMetrics[glyphId];
        }
        // Later ids reuse the last x with their own bearing: with 3 metrics and 5 glyphs, id 4
        // takes hMetrics[2].x and leftSideBearings[1], and id 7 gets bearing 0.
        AnchorPoint metric = this.hMetrics[this.hMetrics.length - 1].duplicate();
        short lsb = 0;
        if (glyphId - this.hMetrics.length < this.leftSideBearings.length) {
            lsb = this.leftSideBearings[glyphId - this.hMetrics.length];
        }
        return new AnchorPoint(metric.xCoordinate, lsb);
    }
}
