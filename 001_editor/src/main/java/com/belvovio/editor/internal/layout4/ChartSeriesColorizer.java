package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;

import java.awt.Color;
import java.util.ArrayList;

/**
 * Recolors one chart series and writes new values into its holders. Call apply first, then
 * setValues or setColor, then reset; reset restores the remembered point only after a coloring
 * call.
 */
final class ChartSeriesColorizer
{
    private ChartSeries series;

    private int flags;

    private ChartDataPoint savedPoint;

    private boolean changed;

    /**
     * Shared empty modifier list that sameFill swaps into both colors while comparing them.
     */
    private static ArrayList<ColorContext> scratchList;

    /** 
     Creates a colorizer for each series of a chart shape whose flags are not zero.


     @param shape The chart shape.
     @param flags The flags for each series, in series order.
     @return An array with the same length as <paramref name="flags" />; entries with zero flags stay <c>null</c>.
    */
    static ChartSeriesColorizer[] createForSeries(Shape shape, int[] flags)
    {
        ChartSeriesColorizer[] result = new ChartSeriesColorizer[flags.length];
        // i advances with each series, so flags needs at least as many entries as the shape has
        // series; otherwise flags[i] throws ArrayIndexOutOfBoundsException.
        int i = 0;
        for (ChartSeries series : shape.getChart().getSeries())
        {
            int seriesFlags;
            if ((seriesFlags = flags[i]) != 0)
            {
                result[i] = new ChartSeriesColorizer(series, seriesFlags);
            }
            i++;
        }

        return result;
    }

    private ChartSeriesColorizer(ChartSeries series, int flags)
    {
        this.series = series;
        this.flags = flags;
    }

    /** 
     Replaces the value sequences of the series' holders with empty ones of the
     matching type, keeping their format codes, and clears the fill that the
     series point would take over from the first data point.
     The data point found by <see>findSelectedPoint</see> is remembered
     and put back by <see>reset</see>.
    */
    final void apply()
    {
        // Taken before the value holder is replaced, because the lookup index is the old value
        // count, which drops to zero afterwards.
        savedPoint = findSelectedPoint();

        // Throws IllegalStateException unless exactly one of flag bits 1 and 2 is set.
        applyDefaultFormat(series.getYValues(), resolveValueType());
        applyDefaultFormat(series.getXValues(), 2);
        if (series.hasSecondary())
        {
            applyDefaultFormat(series.getBubbleSizes(), 2);
        }

        clearFirstPointFill();
    }

    /** 
     Returns a copy of the data point that follows the last value, if the chart type is 12
     and such a point exists.


     @return The copied point, or <c>null</c>.
    */
    private ChartDataPoint findSelectedPoint()
    {
        if (series.getChartModel().getChartType() != 12)
        {
            return null;
        }

        // The point one past the last value: with 5 values this looks for point 5.
        int valueCount = series.getYValues().getRawValue().getLength();
        if (!series.getDataPoints().hasPoint(valueCount))
        {
            return null;
        }

        return series.getDataPoint(series.getYValues().getRawValue().getLength()).getDataPoint();
    }

    /** 
     Returns the value type of the value holder: 2 if only flag bit 2 is set,
     1 if only flag bit 1 is set.


     @throws IllegalStateException Both or none of the two bits are set.
    */
    private int resolveValueType()
    {
        boolean isPoint1, isPoint2;

        // Examples: flags 1 gives type 1 and flags 2 gives type 2. Flags 3, or flags 4 with
        // neither bit set, throw.
        isPoint1 = (flags & 1) != 0;
        isPoint2 = (flags & 2) != 0;

        boolean isPoint1Only = isPoint1 && !isPoint2;
        boolean isPoint2Only = isPoint2 && !isPoint1;
        if (isPoint1Only || isPoint2Only)
        {
            return isPoint2Only ? 2 : 1;
        }
        else
        {
            throw new IllegalStateException();
        }
    }

    /** 
     Replaces the holder's value sequence with a new one of the given type,
     keeping the previous format code.


     @param data The holder to reset.
     @param valueType The type of the new value sequence.
    */
    private static void applyDefaultFormat(StyleValueHolder data, int valueType)
    {
        // Read before setValue, because the old sequence and its format code are gone after it.
        String format = readFormatCode(data);
        data.setValue(new PointSeries(valueType));
        data.getRawValue().setFormatCode(format);
    }

    /** 
     Returns the format code of a holder's value sequence.


     @param data The holder to read.
     @return The format code, or an empty string (not <c>null</c>)
     if the holder has no value sequence yet.
    */
    private static String readFormatCode(StyleValueHolder data)
    {
        return data.getRawValue() != null ? data.getRawValue().getFormatCode() : "";
    }

