/*
 * Draws chart axes onto a chart layout: the axis lines, the number or category labels, and the
 * major and minor tick marks. It handles axes that rise up the series wall and axes that run along
 * its base, with separate paths for date-based category axes. Each static entry point works on an
 * AxisRenderer2 passed in, reads geometry from ChartLayout and the corner points of
 * ChartElementLayout3, and hands each label rectangle and string to ShapeTextLayout.placeShape. It
 * then calls a private helper that walks the axis and draws ticks through drawAxisLine.
 * measureLabels stores labelWidth, labelHeight and the label distance on the AxisRenderer2, and
 * several drawing paths build their label boxes from those stored fields.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ConvertHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * Holds the axis drawing routines as static methods that take all their inputs as arguments. An
 * instance has no fields, so copying produces an empty instance and equality accepts any other
 * AxisRenderer.
 */
class AxisRenderer extends PropertyBase
{
    /**
     * Nothing to set up; copy() creates its result through this constructor.
     */
    public AxisRenderer() {
    }
    
    /**
     * Finds the widest and the tallest formatted label, records both on axisRenderer2 and returns
     * them as a size. The list only supplies how many labels there are; the values are read from
     * axisRenderer2.axisValues by the same index, so axisValues must hold at least list.size()
     * items. With no axis, a tick label position of 3, or an empty list, nothing is recorded and a
     * zero size is returned.
     */
    static Size2 measureLabels(final List<Object> list, final Rectangle2 rectangle2, final AxisRenderer2 axisRenderer2) {
        if (axisRenderer2.getAxis() != null && axisRenderer2.getAxis().getTickLabelPosition() != 3 && list.size() != 0) {
            // Divisor that scales the tick label offset against one character width in the
            // first-pass calculation below.
            final int offsetScale = 250;
            final SizeF2 cellSize = new SizeF2(0.0f, 0.0f);
            final int count = list.size();
            // Each label may use its share of the rectangle width, widened by the tick label
            // spacing because only every n-th label is shown. The cast makes the division floating
            // point: a width of 600 with 12 labels and a spacing of 2 gives 600 / 12 * 2 = 100.
            cellSize.setWidth((float)rectangle2.getWidth() / count * axisRenderer2.getTickLabelSpacing());
            // The measuring box gets half the rectangle's height, so a rectangle 80 high means
            // each label in the example above is measured inside a 100 by 40 box.
            cellSize.setHeight(rectangle2.getHeight() * 0.5f);
            int maxWidth = 0;
            int maxHeight = 0;
            for (int i = 0; i < list.size(); ++i) {
                final String s = "";
                // Each value is formatted exactly as the drawing routines format it, then measured
                // with the axis rotation and text style inside cellSize. The maxima therefore
                // reflect the rotated, bounded boxes rather than raw string lengths.
                final Size2 size = ShapeTextLayout.measureTextBoxBounds(AxisLabelLayout2.formatValue(axisRenderer2.axisValues.get_Item(i), axisRenderer2), axisRenderer2.getLabelRotation(), axisRenderer2.getTextStyle(), cellSize.getSize(), 1, 1).getSize();
                if (size.getWidth() > maxWidth) {
                    maxWidth = size.getWidth();
                }
                if (size.getHeight() > maxHeight) {
                    maxHeight = size.getHeight();
                }
                // Done once, on the first label, because the result depends only on style and
                // offset, not on any value: the width of "a" times the tick label offset, divided
                // by offsetScale. A character width of 10 and an offset of 100 give 10 * 100 / 250
                // = 4.
                if (i == 0) {
                    // the label distance is measured in widths of a single character
                    axisRenderer2.setLabelDistance(ShapeTextLayout.measureTextBoxBounds("a", axisRenderer2.getLabelRotation(), axisRenderer2.getTextStyle(), rectangle2.getSize().copy(), 1, 1).getSize().getWidth() * axisRenderer2.getTickLabelOffset() / offsetScale);
                }
            }
            // drawHorizontalValueAxis, drawBarValueAxis, drawDateCategoryAxis and drawDateAxis
            // build label boxes from these two fields. When this method returns early they keep
            // whatever values they held before.
            axisRenderer2.labelWidth = maxWidth;
            axisRenderer2.labelHeight = maxHeight;
            return new Size2(maxWidth, maxHeight);
        }
        return new Size2(0, 0);
    }
    
    /**
     * Draws a value axis as a vertical line rising from the value-axis origin by the series wall
     * height. It labels each value that sits one major unit from its neighbour, placing labels on
     * the side of the axis away from the wall's middle. It then draws a major tick at each
     * labelled value and finally minor ticks over the whole height.
     */
    static void drawHorizontalValueAxis(final AxisRenderer2 axisRenderer2, final ChartLayout chartLayout) {
        final ChartWallRenderContext seriesWall = chartLayout.getSeriesWall();
        final PointF2 origin = ChartElementLayout3.computeValueAxisOrigin(chartLayout).getPoint();
        // The top end is origin y minus the wall height, so larger values sit at smaller y.
        axisRenderer2.drawAxisLine(origin.getX(), origin.getY(), origin.getX(), origin.getY() - seriesWall.getHeight());
        // The linked number format comes from the first point of the first series, so the chart
        // needs at least one series holding a point. The percent-stacked case below may replace
        // this format.
        String format = ((ChartPointAdapter)((ChartSeriesAdapter)chartLayout.getAllSeries().get_Item(0)).getPoints().get_Item(0)).getNumberFormat();
        final boolean last = false;
        final float unusedOffset = 0.0f;
        // The default is alignment 2 with labels left of the axis; an axis in the right half of
        // the wall switches to alignment 0 with labels on its right. An origin at x 500 with
        // midpoint 300 and spacing 5 puts labels at 505. An origin at 50 with labelWidth 40 puts
        // them at 50 - 40 - 5 = 5.
        int alignment = 2;
        // The gap between axis and label equals the font-derived major tick length, so labels
        // begin at the far end of a major tick drawn on their side.
        final float majorSpacing = AxisLabelLayout2.getMajorSpacing(axisRenderer2.getTextStyle().getFontSize());
        float labelX;
        if (origin.getX() > chartLayout.getSeriesWall().getMidX()) {
            alignment = 0;
            labelX = origin.getX() + majorSpacing;
        }
        else {
            labelX = origin.getX() - axisRenderer2.labelWidth - majorSpacing;
        }
        final List values = axisRenderer2.axisValues;
        // On a logarithmic axis the bounds and the major unit go through toLog, because the
        // entries of axisValues are log-space numbers that need fromLog for display. Positioning
        // and the neighbour comparison then work in a single space.
        final double maximum = axisRenderer2.getAxis().isLogarithmic() ? axisRenderer2.toLog(axisRenderer2.getMaximum()) : axisRenderer2.getMaximum();
        final double minimum = axisRenderer2.getAxis().isLogarithmic() ? axisRenderer2.toLog(axisRenderer2.getMinimum()) : axisRenderer2.getMinimum();
        final double majorUnit = axisRenderer2.getAxis().isLogarithmic() ? axisRenderer2.toLog(axisRenderer2.getMajorUnit()) : axisRenderer2.getMajorUnit();
        for (int i = 0; i < axisRenderer2.axisValues.size(); ++i) {
            final double value = TypeHelper.checkNotNull(axisRenderer2.axisValues.get_Item(i), double.class).doubleValue();
            // labelValue is the number shown to the user, back in linear space on a log axis,
            // while value stays in axis space for positioning.
            double labelValue = axisRenderer2.getAxis().isLogarithmic() ? axisRenderer2.fromLog(value) : value;
            // a value is labelled when it lies one major unit away from its neighbour
            if ((i - 1 > 0)
                    ? MathHelper.abs(ChartScaleUtil.subtractWithPrecision(value, TypeHelper.checkNotNull(values.get_Item(i - 1), double.class).doubleValue())) == majorUnit
                    : (i + 1 >= values.size() || MathHelper.abs(ChartScaleUtil.subtractWithPrecision(value, TypeHelper.checkNotNull(values.get_Item(i + 1), double.class).doubleValue())) == majorUnit)) {
                // In the test above, i of 0 or 1 checks the next value (passing when there is
                // none), and from i = 2 on the check is against the previous value. With values 0,
                // 10, 20 and a major unit of 10, every value passes. The offset is the value's
                // share of the range times the wall height: 25 on a 0 to 100 axis 200 high lands
                // 50 above the origin.
                final float offset = (float)((value - minimum) / (maximum - minimum) * chartLayout.getSeriesWall().getHeight());
                float y;
                // In normal order y counts up from the origin. With plot order reversed it counts
                // down from the top of the wall, so the minimum is drawn at the top.
                if (!axisRenderer2.getAxis().isPlotOrderReversed()) {
                    y = origin.getY() - offset;
                }
                else {
                    y = origin.getY() - seriesWall.getHeight() + offset;
                }
                // Tick label position 3 suppresses the label, but the major tick at this y is
                // still drawn below.
                if (axisRenderer2.getAxis().getTickLabelPosition() != 3) {
                    // Chart type 73 defers to the type of the first series. Percent-stacked types
                    // divide the value by 100 and replace the format with "0%", so a stored 50
                    // becomes 0.5; format keeps that replacement for the rest of the loop.
                    if (ChartTypeCharacterizer.isPercentStacked((chartLayout.getChart().getType() != 73) ? chartLayout.getChart().getType() : chartLayout.getChart().getChartData().getSeries().get_Item(0).getType())) {
                        labelValue /= 100.0;
                        format = "0%";
                    }
                    final String s = "";
                    // Display unit scaling is skipped on logarithmic axes, where labelValue has
                    // already been converted back to linear space.
                    final double displayValue = axisRenderer2.getAxis().isLogarithmic() ? labelValue : (labelValue * AxisLabelLayout2.getDisplayUnitScale(axisRenderer2));
                    final Color color = axisRenderer2.getBaseTextStyle().getFormat();
                    String text;
                    // A linked format uses the series format from above, or "0%". Otherwise the
                    // axis formats the value with its own number format. Either way,
                    // createFormatter is applied to the colour taken from the base text style, and
                    // that same colour object is then handed to placement.
                    if (axisRenderer2.isNumberFormatLinked()) {
                        text = NumberFormatter2.formatLabel(Double.valueOf(displayValue), format, last);
                        NumberFormatter2.createFormatter(Double.valueOf(displayValue), format, color.getFormat()).apply(color);
                    }
                    else {
                        text = AxisLabelLayout2.formatValue(Double.valueOf(displayValue), axisRenderer2);
                        NumberFormatter2.createFormatter(Double.valueOf(displayValue), axisRenderer2.getAxis().getNumberFormat(), color.getFormat()).apply(color);
                    }
                    // The label box is labelWidth by labelHeight, centred vertically on the
                    // value's y. It passes through Rectangle2 and back before placement, with the
                    // alignment chosen above and a vertical setting of 2.
                    ShapeTextLayout.placeShape(RectangleF2.fromBounds(Rectangle2.fromRectangle(new RectangleF2(labelX, y - axisRenderer2.labelHeight / 2.0f, axisRenderer2.labelWidth, axisRenderer2.labelHeight).copyRect())).copyRect(), text, axisRenderer2.getLabelRotation(), axisRenderer2.getTextProperties(), color.getFormat(), alignment, 2, chartLayout);
                }
                // Reached only for values that pass the neighbour test, so major ticks follow the
                // same rule as labels.
                drawMajorTicks(origin.getX(), y, axisRenderer2);
            }
        }
        // Minor ticks cover the full axis from the top down to the origin, regardless of which
        // values were labelled.
        drawMinorTicks(origin.getX(), origin.getY() - seriesWall.getHeight(), origin.getY(), axisRenderer2);
    }
    
    /**
     * Draws one horizontal major tick at (x, y) on a vertical axis. Code 2 or a hidden axis draws
     * nothing, and 0 draws on both sides. Code 1 points toward the wall's middle and 3 away from
     * it, which is why the sides swap when x lies right of the middle. Any other code leaves both
     * flags false and draws nothing.
     */
    private static void drawMajorTicks(final float x, final float y, final AxisRenderer2 axisRenderer2) {
        if (axisRenderer2.getAxis().getMajorTickMark() == 2 || !axisRenderer2.getAxis().isVisible()) {
            return;
        }
        final ChartLayout chartContext = axisRenderer2.getChartContext();
        boolean inside = false;
        boolean outside = false;
        switch (axisRenderer2.getAxis().getMajorTickMark()) {
            case 0: {
                inside = true;
                outside = true;
                break;
            }
            case 1: {
                inside = true;
                if (x > chartContext.getSeriesWall().getMidX()) {
                    inside = false;
                    outside = true;
                    break;
                }
                break;
            }
            case 3: {
                outside = true;
                if (x > chartContext.getSeriesWall().getMidX()) {
                    outside = false;
                    inside = true;
                    break;
                }
                break;
            }
        }
        final float majorSpacing = AxisLabelLayout2.getMajorSpacing(axisRenderer2.getTextStyle().getFontSize());
        // The inside segment runs rightward from the axis and the outside one leftward, each the
        // font-derived major tick length.
        if (inside) {
            axisRenderer2.drawAxisLine(x, y, x + majorSpacing, y);
        }
        if (outside) {
            axisRenderer2.drawAxisLine(x - majorSpacing, y, x, y);
        }
    }
    
    /**
     * Draws horizontal minor ticks on a vertical axis from bottom to top, or top to bottom when
     * plot order is reversed. It uses the same side rules as drawMajorTicks.
     */
    private static void drawMinorTicks(final float x, final float top, final float bottom, final AxisRenderer2 axisRenderer2) {
        if (axisRenderer2.getAxis().getMinorTickMark() == 2 || !axisRenderer2.getAxis().isVisible()) {
            return;
        }
        final ChartLayout chartContext = axisRenderer2.getChartContext();
        boolean inside = false;
        boolean outside = false;
        switch (axisRenderer2.getAxis().getMinorTickMark()) {
            case 0: {
                inside = true;
                outside = true;
                break;
            }
            case 1: {
                inside = true;
                if (x > chartContext.getSeriesWall().getMidX()) {
                    inside = false;
                    outside = true;
                    break;
                }
                break;
            }
            case 3: {
                outside = true;
                if (x > chartContext.getSeriesWall().getMidX()) {
                    outside = false;
                    inside = true;
                    break;
                }
                break;
            }
        }
        // Pixel distance of one minor unit: the minor unit's share of the axis range times the
        // axis height. A minor unit of 5 on a 0 to 100 axis that is 200 high gives 10.
        float step = (float)(axisRenderer2.getMinorUnit() / (axisRenderer2.getMaximum() - axisRenderer2.getMinimum()) * (bottom - top));
        float start;
        // Normal order starts at the bottom and walks upward, hence the negated step. Reversed
        // order starts at the top and walks down.
        if (!axisRenderer2.getAxis().isPlotOrderReversed()) {
            start = bottom;
            step = -step;
        }
        else {
            start = top;
        }
        float y = start;
        final float minorSpacing = AxisLabelLayout2.getMinorSpacing(axisRenderer2.getTextStyle().getFontSize());
        // A do-while, so the tick at the start point is drawn before the range is tested, and the
        // walk stops once y leaves [top, bottom]. With bottom 300, top 100 and a step of -10 it
        // draws 21 ticks, from 300 down to 100, and stops at 90.
        do {
            if (inside) {
                axisRenderer2.drawAxisLine(x, y, x + minorSpacing, y);
            }
            if (outside) {
                axisRenderer2.drawAxisLine(x - minorSpacing, y, x, y);
            }
            y += step;
        } while (top <= y && y <= bottom);
    }
    
