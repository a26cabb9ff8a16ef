/*
 * Reads horizontal metrics in stream order: numOfLongHorMetrics full records, then one left side
 * bearing per remaining glyph. getMetric gives glyphs past the full records the last record's
 * advance width. The static block registers a LongHorMetric factory with TypeHelper.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.ValueSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.internal.fonts.DataReader;

public class HorizontalMetrics 
{
    static
    {
        TypeHelper.registerFactory(LongHorMetric.class, new ValueSource()
                                   {
                                       public LongHorMetric newInstance()
                                       {
                                           return new LongHorMetric();
                                       }

                                       @Override
                                       public Object get()
                                       {
                                           return newInstance();
                                       }
                                   });
    }

    public LongHorMetric[] metrics;
    public short[] leftSideBearings;
    
    public HorizontalMetrics(DataReader reader, int numOfLongHorMetrics, int numGlyphs)
    {
        metrics = new LongHorMetric[numOfLongHorMetrics];

        for (int i = 0; i < metrics.length; i++)
        {
            metrics[i] = new LongHorMetric(reader);
        } 

        // numGlyphs must be at least numOfLongHorMetrics, or this array size is negative and
        // construction throws.
        this.leftSideBearings = new short[numGlyphs - numOfLongHorMetrics];

        for (int i = 0; i < leftSideBearings.length; i++)
        {
            leftSideBearings[i] = reader.readInt16();
        } 
    }   

    public final LongHorMetric getMetric(int glyphIndex)
    {
        if (glyphIndex < metrics.length)
        {
            return metrics[glyphIndex];
        } 

        // Needs at least one full record. For example, with 3 records and 5 bearings, glyph 4 gets
        // the advance width of metrics[2] and leftSideBearings[1].
        LongHorMetric clone = metrics[metrics.length - 1].copy();
        short leftSideBearing = 0;

        // Glyphs beyond both arrays keep a bearing of 0 instead of failing.
        if ((glyphIndex - metrics.length) < leftSideBearings.length)
        {
            leftSideBearing = leftSideBearings[glyphIndex - metrics.length];
        }

        return new LongHorMetric(clone.advanceWidth, leftSideBearing);
    }
}
