/*
 * Holds a rectangle's left, top, width and height as strings and converts them to a RectF. Each
 * string is read as a points value, and when that parse gives NaN it is evaluated as a guide name
 * by LayoutGuides.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.graphics.RectF;

/// Rectangle whose values can be specified as numbers or as guide names.
final class RectSpec implements Cloneable
{
    private String leftValue;
    private String topValue;
    private String widthValue;
    private String heightValue;
    RectSpec(String left, String top, String width, String height)
    {
        this.leftValue = left;
        this.topValue = top;
        this.widthValue = width;
        this.heightValue = height;
    }

    final RectSpec copy()
    {
        // Shallow clone that shares the four string fields with the original.
        return (RectSpec) memberwiseClone();
    }

    private static float parseDimension(String value, LayoutGuides guides)
    {
        double num = OoxmlReader.parsePointsValue(value, null);
        return Double.isNaN(num) ? (float) guides.parse(value) : (float) num;
    }

    final String getLeftValue()
    {
        return leftValue;
    }

    final String getTopValue()
    {
        return topValue;
    }

    final String getWidthValue()
    {
        return widthValue;
    }

    final String getHeightValue()
    {
        return heightValue;
    }

    final RectF toRect(LayoutGuides guides, boolean isWmfOrEmf)
    {
        try
        {
            RectF bounds = new RectF(parseDimension(leftValue, guides), parseDimension(topValue, guides), parseDimension(widthValue, guides), parseDimension(heightValue, guides));
            // For WMF or EMF, the height becomes guide h minus top; for example, h of 100 with top
            // 20 gives height 80.
            if (isWmfOrEmf)
            {
                float h = parseDimension("h", guides);
                bounds = new RectF(bounds.getLeft(), bounds.getTop(), bounds.getWidth(), h - bounds.getTop());
            }
            return bounds;
        }
        catch (Exception ex)
        {
            // Any failure while parsing or evaluating yields an empty rectangle instead of an
            // exception.
            return RectF.empty();
        }
    }

    private Object memberwiseClone()
    {
        try
        {
            return clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