    /**
     * Draws a category axis along the base edge between corners[0] and corners[1]: a base line, a
     * line where the cross axis crosses, and a label per category. Ticks come from
     * drawGridTickLines, and a horizontal axis with category levels also gets multi-level labels.
     * Category axis type 1 is handed to drawDateCategoryAxis instead.
     */
    static void drawCategoryAxis(final int count, final Rectangle2 rectangle2, final boolean wrapLabels, final AxisRenderer2 axisRenderer2, final ChartLayout chartLayout) {
        if (axisRenderer2.getAxis().getCategoryAxisType() == 1) {
            drawDateCategoryAxis(axisRenderer2, chartLayout);
            return;
        }
        final PointF2[] corners = ChartElementLayout3.computeSeriesCorners(chartLayout);
        // The crossing position is taken from the scaled values of the primary cross axis, with
        // getScaledMinorUnit serving as the crossing value.
        final double scaledMaximum = chartLayout.getPrimaryCrossAxis().getScaledMaximum();
        final double scaledMinimum = chartLayout.getPrimaryCrossAxis().getScaledMinimum();
        final double scaledCross = chartLayout.getPrimaryCrossAxis().getScaledMinorUnit();
        // Compares the raw, unscaled minimum and crossing values. This flag only gates the
        // above-the-line label layouts used with negative X rotation.
        final boolean crossesAtMinimum = chartLayout.getPrimaryCrossAxis().getMinimum() == chartLayout.getPrimaryCrossAxis().getCrossAt();
        double crossDistance;
        // Distance from the crossing value to whichever end sits at the base of the wall: from the
        // maximum when the cross axis is reversed, from the minimum otherwise.
        if (chartLayout.getPrimaryCrossAxis().getAxis().isPlotOrderReversed()) {
            crossDistance = scaledMaximum - scaledCross;
        }
        else {
            crossDistance = scaledCross - scaledMinimum;
        }
        // Converts that distance into pixels of wall height. A scaled range of 0 to 100 crossing
        // at 25, on a wall 200 high, gives 50, or 150 when the cross axis is reversed.
        final int crossOffset = TypeHelper.toInt(Double.valueOf(crossDistance / (scaledMaximum - scaledMinimum) * chartLayout.getSeriesWall().getHeight()), 14);
        // A non-zero offset draws a second axis line that many pixels above the base line, where
        // the cross axis crosses.
        if (crossOffset != 0) {
            axisRenderer2.drawAxisLine(corners[0].getX(), corners[0].getY() - crossOffset, corners[1].getX(), corners[1].getY() - crossOffset);
        }
        // The base line itself is drawn only when the X rotation is zero or positive.
        if (chartLayout.getRotationX2() >= 0) {
            axisRenderer2.drawAxisLine(corners[0].getX(), corners[0].getY(), corners[1].getX(), corners[1].getY());
        }
        // With tick label position 2 both corners move up to the crossing line, so every label
        // below is measured from there instead of from the base.
        if (axisRenderer2.getAxis().getTickLabelPosition() == 2) {
            corners[0].setY(corners[0].getY() - crossOffset);
            corners[1].setY(corners[1].getY() - crossOffset);
        }
        final List categories = chartLayout.getCategories2();
        // Labels sit this far from the line: the label position plus the major and minor tick
        // lengths for the font, so they clear both kinds of tick. With position 3 the extra length
        // is not added.
        float distance = axisRenderer2.getLabelPosition();
        if (axisRenderer2.getAxis().getTickLabelPosition() != 3) {
            final float fontSize = axisRenderer2.getTextStyle().getFontSize();
            distance += AxisLabelLayout2.getMajorSpacing(fontSize) + AxisLabelLayout2.getMinorSpacing(fontSize);
        }
        // Between-categories layouts, which a data table also forces, give each category its own
        // slot: count intervals. Otherwise labels sit on tick points across count - 1 gaps, raised
        // to 1 so a single category still gets a usable step. Five categories give 5 or 4
        // intervals.
        final boolean betweenCategories = axisRenderer2.isBetweenCategories() || chartLayout.getChart().hasDataTable();
        int intervals;
        if (betweenCategories) {
            intervals = count;
        }
        else {
            intervals = count - 1;
            if (intervals == 0) {
                intervals = 1;
            }
        }
        // Slope of the axis in radians from the horizontal, between 0 and a right angle because of
        // the absolute value. An axis whose ends share x is treated as exactly vertical instead of
        // dividing by zero. The layouts below pick the shallow case up to 45 degrees and the steep
        // case beyond.
        double angle;
        if (corners[1].getX() == corners[0].getX()) {
            angle = 1.5707963267948966;
        }
        else {
            angle = MathHelper.atan(MathHelper.abs((corners[0].getY() - corners[1].getY()) / (corners[1].getX() - corners[0].getX())));
        }
        final double angleDegrees = 180.0 * angle / 3.141592653589793;
        // Per-interval step along the axis in each direction: corners at x 100 and 500 with 4
        // intervals give stepX 100. The signs show which way the axis runs on screen.
        final float stepX = (corners[1].getX() - corners[0].getX()) / intervals;
        final float stepY = (corners[1].getY() - corners[0].getY()) / intervals;
        // Only the between-categories horizontal layout fills this centre, and the rotated-label
        // path reads it.
        final PointF2 labelCenter = PointF2.empty.getPoint();
        // Position i walks the axis from corners[0], while index picks the value shown there. With
        // plot order reversed and 4 categories, position 0 shows index 3.
        for (int i = 0; i < count; ++i) {
            int index = i;
            if (axisRenderer2.getAxis().isPlotOrderReversed()) {
                index = count - 1 - i;
            }
            String text = "";
            final Color color = axisRenderer2.getBaseTextStyle().getFormat();
            // An index beyond the axis values leaves the text empty and the colour unchanged; the
            // empty label is still laid out.
            if (index < axisRenderer2.axisValues.size()) {
                text = AxisLabelLayout2.formatValue(axisRenderer2.axisValues.get_Item(index), axisRenderer2);
                NumberFormatter2.createFormatter(axisRenderer2.axisValues.get_Item(index), axisRenderer2.getAxis().getNumberFormat(), color.getFormat()).apply(color);
                // When the format is linked to the source and categories exist, the category node
                // at this index supplies the format string and its isLast flag. These replace the
                // text formatted with the axis format just above.
                if (axisRenderer2.isNumberFormatLinked() && categories.size() > 0) {
                    final String s = "";
                    final int level = 0;
                    final String categoryFormat = (index < categories.size()) ? ((CategoryTreeNode)categories.get_Item(index)).getText() : "";
                    final boolean last = (index < categories.size()) ? ((CategoryTreeNode)categories.get_Item(index)).isLast() : false;
                    text = NumberFormatter2.formatLabel(axisRenderer2.axisValues.get_Item(index), categoryFormat, last);
                    NumberFormatter2.createFormatter(axisRenderer2.axisValues.get_Item(index), categoryFormat, color.getFormat()).apply(color);
                }
            }
            // Only every tickLabelSpacing-th index gets a label, so a spacing of 3 labels indices
            // 0, 3 and 6. The test uses index, so under reversed order the counting starts from
            // the last category.
            if (axisRenderer2.getAxis().getTickLabelPosition() != 3 && index % axisRenderer2.getTickLabelSpacing() == 0) {
                final RectangleF2 labelBounds = new RectangleF2(0.0f, 0.0f, 0.0f, 0.0f);
                boolean rotatedLabel = false;
                // Between categories, label i fills the slot between tick i and tick i + 1.
                if (betweenCategories) {
                    if (chartLayout.getRotationX2() >= 0) {
                        if (corners[0].getY() == corners[1].getY()) {
                            // On a horizontal axis the box starts at the slot's left edge; a
                            // negative stepX makes that corner + (i + 1) * stepX. Corner 500,
                            // stepX -100 and i 0 give a box from 400 to 500, hanging distance
                            // below the line. labelCenter then records the slot's midpoint on the
                            // box's top edge, 450 here.
                            labelBounds.setX((stepX < 0.0f) ? (corners[0].getX() + (i + 1) * stepX) : (corners[0].getX() + i * stepX));
                            labelBounds.setY(corners[0].getY() + distance);
                            labelBounds.setWidth(MathHelper.abs(stepX));
                            labelBounds.setHeight(axisRenderer2.textHeight);
                            rotatedLabel = true;
                            labelCenter.setX((stepX < 0.0f) ? (labelBounds.getLeft() - stepX / 2.0f) : (labelBounds.getLeft() + stepX / 2.0f));
                            labelCenter.setY(labelBounds.getY());
                        }
                        else if (angle <= 0.7853981633974483) {
                            labelBounds.setX((stepX < 0.0f) ? (corners[0].getX() + (i + 1) * stepX) : (corners[0].getX() + i * stepX));
                            labelBounds.setY((stepY > 0.0f) ? (corners[0].getY() + (i + 1) * stepY) : (corners[0].getY() + i * stepY));
                            labelBounds.setWidth(MathHelper.abs(stepX));
                            labelBounds.setHeight(axisRenderer2.textHeight);
                        }
                        else {
                            labelBounds.setX((stepY > 0.0f) ? (corners[0].getX() + i * stepX) : (corners[0].getX() + (i + 1) * stepX));
                            labelBounds.setX((stepX * stepY <= 0.0f)
                                    ? (labelBounds.getLeft() + distance * (float)MathHelper.cos(angle))
                                    : (labelBounds.getLeft() - distance * (float)MathHelper.cos(angle) - axisRenderer2.textWidth));
                            labelBounds.setY((stepY > 0.0f) ? (corners[0].getY() + i * stepY) : (corners[0].getY() + (i + 1) * stepY));
                            labelBounds.setY(labelBounds.getY() + (MathHelper.abs(stepY) - axisRenderer2.textHeight) * (float)MathHelper.cos(angle) / 2.0f);
                            labelBounds.setWidth(axisRenderer2.textWidth);
                            labelBounds.setHeight(axisRenderer2.textHeight);
                        }
                    }
                    else if (chartLayout.getRotationX2() < 0 && !crossesAtMinimum && axisRenderer2.getAxis().getTickLabelPosition() == 2) {
                        if (corners[0].getY() == corners[1].getY()) {
                            labelBounds.setX((stepX > 0.0f) ? (corners[0].getX() + i * stepX) : (corners[0].getX() + (i + 1) * stepX));
                            // Above the line, the box's bottom edge sits distance above it.
                            labelBounds.setY(corners[0].getY() - axisRenderer2.textHeight - distance);
                            labelBounds.setWidth(MathHelper.abs(stepX));
                            labelBounds.setHeight(axisRenderer2.textHeight);
                        }
                        else if (angle <= 0.7853981633974483) {
                            // The shallow variant uses the slot end with the smaller y, then lifts
                            // the box by its own height so it sits above the line.
                            labelBounds.setX((stepX < 0.0f) ? (corners[0].getX() + (i + 1) * stepX) : (corners[0].getX() + i * stepX));
                            labelBounds.setY((stepY < 0.0f) ? (corners[0].getY() + (i + 1) * stepY) : (corners[0].getY() + i * stepY));
                            labelBounds.setY(labelBounds.getY() - axisRenderer2.textHeight);
                            labelBounds.setWidth(MathHelper.abs(stepX));
                            labelBounds.setHeight(axisRenderer2.textHeight);
                        }
                        else {
                            // Steep variant above the line: the sign tests mirror the
                            // below-the-line case, and y is centred the other way and then raised
                            // by textHeight.
                            labelBounds.setX((stepY < 0.0f) ? (corners[0].getX() + i * stepX) : (corners[0].getX() + (i + 1) * stepX));
                            labelBounds.setX((stepX * stepY >= 0.0f)
                                    ? (labelBounds.getLeft() + distance * (float)MathHelper.cos(angle))
                                    : (labelBounds.getLeft() - distance * (float)MathHelper.cos(angle) - axisRenderer2.textWidth));
                            labelBounds.setY((stepY < 0.0f) ? (corners[0].getY() + i * stepY) : (corners[0].getY() + (i + 1) * stepY));
                            labelBounds.setY(labelBounds.getY() - (MathHelper.abs(stepY) - axisRenderer2.textHeight) * (float)MathHelper.cos(angle) / 2.0f);
                            labelBounds.setY(labelBounds.getY() - axisRenderer2.textHeight);
                            labelBounds.setWidth(axisRenderer2.textWidth);
                            labelBounds.setHeight(axisRenderer2.textHeight);
                        }
                    }
                }
                else if (chartLayout.getRotationX2() >= 0) {
                    if (corners[0].getY() == corners[1].getY()) {
                        // Corner 100, step 100 and i 2 give a box from 250 to 350 around the tick
                        // at 300. For a negative step the half step is added instead, which keeps
                        // the same centring: corner 500, step -100 gives 250 to 350 around 300.
                        labelBounds.setX((stepX < 0.0f) ? (corners[0].getX() + i * stepX + stepX / 2.0f) : (corners[0].getX() + i * stepX - stepX / 2.0f));
                        labelBounds.setY(corners[0].getY() + distance);
                        labelBounds.setWidth(MathHelper.abs(stepX));
                        labelBounds.setHeight(axisRenderer2.textHeight);
                    }
                    else if (angle <= 0.7853981633974483) {
                        // The shallow case centres the box on the tick's x using |stepX| and drops
                        // it distance below the tick's y.
                        labelBounds.setX(corners[0].getX() + i * stepX - MathHelper.abs(stepX) / 2.0f);
                        labelBounds.setY(corners[0].getY() + i * stepY + distance);
                        labelBounds.setWidth(MathHelper.abs(stepX));
                        labelBounds.setHeight(axisRenderer2.textHeight);
                    }
                    else {
                        // The steep case moves the box out from the tick by distance * cos(angle),
                        // on the side chosen by the signs of the steps, and centres it vertically
                        // on the tick.
                        labelBounds.setX(corners[0].getX() + i * stepX);
                        labelBounds.setX((stepX * stepY <= 0.0f)
                                ? (labelBounds.getLeft() + distance * (float)MathHelper.cos(angle))
                                : (labelBounds.getLeft() - distance * (float)MathHelper.cos(angle) - axisRenderer2.textWidth));
                        labelBounds.setY(corners[0].getY() + i * stepY - axisRenderer2.textHeight / 2.0f);
                        labelBounds.setWidth(axisRenderer2.textWidth);
                        labelBounds.setHeight(axisRenderer2.textHeight);
                    }
                }
                else if (chartLayout.getRotationX2() < 0 && !crossesAtMinimum && axisRenderer2.getAxis().getTickLabelPosition() == 2) {
                    if (corners[0].getY() == corners[1].getY()) {
                        // Mirror of the horizontal tick-centred case, with the box's bottom edge
                        // distance above the line.
                        labelBounds.setX((stepX > 0.0f) ? (corners[0].getX() + i * stepX - stepX / 2.0f) : (corners[0].getX() + i * stepX + stepX / 2.0f));
                        labelBounds.setY(corners[0].getY() - axisRenderer2.textHeight - distance);
                        labelBounds.setWidth(MathHelper.abs(stepX));
                        labelBounds.setHeight(axisRenderer2.textHeight);
                    }
                    else if (angle <= 0.7853981633974483) {
                        labelBounds.setX(corners[0].getX() + i * stepX - MathHelper.abs(stepX) / 2.0f);
                        labelBounds.setY(corners[0].getY() + i * stepY);
                        // Lifting by textHeight plus distance makes the box end distance above the
                        // tick point.
                        labelBounds.setY(labelBounds.getY() - (axisRenderer2.textHeight + distance));
                        labelBounds.setWidth(MathHelper.abs(stepX));
                        labelBounds.setHeight(axisRenderer2.textHeight);
                    }
                    else {
                        labelBounds.setX(corners[0].getX() + i * stepX);
                        labelBounds.setX((stepX * stepY >= 0.0f)
                                ? (labelBounds.getLeft() + distance * (float)MathHelper.cos(angle))
                                : (labelBounds.getLeft() - distance * (float)MathHelper.cos(angle) - axisRenderer2.textWidth));
                        labelBounds.setY(corners[0].getY() + i * stepY - axisRenderer2.textHeight / 2.0f);
                        labelBounds.setWidth(axisRenderer2.textWidth);
                        labelBounds.setHeight(axisRenderer2.textHeight);
                    }
                }
                // The rotated path needs a centre point, which only the horizontal
                // between-categories layout records. Rotations of 0 and plus or minus 90, and
                // every other layout, go through the rectangle with horizontal alignment 1 and
                // vertical setting 2.
                if (axisRenderer2.getLabelRotation() != 0 && axisRenderer2.getLabelRotation() != 90 && axisRenderer2.getLabelRotation() != -90 && rotatedLabel) {
                    AxisLabelLayout2.drawRotatedLabel(text, labelCenter.getPoint(), new SizeF2(axisRenderer2.textWidth, axisRenderer2.textHeight), color.getFormat(), axisRenderer2);
                }
                else {
                    ShapeTextLayout.placeShape(RectangleF2.fromBounds(Rectangle2.fromRectangle(labelBounds.copyRect())).copyRect(), text, axisRenderer2.getLabelRotation(), axisRenderer2.getTextProperties(), color.getFormat(), 1, 2, chartLayout);
                }
            }
        }
        // Ticks come after the labels. crossOffset lets the helper draw a second row of ticks at
        // the crossing line.
        drawGridTickLines(crossOffset, count, axisRenderer2);
        final List[] categoryLevels = chartLayout.getCategoryLevels();
        final float axisY = corners[0].getY();
        final int levelStart = 1;
        // Multi-level labels need category levels, at least one category and visible labels;
        // below, they are drawn only on a horizontal axis.
        if (categoryLevels != null && categoryLevels.length > 0 && categories.size() > 0 && axisRenderer2.getAxis().getTickLabelPosition() != 3) {
            float startX;
            if (!axisRenderer2.getAxis().isPlotOrderReversed()) {
                startX = corners[0].getX();
            }
            else {
                // Under reversed plot order the levels start from corners[1], the end where index
                // 0 is shown.
                startX = corners[1].getX();
            }
            // The level band starts below the axis by one distance per level plus one, plus the
            // tallest label. Axis y 400, distance 6, two levels and labelHeight 14 give 400 + 18 +
            // 14 = 432; axisY is the corner as possibly shifted above.
            final float levelsY = axisY + distance * (categoryLevels.length + 1) + axisRenderer2.labelHeight;
            final float lineY = axisY;
            final boolean vertical = false;
            if (corners[0].getY() == corners[1].getY()) {
                AxisLabelLayout2.drawMultiLevelLabels(categoryLevels, startX, levelsY, distance, vertical, stepX, levelStart, lineY, rectangle2.getBounds(), wrapLabels, axisRenderer2);
            }
        }
    }
    
