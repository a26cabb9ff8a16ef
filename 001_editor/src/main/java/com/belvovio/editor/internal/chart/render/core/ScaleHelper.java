/*
 * Draws axis decorations for a chart plot area: straight major and minor grid lines, polygon grid
 * rings around the centre of the bounds, and the axis line with its tick rules. drawGridLines,
 * drawRadialGrid and drawTicks each return early on empty bounds. Each then turns the axis range
 * and units, or a value count, into a pixel step along the bounds, and draws through the axis's
 * own line objects (major grid, minor grid, axis line). Label-aligned and category axes count and
 * step values in the axis base unit through extraStep and advanceValue instead of plain
 * arithmetic. drawTicks hands axis type 2 to drawCategoryTicks, and the only static value the
 * shown methods read is tolerance.
 */
package com.belvovio.editor.internal.chart.render.core;

import com.belvovio.editor.internal.chart.render.core.common.drawing.AdjustValueConverter;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.SizeF2;
import java.util.ArrayList;

/**
 * Holds only static members; the canvas argument is never drawn on directly here, only passed on
 * to the rule helpers by the two tick methods.
 */
final class ScaleHelper
{
    private static double ratioThreshold = 0.98;
    private static double epsilon = 1e-10;
    // Tolerance used when checking tick positions against the bounds
    private static float tolerance = 0.01F;
    private static float lowerFactor = 1.9F;
    private static float upperFactor = 2.2F;

