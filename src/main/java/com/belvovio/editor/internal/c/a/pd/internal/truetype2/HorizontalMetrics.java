package com.belvovio.editor.internal.c.a.pd.internal.truetype2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.BigEndianBinaryReader;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ValueSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * The 'hmtx' table: numberOfHMetrics full width pairs, followed by a bare left side bearing for
 * each remaining glyph.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Font.TrueType.HorizontalMetrics")
public class HorizontalMetrics {
    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.HorizontalMetrics.LeftSideBearings")
    short[] leftSideBearings;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.HorizontalMetrics.WidthPairs")
    HorizontalMetric[] widthPairs;

    static {
        // Registers how TypeHelper builds a default HorizontalMetric, since the array below is
        // created by element type through TypeHelper.
        TypeHelper.registerFactory(HorizontalMetric.class, new ValueSource() {
            public HorizontalMetric newMetric() {
                return new HorizontalMetric();
            }

            @Override
            public Object get() {
                return newMetric();
            }
        });
    }

    @ApiType
    @DocReference(value = "M:Aspose.Html.Font.TrueType.HorizontalMetrics.#ctor(BigEndianBinaryReader,int,int)")
    HorizontalMetrics(BigEndianBinaryReader reader, int numberOfHMetrics, int numGlyphs) {
        this.widthPairs = (HorizontalMetric[]) ArrayHelper2.toJavaArray(
                ArrayHelper2.createInstance(TypeHelper.getType(HorizontalMetric.class), numberOfHMetrics));
        // Every slot is replaced by a metric read from the stream, in order. With 10 glyphs and 3
        // metrics, this reads 3 × 4 = 12 bytes of pairs, then 7 × 2 = 14 bytes of bearings.
        for (int i = 0; i < this.widthPairs.length; i++) {
            this.widthPairs[i] = new HorizontalMetric(reader);
        }
        // numGlyphs must be at least numberOfHMetrics, or the negative length throws
        // NegativeArraySizeException.
        this.leftSideBearings = new short[numGlyphs - numberOfHMetrics];
        for (int i2 = 0; i2 < this.leftSideBearings.length; i2++) {
            this.leftSideBearings[i2] = reader.readInt16();
        }
    }

    @ApiType
    @DocReference(value = "M:Aspose.Html.Font.TrueType.HorizontalMetrics.GetHMetric(int)")
    public final HorizontalMetric getHMetric(int index) {
        // Indices inside the pairs return the stored instance itself, so changing it changes this
        // table. Later indices get a fresh copy.
        if (index < this.widthPairs.length) {
            return this.widthPairs[index];
        }
        // glyphs past the width pairs reuse the last advance width
        HorizontalMetric result = this.widthPairs[this.widthPairs.length - 1].copy();
        short left = 0;
        // Past the last glyph the bearing stays 0. With 3 pairs, index 5 gets pair 2's width and
        // leftSideBearings[2]. This path needs at least one width pair.
        if (index - this.widthPairs.length < this.leftSideBearings.length) {
            left = this.leftSideBearings[index - this.widthPairs.length];
        }
        result.leftSideBearing = left;
        return result;
    }
}