    /**
     * Draws a date category axis along the base edge. Unlike drawCategoryAxis, it takes the
     * crossing point from raw cross-axis values, divides the axis by getBaseTickIndex and labels
     * every value with no spacing filter. Label boxes are sized from labelWidth and labelHeight,
     * the above-the-line layouts are gated on a non-zero crossDistance, and there is no
     * rotated-label path. Ticks come from drawValueTickGrid.
     */
    private static void drawDateCategoryAxis(final AxisRenderer2 axisRenderer2, final ChartLayout chartLayout) {
        final PointF2[] corners = ChartElementLayout3.computeSeriesCorners(chartLayout);
        double crossDistance;
        if (chartLayout.getPrimaryCrossAxis().getAxis().isPlotOrderReversed()) {
            crossDistance = chartLayout.getPrimaryCrossAxis().getMaximum() - chartLayout.getPrimaryCrossAxis().getCrossAt();
        }
        else {
            crossDistance = chartLayout.getPrimaryCrossAxis().getCrossAt() - chartLayout.getPrimaryCrossAxis().getMinimum();
        }
        final int crossOffset = TypeHelper.toInt(Double.valueOf(crossDistance / (chartLayout.getPrimaryCrossAxis().getMaximum() - chartLayout.getPrimaryCrossAxis().getMinimum()) * chartLayout.getSeriesWall().getHeight()), 14);
        if (crossOffset != 0) {
            axisRenderer2.drawAxisLine(corners[0].getX(), corners[0].getY() - crossOffset, corners[1].getX(), corners[1].getY() - crossOffset);
        }
        if (chartLayout.getRotationX2() >= 0) {
            axisRenderer2.drawAxisLine(corners[0].getX(), corners[0].getY(), corners[1].getX(), corners[1].getY());
        }
        if (axisRenderer2.getAxis().getTickLabelPosition() == 2) {
            corners[0].setY(corners[0].getY() - crossOffset);
            corners[1].setY(corners[1].getY() - crossOffset);
        }
        final List categories = chartLayout.getCategories2();
        float distance = axisRenderer2.getLabelPosition();
        if (axisRenderer2.getAxis().getTickLabelPosition() != 3) {
            final float fontSize = axisRenderer2.getTextStyle().getFontSize();
            distance += AxisLabelLayout2.getMajorSpacing(fontSize) + AxisLabelLayout2.getMinorSpacing(fontSize);
        }
        double angle;
        if (corners[1].getX() == corners[0].getX()) {
            angle = 1.5707963267948966;
        }
        else {
            angle = MathHelper.atan(MathHelper.abs((corners[0].getY() - corners[1].getY()) / (corners[1].getX() - corners[0].getX())));
        }
        final boolean betweenCategories = axisRenderer2.isBetweenCategories() || chartLayout.getChart().hasDataTable();
        // One interval per base tick index, so the value at position i lies i steps from
        // corners[0].
        final int intervals = axisRenderer2.getBaseTickIndex();
        final float stepX = (corners[1].getX() - corners[0].getX()) / intervals;
        final float stepY = (corners[1].getY() - corners[0].getY()) / intervals;
        final List values = axisRenderer2.axisValues;
        for (int i = 0; i < values.size(); ++i) {
            int index = i;
            if (axisRenderer2.getAxis().isPlotOrderReversed()) {
                index = values.size() - 1 - i;
            }
            ConvertHelper.toInt32(axisRenderer2.axisValues.get_Item(i));
            String text = "";
            final Color color = axisRenderer2.getBaseTextStyle().getFormat();
            if (index < axisRenderer2.axisValues.size()) {
                text = AxisLabelLayout2.formatValue(axisRenderer2.axisValues.get_Item(index), axisRenderer2);
                NumberFormatter2.createFormatter(axisRenderer2.axisValues.get_Item(index), axisRenderer2.getAxis().getNumberFormat(), color.getFormat()).apply(color);
                if (axisRenderer2.isNumberFormatLinked() && categories.size() > 0) {
                    final String s = "";
                    final int level = 0;
                    final String categoryFormat = (index < categories.size()) ? ((CategoryTreeNode)categories.get_Item(index)).getText() : "";
                    final boolean last = index < categories.size() && ((CategoryTreeNode)categories.get_Item(index)).isLast();
                    text = NumberFormatter2.formatLabel(axisRenderer2.axisValues.get_Item(index), categoryFormat, last);
                    NumberFormatter2.createFormatter(axisRenderer2.axisValues.get_Item(index), categoryFormat, color.getFormat()).apply(color);
                }
            }
            // No tickLabelSpacing filter applies here; every value with a visible position gets
            // its label.
            if (axisRenderer2.getAxis().getTickLabelPosition() != 3) {
                final RectangleF2 labelBounds = new RectangleF2(0.0f, 0.0f, 0.0f, 0.0f);
                if (betweenCategories) {
                    if (chartLayout.getRotationX2() >= 0) {
                        if (corners[0].getY() == corners[1].getY()) {
                            labelBounds.setX((stepX < 0.0f) ? (corners[0].getX() + (i + 1) * stepX) : (corners[0].getX() + i * stepX));
                            labelBounds.setY(corners[0].getY() + distance);
                            labelBounds.setWidth(MathHelper.abs(stepX));
                            labelBounds.setHeight(axisRenderer2.labelHeight);
                        }
                        else if (angle <= 0.7853981633974483) {
                            labelBounds.setX((stepX < 0.0f) ? (corners[0].getX() + (i + 1) * stepX) : (corners[0].getX() + i * stepX));
                            labelBounds.setY((stepY > 0.0f) ? (corners[0].getY() + (i + 1) * stepY) : (corners[0].getY() + i * stepY));
                            // In this date layout the shallow box takes labelWidth as its width
                            // rather than the slot width.
                            labelBounds.setWidth(axisRenderer2.labelWidth);
                            labelBounds.setHeight(axisRenderer2.labelHeight);
                        }
                        else {
                            labelBounds.setX((stepY > 0.0f) ? (corners[0].getX() + i * stepX) : (corners[0].getX() + (i + 1) * stepX));
                            labelBounds.setX((stepX * stepY <= 0.0f)
                                    ? (labelBounds.getLeft() + distance * (float)MathHelper.cos(angle))
                                    : (labelBounds.getLeft() - distance * (float)MathHelper.cos(angle) - axisRenderer2.labelWidth));
                            labelBounds.setY((stepY > 0.0f) ? (corners[0].getY() + i * stepY) : (corners[0].getY() + (i + 1) * stepY));
                            labelBounds.setY(labelBounds.getY() + (MathHelper.abs(stepY) - axisRenderer2.labelHeight) * (float)MathHelper.cos(angle) / 2.0f);
                            labelBounds.setWidth(axisRenderer2.labelWidth);
                            labelBounds.setHeight(axisRenderer2.labelHeight);
                        }
                    }
                    else if (chartLayout.getRotationX2() < 0 && crossDistance != 0.0 && axisRenderer2.getAxis().getTickLabelPosition() == 2) {
                        if (corners[0].getY() == corners[1].getY()) {
                            labelBounds.setX((stepX > 0.0f) ? (corners[0].getX() + i * stepX) : (corners[0].getX() + (i + 1) * stepX));
                            labelBounds.setY(corners[0].getY() - axisRenderer2.labelHeight - distance);
                            labelBounds.setWidth(axisRenderer2.labelWidth);
                            labelBounds.setHeight(axisRenderer2.labelHeight);
                        }
                        else if (angle <= 0.7853981633974483) {
                            labelBounds.setX((stepX < 0.0f) ? (corners[0].getX() + (i + 1) * stepX) : (corners[0].getX() + i * stepX));
                            labelBounds.setY((stepY < 0.0f) ? (corners[0].getY() + (i + 1) * stepY) : (corners[0].getY() + i * stepY));
                            labelBounds.setY(labelBounds.getY() - axisRenderer2.labelHeight);
                            labelBounds.setWidth(axisRenderer2.labelWidth);
                            labelBounds.setHeight(axisRenderer2.labelHeight);
                        }
                        else {
                            labelBounds.setX((stepY < 0.0f) ? (corners[0].getX() + i * stepX) : (corners[0].getX() + (i + 1) * stepX));
                            labelBounds.setX((stepX * stepY >= 0.0f)
                                    ? (labelBounds.getLeft() + distance * (float)MathHelper.cos(angle))
                                    : (labelBounds.getLeft() - distance * (float)MathHelper.cos(angle) - axisRenderer2.labelWidth));
                            labelBounds.setY((stepY < 0.0f) ? (corners[0].getY() + i * stepY) : (corners[0].getY() + (i + 1) * stepY));
                            labelBounds.setY(labelBounds.getY() - (MathHelper.abs(stepY) - axisRenderer2.labelHeight) * (float)MathHelper.cos(angle) / 2.0f);
                            labelBounds.setY(labelBounds.getY() - axisRenderer2.labelHeight);
                            labelBounds.setWidth(axisRenderer2.labelWidth);
                            labelBounds.setHeight(axisRenderer2.labelHeight);
                        }
                    }
                }
                else if (chartLayout.getRotationX2() >= 0) {
                    if (corners[0].getY() == corners[1].getY()) {
                        labelBounds.setX((stepX < 0.0f) ? (corners[0].getX() + i * stepX + stepX / 2.0f) : (corners[0].getX() + i * stepX - stepX / 2.0f));
                        labelBounds.setY(corners[0].getY() + distance);
                        labelBounds.setWidth(MathHelper.abs(stepX));
                        labelBounds.setHeight(axisRenderer2.labelHeight);
                    }
                    else if (angle <= 0.7853981633974483) {
                        labelBounds.setX(corners[0].getX() + i * stepX - MathHelper.abs(stepX) / 2.0f);
                        labelBounds.setY(corners[0].getY() + i * stepY + distance);
                        labelBounds.setWidth(MathHelper.abs(stepX));
                        labelBounds.setHeight(axisRenderer2.labelHeight);
                    }
                    else {
                        labelBounds.setX(corners[0].getX() + i * stepX);
                        labelBounds.setX((stepX * stepY <= 0.0f)
                                ? (labelBounds.getLeft() + distance * (float)MathHelper.cos(angle))
                                : (labelBounds.getLeft() - distance * (float)MathHelper.cos(angle) - axisRenderer2.labelWidth));
                        labelBounds.setY(corners[0].getY() + i * stepY - axisRenderer2.labelHeight / 2.0f);
                        labelBounds.setWidth(axisRenderer2.labelWidth);
                        labelBounds.setHeight(axisRenderer2.labelHeight);
                    }
                }
                else if (chartLayout.getRotationX2() < 0 && crossDistance != 0.0 && axisRenderer2.getAxis().getTickLabelPosition() == 2) {
                    if (corners[0].getY() == corners[1].getY()) {
                        labelBounds.setX((stepX > 0.0f) ? (corners[0].getX() + i * stepX - stepX / 2.0f) : (corners[0].getX() + i * stepX + stepX / 2.0f));
                        labelBounds.setY(corners[0].getY() - axisRenderer2.labelHeight - distance);
                        labelBounds.setWidth(MathHelper.abs(stepX));
                        labelBounds.setHeight(axisRenderer2.labelHeight);
                    }
                    else if (angle <= 0.7853981633974483) {
                        labelBounds.setX(corners[0].getX() + i * stepX - MathHelper.abs(stepX) / 2.0f);
                        labelBounds.setY(corners[0].getY() + i * stepY);
                        labelBounds.setY(labelBounds.getY() - (axisRenderer2.labelHeight + distance));
                        labelBounds.setWidth(MathHelper.abs(stepX));
                        labelBounds.setHeight(axisRenderer2.labelHeight);
                    }
                    else {
                        labelBounds.setX(corners[0].getX() + i * stepX);
                        labelBounds.setX((stepX * stepY >= 0.0f)
                                ? (labelBounds.getLeft() + distance * (float)MathHelper.cos(angle))
                                : (labelBounds.getLeft() - distance * (float)MathHelper.cos(angle) - axisRenderer2.labelWidth));
                        labelBounds.setY(corners[0].getY() + i * stepY - axisRenderer2.labelHeight / 2.0f);
                        labelBounds.setWidth(axisRenderer2.labelWidth);
                        labelBounds.setHeight(axisRenderer2.labelHeight);
                    }
                }
                // Every label goes through the rectangle path with horizontal alignment 1 and
                // vertical setting 2.
                ShapeTextLayout.placeShape(RectangleF2.fromBounds(Rectangle2.fromRectangle(labelBounds.copyRect())).copyRect(), text, axisRenderer2.getLabelRotation(), axisRenderer2.getTextProperties(), color.getFormat(), 1, 2, chartLayout);
            }
        }
        // Date ticks are spaced in date units, which drawValueTickGrid derives from the axis
        // units.
        drawValueTickGrid(crossOffset, axisRenderer2);
    }
    
