/*
 * Builds a Pen2 from a CdrObjectData record: color and width first, then an optional dash pattern,
 * then cap and join styles chosen by two small integer codes. Any cap or join code outside 0 to 2
 * stops the conversion with an UnsupportedOperationException instead of falling back to a default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters;

import com.belvovio.editor.internal.cdr.model.CdrModelValue;
import com.belvovio.editor.internal.cdr.model.CdrObjectData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;

public class StrokeConverter implements Converter2<CdrObjectData, Pen2>
{
    public static final float DEFAULT_LINE_WIDTH = 2;
    private final Converter2<CdrModelValue, DrawingColor> pointConverter;

    public StrokeConverter(Converter2<CdrModelValue, DrawingColor> point_converter)
    {
        this.pointConverter = point_converter;
    }

    @Override
    public final Pen2 convert(CdrObjectData data)
    {
        Pen2 result = new Pen2(pointConverter.convert(data.getModel()), data.getX());

        // Only bit value 4 of the type matters: a type of 6 is dashed, a type of 3 is not.
        if ((data.getType() & 4) == 4)
        {
            result.setDashStyle(5);
            int[] points = data.getPoints();
            float[] dashArray = new float[points.length];

            // Widens each int dash length to float one by one, so {4, 2} becomes {4f, 2f}; an
            // empty points array gives an empty dash array.
            for (int i = 0; i < dashArray.length; i++)
            {
                dashArray[i] = points[i];
            }

            result.setDashArray(dashArray);
        }

        // Both ends of the line always get the same cap; codes 1 and 2 map to 2 and 1
        // respectively, not to themselves.
        switch (data.getIndex())
        {
            case 0:
                result.setEndCap(0);
                result.setStartCap(0);
                break;
            case 1:
                result.setEndCap(2);
                result.setStartCap(2);
                break;
            case 2:
                result.setEndCap(1);
                result.setStartCap(1);
                break;
            default:
                throw new UnsupportedOperationException("Wrong caps type: " + data.getIndex());
        }

        switch (data.getCount())
        {
            // Only join code 0 also sets a miter limit; the other join codes keep whatever limit
            // the new Pen2 has.
            case 0:
                result.setLineJoin(0);
                result.setMiterLimit(100);
                break;
            case 1:
                result.setLineJoin(2);
                break;
            case 2:
                result.setLineJoin(1);
                break;
            default:
                throw new UnsupportedOperationException("Wrong join type: " + data.getCount());
        }
        return result;
    }
}