    /** 
     Copies the first data point's format, without its fill, to the series point
     when the series point has no format of its own.
    */
    private void clearFirstPointFill()
    {
        if (!series.hasFirstPoint())
        {
            return;
        }

        if (!series.getDataPointDefaults().getShapeProperties().isEmpty())
        {
            return;
        }

        if (!series.getDataPoints().hasPoint(0))
        {
            return;
        }

        ChartDataPoint point = series.getDataPoints().get(0);
        // The series point takes the first point's format, but its fill is dropped first.
        ShapeAppearanceImpl copy = point.getShapeProperties().copy();
        copy.setFill(null);
        series.getDataPointDefaults().setShapeProperties(copy);
    }

    /** 
     Appends one value to each of the series' holders and applies the color,
     unless its RGB value is zero.


     @param name The value for the value holder.
     @param point1 The value for the category holder.
     @param point2 The value for the secondary holder, if the series has one.
     @param color The color to apply.
    */
    final void setValues(Object name, Object point1, Object point2, java.awt.Color color)
    {
        // Every holder grows by one per call, so they stay the same length. The value holder's new
        // length minus one is the index that applyColorToPoint colors.
        writeValue(series.getYValues(), resolveValueType(), name);
        writeValue(series.getXValues(), 2, point1);
        if (series.hasSecondary())
        {
            writeValue(series.getBubbleSizes(), 2, point2);
        }

        // getRGB includes alpha, so only fully transparent black gives 0. Opaque black is
        // 0xFF000000 and is still applied.
        if (color.getRGB() != 0)
        {
            applyColorToPoint(color);
        }
    }

    /** 
     Appends a value to the holder's sequence. The sequence always grows by one;
     a <c>null</c> value leaves the new slot empty.


     @param data The holder to extend.
     @param valueType 1 for a string value, 2 for a number value.
     @param value A <c>String</c> or a <c>Double</c>,
     depending on <paramref name="valueType" />, or <c>null</c>.
    */
    private static void writeValue(StyleValueHolder data, int valueType, Object value)
    {
        PointSeries sequence = data.getRawValue();
        int pointCount = sequence.getLength();
        sequence.setLength(pointCount + 1);

        if (value == null)
        {
            return;
        }

        switch (valueType)
        {
            case 1:
                sequence.addPoint(new LabelMarker(pointCount, (String)value));
                return;
            case 2:
                sequence.addPoint(new FormattedNumber(pointCount, (Double)value, sequence.getFormatCode()));
                return;
            default:
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: valueType");
        }
    }

    /** 
     Colors a copy of the first or series point, stores it at the last value's index
     and, if that index is 0 and there is no first point, colors the series point too.
    */
    private void applyColorToPoint(java.awt.Color color)
    {
        boolean pointExists = series.hasFirstPoint();
        ChartDataPoint virtualPoint = pointExists ? series.getDataPoint(0) : series.getDataPointDefaults();
        ChartDataPoint realPoint = virtualPoint.getDataPoint();
        // Index of the value just appended. After the third setValues call the length is 3, so the
        // index is 2.
        realPoint.setIndex(series.getYValues().getRawValue().getLength() - 1);

        paintPoint(realPoint, color);
        series.getDataPoints().updatePoint(realPoint);

        // Index 0 means the first value was written. With no first point, the series point carries
        // the same color.
        if (!pointExists && realPoint.getIndex() == 0)
        {
            paintPoint(series.getDataPointDefaults(), color);
        }

        // Lets reset put the remembered point back.
        changed = true;
    }

    /** 
     Colors the series point and clears the formats of all data points,
     unless the color's RGB value is zero.
    */
    final void setColor(java.awt.Color color)
    {
        if (color.getRGB() == 0)
        {
            return;
        }

        // The series point takes over the first data point's fill if it has none itself.
        if (series.hasFirstPoint() && series.getDataPointDefaults().getShapeProperties().getFill() == null && series.getDataPoints().hasPoint(0))
        {
            ChartDataPoint firstPoint = series.getDataPoints().get(0);
            ShapeElement2 element = firstPoint.getShapeProperties().getFill();
            if (element != null)
            {
                series.getDataPointDefaults().getShapeProperties().setFill(element.copy());
            }
        }

        // Runs after any fill has been taken over, so no data point keeps its own format and the
        // series point decides the look.
        series.getDataPoints().clearFormat();

        paintPoint(series.getDataPointDefaults(), color);
        changed = true;
    }

    /** 
     Repaints a point with the specified color.
     Of its fill, outline, marker fill and marker outline, only those whose color
     (modifiers ignored) matches the first existing one are changed.
    */
    private static void paintPoint(ChartDataPoint point, java.awt.Color color)
    {
        // The first part that has a color sets the reference. Later parts change only if they
        // match it, with modifiers ignored. Example: red fill, red outline and blue marker fill
        // means the fill and outline change and the marker stays blue.
        ColorValue basicColor = null;
        ColorValue newColor = ColorValue.fromColor(ColorValue2.fromAwt(color));

        // The order fill, outline, marker fill, marker outline decides which part sets the
        // reference.
        for (int i = 0; i <= 3; i++)
        {
            ColorValue fill;
            if ((fill = getFillAt(point, i)) == null)
            {
                continue;
            }

            if (basicColor == null || sameFill(basicColor, fill))
            {
                setFillAt(point, i, newColor);
                basicColor = fill;
            }
        }
    }