    /**
     * Draws major and minor tick marks along a category axis: once at the base line and, when
     * offset is positive, again at the crossing line offset pixels above. Nothing is drawn when
     * both tick codes are 2 or the axis is hidden. Axis type 4 uses the rotated corners and forces
     * between-categories spacing.
     */
    private static void drawGridTickLines(int offset, final int count, final AxisRenderer2 axisRenderer2) {
        final ChartLayout chartContext = axisRenderer2.getChartContext();
        if ((axisRenderer2.getAxis().getMajorTickMark() == 2 && axisRenderer2.getAxis().getMinorTickMark() == 2) || !axisRenderer2.getAxis().isVisible()) {
            return;
        }
        final float majorSpacing = AxisLabelLayout2.getMajorSpacing(axisRenderer2.getTextStyle().getFontSize());
        final float minorSpacing = AxisLabelLayout2.getMinorSpacing(axisRenderer2.getTextStyle().getFontSize());
        boolean betweenCategories = axisRenderer2.isBetweenCategories() || axisRenderer2.getChartContext().getChart().hasDataTable();
        PointF2[] corners;
        if (axisRenderer2.getAxisType() == 4) {
            corners = ChartElementLayout3.computeRotatedCorners(chartContext);
            betweenCategories = true;
        }
        else {
            corners = ChartElementLayout3.computeSeriesCorners(chartContext);
        }
        double angle;
        if (corners[1].getX() == corners[0].getX()) {
            angle = 1.5707963267948966;
        }
        else {
            angle = MathHelper.atan(MathHelper.abs((corners[0].getY() - corners[1].getY()) / (corners[1].getX() - corners[0].getX())));
        }
        // Same interval rule as drawCategoryAxis, so ticks fall on the same slot boundaries or
        // label points as the labels.
        int intervals;
        if (betweenCategories) {
            intervals = count;
        }
        else {
            intervals = count - 1;
            if (intervals == 0) {
                intervals = 1;
            }
        }
        // With negative X rotation the base line is not drawn, so the corners move straight to the
        // crossing line and offset is cleared; only one pass runs, there.
        if (chartContext.getRotationX2() < 0 && offset > 0) {
            corners[0].setY(corners[0].getY() - offset);
            corners[1].setY(corners[1].getY() - offset);
            offset = 0;
        }
        // Runs once, or twice when offset is still positive at the end of the first pass.
        while (true) {
            final PointF2 start = new PointF2();
            final PointF2 end = new PointF2();
            // Shallow axes, up to 45 degrees, get vertical ticks: inside extends up from the axis
            // and outside down. For codes 1 and 3 the side flips when the X rotation is negative.
            if (angle <= 0.7853981633974483) {
                boolean majorInside = false;
                boolean majorOutside = false;
                switch (axisRenderer2.getAxis().getMajorTickMark()) {
                    case 0: {
                        majorInside = true;
                        majorOutside = true;
                        break;
                    }
                    case 1: {
                        if (chartContext.getRotationX2() >= 0) {
                            majorInside = true;
                            break;
                        }
                        majorOutside = true;
                        break;
                    }
                    case 3: {
                        if (chartContext.getRotationX2() >= 0) {
                            majorOutside = true;
                            break;
                        }
                        majorInside = true;
                        break;
                    }
                }
                // Ticks walk from corners[0] to corners[1], or the other way round under reversed
                // plot order.
                if (!axisRenderer2.getAxis().isPlotOrderReversed()) {
                    corners[0].copyTo(start);
                    corners[1].copyTo(end);
                }
                else {
                    corners[1].copyTo(start);
                    corners[0].copyTo(end);
                }
                final float stepX = (end.getX() - start.getX()) / intervals;
                final float stepY = (end.getY() - start.getY()) / intervals;
                // Both corners coincide; without this return the walks below would never move and
                // would never end.
                if (stepX == 0.0f && stepY == 0.0f) {
                    return;
                }
                float x = start.getX();
                float y = start.getY();
                // A point passes while it lies between start and end in either direction, or
                // rounds to the same integer as either end, which tolerates float drift at the
                // last tick. Start 100, end 500, step 100 and spacing 1 give ticks at 100, 200,
                // 300, 400 and 500.
                while ((start.getX() <= x && x <= end.getX()) || (start.getX() >= x && x >= end.getX()) || MathHelper.round(x) == MathHelper.round(start.getX()) || MathHelper.round(x) == MathHelper.round(end.getX())) {
                    if (majorInside) {
                        axisRenderer2.drawAxisLine(x, y - majorSpacing, x, y);
                    }
                    if (majorOutside) {
                        axisRenderer2.drawAxisLine(x, y, x, y + majorSpacing);
                    }
                    // Advances by getTickMarkSpacing intervals, so a spacing of 2 puts a tick on
                    // every other boundary.
                    x += axisRenderer2.getTickMarkSpacing() * stepX;
                    y += axisRenderer2.getTickMarkSpacing() * stepY;
                }
                boolean minorInside = false;
                boolean minorOutside = false;
                switch (axisRenderer2.getAxis().getMinorTickMark()) {
                    case 0: {
                        minorInside = true;
                        minorOutside = true;
                        break;
                    }
                    case 1: {
                        if (chartContext.getRotationX2() >= 0) {
                            minorInside = true;
                            break;
                        }
                        minorOutside = true;
                        break;
                    }
                    case 3: {
                        if (chartContext.getRotationX2() >= 0) {
                            minorOutside = true;
                            break;
                        }
                        minorInside = true;
                        break;
                    }
                }
                // Minor ticks start half a tick step in, at the midpoints between major ticks.
                // With start 100, step 100 and spacing 1 they fall at 150, 250, 350 and 450.
                float minorX = start.getX() + axisRenderer2.getTickMarkSpacing() * stepX / 2.0f;
                float minorY = start.getY() + axisRenderer2.getTickMarkSpacing() * stepY / 2.0f;
                while ((start.getX() <= minorX && minorX <= end.getX()) || (start.getX() >= minorX && minorX >= end.getX()) || MathHelper.round(minorX) == MathHelper.round(start.getX()) || MathHelper.round(minorX) == MathHelper.round(end.getX())) {
                    if (minorInside) {
                        axisRenderer2.drawAxisLine(minorX, minorY - minorSpacing, minorX, minorY);
                    }
                    if (minorOutside) {
                        axisRenderer2.drawAxisLine(minorX, minorY, minorX, minorY + minorSpacing);
                    }
                    // With major ticks off (code 2), the major positions get minor ticks too. One
                    // is drawn half a step further on, then the position is taken back by that
                    // half step, so the loop still advances one full step per turn.
                    if (axisRenderer2.getAxis().getMajorTickMark() == 2) {
                        final float nextX = minorX + axisRenderer2.getTickMarkSpacing() * stepX / 2.0f;
                        final float nextY = minorY + axisRenderer2.getTickMarkSpacing() * stepY / 2.0f;
                        if ((start.getY() <= nextY && nextY <= end.getY()) || (start.getY() >= nextY && nextY >= end.getY()) || MathHelper.round(nextY) == MathHelper.round(start.getY()) || MathHelper.round(nextY) == MathHelper.round(end.getY())) {
                            if (minorInside) {
                                axisRenderer2.drawAxisLine(nextX, nextY - minorSpacing, nextX, nextY);
                            }
                            if (minorOutside) {
                                axisRenderer2.drawAxisLine(nextX, nextY, nextX, nextY + minorSpacing);
                            }
                        }
                        minorX = nextX - axisRenderer2.getTickMarkSpacing() * stepX / 2.0f;
                        minorY = nextY - axisRenderer2.getTickMarkSpacing() * stepY / 2.0f;
                    }
                    minorX += axisRenderer2.getTickMarkSpacing() * stepX;
                    minorY += axisRenderer2.getTickMarkSpacing() * stepY;
                }
            }
            else {
                // Steep axes get horizontal ticks: inside extends right of the axis and outside
                // left. For codes 1 and 3 the side swaps when the Y rotation is at least 90 and
                // either below 225 or at least 270. A Y rotation of 100 or 300 meets that
                // condition; 240 and 30 do not.
                boolean majorInside = false;
                boolean majorOutside = false;
                switch (axisRenderer2.getAxis().getMajorTickMark()) {
                    case 0: {
                        majorInside = true;
                        majorOutside = true;
                        break;
                    }
                    case 1: {
                        if (chartContext.getRotationY2() >= 90 && (chartContext.getRotationY2() < 225 || chartContext.getRotationY2() >= 270)) {
                            majorOutside = true;
                            break;
                        }
                        majorInside = true;
                        break;
                    }
                    case 3: {
                        if (chartContext.getRotationY2() >= 90 && (chartContext.getRotationY2() < 225 || chartContext.getRotationY2() >= 270)) {
                            majorInside = true;
                            break;
                        }
                        majorOutside = true;
                        break;
                    }
                }
                if (!axisRenderer2.getAxis().isPlotOrderReversed()) {
                    corners[0].copyTo(start);
                    corners[1].copyTo(end);
                }
                else {
                    corners[1].copyTo(start);
                    corners[0].copyTo(end);
                }
                final float stepX = (end.getX() - start.getX()) / intervals;
                final float stepY = (end.getY() - start.getY()) / intervals;
                if (stepX == 0.0f && stepY == 0.0f) {
                    return;
                }
                float x = start.getX();
                // The walk is driven by y, with x moving by the same number of steps, so it also
                // follows slanted steep axes.
                for (float y = start.getY(); (start.getY() <= y && y <= end.getY()) || (start.getY() >= y && y >= end.getY()) || MathHelper.round(y) == MathHelper.round(start.getY()) || MathHelper.round(y) == MathHelper.round(end.getY()); y += axisRenderer2.getTickMarkSpacing() * stepY) {
                    if (majorInside) {
                        axisRenderer2.drawAxisLine(x, y, x + majorSpacing, y);
                    }
                    if (majorOutside) {
                        axisRenderer2.drawAxisLine(x - majorSpacing, y, x, y);
                    }
                    x += axisRenderer2.getTickMarkSpacing() * stepX;
                }
                boolean minorInside = false;
                boolean minorOutside = false;
                switch (axisRenderer2.getAxis().getMinorTickMark()) {
                    case 0: {
                        minorInside = true;
                        minorOutside = true;
                        break;
                    }
                    case 1: {
                        if (chartContext.getRotationY2() >= 90 && (chartContext.getRotationY2() < 225 || chartContext.getRotationY2() >= 270)) {
                            minorOutside = true;
                            break;
                        }
                        minorInside = true;
                        break;
                    }
                    case 3: {
                        if (chartContext.getRotationY2() >= 90 && (chartContext.getRotationY2() < 225 || chartContext.getRotationY2() >= 270)) {
                            minorInside = true;
                            break;
                        }
                        minorOutside = true;
                        break;
                    }
                }
                // Minor ticks start half a step in, as in the shallow case.
                float minorX = start.getX() + axisRenderer2.getTickMarkSpacing() * stepX / 2.0f;
                for (float minorY = start.getY() + axisRenderer2.getTickMarkSpacing() * stepY / 2.0f; (start.getY() <= minorY && minorY <= end.getY()) || (start.getY() >= minorY && minorY >= end.getY()) || MathHelper.round(minorY) == MathHelper.round(start.getY()) || MathHelper.round(minorY) == MathHelper.round(end.getY()); minorY += axisRenderer2.getTickMarkSpacing() * stepY) {
                    if (minorInside) {
                        axisRenderer2.drawAxisLine(minorX, minorY, minorX + minorSpacing, minorY);
                    }
                    if (minorOutside) {
                        axisRenderer2.drawAxisLine(minorX - minorSpacing, minorY, minorX, minorY);
                    }
                    if (axisRenderer2.getAxis().getMajorTickMark() == 2) {
                        final float nextX = minorX + axisRenderer2.getTickMarkSpacing() * stepX / 2.0f;
                        final float nextY = minorY + axisRenderer2.getTickMarkSpacing() * stepY / 2.0f;
                        if ((start.getY() <= nextY && nextY <= end.getY()) || (start.getY() >= nextY && nextY >= end.getY()) || MathHelper.round(nextY) == MathHelper.round(start.getY()) || MathHelper.round(nextY) == MathHelper.round(end.getY())) {
                            if (minorInside) {
                                axisRenderer2.drawAxisLine(nextX, nextY, nextX + minorSpacing, nextY);
                            }
                            if (minorOutside) {
                                axisRenderer2.drawAxisLine(nextX - minorSpacing, nextY, nextX, nextY);
                            }
                        }
                        minorX = nextX - axisRenderer2.getTickMarkSpacing() * stepX / 2.0f;
                        minorY = nextY - axisRenderer2.getTickMarkSpacing() * stepY / 2.0f;
                    }
                    minorX += axisRenderer2.getTickMarkSpacing() * stepX;
                }
            }
            // After the first pass, a positive offset moves both corners up to the crossing line
            // and is cleared, so the second pass is the last.
            if (offset <= 0) {
                return;
            }
            corners[0].setY(corners[0].getY() - offset);
            corners[1].setY(corners[1].getY() - offset);
            offset = 0;
        }
    }
    
