package com.belvovio.editor.internal.c.a.s.internal.units;

import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.GraphicsUtils;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;

/**
 * Unit conversions of the metafile graphics: rectangles between GraphicsUnit codes, and the
 * size in points of one logical unit of the metric and English map modes.
 */
public final class UnitConverter
{
    private UnitConverter()
    {
    }

    /**
     * Converts each field of the rectangle from one GraphicsUnit to another; the rectangle passed
     * in is not changed.
     */
    public static RectangleF2 convert(int fromUnit, int toUnit, RectangleF2 rect)
    {
        return new RectangleF2(
                GraphicsUtils.unitConversion(fromUnit, toUnit, rect.getX()),
                GraphicsUtils.unitConversion(fromUnit, toUnit, rect.getY()),
                GraphicsUtils.unitConversion(fromUnit, toUnit, rect.getWidth()),
                GraphicsUtils.unitConversion(fromUnit, toUnit, rect.getHeight()));
    }

    /** Points per logical unit of 0.1 millimetre (MM_LOMETRIC). */
    public static float tenthMillimetreScale()
    {
        return 72.0f / 254.0f;
    }

    /** Points per logical unit of 0.01 millimetre (MM_HIMETRIC). */
    public static float hundredthMillimetreScale()
    {
        return 72.0f / 2540.0f;
    }

    /** Points per logical unit of 0.01 inch (MM_LOENGLISH). */
    public static float hundredthInchScale()
    {
        return 72.0f / 100.0f;
    }

    /** Points per logical unit of 0.001 inch (MM_HIENGLISH). */
    public static float thousandthInchScale()
    {
        return 72.0f / 1000.0f;
    }
}
