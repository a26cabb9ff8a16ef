/*
 * Converts lengths between the four MeasurementUnit codes with fixed factors, in which one display
 * unit equals ten thousandths of an inch and an inch is 25.4 millimeters. The double convert does
 * the arithmetic, and convertToInt rounds its result to an int. The overloads for margins, points,
 * rectangles and extents pass each of their values through convertToInt and build a new object
 * from the results.
 */
package com.belvovio.editor.internal.printing.settings;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Extent2D;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public final class UnitConverter
{
    private UnitConverter(){}

    /**
     * Picks the factor by the source unit first and then by the target, and a matching pair
     * returns the value unchanged. For example, 100 display units become about 2540 hundredths of
     * a millimeter (100 × 25.4).
     */
    public static double convert(double value, int from, int to)
    {
        switch (from)
        {
            case MeasurementUnit.display:
                switch (to)
                {
                    case MeasurementUnit.display:
                        return value;
                    case MeasurementUnit.hundredthsOfAMillimeter:
                        return value * 25.4;
                    case MeasurementUnit.tenthsOfAMillimeter:
                        return value * 2.54;
                    case MeasurementUnit.thousandthsOfAnInch:
                        return value * 10;
                }
                break;
            case MeasurementUnit.hundredthsOfAMillimeter:
                switch (to)
                {
                    case MeasurementUnit.display:
                        return value / 25.4;
                    case MeasurementUnit.tenthsOfAMillimeter:
                        return value / 10.0;
                    case MeasurementUnit.thousandthsOfAnInch:
                        return value / 2.54;
                    case MeasurementUnit.hundredthsOfAMillimeter:
                        return value;
                }
                break;
            case MeasurementUnit.tenthsOfAMillimeter:
                switch (to)
                {
                    case MeasurementUnit.display:
                        return value / 2.54;
                    case MeasurementUnit.hundredthsOfAMillimeter:
                        return value * 10.0;
                    case MeasurementUnit.thousandthsOfAnInch:
                        // Dividing by 0.254 is the same as multiplying by about 3.937, so 254
                        // tenths of a millimeter give about 1000 thousandths of an inch.
                        return value / 0.254;
                    case MeasurementUnit.tenthsOfAMillimeter:
                        return value;
                }
                break;
            case MeasurementUnit.thousandthsOfAnInch:
                switch (to)
                {
                    case MeasurementUnit.display:
                        return value / 10.0;
                    case MeasurementUnit.hundredthsOfAMillimeter:
                        return value * 2.54;
                    case MeasurementUnit.tenthsOfAMillimeter:
                        return value * 0.254;
                    case MeasurementUnit.thousandthsOfAnInch:
                        return value;
                }
                break;
        }
        // Reached only when from or to is not one of the four codes, because each inner switch
        // returns for every valid target.
        throw new NotImplementedException();
    }

    /**
     * MathUtils.round is applied to the double result before the cast, so small values can
     * collapse. For example, 1 thousandth of an inch is 0.254 tenths of a millimeter before
     * rounding.
     */
    public static int convertToInt(int value, int from, int to)
    {
        return (int) MathUtils.round(convert(value, from, to));
    }

    public static Margins2 convert(Margins2 margins, int from, int to)
    {
        return new Margins2(
                UnitConverter.convertToInt(margins.getLeft(), from, to),
                UnitConverter.convertToInt(margins.getRight(), from, to),
                UnitConverter.convertToInt(margins.getTop(), from, to),
                UnitConverter.convertToInt(margins.getBottom(), from, to));
    }

    public static IntPoint convert(IntPoint point, int from, int to)
    {
        return new IntPoint(
                UnitConverter.convertToInt(point.getX(), from, to),
                UnitConverter.convertToInt(point.getY(), from, to));
    }

    /**
     * Each field is rounded on its own, so the converted x plus the converted width can differ by
     * one from converting the right edge directly.
     */
    public static Rectangle2 convert(Rectangle2 rect, int from, int to)
    {
        return new Rectangle2(
                UnitConverter.convertToInt(rect.getX(), from, to),
                UnitConverter.convertToInt(rect.getY(), from, to),
                UnitConverter.convertToInt(rect.getWidth(), from, to),
                UnitConverter.convertToInt(rect.getHeight(), from, to));
    }

    public static Extent2D convert(Extent2D size, int from, int to)
    {
        return new Extent2D(UnitConverter.convertToInt(size.getWidth(), from, to), UnitConverter.convertToInt(size.getHeight(), from, to));
    }
}