    /**
     * Draws ticks along a date category axis in the same one- or two-pass pattern as
     * drawGridTickLines, but each step spans a number of date units. dateDiffUnits counts base
     * units from the minimum to the value calculateLabelLayout derives from the major or minor
     * unit and the unit scales. Minor ticks start at the first point rather than half a step in,
     * and the corners come from computeSeriesCorners.
     */
    private static void drawValueTickGrid(int offset, final AxisRenderer2 axisRenderer2) {
        final ChartLayout chartContext = axisRenderer2.getChartContext();
        if ((axisRenderer2.getAxis().getMajorTickMark() == 2 && axisRenderer2.getAxis().getMinorTickMark() == 2) || !axisRenderer2.getAxis().isVisible()) {
            return;
        }
        final float majorSpacing = AxisLabelLayout2.getMajorSpacing(axisRenderer2.getTextStyle().getFontSize());
        final float minorSpacing = AxisLabelLayout2.getMinorSpacing(axisRenderer2.getTextStyle().getFontSize());
        final PointF2[] corners = ChartElementLayout3.computeSeriesCorners(chartContext);
        double angle;
        if (corners[1].getX() == corners[0].getX()) {
            angle = 1.5707963267948966;
        }
        else {
            angle = MathHelper.atan(MathHelper.abs((corners[0].getY() - corners[1].getY()) / (corners[1].getX() - corners[0].getX())));
        }
        final PointF2 start = new PointF2();
        final PointF2 end = new PointF2();
        final int baseUnitScale = axisRenderer2.getAxis().getBaseUnitScale();
        // One interval per base tick index, so stepX and stepY below are the on-screen size of one
        // base unit.
        final int intervals = axisRenderer2.getBaseTickIndex();
        if (chartContext.getRotationX2() < 0 && offset > 0) {
            corners[0].setY(corners[0].getY() - offset);
            corners[1].setY(corners[1].getY() - offset);
            offset = 0;
        }
        while (true) {
            if (angle <= 0.7853981633974483) {
                boolean majorInside = false;
                boolean majorOutside = false;
                switch (axisRenderer2.getAxis().getMajorTickMark()) {
                    case 0: {
                        majorInside = true;
                        majorOutside = true;
                        break;
                    }
                    case 1: {
                        if (chartContext.getRotationX2() >= 0) {
                            majorInside = true;
                            break;
                        }
                        majorOutside = true;
                        break;
                    }
                    case 3: {
                        if (chartContext.getRotationX2() >= 0) {
                            majorOutside = true;
                            break;
                        }
                        majorInside = true;
                        break;
                    }
                }
                if (!axisRenderer2.getAxis().isPlotOrderReversed()) {
                    corners[0].copyTo(start);
                    corners[1].copyTo(end);
                }
                else {
                    corners[1].copyTo(start);
                    corners[0].copyTo(end);
                }
                final float stepX = (end.getX() - start.getX()) / intervals;
                final float stepY = (end.getY() - start.getY()) / intervals;
                float x = start.getX();
                float y = start.getY();
                while ((start.getX() <= x && x <= end.getX()) || (start.getX() >= x && x >= end.getX()) || MathHelper.round(x) == MathHelper.round(start.getX()) || MathHelper.round(x) == MathHelper.round(end.getX())) {
                    if (majorInside) {
                        axisRenderer2.drawAxisLine(x, y - majorSpacing, x, y);
                    }
                    if (majorOutside) {
                        axisRenderer2.drawAxisLine(x, y, x, y + majorSpacing);
                    }
                    // The advance is stepX times the number of base units that one major unit
                    // covers. If that count is 7 and stepX is 10, major ticks land 70 apart; y
                    // advances by the same count of stepY.
                    x += stepX * AxisLabelLayout2.dateDiffUnits(baseUnitScale, AxisLabelLayout2.calculateLabelLayout(axisRenderer2.getAxis().getBaseUnitScale(), axisRenderer2.getMajorUnitScale(), TypeHelper.toInt(Double.valueOf(axisRenderer2.getMajorUnit()), 14), TypeHelper.toInt(Double.valueOf(axisRenderer2.getMinimum()), 14), false), TypeHelper.toInt(Double.valueOf(axisRenderer2.getMinimum()), 14), false);
                    y += stepY * AxisLabelLayout2.dateDiffUnits(baseUnitScale, AxisLabelLayout2.calculateLabelLayout(axisRenderer2.getAxis().getBaseUnitScale(), axisRenderer2.getMajorUnitScale(), TypeHelper.toInt(Double.valueOf(axisRenderer2.getMajorUnit()), 14), TypeHelper.toInt(Double.valueOf(axisRenderer2.getMinimum()), 14), false), TypeHelper.toInt(Double.valueOf(axisRenderer2.getMinimum()), 14), false);
                }
                boolean minorInside = false;
                boolean minorOutside = false;
                switch (axisRenderer2.getAxis().getMinorTickMark()) {
                    case 0: {
                        minorInside = true;
                        minorOutside = true;
                        break;
                    }
                    case 1: {
                        if (chartContext.getRotationX2() >= 0) {
                            minorInside = true;
                            break;
                        }
                        minorOutside = true;
                        break;
                    }
                    case 3: {
                        if (chartContext.getRotationX2() >= 0) {
                            minorOutside = true;
                            break;
                        }
                        minorInside = true;
                        break;
                    }
                }
                // Minor ticks begin at the start point, sharing it with the first major tick, and
                // advance by the base units one minor unit covers.
                float minorX = start.getX();
                float minorY = start.getY();
                while ((start.getX() <= minorX && minorX <= end.getX()) || (start.getX() >= minorX && minorX >= end.getX()) || MathHelper.round(minorX) == MathHelper.round(start.getX()) || MathHelper.round(minorX) == MathHelper.round(end.getX())) {
                    if (minorInside) {
                        axisRenderer2.drawAxisLine(minorX, minorY - minorSpacing, minorX, minorY);
                    }
                    if (minorOutside) {
                        axisRenderer2.drawAxisLine(minorX, minorY, minorX, minorY + minorSpacing);
                    }
                    minorX += stepX * AxisLabelLayout2.dateDiffUnits(baseUnitScale, AxisLabelLayout2.calculateLabelLayout(axisRenderer2.getAxis().getBaseUnitScale(), axisRenderer2.getMinorUnitScale(), TypeHelper.toInt(Double.valueOf(axisRenderer2.getMinorUnit()), 14), TypeHelper.toInt(Double.valueOf(axisRenderer2.getMinimum()), 14), false), TypeHelper.toInt(Double.valueOf(axisRenderer2.getMinimum()), 14), false);
                    minorY += stepY * AxisLabelLayout2.dateDiffUnits(baseUnitScale, AxisLabelLayout2.calculateLabelLayout(axisRenderer2.getAxis().getBaseUnitScale(), axisRenderer2.getMinorUnitScale(), TypeHelper.toInt(Double.valueOf(axisRenderer2.getMinorUnit()), 14), TypeHelper.toInt(Double.valueOf(axisRenderer2.getMinimum()), 14), false), TypeHelper.toInt(Double.valueOf(axisRenderer2.getMinimum()), 14), false);
                }
            }
            else {
                // Steep date axes get horizontal ticks, with the same Y-rotation side rule as
                // drawGridTickLines.
                boolean majorInside = false;
                boolean majorOutside = false;
                switch (axisRenderer2.getAxis().getMajorTickMark()) {
                    case 0: {
                        majorInside = true;
                        majorOutside = true;
                        break;
                    }
                    case 1: {
                        if (chartContext.getRotationY2() >= 90 && (chartContext.getRotationY2() < 225 || chartContext.getRotationY2() >= 270)) {
                            majorOutside = true;
                            break;
                        }
                        majorInside = true;
                        break;
                    }
                    case 3: {
                        if (chartContext.getRotationY2() >= 90 && (chartContext.getRotationY2() < 225 || chartContext.getRotationY2() >= 270)) {
                            majorInside = true;
                            break;
                        }
                        majorOutside = true;
                        break;
                    }
                }
                if (!axisRenderer2.getAxis().isPlotOrderReversed()) {
                    corners[0].copyTo(start);
                    corners[1].copyTo(end);
                }
                else {
                    corners[1].copyTo(start);
                    corners[0].copyTo(end);
                }
                final float stepX = (end.getX() - start.getX()) / intervals;
                final float stepY = (end.getY() - start.getY()) / intervals;
                float x = start.getX();
                // The walk is driven by y stepping in major date units, while x follows by the
                // same count of stepX.
                for (float y = start.getY(); (start.getY() <= y && y <= end.getY()) || (start.getY() >= y && y >= end.getY()) || MathHelper.round(y) == MathHelper.round(start.getY()) || MathHelper.round(y) == MathHelper.round(end.getY()); y += stepY * AxisLabelLayout2.dateDiffUnits(baseUnitScale, AxisLabelLayout2.calculateLabelLayout(axisRenderer2.getAxis().getBaseUnitScale(), axisRenderer2.getMajorUnitScale(), TypeHelper.toInt(Double.valueOf(axisRenderer2.getMajorUnit()), 14), TypeHelper.toInt(Double.valueOf(axisRenderer2.getMinimum()), 14), false), TypeHelper.toInt(Double.valueOf(axisRenderer2.getMinimum()), 14), false)) {
                    if (majorInside) {
                        axisRenderer2.drawAxisLine(x, y, x + majorSpacing, y);
                    }
                    if (majorOutside) {
                        axisRenderer2.drawAxisLine(x - majorSpacing, y, x, y);
                    }
                    x += stepX * AxisLabelLayout2.dateDiffUnits(baseUnitScale, AxisLabelLayout2.calculateLabelLayout(axisRenderer2.getAxis().getBaseUnitScale(), axisRenderer2.getMajorUnitScale(), TypeHelper.toInt(Double.valueOf(axisRenderer2.getMajorUnit()), 14), TypeHelper.toInt(Double.valueOf(axisRenderer2.getMinimum()), 14), false), TypeHelper.toInt(Double.valueOf(axisRenderer2.getMinimum()), 14), false);
                }
                boolean minorInside = false;
                boolean minorOutside = false;
                switch (axisRenderer2.getAxis().getMinorTickMark()) {
                    case 0: {
                        minorInside = true;
                        minorOutside = true;
                        break;
                    }
                    case 1: {
                        if (chartContext.getRotationY2() >= 90 && (chartContext.getRotationY2() < 225 || chartContext.getRotationY2() >= 270)) {
                            minorOutside = true;
                            break;
                        }
                        minorInside = true;
                        break;
                    }
                    case 3: {
                        if (chartContext.getRotationY2() >= 90 && (chartContext.getRotationY2() < 225 || chartContext.getRotationY2() >= 270)) {
                            minorInside = true;
                            break;
                        }
                        minorOutside = true;
                        break;
                    }
                }
                float minorX = start.getX();
                boolean inclusive;
                for (float minorY = start.getY(); (start.getY() <= minorY && minorY <= end.getY()) || (start.getY() >= minorY && minorY >= end.getY()) || MathHelper.round(minorY) == MathHelper.round(start.getY()) || MathHelper.round(minorY) == MathHelper.round(end.getY()); minorY += stepY * AxisLabelLayout2.dateDiffUnits(baseUnitScale, AxisLabelLayout2.calculateLabelLayout(axisRenderer2.getAxis().getBaseUnitScale(), axisRenderer2.getMinorUnitScale(), TypeHelper.toInt(Double.valueOf(axisRenderer2.getMinorUnit()), 14), TypeHelper.toInt(Double.valueOf(axisRenderer2.getMinimum()), 14), inclusive), TypeHelper.toInt(Double.valueOf(axisRenderer2.getMinimum()), 14), inclusive)) {
                    if (minorInside) {
                        axisRenderer2.drawAxisLine(minorX, minorY, minorX + minorSpacing, minorY);
                    }
                    if (minorOutside) {
                        axisRenderer2.drawAxisLine(minorX - minorSpacing, minorY, minorX, minorY);
                    }
                    inclusive = false;
                    minorX += stepX * AxisLabelLayout2.dateDiffUnits(baseUnitScale, AxisLabelLayout2.calculateLabelLayout(axisRenderer2.getAxis().getBaseUnitScale(), axisRenderer2.getMinorUnitScale(), TypeHelper.toInt(Double.valueOf(axisRenderer2.getMinorUnit()), 14), TypeHelper.toInt(Double.valueOf(axisRenderer2.getMinimum()), 14), inclusive), TypeHelper.toInt(Double.valueOf(axisRenderer2.getMinimum()), 14), inclusive);
                }
            }
            // After the first pass, a positive offset moves both corners up to the crossing line
            // and is cleared, ending the loop after the second pass.
            if (offset <= 0) {
                return;
            }
            corners[0].setY(corners[0].getY() - offset);
            corners[1].setY(corners[1].getY() - offset);
            offset = 0;
        }
    }
    
