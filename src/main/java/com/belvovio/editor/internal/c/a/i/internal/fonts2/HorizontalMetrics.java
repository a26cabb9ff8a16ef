/*
 * Reads a glyph metrics table as a run of full metric records followed by bare left side bearings,
 * and answers a metric for any glyph index from those two arrays.
 */
package com.belvovio.editor.internal.c.a.i.internal.fonts2;

import com.belvovio.editor.internal.binary.StreamReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class HorizontalMetrics
{
    HorizontalMetric[] metrics;
    short[] leftSideBearings;

    HorizontalMetrics(StreamReader2 reader, int countMetrics, int countBearings)
    {
        metrics = (HorizontalMetric[]) (HorizontalMetric[]) ArrayHelper2.asArray(ArrayHelper2.newArray(TypeHelper.typeOf(HorizontalMetric.class), countMetrics));
        for (int i = 0; i < metrics.length; i++)
        {
            metrics[i] = new HorizontalMetric(reader);
        }

        // The extra bearings number countBearings minus countMetrics; a countBearings smaller than
        // countMetrics gives a negative size and throws NegativeArraySizeException.
        leftSideBearings = new short[countBearings - countMetrics];
        for (int i = 0; i < leftSideBearings.length; i++)
        {
            leftSideBearings[i] = reader.readShort();
        }
    }

    public HorizontalMetric getMetric(int glyphIndex)
    {
        if (glyphIndex < metrics.length)
            return metrics[glyphIndex];

        // Indexes past the records reuse the last record's width, with a bearing from the extra
        // array or 0: with 3 records and 2 bearings, index 4 takes leftSideBearings[1] and index 6
        // gets 0. Indexes inside the range return the stored object itself, so changes to it
        // persist.
        HorizontalMetric last = metrics[metrics.length - 1].duplicate();

        short leftBearing = 0;
        if (glyphIndex - metrics.length < leftSideBearings.length)
            leftBearing = leftSideBearings[glyphIndex - metrics.length];

        return new HorizontalMetric(last.getAdvanceWidth(), leftBearing);
    }
}