    /**
     * Draws straight major and minor grid lines across bounds for one axis. On category-like axes
     * (position 0 or 2 without value categories), step is pixels per whole unit between the
     * truncated minimum and maximum; otherwise step is pixels per unit of value. Lines run
     * vertical for positions 0 and 2 and horizontal for the others, and isPercent swaps this;
     * isReversed measures offsets from the opposite edge. Logarithmic axes take their minor lines
     * from neighbouring entries of axis.values.
     */
    static void drawGridLines(DrawingCanvas canvas, AxisModel axis, Bounds bounds, boolean isPercent, ChartSeries2 series)
    {
        // If the size is zero - nothing to draw
        if (MathUtils.isEmpty(bounds))
        {
            return;
        }

        // With both major and minor grid lines hidden there is no work at all, not even the step
        // calculation.
        if (!axis.getMajorGridLines().isVisible() && !axis.getMinorGridLines().isVisible())
        {
            return;
        }

        // size is the pixel length the axis range maps onto: the width when lines are vertical,
        // the height when they are horizontal. A percent chart swaps the pair, so position 0 then
        // uses the height.
        int size;
        if (isPercent)
        {
            if (axis.getPosition() == 0 || axis.getPosition() == 2)
            {
                size = bounds.getHeight();
            }
            else
            {
                size = bounds.getWidth();
            }
        }
        else
        {
            if (axis.getPosition() == 0 || axis.getPosition() == 2)
            {
                size = bounds.getWidth();
            }
            else
            {
                size = bounds.getHeight();
            }
        }

        // Label alignment applies only to axis type 2 at position 0 or 2. It makes offsets count
        // base units through extraStep rather than raw value differences.
        boolean isLabelAligned = false;
        if (axis.getAxisType() == 2 && (axis.getPosition() == 0 || axis.getPosition() == 2))
        {
            isLabelAligned = true;
        }

        // Value categories switch label alignment off even for type 2, so such axes take the plain
        // value path below.
        if (series.hasValueCategories())
        {
            isLabelAligned = false;
        }

        // On a logarithmic axis, max and majorUnit hold log values, so majorUnit is compared
        // against a log-space range.
        double max = axis.isLogarithmic() ? axis.toLogValue(axis.getMaximum()) : axis.getMaximum();
        double majorUnit = axis.isLogarithmic() ? axis.toLogValue(axis.getMajorUnit()) : axis.getMajorUnit();
        double min2;
        double step;
        // Category-like branch: the range is measured in whole units between the truncated axis
        // bounds.
        if (!series.hasValueCategories() && (axis.getPosition() == 0 || axis.getPosition() == 2))
        {
            double max1 = (int)(axis.getMaximum());
            min2 = (int)(axis.getMinimum());
            int unitCount;
            if (isLabelAligned)
            {
                // When neither the chart type nor the chart crosses between, lines sit on the
                // values themselves, so the first and last lines land on the two edges.
                if (!axis.getChart().getChartType().isCrossBetween() && !axis.getChart().isCrossBetween())
                {
                    // extraStep counts base units from min2 to max1. A zero count, where minimum
                    // equals maximum, is raised to 1 so the step below stays finite.
                    unitCount = extraStep(axis.getBaseUnit(), (int) max1, (int) min2, axis.getChart().usesShiftedDates());
                    if (unitCount == 0)
                    {
                        unitCount = 1;
                    }
                }
                else
                {
                    // Crossing between adds one unit of room. It also advances max one step in the
                    // major unit scale, so the loop draws the closing line after the last value.
                    unitCount = extraStep(axis.getBaseUnit(), (int) max1, (int) min2, axis.getChart().usesShiftedDates()) + 1;
                    max = advanceValue(axis.getBaseUnit(), axis.getMajorUnitScale(), 1, (int) max, axis.getChart().usesShiftedDates());
                }
            }
            else if (!axis.getChart().getChartType().isCrossBetween() && !axis.getChart().isCrossBetween())
            {
                // Example: minimum 1 and maximum 5 give 4 units, so with size 400 each unit is 100
                // pixels and lines fall at offsets 0, 100, 200, 300 and 400.
                unitCount = (int) max1 - (int) min2;
                if (unitCount == 0)
                {
                    unitCount = 1;
                }
            }
            else
            {
                // Crossing between adds a unit and lifts max by one. Minimum 1, maximum 5 and size
                // 400 give 5 units of 80 pixels, and the loop now runs to value 6 to reach the far
                // edge at offset 400.
                unitCount = (int) max1 - (int) min2 + 1;
                max += 1.0;
            }
            step = (double) size / unitCount;
        }
        else
        {
            // Fixed step
            max = axis.isLogarithmic() ? axis.toLogValue(axis.getMaximum()) : axis.getMaximum();
            min2 = axis.isLogarithmic() ? axis.toLogValue(axis.getMinimum()) : axis.getMinimum();
            // Pixels per unit of value over the full range. Example: minimum 0, maximum 50 and
            // size 200 give 4 pixels per unit, so value 25 lands 100 pixels from the start edge.
            step = size / (max - min2);
        }

        // Major grid lines
        if (axis.getMajorGridLines().isVisible() && majorUnit > 0)
        {
            // Draw lines
            double value = min2;

            // Get correct precision to round values
            int precision = MathUtils.getPrecision(majorUnit);
            // The loop compares values rounded to the precision of the major unit, and max is
            // rounded the same way. This keeps floating drift in summed steps from dropping the
            // line at max.
            double roundedValue = MathUtils.round(value, precision);
            max = MathUtils.round(max, precision);
            // valueIndex counts loop passes. Only the plain value path reads it, recomputing each
            // value from min2 instead of summing steps, so error does not build up.
            int valueIndex = 1;
            while (roundedValue <= max)
            {
                double lineOffset;
                if (isLabelAligned)
                {
                    // Label alignment
                    lineOffset = step * extraStep(axis.getBaseUnit(), (int) value, (int) min2, axis.getChart().usesShiftedDates());
                }
                else
                {
                    // Plain offset is step times the distance from the minimum. Example: 100
                    // pixels per unit and value 3 on minimum 1 give 200.
                    lineOffset = step * (value - min2);
                }

                // With the plot area border visible, lines at exactly the minimum or the maximum
                // are skipped, since they would lie on the border.
                if (!(axis.getChart().getPlotArea().getBorder().isVisible() && (roundedValue == min2 || roundedValue == max)))
                {
                    // Non-percent position 0 or 2 draws vertical lines measured from the left, or
                    // from the right when reversed. Other positions draw horizontal lines measured
                    // up from the bottom, or down from the top when reversed. Percent charts swap
                    // the two cases.
                    if (!isPercent)
                    {
                        if (axis.getPosition() == 0 || axis.getPosition() == 2)
                        {
                            if (axis.isReversed())
                            {
                                axis.getMajorGridLines().drawLine((float)(bounds.getRight() - lineOffset), bounds.getY(), (float)(bounds.getRight() - lineOffset), bounds.getBottom());
                            }
                            else
                            {
                                axis.getMajorGridLines().drawLine((float)(bounds.getX() + lineOffset), bounds.getY(), (float)(bounds.getX() + lineOffset), bounds.getBottom());
                            }
                        }
                        else
                        {
                            if (axis.isReversed())
                            {
                                axis.getMajorGridLines().drawLine(bounds.getX(), (float)(bounds.getY() + lineOffset), bounds.getRight(), (float)(bounds.getY() + lineOffset));
                            }
                            else
                            {
                                axis.getMajorGridLines().drawLine(bounds.getX(), (float)(bounds.getBottom() - lineOffset), bounds.getRight(), (float)(bounds.getBottom() - lineOffset));
                            }
                        }
                    }
                    else
                    {
                        if (axis.getPosition() == 0 || axis.getPosition() == 2)
                        {
                            if (axis.isReversed())
                            {
                                axis.getMajorGridLines().drawLine(bounds.getX(), (float)(bounds.getY() + lineOffset), bounds.getRight(), (float)(bounds.getY() + lineOffset));
                            }
                            else
                            {
                                axis.getMajorGridLines().drawLine(bounds.getX(), (float)(bounds.getBottom() - lineOffset), bounds.getRight(), (float)(bounds.getBottom() - lineOffset));
                            }
                        }
                        else
                        {
                            if (axis.isReversed())
                            {
                                axis.getMajorGridLines().drawLine((float)(bounds.getRight() - lineOffset), bounds.getY(), (float)(bounds.getRight() - lineOffset), bounds.getBottom());
                            }
                            else
                            {
                                axis.getMajorGridLines().drawLine((float)(bounds.getX() + lineOffset), bounds.getY(), (float)(bounds.getX() + lineOffset), bounds.getBottom());
                            }
                        }
                    }
                }

                // Label-aligned axes advance majorUnit base units through advanceValue.
                // Category-like axes add majorUnit times the tick mark skip. Others recompute the
                // value from min2 and the index.
                if (isLabelAligned)
                {
                    value = advanceValue(axis.getBaseUnit(), axis.getMajorUnitScale(), (int) majorUnit, (int) value, axis.getChart().usesShiftedDates());
                    roundedValue = MathUtils.round(value, precision);
                }
                else if (!series.hasValueCategories() && (axis.getPosition() == 0 || axis.getPosition() == 2))
                {
                    // Example: majorUnit 1 and tick mark skip 2 draw a line on every other
                    // category.
                    value += majorUnit * axis.getTickMarkSkip();
                    roundedValue = MathUtils.round(value, precision);
                }
                else
                {
                    value = min2 + valueIndex * majorUnit;
                    roundedValue = MathUtils.round(value, precision);
                }
                valueIndex++;
            }
        }

        // Minor grid lines
        if (!axis.isLogarithmic())
        {
            // Draw lines
            double value = axis.getMinorUnit();
            // Minor lines need a positive minor unit, which is held in value; the loop below adds
            // it on every pass.
            if (axis.getMinorGridLines().isVisible() && value > 0)
            {
                // catTick holds the number of base units in one major step from min2. A minor
                // position whose unit count is a multiple of it coincides with a major line.
                int catTick = 0;
                if (isLabelAligned)
                {
                    int catUnit = advanceValue(axis.getBaseUnit(), axis.getMajorUnitScale(), (int) majorUnit, (int) min2, axis.getChart().usesShiftedDates());
                    catTick = extraStep(axis.getBaseUnit(), catUnit, (int) min2, axis.getChart().usesShiftedDates());
                }

                // The loop bound max is the value the major pass left. It was rounded there when
                // that pass ran, and it includes the extra unit added for crossing between.
                double value1 = min2;
                while (value1 <= max)
                {
                    double lineOffset;
                    boolean isUnitValue = false;
                    if (isLabelAligned)
                    {
                        // Label alignment
                        int currentUnit = extraStep(axis.getBaseUnit(), (int) value1, (int) min2, axis.getChart().usesShiftedDates());
                        // The offset counts whole base units from min2, as in the major pass.
                        lineOffset = step * currentUnit;

                        if (currentUnit % catTick == 0 && axis.getMajorGridLines().isVisible())
                        {
                            isUnitValue = true;
                        }
                    }
                    else
                    {
                        lineOffset = step * (value1 - min2);

                        // Don't draw minor lines on major lines
                        double res = MathUtils.subtract(value1, min2);
                        // The subtraction goes through MathUtils before the remainder test. A zero
                        // remainder means this minor position is also a major one, and it is left
                        // to the major line only while major lines are visible.
                        if (res % majorUnit == 0 && axis.getMajorGridLines().isVisible())
                        {
                            isUnitValue = true;
                        }
                    }

                    // Same border and orientation rules as the major pass, plus skipping positions
                    // already taken by a major line.
                    if (!(axis.getChart().getPlotArea().getBorder().isVisible() && (value1 == min2 || value1 == max)) && !isUnitValue)
                    {
                        if (!isPercent)
                        {
                            if (axis.getPosition() == 0 || axis.getPosition() == 2)
                            {
                                if (axis.isReversed())
                                {
                                    axis.getMinorGridLines().drawLine((float)(bounds.getRight() - lineOffset), bounds.getY(), (float)(bounds.getRight() - lineOffset), bounds.getBottom());
                                }
                                else
                                {
                                    axis.getMinorGridLines().drawLine((float)(bounds.getX() + lineOffset), bounds.getY(), (float)(bounds.getX() + lineOffset), bounds.getBottom());
                                }
                            }
                            else
                            {
                                if (axis.isReversed())
                                {
                                    axis.getMinorGridLines().drawLine(bounds.getX(), (float)(bounds.getY() + lineOffset), bounds.getRight(), (float)(bounds.getY() + lineOffset));
                                }
                                else
                                {
                                    axis.getMinorGridLines().drawLine(bounds.getX(), (float)(bounds.getBottom() - lineOffset), bounds.getRight(), (float)(bounds.getBottom() - lineOffset));
                                }
                            }
                        }
                        else
                        {
                            if (axis.getPosition() == 0 || axis.getPosition() == 2)
                            {
                                if (axis.isReversed())
                                {
                                    axis.getMinorGridLines().drawLine(bounds.getX(), (float)(bounds.getY() + lineOffset), bounds.getRight(), (float)(bounds.getY() + lineOffset));
                                }
                                else
                                {
                                    axis.getMinorGridLines().drawLine(bounds.getX(), (float)(bounds.getBottom() - lineOffset), bounds.getRight(), (float)(bounds.getBottom() - lineOffset));
                                }
                            }
                            else
                            {
                                if (axis.isReversed())
                                {
                                    axis.getMinorGridLines().drawLine((float)(bounds.getRight() - lineOffset), bounds.getY(), (float)(bounds.getRight() - lineOffset), bounds.getBottom());
                                }
                                else
                                {
                                    axis.getMinorGridLines().drawLine((float)(bounds.getX() + lineOffset), bounds.getY(), (float)(bounds.getX() + lineOffset), bounds.getBottom());
                                }
                            }
                        }
                    }

                    if (isLabelAligned)
                    {
                        // Label-aligned steps advance by the minor unit in the minor unit scale.
                        // Category-like axes add the minor unit times the tick mark skip. Others
                        // add the minor unit through MathUtils.add.
                        value1 = advanceValue(axis.getBaseUnit(), axis.getMinorUnitScale(), (int) value, (int) value1, axis.getChart().usesShiftedDates());
                    }
                    else if (!series.hasValueCategories() && (axis.getPosition() == 0 || axis.getPosition() == 2))
                    {
                        value1 += value * axis.getTickMarkSkip();
                    }
                    else
                    {
                        value1 = MathUtils.add(value1, value);
                    }
                }
            }
        }
        else
        {
            // Logarithmic axis
            if (axis.getMinorGridLines().isVisible())
            {
                // Draw lines
                if (!axis.isReversed())
                {
                    // Logarithmic minor lines fill each gap between two neighbouring entries of
                    // axis.values. This direction walks the pairs from the end of the list back to
                    // the start.
                    for (int i = axis.values.size() - 2; i >= 0; i--)
                    {
                        // Entries hold log values. fromLogValue turns both neighbours back into
                        // plain values: val1 comes from the later entry, and length from the
                        // earlier one.
                        double val1 = axis.fromLogValue(AdjustValueConverter.toNumber(axis.values.get(i + 1)));
                        double length = axis.fromLogValue(AdjustValueConverter.toNumber(axis.values.get(i)));
                        // Minor spacing is the earlier entry divided by the minor division count.
                        // Example: neighbours 10 and 100 with 10 divisions give spacing 10 and
                        // candidates 10 to 90. Only those above 14 are drawn, so eight lines fall
                        // at 20 through 90.
                        double val = length / axis.getMinorDivisions();
                        // The loop stops half a spacing short of the earlier entry, so no minor
                        // line sits on its value.
                        for (double value1 = val; value1 < length - val * 0.5; value1 += val)
                        {
                            // Candidates within 0.4 of a spacing above the later entry are skipped
                            // for the same reason at the other end of the gap.
                            if (value1 > val1 + val * 0.4)
                            {
                                // The pixel offset maps the log value of the candidate linearly
                                // from the scale minimum to the scale maximum over size.
                                double step1 = (axis.toLogValue(value1) - axis.getScaleMinimum()) *
                                    size / (axis.getScaleMaximum() - axis.getScaleMinimum());
                                // Percent charts and horizontal axes draw vertical lines measured
                                // from the left edge. Otherwise lines are horizontal and measured
                                // up from the bottom.
                                if (isPercent || axis.isHorizontal())
                                {
                                    float offset = (float)(bounds.getX() + step1);
                                    axis.getMinorGridLines().drawLine(offset, bounds.getY(), offset, bounds.getBottom());
                                }
                                else
                                {
                                    float offset = (float)(bounds.getBottom() - step1);
                                    axis.getMinorGridLines().drawLine(bounds.getX(), offset, bounds.getRight(), offset);
                                }
                            }

                        }
                    }
                }
                else
                {
                    // On a reversed axis the same gaps are walked from the start of the list.
                    // Offsets are measured from the right edge, or down from the top.
                    for (int i = 0; i < axis.values.size() - 1; i++)
                    {
                        double val1 = axis.fromLogValue(AdjustValueConverter.toNumber(axis.values.get(i + 1)));
                        double length = axis.fromLogValue(AdjustValueConverter.toNumber(axis.values.get(i)));
                        double val = length / axis.getMinorDivisions();
                        for (double value1 = val; value1 < length - val * 0.5; value1 += val)
                        {
                            if (value1 > val1 + val * 0.4)
                            {
                                double step1 = (axis.toLogValue(value1) - axis.getScaleMinimum()) *
                                    size / (axis.getScaleMaximum() - axis.getScaleMinimum());
                                if (isPercent || axis.isHorizontal())
                                {
                                    float offset = (float)(bounds.getRight() - step1);
                                    axis.getMinorGridLines().drawLine(offset, bounds.getY(), offset, bounds.getBottom());
                                }
                                else
                                {
                                    float offset = (float)(bounds.getY() + step1);
                                    axis.getMinorGridLines().drawLine(bounds.getX(), offset, bounds.getRight(), offset);
                                }
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Draws polar radial axis grid.
     *
     * @param canvas     - Drawing canvas.
     * @param axis       - Axis to draw.
     * @param bounds     - The chart plot area where axis grid lines and ticks are drawn.
     * @param chartWidth - Number of points around each grid circle.
     */
    static void drawRadialGrid(DrawingCanvas canvas, AxisModel axis, Bounds bounds,
        int chartWidth)
    {
        // If the size is zero - nothing to draw
        if (MathUtils.isEmpty(bounds))
        {
            return;
        }

        // Angular spacing between polygon vertices. chartWidth 4 gives a quarter turn, while
        // chartWidth 1 gives a full turn, so every vertex lands on the same point.
        double angle = Math.PI * 2 / chartWidth; // In rad
        double centerX = bounds.getX() + bounds.getWidth() / 2.0;
        double centerY = bounds.getY() + bounds.getHeight() / 2.0;
        PointF2 center = new PointF2((float) centerX, (float) centerY);
        // The radius is half the width alone; the height of the bounds does not limit it.
        double radius = bounds.getWidth() / 2.0;

        // The radial axis of a polar chart takes its range and units from the radial fields,
        // converted to log space when the axis is logarithmic. Every other axis uses the scale
        // values below.
        if (axis.getChart().isPolar && axis == axis.getChart().getRadialAxis())
        {
            // It's radial axis - find the biggest radius
            double max = 0;
            max = axis.isLogarithmic() ? axis.toLogValue(axis.radialMaximum) : axis.radialMaximum;

            double min = 0;
            min = axis.isLogarithmic() ? axis.toLogValue(axis.radialMinimum) : axis.radialMinimum;

            // Major units
            double majorUnit = 0;
            majorUnit = axis.isLogarithmic() ? axis.toLogValue(axis.radialMajorUnit) : axis.radialMajorUnit;
            // Minor units
            double minorUnit = 0;
            minorUnit = axis.isLogarithmic() ? axis.toLogValue(axis.radialMinorUnit) : axis.radialMinorUnit;

            // Draw major grid lines
            if (majorUnit > 0)
            {
                // One ring is drawn per major value, starting one unit above the minimum, so no
                // ring sits at the centre.
                for (double value = min + majorUnit; value <= max;
                     value = MathUtils.add(value, majorUnit))
                {
                    // The ring radius grows linearly with the value. Example: minimum 0, maximum
                    // 10 and a 100-pixel radius put the ring for 5 at 50 pixels.
                    double currentRadius = radius * Math.abs(value - min) / (max - min);
                    // Vertices start straight up at pi/2 and the angle decreases. With y
                    // subtracted, this walks clockwise on screen: for chartWidth 4 the order is
                    // top, right, bottom, left.
                    double currentAngle = Math.PI / 2;
                    PointF2 first = PointF2.getEmpty();
                    for (int i = 0; i < chartWidth; i++)
                    {
                        // Draw radial line
                        if (axis.getMajorGridLines().isVisible())
                        {
                            double xVal = centerX + currentRadius * Math.cos(currentAngle);
                            double yVal = centerY - currentRadius * Math.sin(currentAngle);
                            PointF2 second = new PointF2((float) xVal, (float) yVal);

                            // Create first point
                            if (i == 0)
                            {
                                // For the first vertex, first is set to the vertex one step back,
                                // which is the last one around the ring, so the first segment
                                // closes the polygon.
                                double xVal1 = centerX + currentRadius * Math.cos(currentAngle + angle);
                                double yVal1 = centerY - currentRadius * Math.sin(currentAngle + angle);
                                first = new PointF2((float) xVal1, (float) yVal1);
                            }

                            // Don't draw nearest points to reduce unnecessary rect drawing
                            if (Math.abs(second.getX() - first.getX()) > 1.0F
                                || Math.abs(second.getY() - first.getY()) > 1.0F)
                            {
                                // first only moves when a segment is drawn, so runs of vertices
                                // within one pixel of it merge into one longer segment.
                                axis.getMajorGridLines().drawLine(second, first);
                                first = second;
                            }
                        }

                        currentAngle = currentAngle - angle;
                    }
                }
            }

            // Draw minor grid lines
            if (minorUnit > 0)
            {
                // Minor rings follow the same polygon walk with the minor unit. Visibility is
                // tested per vertex, so hidden minor lines still run the loops.
                for (double value = min + minorUnit; value <= max;
                     value = MathUtils.add(value, minorUnit))
                {
                    double currentRadius = radius * Math.abs(value - min) / (max - min);
                    double currentAngle = Math.PI / 2;
                    PointF2 first = PointF2.getEmpty();
                    for (int i = 0; i < chartWidth; i++)
                    {
                        // Draw radial line
                        if (axis.getMinorGridLines().isVisible())
                        {
                            double xVal = centerX + currentRadius * Math.cos(currentAngle);
                            double yVal = centerY - currentRadius * Math.sin(currentAngle);
                            PointF2 second = new PointF2((float) xVal, (float) yVal);

                            // Create first point
                            if (i == 0)
                            {
                                double xVal1 = centerX + currentRadius * Math.cos(currentAngle + angle);
                                double yVal1 = centerY - currentRadius * Math.sin(currentAngle + angle);
                                first = new PointF2((float) xVal1, (float) yVal1);
                            }

                            // Don't draw nearest points to reduce unnecessary rect drawing
                            if (Math.abs(second.getX() - first.getX()) > 1.0F
                                || Math.abs(second.getY() - first.getY()) > 1.0F)
                            {
                                axis.getMinorGridLines().drawLine(second, first);
                                first = second;
                            }
                        }

                        currentAngle = currentAngle - angle;
                    }
                }
            }
        }
        else
        {
            // It's angle axis or other axis
            // Find the biggest radius
            double max = 0;
            // Other axes take range and units straight from the scale values, with no log
            // conversion here.
            max = axis.getScaleMaximum();

            double min = 0;
            min = axis.getScaleMinimum();

            // Major units
            double majorUnit = 0;
            majorUnit = axis.getScaleMajorUnit();
            // Minor units
            double minorUnit = 0;
            minorUnit = axis.getScaleMinorUnit();

            // Close major lines
            boolean isClosed = false;
            // isClosed becomes true once any vertex lies more than one pixel left or right of
            // prevMajor. Only the single-vertex closing step below reads it.
            if (majorUnit > 0)
            {
                // Close the first major line
                PointF2 prevMajor = new PointF2((float) centerX, (float) centerY);
                // Rings are walked as in the radial branch. With chartWidth 1, each ring reduces
                // to one point straight above the centre, because the full turn returns to the
                // same vertex.
                for (double value = min + majorUnit; value <= max;
                     value = MathUtils.add(value, majorUnit))
                {
                    double currentRadius = radius * Math.abs(value - min) / (max - min);
                    double currentAngle = Math.PI / 2;
                    PointF2 first = PointF2.getEmpty();
                    for (int i = 0; i < chartWidth; i++)
                    {
                        // Draw radial line
                        if (axis.getMajorGridLines().isVisible())
                        {
                            double xVal = centerX + currentRadius * Math.cos(currentAngle);
                            double yVal = centerY - currentRadius * Math.sin(currentAngle);
                            PointF2 second = new PointF2((float) xVal, (float) yVal);

                            // Create first point
                            if (i == 0)
                            {
                                double xVal1 = centerX + currentRadius * Math.cos(currentAngle + angle);
                                double yVal1 = centerY - currentRadius * Math.sin(currentAngle + angle);
                                first = new PointF2((float) xVal1, (float) yVal1);
                            }
                            // A vertex off the x of prevMajor by more than a pixel shows that the
                            // rings are spread out around the centre rather than stacked on one
                            // spoke.
                            if (Math.abs(second.getX() - prevMajor.getX()) > 1.0F)
                            {
                                // There is already another major grid
                                isClosed = true;
                            }

                            // Don't draw nearest points to reduce unnecessary rect drawing
                            if (Math.abs(second.getX() - first.getX()) > 1.0F
                                || Math.abs(second.getY() - first.getY()) > 1.0F)
                            {
                                axis.getMajorGridLines().drawLine(second, first);
                                first = second;
                            }
                            else
                            {
                                // Copy the first major line
                                if (chartWidth == 1)
                                {
                                    // With one vertex, second and first coincide, so a segment
                                    // instead joins this ring's point to the previous one, or to
                                    // the centre for the first ring. This builds a vertical spoke
                                    // upward, and prevMajor then moves to this ring.
                                    axis.getMajorGridLines().drawLine(second, prevMajor);
                                    prevMajor = new PointF2((float) xVal, (float) yVal);
                                }
                            }
                        }

                        currentAngle = currentAngle - angle;
                    }
                }

                // Close the last major line
                if (!isClosed && chartWidth == 1)
                {
                    // Mirrors the spoke below the centre with the same length. Example: centre y
                    // 100 and the last ring point at y 40 give a line from y 100 down to y 160.
                    double closingY = centerY + (centerY - prevMajor.getY());
                    axis.getMajorGridLines().drawLine(new PointF2((
                        float) centerX, (float) centerY), new PointF2((
                        float) centerX, (float) closingY));
                }
            }

            // Draw minor grid lines
            if (minorUnit > 0)
            {
                // Minor rings use the same polygon walk as the radial branch, without the spoke
                // handling.
                for (double value = min + minorUnit; value <= max;
                     value = MathUtils.add(value, minorUnit))
                {
                    double currentRadius = radius * Math.abs(value - min) / (max - min);
                    double currentAngle = Math.PI / 2;
                    PointF2 first = PointF2.getEmpty();
                    for (int i = 0; i < chartWidth; i++)
                    {
                        // Draw radial line
                        if (axis.getMinorGridLines().isVisible())
                        {
                            double xVal = centerX + currentRadius * Math.cos(currentAngle);
                            double yVal = centerY - currentRadius * Math.sin(currentAngle);
                            PointF2 second = new PointF2((float) xVal, (float) yVal);

                            // Create first point
                            if (i == 0)
                            {
                                double xVal1 = centerX + currentRadius * Math.cos(currentAngle + angle);
                                double yVal1 = centerY - currentRadius * Math.sin(currentAngle + angle);
                                first = new PointF2((float) xVal1, (float) yVal1);
                            }

                            // Don't draw nearest points to reduce unnecessary rect drawing
                            if (Math.abs(second.getX() - first.getX()) > 1.0F
                                || Math.abs(second.getY() - first.getY()) > 1.0F)
                            {
                                axis.getMinorGridLines().drawLine(second, first);
                                first = second;
                            }
                        }

                        currentAngle = currentAngle - angle;
                    }
                }
            }
        }
    }

    /**
     * Draws the axis line and its tick rules.
     *
     * @param canvas         - Drawing canvas.
     * @param axis           - Drawing axis.
     * @param isPercentChart - Is percent chart.
     * @param primaryValue   - Primary coordinate when axis crosses.
     * @param bounds         - The chart plot area where axis grid lines and ticks are drawn.
     * @param chartWidth     - Number of values or categories.
     */
    static void drawTicks(DrawingCanvas canvas, AxisModel axis, boolean isPercentChart,
        float primaryValue, Bounds bounds,
        int chartWidth)
    {
        // If the size is zero - nothing to draw
        if (MathUtils.isEmpty(bounds))
        {
            return;
        }

        // Draw categories aligned tics
        if (axis.getAxisType() == 2)
        {
            // Axis type 2 is drawn entirely by drawCategoryTicks, which draws its own axis line.
            drawCategoryTicks(canvas, axis, isPercentChart, primaryValue, bounds);
            return;
        }

        // draw the axis line
        axis.getAxisLine().drawLine(bounds.getX(), primaryValue, bounds.getRight(),
            primaryValue);
        ChartRenderer chart = axis.getChart();

        // Number of categories or values
        int count = chartWidth;
        // With autoValues set, the tick count is the truncated axis maximum rather than
        // chartWidth.
        if (axis.autoValues)
        {
            // Auto values - extract length from the source data
            count = (int) axis.getMaximum();
        }

        float val;
        // When not between categories, ticks sit on values, so count values span count-1 steps,
        // with a minimum of 1. halfCategoryOffset adds half a step to this.
        if (!axis.isBetweenCategories() && !chart.isCrossBetween())
        {
            val = count - 1;
            if (val == 0)
            {
                val = 1;
            }
            if (axis.halfCategoryOffset)
            {
                val += 0.5F;
            }
        }
        else
        {
            // Category-axis crosses between categories
            val = count;
        }

        // Calculate the distance in pixels between each value or category,
        // depending on the value/category mode
        double stepSize = (double) bounds.getWidth() / val;
        // lastDrawnVertical tracks the last drawHorizontalRules position, and lastDrawnHorizontal
        // tracks the last drawVerticalRules position. A rule within half the axis line width of
        // the previous one is skipped; starting at -1 lets the first rule pass unless it lies that
        // close to -1.
        float lastDrawnVertical = -1;
        float lastDrawnHorizontal = -1;

        // draw the required ticks
        for (int i = 0; i < count; i++)
        {
            // Example: width 300 with 4 values not between categories gives val 3 and a 100-pixel
            // step. Positions are then 100, 200, 300 and 400 from the start edge, and the last
            // fails the bounds check below.
            float pos;
            if (!axis.isReversed())
            {
                // normal - from left to right
                pos = (float)(bounds.getX() + (i + 1) * stepSize);
            }
            else
            {
                // right to left
                pos = (float)(bounds.getX() + bounds.getWidth() - (i + 1) * stepSize);
            }

            // The first pass also draws the rule at the start edge itself, since loop positions
            // begin one step in.
            if (i == 0)
            {
                // Draw horizontal line only for first (by direction)
                float tick;
                if (!axis.isReversed())
                {
                    tick = bounds.getX();
                }
                else
                {
                    tick = bounds.getRight();
                }
                drawHorizontalRules(canvas, axis, isPercentChart, tick, primaryValue, bounds);

                // Draw vertical line half a step before the first one
                float halfTick;
                // halfTick lies half of stepSize times the tick mark skip back from the start
                // edge, on the side away from the loop positions. The strict range check then
                // decides whether it is drawn.
                if (!axis.isReversed())
                {
                    halfTick = tick - (float) (stepSize * axis.getTickMarkSkip() / 2.0);
                }
                else
                {
                    halfTick = tick + (float) (stepSize * axis.getTickMarkSkip() / 2.0);
                }
                if ((halfTick > bounds.getX()) && (halfTick < (bounds.getX() + bounds.getWidth())))
                {
                    drawVerticalRules(canvas, axis, isPercentChart, halfTick, primaryValue, bounds);
                }
            }

            // Only every skip-th position gets rules. With skip 2 these are i = 1, 3 and so on,
            // which are the second, fourth and later positions.
            if (((i + 1) % axis.getTickMarkSkip()) == 0)
            {
                // Draw horizontal line
                if ((pos >= bounds.getX())
                    && (pos <= (bounds.getX() + bounds.getWidth()))
                    && Math.abs(lastDrawnVertical - pos) > ((float) axis.getAxisLine().getWidth() / 2.0F))
                {
                    // The inclusive bounds check lets a rule land exactly on the far edge. The
                    // distance test avoids repeating a rule already drawn within half the axis
                    // line width.
                    drawHorizontalRules(canvas, axis, isPercentChart, pos,
                        primaryValue, bounds);
                    lastDrawnVertical = pos;
                }

                // Draw vertical line
                float doubleSize;
                // The matching vertical rule sits half a skip-scaled step back toward the start,
                // midway between this position and the one skip steps before. Example: step 100
                // and skip 1 put it at 50 for position 100.
                if (!axis.isReversed())
                {
                    // normal
                    doubleSize = pos - (float) (stepSize * axis.getTickMarkSkip() / 2.0);
                }
                else
                {
                    // right to left
                    doubleSize = pos + (float) (stepSize * axis.getTickMarkSkip() / 2.0);
                }

                // The bounds are strict here, so a midpoint exactly on an edge is not drawn.
                if ((doubleSize > bounds.getX())
                    && (doubleSize < (bounds.getX() + bounds.getWidth()))
                    && Math.abs(lastDrawnHorizontal - doubleSize) > ((float) axis.getAxisLine().getWidth() / 2.0F))
                {
                    drawVerticalRules(canvas, axis, isPercentChart, doubleSize,
                        primaryValue, bounds);
                    lastDrawnHorizontal = doubleSize;
                }
            }
        }
    }

    /**
     * Draws category-aligned tics.
     *
     * @param canvas         - Drawing canvas.
     * @param axis           - Drawing axis.
     * @param isPercentChart - Is percent chart.
     * @param primaryValue   - Primary coordinate when axis crosses.
     * @param bounds         - The chart plot area where ticks are drawn.
     */
    private static void drawCategoryTicks(DrawingCanvas canvas, AxisModel axis,
        boolean isPercentChart,
        float primaryValue, Bounds bounds)
    {
        // Get Category collection and start position
        ArrayList chartValues = axis.values;
        ChartRenderer chart = axis.getChart();

        // Draw main axis
        axis.getAxisLine().drawLine(bounds.getX(), primaryValue, bounds.getRight(),
            primaryValue);

        // Get number of categories
        float val;
        // The truncated axis range and the base unit size the step in base units.
        int max = (int) axis.getMaximum();
        int min = (int) axis.getMinimum();
        int baseUnit = axis.getBaseUnit();

        if (!chart.getChartType().isCrossBetween() && !chart.isCrossBetween())
        {
            // The step count is the number of base units from min to max via extraStep, with a
            // minimum of 1. halfCategoryOffset adds half a unit, while crossing between adds one
            // whole unit instead.
            val = extraStep(baseUnit, max, min, axis.getChart().usesShiftedDates());
            if (val == 0)
            {
                val = 1;
            }
            if (axis.halfCategoryOffset)
            {
                val += 0.5F;
            }
        }
        else
        {
            // Category-axis crosses between categories
            val = extraStep(baseUnit, max, min, axis.getChart().usesShiftedDates()) + 1;
        }

        // Pixels per base unit. Example: width 600 over 6 units gives 100.
        double steppedSize = (double) bounds.getWidth() / val;

        // draw the required ticks
        float pos;

        // pos accumulates from the start edge, which is the right edge when the axis is reversed.
        if (axis.isReversed())
        {

            pos = bounds.getX() + bounds.getWidth();
        }
        else
        {
            pos = bounds.getX();
        }

        float delta;
        SizeF2 lSize = new SizeF2(axis.width, axis.height);

        // Each entry of axis.values is a category. pos moves by the base-unit span from that
        // category to one major step later, so after entry i it marks the end of that span.
        for (int i = 0; i < chartValues.size(); i++)
        {
            // Category property

            int category = AdjustValueConverter.toInt(axis.values.get(i));

            int initialValue = advanceValue(axis.getBaseUnit(), axis.getMajorUnitScale(), (int) axis.getMajorUnit(), category, axis.getChart().usesShiftedDates());
            delta = (float) (steppedSize * extraStep(baseUnit, initialValue, category, axis.getChart().usesShiftedDates()));

            if (axis.isReversed())
            {

                pos = pos - delta;
            }
            else
            {

                pos = pos + delta;
            }

            // The start edge gets its rule once, on the first category.
            if (i == 0)
            {
                // Draw horizontal line
                float tick;
                if (!axis.isReversed())
                {
                    tick = bounds.getX();
                }
                else
                {
                    tick = bounds.getRight();
                }

                drawHorizontalRules(canvas, axis, isPercentChart, tick, primaryValue, bounds);
            }
            // Rules go on entries 0, skip, 2*skip and so on. tolerance admits positions up to a
            // hundredth of a pixel outside the bounds, absorbing float rounding at the edges.
            if ((i % axis.getTickMarkSkip() == 0) && (pos + tolerance >= bounds.getX())
                && (pos - tolerance <= bounds.getX() + bounds.getWidth()))
            {
                drawHorizontalRules(canvas, axis, isPercentChart, pos, primaryValue, bounds);
            }
        }

        // The second pass places vertical rules at minor steps from min and skips those that fall
        // on a major boundary.
        float doubleSize;

        if (axis.isReversed())
        {

            doubleSize = bounds.getX() + bounds.getWidth();
        }
        else
        {
            doubleSize = bounds.getX();
        }

        int vertPos = min;
        // initialValue tracks the next major boundary, starting one major step above min.
        int initialValue = advanceValue(axis.getBaseUnit(), axis.getMajorUnitScale(), (int) axis.getMajorUnit(), min, axis.getChart().usesShiftedDates());

        int nextValue;

        // Each pass steps vertPos one minor unit to nextValue, then moves doubleSize by the
        // base-unit span between them.
        do
        {
            boolean isCheckGridLineBetween = true;
            nextValue =
                advanceValue(axis.getBaseUnit(), axis.getMinorUnitScale(), (int) axis.getMinorUnit(), vertPos, axis.getChart().usesShiftedDates());
            // A minor step landing exactly on the major boundary gets no vertical rule, and the
            // boundary moves on one major step.
            if (nextValue == initialValue)
            {
                isCheckGridLineBetween = false;
                initialValue =
                    advanceValue(axis.getBaseUnit(), axis.getMajorUnitScale(), (int) axis.getMajorUnit(), initialValue, axis.getChart().usesShiftedDates());
            }

            // If the minor step reached or passed the boundary, the boundary moves one major step
            // further so it stays ahead. Example, if advancing adds its count directly, with
            // majors every 2 and minors every 1 from 0: rule at 1, none at 2, rule at 3, none at
            // 4.
            if (nextValue >= initialValue)
            {
                initialValue =
                    advanceValue(axis.getBaseUnit(), axis.getMajorUnitScale(), (int) axis.getMajorUnit(), initialValue, axis.getChart().usesShiftedDates());
            }

            delta = (float) (steppedSize * extraStep(baseUnit, nextValue, vertPos, axis.getChart().usesShiftedDates()));

            if (axis.isReversed())
            {
                doubleSize = doubleSize - delta;
            }
            else
            {
                doubleSize = doubleSize + delta;
            }
            // Rules are drawn only inside the bounds, edges included.
            if (isCheckGridLineBetween)
            {
                if ((doubleSize >= bounds.getX())
                    && (doubleSize <= (bounds.getX() + bounds.getWidth())))
                {
                    // Draw vertical line
                    drawVerticalRules(canvas, axis, isPercentChart, doubleSize, primaryValue, bounds);
                }
            }
            vertPos = nextValue;

        }
        // The walk goes on while doubleSize stays within the bounds, edges included, and the step
        // that carries it outside ends the loop.
        while (doubleSize >= bounds.getX()
            && doubleSize <= (bounds.getX() + bounds.getWidth()));
    }

}