    /**
     * Draws a value axis across the base of the wall, for bar-style layouts. Line and labels use
     * the bottom edge, corners[0] to corners[1], unless the category axis is reversed or its cross
     * type is 1. In that case they use the top edge: corners[2] and corners[3] raised by the wall
     * height. Values are labelled by the neighbour rule of drawHorizontalValueAxis and centred on
     * their x, with ticks from drawAxisTickMarks.
     */
    static void drawBarValueAxis(final AxisRenderer2 axisRenderer2) {
        final ChartLayout chartLayout = axisRenderer2.getChartContext();
        // Type 73 defers to the first series' type; the result feeds the percent-stacked test
        // below.
        final int chartType = (chartLayout.getChart().getType() != 73) ? chartLayout.getChart().getType() : chartLayout.getChart().getChartData().getSeries().get_Item(0).getType();
        final PointF2[] corners = ChartElementLayout3.computeSeriesCorners(chartLayout);
        if (!axisRenderer2.getChartContext().getCategoryAxis().getAxis().isPlotOrderReversed() && axisRenderer2.getChartContext().getCategoryAxis().getAxis().getCrossType() != 1) {
            axisRenderer2.drawAxisLine(corners[0].getX(), corners[0].getY(), corners[1].getX(), corners[1].getY());
        }
        else {
            axisRenderer2.drawAxisLine(corners[2].getX(), corners[2].getY() - chartLayout.getSeriesWall().getHeight(), corners[3].getX(), corners[3].getY() - chartLayout.getSeriesWall().getHeight());
        }
        // As in drawHorizontalValueAxis, the linked format comes from the first point of the first
        // series.
        String format = ((ChartPointAdapter)((ChartSeriesAdapter)axisRenderer2.getChartContext().getAllSeries().get_Item(0)).getPoints().get_Item(0)).getNumberFormat();
        final boolean last = false;
        final float unusedOffset = 0.0f;
        float labelY;
        if (!axisRenderer2.getChartContext().getCategoryAxis().getAxis().isPlotOrderReversed() && axisRenderer2.getChartContext().getCategoryAxis().getAxis().getCrossType() != 1) {
            // Bottom-edge labels start one major tick length below the line. Top-edge labels end
            // that far above it, which is why the label height from getLabelSize is subtracted
            // too.
            labelY = corners[0].getY() + AxisLabelLayout2.getMajorSpacing(axisRenderer2.getTextStyle().getFontSize());
        }
        else {
            labelY = corners[2].getY() - chartLayout.getSeriesWall().getHeight() - AxisLabelLayout2.getMajorSpacing(axisRenderer2.getTextStyle().getFontSize()) - axisRenderer2.getLabelSize().getHeight();
        }
        final List values = axisRenderer2.axisValues;
        final double maximum = axisRenderer2.getAxis().isLogarithmic() ? axisRenderer2.toLog(axisRenderer2.getMaximum()) : axisRenderer2.getMaximum();
        final double minimum = axisRenderer2.getAxis().isLogarithmic() ? axisRenderer2.toLog(axisRenderer2.getMinimum()) : axisRenderer2.getMinimum();
        final double majorUnit = axisRenderer2.getAxis().isLogarithmic() ? axisRenderer2.toLog(axisRenderer2.getMajorUnit()) : axisRenderer2.getMajorUnit();
        for (int i = 0; i < axisRenderer2.axisValues.size(); ++i) {
            final double value = TypeHelper.checkNotNull(axisRenderer2.axisValues.get_Item(i), double.class).doubleValue();
            double labelValue = axisRenderer2.getAxis().isLogarithmic() ? axisRenderer2.fromLog(value) : value;
            if ((i - 1 > 0)
                    ? MathHelper.abs(ChartScaleUtil.subtractWithPrecision(value, TypeHelper.checkNotNull(values.get_Item(i - 1), double.class).doubleValue())) == majorUnit
                    : (i + 1 >= values.size() || MathHelper.abs(ChartScaleUtil.subtractWithPrecision(value, TypeHelper.checkNotNull(values.get_Item(i + 1), double.class).doubleValue())) == majorUnit)) {
                // The value's share of the range is scaled by the wall depth: 25 on a 0 to 100
                // axis with a depth of 400 lands 100 from the starting corner.
                final float offset = (float)((value - minimum) / (maximum - minimum) * chartLayout.getSeriesWall().getDepth());
                float x;
                // x counts forward from corners[0] or corners[2], or back from corners[1] or
                // corners[3] when the value axis is reversed, on the edge chosen above.
                if (!axisRenderer2.getChartContext().getCategoryAxis().getAxis().isPlotOrderReversed() && axisRenderer2.getChartContext().getCategoryAxis().getAxis().getCrossType() != 1) {
                    if (!axisRenderer2.getAxis().isPlotOrderReversed()) {
                        x = corners[0].getX() + offset;
                    }
                    else {
                        x = corners[1].getX() - offset;
                    }
                }
                else if (!axisRenderer2.getAxis().isPlotOrderReversed()) {
                    x = corners[2].getX() + offset;
                }
                else {
                    x = corners[3].getX() - offset;
                }
                if (axisRenderer2.getAxis().getTickLabelPosition() != 3) {
                    // Percent-stacked charts divide by 100 and switch the format to "0%", which
                    // then stays in format for the remaining values.
                    if (ChartTypeCharacterizer.isPercentStacked(chartType)) {
                        labelValue /= 100.0;
                        format = "0%";
                    }
                    final String s = "";
                    final double displayValue = axisRenderer2.getAxis().isLogarithmic() ? labelValue : (labelValue * AxisLabelLayout2.getDisplayUnitScale(axisRenderer2));
                    final Color color = axisRenderer2.getBaseTextStyle().getFormat();
                    String text;
                    if (axisRenderer2.isNumberFormatLinked()) {
                        text = NumberFormatter2.formatLabel(Double.valueOf(displayValue), format, last);
                        NumberFormatter2.createFormatter(Double.valueOf(displayValue), format, color.getFormat()).apply(color);
                    }
                    else {
                        text = AxisLabelLayout2.formatValue(Double.valueOf(displayValue), axisRenderer2);
                        NumberFormatter2.createFormatter(Double.valueOf(displayValue), axisRenderer2.getAxis().getNumberFormat(), color.getFormat()).apply(color);
                    }
                    // The box is labelWidth wide, centred horizontally on x and starting at
                    // labelY, and is placed with alignment 1 and vertical setting 1.
                    ShapeTextLayout.placeShape(RectangleF2.fromBounds(Rectangle2.fromRectangle(new RectangleF2(x - axisRenderer2.labelWidth / 2.0f, labelY, axisRenderer2.labelWidth, axisRenderer2.labelHeight).copyRect())).copyRect(), text, axisRenderer2.getLabelRotation(), axisRenderer2.getTextProperties(), color.getFormat(), 1, 1, chartLayout);
                }
            }
        }
        drawAxisTickMarks(axisRenderer2);
    }
    
    /**
     * Draws vertical major and minor ticks along the base edge at the start corner's y, spaced by
     * the axis units converted to pixels. Sides are fixed whatever the rotation (1 above the line,
     * 3 below, 0 both), and there is a single pass. Only a hidden axis stops the method outright;
     * code 2 skips major or minor ticks separately.
     */
    private static void drawAxisTickMarks(final AxisRenderer2 axisRenderer2) {
        if (!axisRenderer2.getAxis().isVisible()) {
            return;
        }
        final PointF2[] corners = ChartElementLayout3.computeSeriesCorners(axisRenderer2.getChartContext());
        final PointF2 start = new PointF2();
        final PointF2 end = new PointF2();
        boolean majorInside = false;
        boolean majorOutside = false;
        if (!axisRenderer2.getAxis().isPlotOrderReversed()) {
            corners[0].copyTo(start);
            corners[1].copyTo(end);
        }
        else {
            corners[1].copyTo(start);
            corners[0].copyTo(end);
        }
        // Signed pixels per axis unit along x: a 400-pixel edge for a 0 to 100 axis gives 4, so a
        // major unit of 20 spaces ticks 80 apart. Reversed order makes the scale negative, so the
        // walk runs back from corners[1].
        final float scale = (float)((end.getX() - start.getX()) / (axisRenderer2.getMaximum() - axisRenderer2.getMinimum()));
        if (axisRenderer2.getAxis().getMajorTickMark() != 2) {
            switch (axisRenderer2.getAxis().getMajorTickMark()) {
                case 0: {
                    majorInside = true;
                    majorOutside = true;
                    break;
                }
                case 1: {
                    majorInside = true;
                    break;
                }
                case 3: {
                    majorOutside = true;
                    break;
                }
            }
            float x = start.getX();
            final float y = start.getY();
            final float majorSpacing = AxisLabelLayout2.getMajorSpacing(axisRenderer2.getTextStyle().getFontSize());
            // Same end test as the other walks, including the rounding tolerance at both ends.
            for (; (start.getX() <= x && x <= end.getX()) || (start.getX() >= x && x >= end.getX()) || MathHelper.round(x) == MathHelper.round(start.getX()) || MathHelper.round(x) == MathHelper.round(end.getX()); x += scale * (float)axisRenderer2.getMajorUnit()) {
                if (majorInside) {
                    axisRenderer2.drawAxisLine(x, y - majorSpacing, x, y);
                }
                if (majorOutside) {
                    axisRenderer2.drawAxisLine(x, y, x, y + majorSpacing);
                }
            }
        }
        if (axisRenderer2.getAxis().getMinorTickMark() == 2) {
            return;
        }
        boolean minorInside = false;
        boolean minorOutside = false;
        switch (axisRenderer2.getAxis().getMinorTickMark()) {
            case 0: {
                minorInside = true;
                minorOutside = true;
                break;
            }
            case 1: {
                minorInside = true;
                break;
            }
            case 3: {
                minorOutside = true;
                break;
            }
        }
        float x = start.getX();
        final float y = start.getY();
        final float minorSpacing = AxisLabelLayout2.getMinorSpacing(axisRenderer2.getTextStyle().getFontSize());
        for (; (start.getX() <= x && x <= end.getX()) || (start.getX() >= x && x >= end.getX()) || MathHelper.round(x) == MathHelper.round(start.getX()) || MathHelper.round(x) == MathHelper.round(end.getX()); x += scale * (float)axisRenderer2.getMinorUnit()) {
            if (minorInside) {
                axisRenderer2.drawAxisLine(x, y - minorSpacing, x, y);
            }
            if (minorOutside) {
                axisRenderer2.drawAxisLine(x, y, x, y + minorSpacing);
            }
        }
    }
    
    /**
     * Draws a category axis standing up from corners[0]: a line of the wall height, a second line
     * shifted sideways where the cross axis crosses, and one label per category centred in its
     * cell. Ticks come from drawCrossAxisTicks, and level separators are drawn when category
     * levels exist. Category axis type 1 goes to drawDateAxis instead.
     */
    static void drawCategoryAxisLabels(final int count, final Rectangle2 rectangle2, final AxisRenderer2 axisRenderer2, final ChartLayout chartLayout) {
        if (axisRenderer2.getAxis().getCategoryAxisType() == 1) {
            drawDateAxis(axisRenderer2, chartLayout);
            return;
        }
        final PointF2[] corners = ChartElementLayout3.computeSeriesCorners(chartLayout);
        double crossDistance;
        if (chartLayout.getPrimaryCrossAxis().getAxis().isPlotOrderReversed()) {
            crossDistance = chartLayout.getPrimaryCrossAxis().getMaximum() - chartLayout.getPrimaryCrossAxis().getCrossAt();
        }
        else {
            crossDistance = chartLayout.getPrimaryCrossAxis().getCrossAt() - chartLayout.getPrimaryCrossAxis().getMinimum();
        }
        // Here the crossing distance is scaled by the wall depth and moves the line horizontally:
        // 0 to 100 crossing at 25 with depth 400 puts it 100 pixels to the right.
        final int crossOffset = TypeHelper.toInt(Double.valueOf(crossDistance / (chartLayout.getPrimaryCrossAxis().getMaximum() - chartLayout.getPrimaryCrossAxis().getMinimum()) * chartLayout.getSeriesWall().getDepth()), 14);
        if (crossOffset != 0) {
            axisRenderer2.drawAxisLine(corners[0].getX() + crossOffset, corners[0].getY(), corners[0].getX() + crossOffset, corners[0].getY() - chartLayout.getSeriesWall().getHeight());
        }
        // The base line is drawn only for an X rotation of zero or more.
        if (chartLayout.getRotationX2() >= 0) {
            axisRenderer2.drawAxisLine(corners[0].getX(), corners[0].getY(), corners[0].getX(), corners[0].getY() - chartLayout.getSeriesWall().getHeight());
        }
        // With tick label position 2, the labels and the level separators follow the crossing
        // line.
        if (axisRenderer2.getAxis().getTickLabelPosition() == 2) {
            corners[0].setX(corners[0].getX() + crossOffset);
        }
        final float unusedOffset = 0.0f;
        float distance = axisRenderer2.getLabelPosition();
        if (axisRenderer2.getAxis().getTickLabelPosition() != 3) {
            final float fontSize = axisRenderer2.getTextStyle().getFontSize();
            distance += AxisLabelLayout2.getMajorSpacing(fontSize) + AxisLabelLayout2.getMinorSpacing(fontSize);
        }
        final int alignment = 2;
        // Label boxes are textWidth wide and end distance to the left of the axis.
        final float labelX = corners[0].getX() - axisRenderer2.textWidth - distance;
        // Each category gets an equal cell of wall height: 300 high with 3 categories gives cells
        // of 100.
        final float cellHeight = chartLayout.getSeriesWall().getHeight() / count;
        final List categories = chartLayout.getCategories2();
        final boolean linked = axisRenderer2.isNumberFormatLinked() && categories.size() > 0;
        for (int i = 0; i < count; ++i) {
            // Cell i's centre, measured from the bottom in normal order or from the top when
            // reversed; cell 1 above is centred 150 in. The box is then raised by half its height
            // so it is centred on that point.
            final double center = (double)(i * cellHeight) + cellHeight / 2.0f;
            float y;
            if (axisRenderer2.getAxis().isPlotOrderReversed()) {
                y = (float)(corners[0].getY() - chartLayout.getSeriesWall().getHeight() + center) - axisRenderer2.textHeight / 2.0f;
            }
            else {
                y = (float)(corners[0].getY() - center) - axisRenderer2.textHeight / 2.0f;
            }
            // Labels need a visible position, the tickLabelSpacing step and an existing axis
            // value. Positions here use i directly; reversal is handled by where y is measured
            // from.
            if (axisRenderer2.getAxis().getTickLabelPosition() != 3 && i % axisRenderer2.getTickLabelSpacing() == 0 && i < axisRenderer2.axisValues.size()) {
                final String s = "";
                final Color color = axisRenderer2.getBaseTextStyle().getFormat();
                String text;
                if (!linked) {
                    text = AxisLabelLayout2.formatValue(axisRenderer2.axisValues.get_Item(i), axisRenderer2);
                    NumberFormatter2.createFormatter(axisRenderer2.axisValues.get_Item(i), axisRenderer2.getAxis().getNumberFormat(), color.getFormat()).apply(color);
                }
                else {
                    final String s2 = "";
                    final int level = 0;
                    final String categoryFormat = (i < categories.size()) ? ((CategoryTreeNode)categories.get_Item(i)).getText() : "";
                    final boolean last = i < categories.size() && ((CategoryTreeNode)categories.get_Item(i)).isLast();
                    text = NumberFormatter2.formatLabel(axisRenderer2.axisValues.get_Item(i), categoryFormat, last);
                    NumberFormatter2.createFormatter(axisRenderer2.axisValues.get_Item(i), categoryFormat, color.getFormat()).apply(color);
                }
                // Placed with alignment 2 and vertical setting 2, matching the box ending left of
                // the axis.
                ShapeTextLayout.placeShape(RectangleF2.fromBounds(Rectangle2.fromRectangle(new RectangleF2(labelX, y, axisRenderer2.textWidth, axisRenderer2.textHeight).copyRect())).copyRect(), text, axisRenderer2.getLabelRotation(), axisRenderer2.getTextProperties(), color.getFormat(), alignment, 2, chartLayout);
            }
        }
        drawCrossAxisTicks(crossOffset, count, axisRenderer2);
        final List[] categoryLevels = chartLayout.getCategoryLevels();
        if (categoryLevels != null && categoryLevels.length > 0 && categories.size() > 0 && axisRenderer2.getAxis().getTickLabelPosition() != 3) {
            final float unusedLevelOffset = 0.0f;
            float startY;
            if (!axisRenderer2.getAxis().isPlotOrderReversed()) {
                startY = corners[0].getY();
            }
            else {
                startY = corners[0].getY() - chartLayout.getSeriesWall().getHeight();
            }
            // Level separators start left of the axis by one distance per level plus one, plus the
            // widest label. Axis at 400, distance 6, two levels and labelWidth 50 give 400 - 18 -
            // 50 = 332.
            final float levelsX = corners[0].getX() - distance * (categoryLevels.length + 1) - axisRenderer2.labelWidth;
            final float axisX = corners[0].getX();
            AxisLabelLayout2.drawSeparatorLinesVertical(categoryLevels, true, cellHeight, rectangle2.getBounds(), distance, axisX, levelsX, startY, axisRenderer2);
        }
    }
    
