package com.belvovio.editor.internal.shapes;

import java.util.HashMap;

import com.belvovio.editor.internal.bytestreams.util.NumberFormatter;
import com.belvovio.editor.internal.shapes.runtime.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.shapes.runtime.system.globalization.CollationSettings;
import com.belvovio.editor.internal.collections.StringIndexMap;

/**
 * Helper class for converting CSS units to points.
 */
class CssLengthConverter
{
    /** Cache of converted values. */
    private final HashMap cache = new HashMap();

    /** The reference width and height. */
    private float width = 0f, height = 0f;

    /** The unit sizes. */
    private float emSize = 1f, inchSize = UnitConverter.getDeviceDpi(), cmSize = UnitConverter.getDeviceDpi() / 2.54f,
            mmSize = UnitConverter.getDeviceDpi() / 10f, picaSize = UnitConverter.getDeviceDpi() / 6f,
            pointSize = UnitConverter.getDeviceDpi() / 72f;

    /** The Constant UNIT_SUFFIXES. */
    private static final StringIndexMap UNIT_SUFFIXES = new StringIndexMap("", "px", "pt", "em", "ex", "%", "in", "cm",
            "mm", "pc");

    /**
     * Gets the width.
     * 
     * @return the width
     */
    public float getWidth()
    {
        return width;
    }

    /**
     * Sets the width.
     * 
     * @param value
     *            the new width
     */
    public void setWidth(float value)
    {
        width = value;
    }

    /**
     * Gets the height.
     * 
     * @return the height
     */
    public float getHeight()
    {
        return height;
    }

    /**
     * Sets the height.
     * 
     * @param value
     *            the new height
     */
    public void setHeight(float value)
    {
        height = value;
    }

    /**
     * Computes the length.
     * 
     * @param value
     *            the value
     * @param propertyName
     *            the property name
     * @param context
     *            the context
     * @return the float
     */
    float computeLength(String value, String propertyName, SvgElement context)
    {
        return computeLength(value, propertyName, context, SizeF2.empty());
    }

    /**
     * Computes the length.
     * 
     * @param value
     *            the value
     * @param property
     *            the property
     * @param context
     *            the context
     * @param size
     *            the size
     * @return the float
     */
    float computeLength(String value, String property, SvgElement context, SizeF2 size)
    {
        new CollationSettings("en-US", true);
        // The cache key is the raw text alone, so a later call with another property, context or
        // size gets the first absolute result back; percentages are never stored.
        if (cache.containsKey(value))
            return ((Float) cache.get(value)).floatValue();
        // "normal" converts to 0.
        if ("normal".equals(value))
        {
            cache.put(value, Float.valueOf(0.0f));
            return 0.0f;
        }
        String unit = "";
        String number = value;

        // suffix of measurement unit for ex. 100px has unit px
        if (value.length() >= 3)
        {
            // When a value of three or more characters ends in two characters that do not parse as
            // a number after trimming dots, they become the unit: "100px" gives "px" and "100",
            // while "1.5" keeps no unit because ".5" trims to "5".
            String candidate = value.substring(value.length() - 2, value.length() - 2 + 2);
            float[] value_tempOut = new float[1];
            boolean tempVar = !NumberFormatter.tryParseFloat(StringHelper.trim(candidate, '.'), value_tempOut);

            if (tempVar)
            {
                unit = value.substring(value.length() - 2, value.length() - 2 + 2);
                number = value.substring(0, 0 + (value.length() - 2));

            }
        }
        // These endings override the two-character guess; "rem" does not appear in UNIT_SUFFIXES.
        if (value.endsWith("%"))
        {
            unit = value.substring(value.length() - 1, value.length() - 1 + 1);
            number = value.substring(0, 0 + (value.length() - 1));
        }
        else if (value.endsWith("rem"))
        {
            unit = value.substring(value.length() - 3, value.length() - 3 + 3);
            number = value.substring(0, 0 + (value.length() - 3));
        }
        else if (value.endsWith("px !important"))
        {
            unit = "px";
            number = value.substring(0, 0 + (value.length() - "px !important".length()));
        }

        float length = AdjustValueConverter.parseFloat(number, CollationSettings.getDefault());

        boolean isAbsoluteValue = true;
        // Case numbers follow the order of UNIT_SUFFIXES; no unit and px keep the number as
        // pixels.
        switch (UNIT_SUFFIXES.indexOf(unit))
        {

            case 0:
            case 1:
                break;
            case 2://pt
                length *= pointSize;
                break;
            case 3://em
                float emRatio = 1.0f;
                // The font-size check keeps a font-size given in em from looking up its own
                // font-size again.
                if (!"font-size".equals(property) && context != null && context.getProperties().containsKey("font-size"))
                {
                    String fontSizeValue = HexParser.toText(context.getProperties().get("font-size"));

                    emRatio = computeLength(fontSizeValue, "font-size", context);
                }
                length *= emRatio;

                break;
            case 4://ex
                // ex-height is estimated as font_em / ex-height = 4.30554f
                length /= 4.30554f;
                break;
            case 5://%
                // Percentages depend on the reference size, so they are kept out of the cache.
                isAbsoluteValue = false;
                break;
            case 6://in:
                length *= inchSize;
                break;
            case 7://cm
                length *= cmSize;
                break;
            case 8://mm
                length *= mmSize;
                break;
            case 9://pc
                length *= picaSize;
                break;
        }

        // Unit sizes are in device pixels, so this turns pixels into points: at 96 dpi, "1in" is
        // 96 / (96 / 72) = 72 and "12pt" stays 12.
        length /= pointSize;

        // The cached value is taken before any percentage scaling.
        if (isAbsoluteValue)
            cache.put(value, Float.valueOf(length));

        // the reference size is calculated as sqrt(width*width + height*height) / sqrt(2)
        // which is equivalent to sqrt((width*width + height*height) / 2)

        // if size is empty use the current width and height
        SizeF2 referenceSize = (size.isEmpty() ? new SizeF2(width, height) : size);

        // Only x, width, y, height and xy are scaled by the reference size, which falls back to
        // this converter's width and height when size is empty; other properties get no reference
        // scaling.
        if (value.endsWith("%"))
        {
            // For xy, width 300 and height 400 give sqrt((90000 + 160000) / 2), about 353.6, so
            // 50% is about 176.8.
            if ("x".equals(property) || "width".equals(property))
                length *= referenceSize.getWidth() / 100;
            else if ("y".equals(property) || "height".equals(property))
                length *= referenceSize.getHeight() / 100;
            else if ("xy".equals(property))
                length *= (float) (Math.sqrt(referenceSize.getWidth() * referenceSize.getWidth()
                        + referenceSize.getHeight() * referenceSize.getHeight()) / Math.sqrt(2.0)) / 100;
        }

        return length;
    }

    /**
     * Calculates corresponding part of size for the percentage of it.
     * 
     * @param rect
     *            The reference rectangle.
     * @param percentage
     *            The percentage.
     * @param isHorizontal
     *            <code>true</code> if use the width; otherwise use the height.
     * @return A part of specified reference size.
     */
    float percentOf(RectF rect, float percentage, boolean isHorizontal)
    {
        // A rectangle 200 wide at 25% gives 50.
        return (isHorizontal ? rect.getWidth() : rect.getHeight()) / 100.0f * percentage;
    }
}