    /** 
     Finds the color of one part of a point.


     @param element 0 for the fill, 1 for the outline, 2 for the marker fill, 3 for the marker outline.
     @return The color, or <c>null</c> if the part has none.
    */
    private static ColorValue getFillAt(ChartDataPoint point, int element)
    {
        switch (element)
        {
            case 0:
                {
                    return getFillValue(point.getShapeProperties().getFill());
                }

            case 1:
                return getFillFromContainer(point.getShapeProperties().getOutline());
            case 2:
                return point.hasMarker() ? getFillValue(point.getMarker().getShapeProperties().getFill()) : null;
            case 3:
                return point.hasMarker() ? getFillFromContainer(point.getMarker().getShapeProperties().getOutline()) : null;
            default:
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: element");
        }
    }

    /** 
     Finds the color of a line format's fill.


     @param line The format to search a fill in, or <c>null</c>.
     @return The color, or <c>null</c> if no such fill exists.
    */
    private static ColorValue getFillFromContainer(LineFormat2 line)
    {
        return line != null ? getFillValue((ShapeElement2)line.getProperty(9)) : null;
    }

    /** 
     Returns the primary color of a fill element.


     @param element The element, or <c>null</c>.
     @return The element's color, or <c>null</c> if there is no element.
    */
    private static ColorValue getFillValue(ShapeElement2 element)
    {
        return element == null ? null : element.getPrimaryFill();
    }

    /** 
     Sets the color of one part of a point.


     @param point The point to modify.
     @param position 0 for the fill, 1 for the outline, 2 for the marker fill, 3 for the marker outline.
     @param color The color to assign.
    */
    private static void setFillAt(ChartDataPoint point, int position, ColorValue color)
    {
        switch (position)
        {
            case 0:
                setFillRecursive(point.getShapeProperties().getFill(), color);
                break;
            case 1:
                setFillRecursive(point.getShapeProperties().getOutline().getFill(), color);
                break;
            case 2:
                setFillRecursive(point.getMarker().getShapeProperties().getFill(), color);
                break;
            case 3:
                setFillRecursive(point.getMarker().getShapeProperties().getOutline().getFill(), color);
                break;
            default:
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: element");
        }
    }

    /** 
     Assigns the specified color to a fill element.
     For a gradient fill, only the stops matching the first stop's color are changed.


     @param element The element to recolor.
     @param color The color to set the element to.
    */
    private static void setFillRecursive(ShapeElement2 element, ColorValue color)
    {
        // Type 1 elements are cast to GradientFillFormat.
        switch (element.getType7())
        {
            case 1:
                GradientFillFormat graduation = (GradientFillFormat)element;

                ColorValue shading = null;
                // The first stop sets the reference color. A stop with a different color keeps it.
                for (PositionKey series : graduation.getStopList())
                {
                    if (shading == null || sameFill(shading, series.getFill()))
                    {
                        shading = series.getFill();
                        series.setFill(color);
                    }
                }

                break;
            default:
                element.setPrimaryFill(color);
                break;
        }
    }

    /** 
     Determines if two colors are the same, regardless of their modifiers.


     @return <c>true</c> if the colors are equal without their modifiers.
    */
    private static boolean sameFill(ColorValue first, ColorValue second)
    {
        // Compare with an empty modifier list, then put the original modifiers back.
        ArrayList<ColorContext> oldMods1 = first.getModifiers();
        ArrayList<ColorContext> oldMods2 = second.getModifiers();

        // Both colors get the same empty list, so equals compares them without modifiers. The
        // original lists are put back before returning.
        first.setModifiers(scratchList);
        second.setModifiers(scratchList);

        boolean result = first.equals(second);

        first.setModifiers(oldMods1);
        second.setModifiers(oldMods2);

        return result;
    }

    /** 
     Puts the remembered point back at the last value's index if the series was colored,
     then clears the remembered state.
    */
    final void reset()
    {
        if (changed)
        {
            if (savedPoint != null)
            {
                // Stored one past the last appended value, the same relative position where
                // findSelectedPoint found it.
                savedPoint.setIndex(series.getYValues().getRawValue().getLength());
                series.getDataPoints().updatePoint(savedPoint);
            }
        }

        // Cleared in every case, so a second reset has no effect.
        savedPoint = null;
        changed = false;
    }

    static
    {
        scratchList = new ArrayList<ColorContext>();
    }

}