    /**
     * Date counterpart of drawCategoryAxisLabels, with the same lines and crossing shift, but each
     * value is placed by how many base date units it lies from the minimum. Labels use labelWidth
     * and labelHeight and take the plain label position as their gap, and ticks come from
     * drawCrossAxisMarks.
     */
    private static void drawDateAxis(final AxisRenderer2 axisRenderer2, final ChartLayout chartLayout) {
        final ChartWallRenderContext seriesWall = chartLayout.getSeriesWall();
        final PointF2[] corners = ChartElementLayout3.computeSeriesCorners(chartLayout);
        double crossDistance;
        if (chartLayout.getPrimaryCrossAxis().getAxis().isPlotOrderReversed()) {
            crossDistance = chartLayout.getPrimaryCrossAxis().getMaximum() - chartLayout.getPrimaryCrossAxis().getCrossAt();
        }
        else {
            crossDistance = chartLayout.getPrimaryCrossAxis().getCrossAt() - chartLayout.getPrimaryCrossAxis().getMinimum();
        }
        final int crossOffset = TypeHelper.toInt(Double.valueOf(crossDistance / (chartLayout.getPrimaryCrossAxis().getMaximum() - chartLayout.getPrimaryCrossAxis().getMinimum()) * chartLayout.getSeriesWall().getDepth()), 14);
        if (crossOffset != 0) {
            axisRenderer2.drawAxisLine(corners[0].getX() + crossOffset, corners[0].getY(), corners[0].getX() + crossOffset, corners[0].getY() - chartLayout.getSeriesWall().getHeight());
        }
        if (chartLayout.getRotationX2() >= 0) {
            axisRenderer2.drawAxisLine(corners[0].getX(), corners[0].getY(), corners[0].getX(), corners[0].getY() - chartLayout.getSeriesWall().getHeight());
        }
        if (axisRenderer2.getAxis().getTickLabelPosition() == 2) {
            corners[0].setX(corners[0].getX() + crossOffset);
        }
        final List values = axisRenderer2.axisValues;
        final float unusedOffset = 0.0f;
        final float distance = axisRenderer2.getLabelPosition();
        final float halfHeight = axisRenderer2.labelHeight / 2.0f;
        final int alignment = 2;
        final float labelX = corners[0].getX() - axisRenderer2.labelWidth - distance;
        final List categories = chartLayout.getCategories2();
        final boolean linked = axisRenderer2.isNumberFormatLinked() && categories.size() > 0;
        // The date arithmetic below works on whole numbers, so the bounds are converted to int
        // first.
        final int maximum = TypeHelper.toInt(Double.valueOf(axisRenderer2.getMaximum()), 14);
        final int minimum = TypeHelper.toInt(Double.valueOf(axisRenderer2.getMinimum()), 14);
        final int baseUnitScale = axisRenderer2.getAxis().getBaseUnitScale();
        // One cell per base unit from minimum to maximum inclusive: bounds 9 units apart give 10
        // cells, each 30 high on a 300-high wall.
        final int unitCount = AxisLabelLayout2.dateDiffUnits(baseUnitScale, maximum, minimum, false) + 1;
        final float cellHeight = seriesWall.getHeight() / unitCount;
        for (int i = 0; i < values.size(); ++i) {
            // A value's centre is its unit distance from the minimum times the cell height, plus
            // half a cell. A value 4 units in, with cells of 30, is 135 from the bottom, or from
            // the top when reversed.
            final float center = cellHeight * AxisLabelLayout2.dateDiffUnits(baseUnitScale, ConvertHelper.toInt32(axisRenderer2.axisValues.get_Item(i)), minimum, false) + cellHeight / 2.0f;
            final float y = axisRenderer2.getAxis().isPlotOrderReversed() ? (corners[0].getY() - chartLayout.getSeriesWall().getHeight() + center) : (corners[0].getY() - center);
            if (axisRenderer2.getAxis().getTickLabelPosition() != 3 && i % axisRenderer2.getTickLabelSpacing() == 0 && i < axisRenderer2.axisValues.size()) {
                final String s = "";
                final Color color = axisRenderer2.getBaseTextStyle().getFormat();
                String text;
                if (!linked) {
                    text = AxisLabelLayout2.formatValue(axisRenderer2.axisValues.get_Item(i), axisRenderer2);
                    NumberFormatter2.createFormatter(axisRenderer2.axisValues.get_Item(i), axisRenderer2.getAxis().getNumberFormat(), color.getFormat()).apply(color);
                }
                else {
                    final String s2 = "";
                    final int level = 0;
                    final String categoryFormat = (i < categories.size()) ? ((CategoryTreeNode)categories.get_Item(i)).getText() : "";
                    final boolean last = i < categories.size() && ((CategoryTreeNode)categories.get_Item(i)).isLast();
                    text = NumberFormatter2.formatLabel(axisRenderer2.axisValues.get_Item(i), categoryFormat, last);
                    NumberFormatter2.createFormatter(axisRenderer2.axisValues.get_Item(i), categoryFormat, color.getFormat()).apply(color);
                }
                // The box is centred vertically on y using halfHeight and placed with alignment 2.
                ShapeTextLayout.placeShape(RectangleF2.fromBounds(Rectangle2.fromRectangle(new RectangleF2(labelX, y - halfHeight, axisRenderer2.labelWidth, axisRenderer2.labelHeight).copyRect())).copyRect(), text, axisRenderer2.getLabelRotation(), axisRenderer2.getTextProperties(), color.getFormat(), alignment, 2, chartLayout);
            }
        }
        drawCrossAxisMarks(crossOffset, axisRenderer2);
    }
    
    /**
     * Draws horizontal ticks up a vertical category axis. Major ticks fall on cell boundaries
     * every getTickMarkSpacing cells, with a minor tick half a step before each. It runs one pass
     * at the axis and, when offset is positive, a second pass offset pixels to the right. Sides
     * are fixed by code: 1 right of the axis, 3 left, 0 both.
     */
    private static void drawCrossAxisTicks(int offset, final int count, final AxisRenderer2 axisRenderer2) {
        final ChartLayout chartContext = axisRenderer2.getChartContext();
        final ChartWallRenderContext seriesWall = chartContext.getSeriesWall();
        if ((axisRenderer2.getAxis().getMajorTickMark() == 2 && axisRenderer2.getAxis().getMinorTickMark() == 2) || !axisRenderer2.getAxis().isVisible()) {
            return;
        }
        final PointF2[] corners = ChartElementLayout3.computeSeriesCorners(chartContext);
        new PointF2();
        new PointF2();
        while (true) {
            boolean majorInside = false;
            boolean majorOutside = false;
            switch (axisRenderer2.getAxis().getMajorTickMark()) {
                case 0: {
                    majorInside = true;
                    majorOutside = true;
                    break;
                }
                case 1: {
                    majorInside = true;
                    break;
                }
                case 3: {
                    majorOutside = true;
                    break;
                }
            }
            boolean minorInside = false;
            boolean minorOutside = false;
            switch (axisRenderer2.getAxis().getMinorTickMark()) {
                case 0: {
                    minorInside = true;
                    minorOutside = true;
                    break;
                }
                case 1: {
                    minorInside = true;
                    break;
                }
                case 3: {
                    minorOutside = true;
                    break;
                }
            }
            PointF2 start;
            PointF2 end;
            if (axisRenderer2.getAxis().isPlotOrderReversed()) {
                start = new PointF2(corners[0].getX(), corners[0].getY() - seriesWall.getHeight());
                end = new PointF2(corners[0].getX(), corners[0].getY());
            }
            else {
                start = new PointF2(corners[0].getX(), corners[0].getY());
                end = new PointF2(corners[0].getX(), corners[0].getY() - seriesWall.getHeight());
            }
            // One step per category cell, negative in normal order because the walk goes up: 300
            // high with 3 categories gives -100.
            final float step = (end.getY() - start.getY()) / count;
            final float x = start.getX();
            float y = start.getY();
            final float majorSpacing = AxisLabelLayout2.getMajorSpacing(axisRenderer2.getTextStyle().getFontSize());
            for (; (start.getY() <= y && y <= end.getY()) || (start.getY() >= y && y >= end.getY()) || MathHelper.round(y) == MathHelper.round(start.getY()) || MathHelper.round(y) == MathHelper.round(end.getY()); y += axisRenderer2.getTickMarkSpacing() * step) {
                if ((start.getY() <= y && y <= end.getY()) || (start.getY() >= y && y >= end.getY()) || MathHelper.round(y) == MathHelper.round(start.getY()) || MathHelper.round(y) == MathHelper.round(end.getY())) {
                    if (majorInside) {
                        axisRenderer2.drawAxisLine(x, y, x + majorSpacing, y);
                    }
                    if (majorOutside) {
                        axisRenderer2.drawAxisLine(x - majorSpacing, y, x, y);
                    }
                }
                // The minor tick sits half a tick step back toward the start, the midpoint of the
                // interval just passed. At the first major tick it falls before the start, and the
                // range check drops it.
                final float minorY = y - axisRenderer2.getTickMarkSpacing() * step / 2.0f;
                if ((start.getY() <= minorY && minorY <= end.getY()) || (start.getY() >= minorY && minorY >= end.getY()) || MathHelper.round(minorY) == MathHelper.round(start.getY()) || MathHelper.round(minorY) == MathHelper.round(end.getY())) {
                    if (minorInside) {
                        axisRenderer2.drawAxisLine(x, minorY, x + majorSpacing, minorY);
                    }
                    if (minorOutside) {
                        axisRenderer2.drawAxisLine(x - majorSpacing, minorY, x, minorY);
                    }
                }
            }
            // Once the loop has passed the end, the midpoint behind the final y may still lie on
            // the axis. In normal order with start 400, end 100, step -100 and spacing 2, majors
            // fall at 400 and 200 and the loop stops at 0; this draws the minor tick at 100. The
            // test compares the signed tick step with the signed axis length.
            if (axisRenderer2.getTickMarkSpacing() * step > end.getY() - start.getY()) {
                final float minorY = y - axisRenderer2.getTickMarkSpacing() * step / 2.0f;
                if ((start.getY() <= minorY && minorY <= end.getY()) || (start.getY() >= minorY && minorY >= end.getY()) || MathHelper.round(minorY) == MathHelper.round(start.getY()) || MathHelper.round(minorY) == MathHelper.round(end.getY())) {
                    if (minorInside) {
                        axisRenderer2.drawAxisLine(x, minorY, x + majorSpacing, minorY);
                    }
                    if (minorOutside) {
                        axisRenderer2.drawAxisLine(x - majorSpacing, minorY, x, minorY);
                    }
                }
            }
            // A positive offset runs a second pass at the crossing line, shifted right by offset;
            // clearing offset ends the loop after it.
            if (offset <= 0) {
                return;
            }
            corners[0].setX(corners[0].getX() + offset);
            offset = 0;
        }
    }
    
    /**
     * Date-aware version of drawCrossAxisTicks. The pixel step per unit comes from the date unit
     * count, or from the plain value range for other axes. Major and minor ticks advance by the
     * date units that calculateLabelLayout yields for their units, both starting at the first
     * point.
     */
    private static void drawCrossAxisMarks(int offset, final AxisRenderer2 axisRenderer2) {
        final ChartLayout chartContext = axisRenderer2.getChartContext();
        final ChartWallRenderContext seriesWall = chartContext.getSeriesWall();
        if ((axisRenderer2.getAxis().getMajorTickMark() == 2 && axisRenderer2.getAxis().getMinorTickMark() == 2) || !axisRenderer2.getAxis().isVisible()) {
            return;
        }
        final PointF2[] corners = ChartElementLayout3.computeSeriesCorners(chartContext);
        new PointF2();
        new PointF2();
        while (true) {
            boolean majorInside = false;
            boolean majorOutside = false;
            switch (axisRenderer2.getAxis().getMajorTickMark()) {
                case 0: {
                    majorInside = true;
                    majorOutside = true;
                    break;
                }
                case 1: {
                    majorInside = true;
                    break;
                }
                case 3: {
                    majorOutside = true;
                    break;
                }
            }
            PointF2 start;
            PointF2 end;
            if (axisRenderer2.getAxis().isPlotOrderReversed()) {
                start = new PointF2(corners[0].getX(), corners[0].getY() - seriesWall.getHeight());
                end = new PointF2(corners[0].getX(), corners[0].getY());
            }
            else {
                start = new PointF2(corners[0].getX(), corners[0].getY());
                end = new PointF2(corners[0].getX(), corners[0].getY() - seriesWall.getHeight());
            }
            final int baseUnitScale = axisRenderer2.getAxis().getBaseUnitScale();
            double span;
            // Axis type 0 with date category type counts base units inclusively, matching the
            // cells drawDateAxis lays out. Other axes use maximum minus minimum.
            if (axisRenderer2.getAxisType() == 0 && axisRenderer2.getAxis().getCategoryAxisType() == 1) {
                span = AxisLabelLayout2.dateDiffUnits(baseUnitScale, TypeHelper.toInt(Double.valueOf(axisRenderer2.getMaximum()), 14), TypeHelper.toInt(Double.valueOf(axisRenderer2.getMinimum()), 14), false) + 1.0;
            }
            else {
                span = axisRenderer2.getMaximum() - axisRenderer2.getMinimum();
            }
            // Pixels per unit, negative in normal order: 300 pixels over 10 units gives -30.
            final float step = (float)((end.getY() - start.getY()) / span);
            final float x = start.getX();
            float y = start.getY();
            final float majorSpacing = AxisLabelLayout2.getMajorSpacing(axisRenderer2.getTextStyle().getFontSize());
            // Major ticks advance by step times the base units one major unit covers, so a step of
            // -30 and a count of 2 space them 60 apart upward.
            for (; (start.getY() <= y && y <= end.getY()) || (start.getY() >= y && y >= end.getY()) || MathHelper.round(y) == MathHelper.round(start.getY()) || MathHelper.round(y) == MathHelper.round(end.getY()); y += step * AxisLabelLayout2.dateDiffUnits(baseUnitScale, AxisLabelLayout2.calculateLabelLayout(axisRenderer2.getAxis().getBaseUnitScale(), axisRenderer2.getMajorUnitScale(), TypeHelper.toInt(Double.valueOf(axisRenderer2.getMajorUnit()), 14), TypeHelper.toInt(Double.valueOf(axisRenderer2.getMinimum()), 14), false), TypeHelper.toInt(Double.valueOf(axisRenderer2.getMinimum()), 14), false)) {
                if (majorInside) {
                    axisRenderer2.drawAxisLine(x, y, x + majorSpacing, y);
                }
                if (majorOutside) {
                    axisRenderer2.drawAxisLine(x - majorSpacing, y, x, y);
                }
            }
            boolean minorInside = false;
            boolean minorOutside = false;
            switch (axisRenderer2.getAxis().getMinorTickMark()) {
                case 0: {
                    minorInside = true;
                    minorOutside = true;
                    break;
                }
                case 1: {
                    minorInside = true;
                    break;
                }
                case 3: {
                    minorOutside = true;
                    break;
                }
            }
            final float minorX = start.getX();
            float minorY = start.getY();
            final float minorSpacing = AxisLabelLayout2.getMinorSpacing(axisRenderer2.getTextStyle().getFontSize());
            // Minor ticks share the start point with the first major tick and advance by the base
            // units one minor unit covers.
            for (; (start.getY() <= minorY && minorY <= end.getY()) || (start.getY() >= minorY && minorY >= end.getY()) || MathHelper.round(minorY) == MathHelper.round(start.getY()) || MathHelper.round(minorY) == MathHelper.round(end.getY()); minorY += step * AxisLabelLayout2.dateDiffUnits(baseUnitScale, AxisLabelLayout2.calculateLabelLayout(axisRenderer2.getAxis().getBaseUnitScale(), axisRenderer2.getMinorUnitScale(), TypeHelper.toInt(Double.valueOf(axisRenderer2.getMinorUnit()), 14), TypeHelper.toInt(Double.valueOf(axisRenderer2.getMinimum()), 14), false), TypeHelper.toInt(Double.valueOf(axisRenderer2.getMinimum()), 14), false)) {
                if (minorInside) {
                    axisRenderer2.drawAxisLine(minorX, minorY, minorX + minorSpacing, minorY);
                }
                if (minorOutside) {
                    axisRenderer2.drawAxisLine(minorX - minorSpacing, minorY, minorX, minorY);
                }
            }
            if (offset <= 0) {
                return;
            }
            corners[0].setX(corners[0].getX() + offset);
            offset = 0;
        }
    }
    
    /**
     * Draws labels along an axis at the base using the rotated corners. The crossing line and the
     * shift work as in drawCategoryAxis, and each axis value gets an equal slot laid out as in the
     * between-categories case there. Ticks come from drawGridTickLines with one interval per
     * value.
     */
    static void drawValueAxisLabels(final AxisRenderer2 axisRenderer2, final ChartLayout chartLayout) {
        final PointF2[] corners = ChartElementLayout3.computeRotatedCorners(chartLayout);
        final double scaledMaximum = chartLayout.getPrimaryCrossAxis().getScaledMaximum();
        final double scaledMinimum = chartLayout.getPrimaryCrossAxis().getScaledMinimum();
        final double scaledCross = chartLayout.getPrimaryCrossAxis().getScaledMinorUnit();
        final boolean crossesAtMinimum = chartLayout.getPrimaryCrossAxis().getMinimum() == chartLayout.getPrimaryCrossAxis().getCrossAt();
        double crossDistance;
        if (chartLayout.getPrimaryCrossAxis().getAxis().isPlotOrderReversed()) {
            crossDistance = scaledMaximum - scaledCross;
        }
        else {
            crossDistance = scaledCross - scaledMinimum;
        }
        final int crossOffset = TypeHelper.toInt(Double.valueOf(crossDistance / (scaledMaximum - scaledMinimum) * chartLayout.getSeriesWall().getHeight()), 14);
        if (crossOffset != 0) {
            axisRenderer2.drawAxisLine(corners[0].getX(), corners[0].getY() - crossOffset, corners[1].getX(), corners[1].getY() - crossOffset);
        }
        if (chartLayout.getRotationX2() >= 0) {
            axisRenderer2.drawAxisLine(corners[0].getX(), corners[0].getY(), corners[1].getX(), corners[1].getY());
        }
        if (axisRenderer2.getAxis().getTickLabelPosition() == 2) {
            corners[0].setY(corners[0].getY() - crossOffset);
            corners[1].setY(corners[1].getY() - crossOffset);
        }
        // The gap is the plain label position, without the tick lengths drawCategoryAxis adds.
        final float distance = axisRenderer2.getLabelPosition();
        double angle;
        if (corners[1].getX() == corners[0].getX()) {
            angle = 1.5707963267948966;
        }
        else {
            angle = MathHelper.atan(MathHelper.abs((corners[0].getY() - corners[1].getY()) / (corners[1].getX() - corners[0].getX())));
        }
        // One slot per axis value along the rotated edge.
        final float stepX = (corners[1].getX() - corners[0].getX()) / axisRenderer2.axisValues.size();
        final float stepY = (corners[1].getY() - corners[0].getY()) / axisRenderer2.axisValues.size();
        for (int i = 0; i < axisRenderer2.axisValues.size(); ++i) {
            int index = i;
            if (axisRenderer2.getAxis().isPlotOrderReversed()) {
                index = axisRenderer2.axisValues.size() - 1 - i;
            }
            final String s = "";
            // Text comes from the axis formatter alone; this path has no linked category format
            // and no colour adjustment.
            final String text = AxisLabelLayout2.formatValue(axisRenderer2.axisValues.get_Item(index), axisRenderer2);
            // Spacing is counted on index, so under reversed order it starts from the last value.
            if (axisRenderer2.getAxis().getTickLabelPosition() != 3 && index % axisRenderer2.getTickLabelSpacing() == 0) {
                final RectangleF2 labelBounds = new RectangleF2(0.0f, 0.0f, 0.0f, 0.0f);
                if (chartLayout.getRotationX2() >= 0) {
                    if (corners[0].getY() == corners[1].getY()) {
                        labelBounds.setX((stepX < 0.0f) ? (corners[0].getX() + (i + 1) * stepX) : (corners[0].getX() + i * stepX));
                        labelBounds.setY(corners[0].getY() + distance);
                        labelBounds.setWidth(MathHelper.abs(stepX));
                        labelBounds.setHeight(axisRenderer2.labelHeight);
                    }
                    else if (angle <= 0.7853981633974483) {
                        labelBounds.setX((stepX < 0.0f) ? (corners[0].getX() + (i + 1) * stepX) : (corners[0].getX() + i * stepX));
                        labelBounds.setY((stepY > 0.0f) ? (corners[0].getY() + (i + 1) * stepY) : (corners[0].getY() + i * stepY));
                        labelBounds.setWidth(MathHelper.abs(stepX));
                        labelBounds.setHeight(axisRenderer2.labelHeight);
                    }
                    else {
                        labelBounds.setX((stepY > 0.0f) ? (corners[0].getX() + i * stepX) : (corners[0].getX() + (i + 1) * stepX));
                        labelBounds.setX((stepX * stepY <= 0.0f)
                                ? (labelBounds.getLeft() + distance * (float)MathHelper.cos(angle))
                                : (labelBounds.getLeft() - distance * (float)MathHelper.cos(angle) - axisRenderer2.labelWidth));
                        labelBounds.setY((stepY > 0.0f) ? (corners[0].getY() + i * stepY) : (corners[0].getY() + (i + 1) * stepY));
                        labelBounds.setY(labelBounds.getY() + (MathHelper.abs(stepY) - axisRenderer2.labelHeight) * (float)MathHelper.cos(angle) / 2.0f);
                        labelBounds.setWidth(axisRenderer2.labelWidth);
                        labelBounds.setHeight(axisRenderer2.labelHeight);
                    }
                }
                else if (chartLayout.getRotationX2() < 0 && !crossesAtMinimum && axisRenderer2.getAxis().getTickLabelPosition() == 2) {
                    if (corners[0].getY() == corners[1].getY()) {
                        labelBounds.setX((stepX > 0.0f) ? (corners[0].getX() + i * stepX) : (corners[0].getX() + (i + 1) * stepX));
                        labelBounds.setY(corners[0].getY() - axisRenderer2.labelHeight - distance);
                        labelBounds.setWidth(MathHelper.abs(stepX));
                        labelBounds.setHeight(axisRenderer2.labelHeight);
                    }
                    else if (angle <= 0.7853981633974483) {
                        labelBounds.setX((stepX < 0.0f) ? (corners[0].getX() + (i + 1) * stepX) : (corners[0].getX() + i * stepX));
                        labelBounds.setY((stepY < 0.0f) ? (corners[0].getY() + (i + 1) * stepY) : (corners[0].getY() + i * stepY));
                        labelBounds.setY(labelBounds.getY() - axisRenderer2.labelHeight);
                        labelBounds.setWidth(MathHelper.abs(stepX));
                        labelBounds.setHeight(axisRenderer2.labelHeight);
                    }
                    else {
                        labelBounds.setX((stepY < 0.0f) ? (corners[0].getX() + i * stepX) : (corners[0].getX() + (i + 1) * stepX));
                        labelBounds.setX((stepX * stepY >= 0.0f)
                                ? (labelBounds.getLeft() + distance * (float)MathHelper.cos(angle))
                                : (labelBounds.getLeft() - distance * (float)MathHelper.cos(angle) - axisRenderer2.labelWidth));
                        labelBounds.setY((stepY < 0.0f) ? (corners[0].getY() + i * stepY) : (corners[0].getY() + (i + 1) * stepY));
                        labelBounds.setY(labelBounds.getY() - (MathHelper.abs(stepY) - axisRenderer2.labelHeight) * (float)MathHelper.cos(angle) / 2.0f);
                        labelBounds.setY(labelBounds.getY() - axisRenderer2.labelHeight);
                        labelBounds.setWidth(axisRenderer2.labelWidth);
                        labelBounds.setHeight(axisRenderer2.labelHeight);
                    }
                }
                // Whatever the layout above set, the box ends up labelWidth by labelHeight before
                // placement at the base text style's colour.
                labelBounds.setWidth(axisRenderer2.labelWidth);
                labelBounds.setHeight(axisRenderer2.labelHeight);
                ShapeTextLayout.placeShape(RectangleF2.fromBounds(Rectangle2.fromRectangle(labelBounds.copyRect())).copyRect(), text, axisRenderer2.getLabelRotation(), axisRenderer2.getTextProperties(), axisRenderer2.getBaseTextStyle().getFormat(), 1, 2, chartLayout);
            }
        }
        // Ticks use the same crossing offset, with a count equal to the number of values.
        drawGridTickLines(crossOffset, axisRenderer2.axisValues.size(), axisRenderer2);
    }
    
    /**
     * No fields exist, so there is nothing to copy.
     */
    public void copyTo(final AxisRenderer axisRenderer) {
    }
    
    /**
     * Returns a new, empty instance, which equals this one because neither holds state.
     */
    public AxisRenderer copy() {
        final AxisRenderer axisRenderer = new AxisRenderer();
        this.copyTo(axisRenderer);
        return axisRenderer;
    }
    
    /**
     * Returns the result of copy(), as Clone does below.
     */
    @Override
    public Object clone() {
        return this.copy();
    }
    
    /**
     * Any two instances share the same empty state, so the comparison is always true.
     */
    private boolean sameAs(final AxisRenderer axisRenderer) {
        return true;
    }
    
    @Override
    public boolean equals(final Object o) {
        // False for null, true for the same reference, and otherwise true for any AxisRenderer,
        // since sameAs accepts every instance.
        return !ObjectHelper.areSame(null, o) && (ObjectHelper.areSame(this, o) || (o instanceof AxisRenderer && this.sameAs((AxisRenderer)o)));
    }
    
    @Override
    public Object Clone() {
        return this.copy();
    }
    
    /**
     * The target must be an AxisRenderer or the cast throws ClassCastException; nothing is written
     * to it.
     */
    @Override
    public void CloneTo(final Object o) {
        this.copyTo((AxisRenderer)o);
    }
}
