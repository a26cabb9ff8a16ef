/*
 * Draws the axis lines, tick marks and tick labels of a 3-D chart, with every segment and label
 * handed to the axis renderer together with a depth shift ("return3DAngle") built from the wall's
 * depth offset, the depth percentage and the first series' gap depth. drawCategoryLabels handles
 * the vertical category axis and finishes by calling drawCategoryTickMarks. drawValueAxisLabels
 * handles the horizontal value axis and finishes by calling drawValueAxisTicks. Each method reads
 * its geometry from the chart layout's series wall (left, top, width, height) and the axis scale,
 * and recomputes the depth shift itself rather than sharing state. Both label methods draw the
 * axis line first, then the labels, then the ticks, and each path is disposed in a finally block
 * after it is drawn.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PaintInfo;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * 3-D axis renderer.
 * Renders axis labels for 3-D charts
 */
class Axis3DRenderer
{
    /**
     * Draw labels for a 3-D axis that lies along the category axis
     *
     * @param stringsCount    number of strings
     * @param deepDimension   deep axis dimension
     * @param categoryContext axis chart layout context
     */
    static void drawCategoryLabels(int stringsCount, AxisRenderer2 deepDimension, ChartLayout categoryContext)
    {
        // Rotation, depth and gap values are read fresh from the chart on each call; nothing is
        // cached between the label and tick methods.
        IRotation3D chart3DRotation = categoryContext.getChart().getRotation3D();

        float rotationX = chart3DRotation.getRotationX();
        // Masking with 0xffff keeps only the low 16 bits, so the Y rotation is read as an unsigned
        // value before it is compared with 180.
        float rotationY = chart3DRotation.getRotationY() & 0xffff;

        // deep dimension length
        float deepLength = categoryContext.getSeriesWall().computeDepthOffset() * ((chart3DRotation.getDepthPercents() & 0xffff) / 100.0f);

        // The gap depth comes from the group of series 0, so the chart must hold at least one
        // series. Example: depth offset 40 at 100 percent gives deepLength 40, and a gap depth of
        // 150 gives gapDepth 60.
        float gapDepth = deepLength * ((categoryContext.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xffff) / 100.0f);

        // With the numbers above, a Y rotation of 180 or less gives a depth shift of 40 + 60 =
        // 100; anything above 180 draws at depth 0. Without right-angle axes the shift is always
        // 0.
        float return3DAngle = rotationY <= 180 ? deepLength + gapDepth : 0;
        if (!categoryContext.getChart().getRotation3D().getRightAngleAxes())
            return3DAngle = 0;

        // category axis type 1 is the date axis
        if (deepDimension.getAxis().getCategoryAxisType() == 1)
            throw new NotImplementedException("CategoryAxisType.Date is not implemented");

        // position defines where the second axis crosses the first axis
        double crossAt = categoryContext.getPrimaryCrossAxis().getCrossAt();
        double max = categoryContext.getPrimaryCrossAxis().getMaximum();
        double min = categoryContext.getPrimaryCrossAxis().getMinimum();
        // The offset is measured from the end the cross axis starts at. Example: min 0, max 10,
        // crossAt 2 gives an offset of 2 in normal order and 8 when the order is reversed.
        double offset = categoryContext.getPrimaryCrossAxis().getAxis().isPlotOrderReversed() ? (max - crossAt) : (crossAt - min);
        float x0 = categoryContext.getSeriesWall().getLeft();
        float y0 = categoryContext.getSeriesWall().getTop();
        float wallHeight = categoryContext.getSeriesWall().getHeight();
        // The offset becomes a fraction of the wall width. With the example above and a 200 pixel
        // wide wall, this gives 40 pixels, or 160 when reversed.
        int offsetPixels = TypeHelper.toInt(Double.valueOf(offset / (max - min) * categoryContext.getSeriesWall().getWidth()), 14);

        // x0rev starts at the wall's left edge and is moved below, first by the crossing offset
        // and then to the left edge of the label box.
        float x0rev = x0;

        // A second vertical axis line is drawn only where the cross axis meets inside the wall; a
        // zero offset would just duplicate the edge line drawn next.
        if (offsetPixels != 0)
        {
            GraphicsPath2 gp = new GraphicsPath2();

            try
            {
                gp.addLine(x0rev + offsetPixels, y0, x0rev + offsetPixels, y0 - wallHeight);
                deepDimension.drawAxis(gp, 0, return3DAngle);
            }
            finally
            {
                if (gp != null)
                    gp.dispose();
            }
        }

        // The wall-edge axis line is skipped when the X rotation is negative.
        if (rotationX >= 0)
        {
            GraphicsPath2 gp = new GraphicsPath2();
            try
            {
                // add first vertical line
                gp.addLine(x0rev, y0, x0rev, y0 - wallHeight);

                deepDimension.drawAxis(gp, 0, return3DAngle);
            }
            finally
            {
                if (gp != null)
                    gp.dispose();
            }
        }

        // adjust coordinate on the tick labels position
        if (deepDimension.getAxis().getTickLabelPosition() == 2)
            x0rev += offsetPixels;

        // axisLabelOffset starts at the renderer's label position and grows by the major and minor
        // tick lengths, so the labels clear both kinds of tick.
        float axisLabelOffset = deepDimension.getLabelPosition();

        // tick label position 3 renders no labels
        if (deepDimension.getAxis().getTickLabelPosition() != 3)
        {
            // move space between labels and tick marks
            float tickLabelsSize = deepDimension.getScaledTextStyle().getFontSize();
            axisLabelOffset += AxisLabelLayout2.getMajorSpacing(tickLabelsSize) + AxisLabelLayout2.getMinorSpacing(tickLabelsSize);
        }

        // Moving left by the label width (bottomMargin) and the offset makes the label box end
        // axisLabelOffset pixels left of the axis.
        x0rev = x0rev - deepDimension.bottomMargin - axisLabelOffset;

        // Each category gets an equal slice of the wall height. Example: height 300 and 4 strings
        // gives 75 pixels per slice.
        float label_length = wallHeight / (float) stringsCount;

        List categories = categoryContext.getCategories2();

        // Source category text is used only when the number format is linked and categories exist;
        // otherwise each entry is formatted with the axis number format.
        boolean useCategoryText = deepDimension.isNumberFormatLinked() && categories.size() > 0;

        for (int i = 0; i < stringsCount; i++)
        {
            // label_y is the centre of slice i, counted from the slice's start. With slices of 75
            // this gives 37.5 for i = 0 and 112.5 for i = 1.
            double label_y = (label_length * i) + (((double) label_length) / 2);

            float labelY = 0f;
            // In normal order the centres are measured upward from the wall's top y (y0 minus
            // label_y); in reversed order they are measured downward from y0 minus the height.
            // Subtracting half of rightMargin, the label box height, centres the box on that
            // point.
            if (deepDimension.getAxis().isPlotOrderReversed())
                labelY = (float) (y0 - wallHeight + label_y) - deepDimension.rightMargin / 2;
            else
                labelY = (float) (y0 - label_y) - deepDimension.rightMargin / 2;

            if (deepDimension.getAxis().getTickLabelPosition() != 3)
            {
                // A label is drawn only on every tickLabelSpacing-th category and only while an
                // entry exists for it. Example: a spacing of 2 labels categories 0, 2, 4 and so
                // on.
                if (i % deepDimension.getTickLabelSpacing() == 0 && i < deepDimension.entries.size())
                {
                    // The paint is created once per label. The format writer runs on it before its
                    // color is read for LabelDrawer.draw, so the writer call must stay ahead of
                    // the draw call.
                    PaintInfo paint = deepDimension.getBaseTextStyle().createPaint();

                    String strLabel;
                    if (!useCategoryText)
                    {
                        // format values
                        strLabel = AxisLabelLayout2.formatValue(deepDimension.entries.get_Item(i), deepDimension);
                        NumberFormatter2.createWriter(deepDimension.entries.get_Item(i), deepDimension.getAxis().getNumberFormat(), paint.getColor()).write(paint);
                    }
                    else
                    {
                        // use formatted labels from source data
                        String text = i < categories.size() ? ((CategoryTreeNode) categories.get_Item(i)).getText() : StringHelper.Empty;
                        // When i runs past the category list, the text is empty and the label is
                        // not treated as the last one in its category.
                        boolean lastIndexInCategory = i < categories.size() && ((CategoryTreeNode) categories.get_Item(i)).isLast();

                        // format values according to categories.Count
                        strLabel = NumberFormatter2.formatText(deepDimension.entries.get_Item(i), text, lastIndexInCategory);
                        NumberFormatter2.createWriter(deepDimension.entries.get_Item(i), text, paint.getColor()).write(paint);
                    }

                    // The box is bottomMargin wide and rightMargin high, placed at the shifted x
                    // and the centred y worked out above.
                    RectangleF2 rectTemp = new RectangleF2(x0rev, labelY, deepDimension.bottomMargin, deepDimension.rightMargin);

                    LabelDrawer.draw(RectangleF2.fromBounds(Rectangle2.fromRectangleF(rectTemp.copyRect())).copyRect(), strLabel, deepDimension.getLabelRotation(), deepDimension.getTextStyle(),
                            paint.getColor(), 2, 2, categoryContext, return3DAngle);
                }
            }
        }

        // draw ticks
        drawCategoryTickMarks(offsetPixels, stringsCount, deepDimension);

        // parent labels are not supported
        List[] parentLabels = categoryContext.getCategoryLevels();
        // The exception for parent labels is thrown only after the labels and ticks are drawn. It
        // is raised only when category levels exist, categories are present and labels are not
        // turned off by position 3.
        if (parentLabels != null && parentLabels.length > 0 && categories.size() > 0 &&
                deepDimension.getAxis().getTickLabelPosition() != 3)
        {
            throw new NotImplementedException("Not implemented parent labels rendering of 3-D Bar Chart");
        }
    }

    /**
     * Draws axis tick marks for a category axis
     * support tick marks is vertical; means 3d axis along category axis
     *
     * @param axisOffset offset along category axis
     * @param nStrings   number of strings
     */
    private static void drawCategoryTickMarks(int axisOffset, int nStrings, AxisRenderer2 axis)
    {
        // The layout comes from the axis renderer itself, so the tick marks follow the same wall
        // as the labels drawn by the caller.
        ChartLayout chartLayout = axis.getChartContext();
        ChartWallRenderContext wallRenderContext = chartLayout.getSeriesWall();

        IRotation3D chart3DRotation = chartLayout.getChart().getRotation3D();

        // angle along y axis
        float rotationY = chart3DRotation.getRotationY() & 0xffff;

        // deep dimension length
        float deepLength = chartLayout.getSeriesWall().computeDepthOffset()
                * ((chart3DRotation.getDepthPercents() & 0xffff) / 100.0f);

        // The depth shift is rebuilt here from the same formula as the caller, but without the
        // right-angle-axes check, so only the Y rotation limits it.
        float gapDepth = deepLength * ((chartLayout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xffff) / 100.0f);

        // 3D ticks
        float return3DAngle = rotationY <= 180 ? deepLength + gapDepth : 0;

        // tick mark type 2 draws no ticks
        if (axis.getAxis().getMajorTickMark() == 2
                && axis.getAxis().getMinorTickMark() == 2)
            return;

        // invisible axis has no tick marks
        if (!axis.getAxis().isVisible())
            return;

        // left-top corner of the wall
        PointF2 p0 = new PointF2(chartLayout.getSeriesWall().getLeft(), chartLayout.getSeriesWall().getTop());
        // min and max hold the two ends of the vertical axis and are reassigned on each pass of
        // the outer loop.
        PointF2 min = new PointF2(), max = new PointF2();
        int numMajor = 0, numMinor = 0;

        // ticks are drawn at the wall edge and, for a positive offset, once more shifted by it
        int step = axisOffset;
        // The first pass draws ticks along the wall's left edge. If axisOffset is positive, p0
        // moves right by that amount and one more pass draws the same ticks at the crossing line.
        // A zero offset stops after one pass, and a negative offset draws nothing, because the
        // loop condition fails at once.
        while (step >= 0)
        {
            // The major tick mark type chooses the side: numMinor draws a segment to the right of
            // the axis and numMajor one to the left. Type 3 draws left only, 1 right only, 0 both,
            // and any other value neither.
            switch (axis.getAxis().getMajorTickMark())
            {
                case 3:
                    numMinor = 0;
                    numMajor = 1;
                    break;
                case 1:
                    numMinor = 1;
                    numMajor = 0;
                    break;
                case 0:
                    numMinor = 1;
                    numMajor = 1;
                    break;
                default:
                    numMinor = 0;
                    numMajor = 0;
                    break;
            }

            int numMajor3d = 0, numMinor3d = 0;

            // The minor tick mark type sets the same left/right choice, this time for the ticks at
            // half-step positions.
            switch (axis.getAxis().getMinorTickMark())
            {
                case 3:
                    numMinor3d = 0;
                    numMajor3d = 1;
                    break;
                case 1:
                    numMinor3d = 1;
                    numMajor3d = 0;
                    break;
                case 0:
                    numMinor3d = 1;
                    numMajor3d = 1;
                    break;
                default:
                    numMinor3d = 0;
                    numMajor3d = 0;
                    break;
            }

            // In normal order min is the wall's top y and max lies the wall height above it, so
            // the step below is negative and the ticks move upward. In reversed order the ends
            // swap and the step is positive.
            if (axis.getAxis().isPlotOrderReversed())
            {
                min = new PointF2(p0.getX(), p0.getY() - wallRenderContext.getHeight());
                max = new PointF2(p0.getX(), p0.getY());
            }
            else
            {
                min = new PointF2(p0.getX(), p0.getY());
                max = new PointF2(p0.getX(), p0.getY() - wallRenderContext.getHeight());
            }
            // Example: height 300 and 4 strings gives a step of -75 in normal order. With a tick
            // spacing of 1, ticks fall at y0, y0-75, and so on to y0-300, five in all.
            float step_between_ticks = (max.getY() - min.getY()) / nStrings;
            float x = min.getX();
            float y = min.getY();

            float majorTickMarkLenght = AxisLabelLayout2.getMajorSpacing(axis.getScaledTextStyle().getFontSize());

            // The range test accepts either ordering of min and max. The rounded comparisons also
            // accept a y that float error has pushed just past an end, so the final tick at the
            // wall edge is not lost.
            while ((min.getY() <= y && y <= max.getY()) ||
                    (min.getY() >= y && y >= max.getY()) ||
                    (MathHelper.round(y) == MathHelper.round(min.getY())) ||
                    (MathHelper.round(y) == MathHelper.round(max.getY())))
            {
                if ((min.getY() <= y && y <= max.getY()) ||
                        (min.getY() >= y && y >= max.getY()) ||
                        (MathHelper.round(y) == MathHelper.round(min.getY())) ||
                        (MathHelper.round(y) == MathHelper.round(max.getY())))
                {
                    if (numMinor != 0)
                    {
                        final GraphicsPath2 gp = new GraphicsPath2();
                        try
                        {
                            gp.addLine(x, y, x + majorTickMarkLenght, y);
                            axis.drawAxis(gp, 0, return3DAngle);
                        }
                        finally
                        {
                            if (gp != null)
                                gp.dispose();
                        }
                    }
                    if (numMajor != 0)
                    {
                        final GraphicsPath2 gp = new GraphicsPath2();
                        try
                        {
                            gp.addLine(x - majorTickMarkLenght, y, x, y);
                            axis.drawAxis(gp, 0, return3DAngle);
                        }
                        finally
                        {
                            if (gp != null)
                                gp.dispose();
                        }
                    }
                }

                // minor ticks lie half a step before the major tick
                float halfY = y - axis.getTickMarkSpacing() * step_between_ticks / 2.0f;

                if ((min.getY() <= halfY && halfY <= max.getY()) ||
                        (min.getY() >= halfY && halfY >= max.getY()) ||
                        (MathHelper.round(halfY) == MathHelper.round(min.getY())) ||
                        (MathHelper.round(halfY) == MathHelper.round(max.getY())))
                {
                    if (numMinor3d != 0)
                    {
                        final GraphicsPath2 gp = new GraphicsPath2();
                        try
                        {
                            gp.addLine(x, halfY, x + majorTickMarkLenght, halfY);
                            axis.drawAxis(gp, 0, return3DAngle);
                        }
                        finally
                        {
                            if (gp != null)
                                gp.dispose();
                        }
                    }

                    if (numMajor3d != 0)
                    {
                        final GraphicsPath2 gp = new GraphicsPath2();
                        try
                        {
                            gp.addLine(x - majorTickMarkLenght, halfY, x, halfY);
                            axis.drawAxis(gp, 0, return3DAngle);
                        }
                        finally
                        {
                            if (gp != null)
                                gp.dispose();
                        }
                    }
                }

                // A tick spacing above 1 skips categories. With a spacing of 2 and a step of -75,
                // the ticks fall every 150 pixels.
                y += axis.getTickMarkSpacing() * step_between_ticks;
            }

            // This adds a half-step tick after the loop when one tick interval is longer than the
            // signed range. Example in reversed order: height 300, 4 strings and spacing 5 give a
            // step of 375. The loop draws only the tick at min and then exits at min+375. Stepping
            // back 187.5 gives min+187.5, which is inside the range and is drawn.
            if (axis.getTickMarkSpacing() * step_between_ticks > max.getY() - min.getY())
            {
                y = y - axis.getTickMarkSpacing() * step_between_ticks / 2.0f;

                if ((min.getY() <= y && y <= max.getY()) ||
                        (min.getY() >= y && y >= max.getY()) ||
                        (MathHelper.round(y) == MathHelper.round(min.getY())) ||
                        (MathHelper.round(y) == MathHelper.round(max.getY())))
                {
                    if (numMinor3d != 0)
                    {
                        final GraphicsPath2 gp = new GraphicsPath2();
                        try
                        {
                            gp.addLine(x, y, x + majorTickMarkLenght, y);
                            axis.drawAxis(gp, 0, return3DAngle);
                        }
                        finally
                        {
                            if (gp != null)
                                gp.dispose();
                        }
                    }
                    if (numMajor3d != 0)
                    {
                        final GraphicsPath2 gp = new GraphicsPath2();
                        try
                        {
                            gp.addLine(x - majorTickMarkLenght, y, x, y);
                            axis.drawAxis(gp, 0, return3DAngle);
                        }
                        finally
                        {
                            if (gp != null)
                                gp.dispose();
                        }
                    }
                }
            }
            // Setting step to 0 after shifting p0 ends the outer loop after the second pass.
            if (step <= 0)
                break;
            // shift starting point along x axis
            p0.setX(p0.getX() + step);
            step = 0;
        }
    }

    /**
     * Draws value axis labels for 3-D charts.
     *
     * @param axis axis renderer
     */
    static void drawValueAxisLabels(AxisRenderer2 axis)
    {
        ChartLayout chartLayout = axis.getChartContext();
        IRotation3D chart3DRotation = chartLayout.getChart().getRotation3D();
        // A negative X rotation skips the whole value axis: no line, no labels and no ticks.
        if (chart3DRotation.getRotationX() < 0)
            return;

        // deep dimension length
        float deepLength = chartLayout.getSeriesWall().computeDepthOffset()
                * ((chart3DRotation.getDepthPercents() & 0xffff) / 100.0f);

        float gapDepth = deepLength
                * ((chartLayout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xffff) / 100.0f);

        // 3D ticks
        float return3DAngle = deepLength + gapDepth;
        if (!chartLayout.getChart().getRotation3D().getRightAngleAxes())
            return3DAngle = 0;

        boolean isPlotOrderReversed = axis.getChartContext().getPrimaryAxis().getAxis().isPlotOrderReversed();
        int position = axis.getAxis().getPosition();
        // An axis at position 3, or at position 0 while the primary axis is reversed, is drawn at
        // depth 0 when axes are at right angles.
        boolean firstAxis = position == 3 || (position == 0 && isPlotOrderReversed);
        if (chartLayout.getChart().getRotation3D().getRightAngleAxes() && firstAxis)
            return3DAngle = 0;

        // chart type 73 takes the type of the first series
        int type = chartLayout.getChart().getType() != 73 ? chartLayout.getChart()
                .getType() : chartLayout.getChart().getChartData().getSeries().get_Item(0).getType();

        PointF2 p0 = new PointF2(chartLayout.getSeriesWall().getLeft(), chartLayout.getSeriesWall().getTop());
        PointF2 p1 = new PointF2(chartLayout.getSeriesWall().getLeft() + chartLayout.getSeriesWall().getWidth(),
                chartLayout.getSeriesWall().getTop());

        // The axis line runs along the upper wall edge (y0 minus the height) when the primary axis
        // is reversed or its cross type is 1; otherwise it runs along y0. The label placement
        // further below makes the same choice.
        if (axis.getChartContext().getPrimaryAxis().getAxis().isPlotOrderReversed()
                || axis.getChartContext().getPrimaryAxis().getAxis().getCrossType() == 1)
        {
            // render axis along top of the wall
            final GraphicsPath2 gp = new GraphicsPath2();
            try
            {

                gp.addLine(p0.getX(), p0.getY() - chartLayout.getSeriesWall().getHeight(), p1.getX(),
                        p0.getY() - chartLayout.getSeriesWall().getHeight());
                axis.drawAxis(gp, 0, return3DAngle);
            }
            finally
            {
                if (gp != null)
                    gp.dispose();
            }
        }
        else
        {
            final GraphicsPath2 gp = new GraphicsPath2();
            try
            {
                gp.addLine(p0.getX(), p0.getY(), p1.getX(), p0.getY());
                axis.drawAxis(gp, 0, return3DAngle);
            }
            finally
            {
                if (gp != null)
                    gp.dispose();
            }
        }

        // number format of values
        String numberFormat = ((ChartDataPointView) ((ChartSeriesAdapter) chartLayout.getAllSeries().get_Item(0))
                .getPoints().get_Item(0)).getNumberFormat();

        // This flag is passed unchanged into formatText whenever the number format is linked.
        boolean numFormatLinked = false;

        // vertical position of the labels
        float labelTop = 0.0f;
        // Labels sit one major tick length below y0 when the axis is at y0. For the upper edge
        // they sit above it by the tick length plus the fill format's height, so the box ends
        // above the axis.
        if (!axis.getChartContext().getPrimaryAxis().getAxis().isPlotOrderReversed()
                && axis.getChartContext().getPrimaryAxis().getAxis().getCrossType() != 1)
            labelTop = p0.getY() + AxisLabelLayout2.getMajorSpacing(axis.getScaledTextStyle().getFontSize());
        else
            labelTop = p0.getY() - chartLayout.getSeriesWall().getHeight()
                    - AxisLabelLayout2.getMajorSpacing(axis.getScaledTextStyle().getFontSize()) - axis.getFillFormat().getHeight();

        List entries = axis.entries;
        {
            // adjust rendering information and position for log scale charts
            double max_val = axis.getAxis().isLogarithmic() ? axis.toLog(axis.getMaximum()) : axis.getMaximum();
            // For a logarithmic axis the bounds and the major unit are moved into log space. The
            // entries are compared with them directly and converted back with fromLog only for the
            // label text.
            double min_val = axis.getAxis().isLogarithmic() ? axis.toLog(axis.getMinimum()) : axis.getMinimum();
            double scaleExp = axis.getAxis().isLogarithmic() ? axis.toLog(axis.getMajorUnit()) : axis.getMajorUnit();

            // render axis labels
            for (int i = 0; i < axis.entries.size(); i++)
            {
                // label text to be rendered
                double value = TypeHelper.checkNotNull(axis.entries.get_Item(i), double.class);
                double normal_value = axis.getAxis().isLogarithmic() ? axis.fromLog(value) : value;
                boolean needCheckSign = false;
                // From index 2 onward each entry is compared with the one before it; indexes 0 and
                // 1 are compared with the next entry. A lone entry is always labelled.
                if (i - 1 > 0)
                {
                    double prev_value = TypeHelper.checkNotNull(entries.get_Item(i - 1), double.class);
                    double delta = MathHelper.abs(ChartScaleUtil.subtractWithPrecision(value, prev_value));
                    // A label is drawn only when the gap to the chosen neighbour exactly equals
                    // the major unit. Example: entries 0, 20, 40, 50 with unit 20 label 0, 20 and
                    // 40, but skip 50, whose gap to 40 is only 10.
                    needCheckSign = delta == scaleExp;
                }
                else if (i + 1 < entries.size())
                {
                    double next_value = TypeHelper.checkNotNull(entries.get_Item(i + 1), double.class);
                    double delta = MathHelper.abs(ChartScaleUtil.subtractWithPrecision(value, next_value));
                    needCheckSign = delta == scaleExp;
                }
                else
                    needCheckSign = true;

                if (needCheckSign)
                {
                    // off1 maps the value linearly onto the wall width. Example: min 0, max 100,
                    // width 400 and value 25 give 100 pixels, measured from the left edge, or back
                    // from the right edge when the axis is reversed.
                    float off1 = (float) ((value - min_val) / (max_val - min_val) * chartLayout.getSeriesWall().getWidth());
                    float tx_norm = axis.getAxis().isPlotOrderReversed() ? p1.getX() - off1 : p0.getX() + off1;

                    if (axis.getAxis().getTickLabelPosition() != 3)
                    {
                        // define label rendering rectangle
                        float labelTemplateWidth = axis.leftMargin;

                        // render value axis labels with percentage data
                        double strTemp = normal_value;
                        // Percent-stacked values are divided by 100 and shown with the "0%" format
                        // in a box twice the usual width. Because numberFormat is overwritten
                        // here, later entries also use "0%".
                        if (ChartTypeCharacterizer.isPercentStacked(type))
                        {
                            strTemp /= 100;
                            labelTemplateWidth = axis.leftMargin;
                            labelTemplateWidth *= 2;
                            numberFormat = "0%";
                        }
                        else
                        {
                            // Display-unit scaling applies only to non-logarithmic, non-percent
                            // values.
                            strTemp = axis.getAxis().isLogarithmic() ? strTemp : strTemp
                                    * AxisLabelLayout2.getDisplayUnitScale(axis);
                        }

                        String strLabel = "";
                        PaintInfo paint = axis.getBaseTextStyle().createPaint();

                        if (axis.isNumberFormatLinked())
                        {
                            // apply number format from source chart data
                            strLabel = NumberFormatter2.formatText(strTemp, numberFormat, numFormatLinked);
                            NumberFormatter2.createWriter(strTemp, numberFormat, paint.getColor()).write(paint);
                        }
                        else
                        {
                            // format using the axis number format
                            strLabel = AxisLabelLayout2.formatValue(strTemp, axis);
                            NumberFormatter2.createWriter(strTemp, axis.getAxis().getNumberFormat(),
                                    paint.getColor()).write(paint);
                        }

                        // define rectangle to draw label with given setting
                        RectangleF2 rectTemp = new RectangleF2(tx_norm - labelTemplateWidth / 2.0f, labelTop,
                                labelTemplateWidth, axis.topMargin);

                        // render axis labels
                        LabelDrawer.draw(RectangleF2.fromBounds(Rectangle2.fromRectangleF(rectTemp.copyRect())).copyRect(), strLabel,
                                axis.getLabelRotation(), axis.getTextStyle(), paint.getColor(), 1, 1,
                                chartLayout, return3DAngle);
                    }
                }
            }
        }

        // draw major and minor ticks
        drawValueAxisTicks(axis);
    }

    /**
     * Draws axis ticks for a value axis
     *
     * @param axis axis reference
     */
    private static void drawValueAxisTicks(AxisRenderer2 axis)
    {
        // invisible axis has no ticks
        if (!axis.getAxis().isVisible())
            return;

        // The depth shift here follows the same formula as the label method, but without the
        // position-based reset, so a first axis may draw its ticks at a depth different from its
        // labels.
        ChartLayout chartLayout = axis.getChartContext();
        IRotation3D chart3DRotation = chartLayout.getChart().getRotation3D();

        // deep dimension length
        float deepLength = chartLayout.getSeriesWall().computeDepthOffset()
                * ((chart3DRotation.getDepthPercents() & 0xffff) / 100.0f);

        float gapDepth = deepLength
                * ((chartLayout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xffff) / 100.0f);

        // 3D ticks
        float return3DAngle = deepLength + gapDepth;
        if (!chartLayout.getChart().getRotation3D().getRightAngleAxes())
            return3DAngle = 0;

        PointF2 p0 = new PointF2(chartLayout.getSeriesWall().getLeft(), chartLayout.getSeriesWall().getTop());
        PointF2 p1 = new PointF2(chartLayout.getSeriesWall().getLeft() + chartLayout.getSeriesWall().getWidth(),
                chartLayout.getSeriesWall().getTop());
        PointF2 min = new PointF2(), max = new PointF2();

        int numMajor3d = 0, numMinor3d = 0;

        // In reversed order min and max swap, so the pixel step per unit becomes negative and the
        // ticks advance from the right edge leftward.
        if (!axis.getAxis().isPlotOrderReversed())
        {
            p0.copyTo(min);
            p1.copyTo(max);
        }
        else
        {
            p1.copyTo(min);
            p0.copyTo(max);
        }

        // number of chart pixels per axis unit
        double max_val = axis.getMaximum();
        double min_val = axis.getMinimum();

        // step_between_ticks is pixels per axis unit. Example: a 400 pixel wall over 0 to 100
        // gives 4, so a major unit of 20 puts ticks every 80 pixels, six ticks from 0 to 400.
        float step_between_ticks = (float) ((max.getX() - min.getX()) / (max_val - min_val));

        {
            // render axis ticks; tick mark type 2 draws no ticks
            if (axis.getAxis().getMajorTickMark() != 2)
            {
                // As on the category axis, type 3 draws only the segment below the axis line
                // (numMajor3d), type 1 only the one above it (numMinor3d), type 0 both, and any
                // other value neither.
                switch (axis.getAxis().getMajorTickMark())
                {
                    case 3:
                        numMinor3d = 0;
                        numMajor3d = 1;
                        break;
                    case 1:
                        numMinor3d = 1;
                        numMajor3d = 0;
                        break;
                    case 0:
                        numMinor3d = 1;
                        numMajor3d = 1;
                        break;
                    default:
                        numMinor3d = 0;
                        numMajor3d = 0;
                        break;
                }

                float x = min.getX();
                float y = min.getY();
                float majorTickMarkLenght = AxisLabelLayout2.getMajorSpacing(axis.getScaledTextStyle().getFontSize());
                // The loop walks from min toward max. The rounded end checks let a tick whose x
                // drifted slightly past max through float error still be drawn.
                while ((min.getX() <= x && x <= max.getX()) ||
                        (min.getX() >= x && x >= max.getX()) ||
                        (MathHelper.round(x) == MathHelper.round(min.getX())) ||
                        (MathHelper.round(x) == MathHelper.round(max.getX())))
                {
                    // render three-dimensional ticks and ticks perpendicular to the axis
                    if (numMinor3d != 0)
                    {
                        final GraphicsPath2 gp = new GraphicsPath2();
                        try
                        {
                            gp.addLine(x, y - majorTickMarkLenght, x, y);
                            axis.drawAxis(gp, 0, return3DAngle);
                        }
                        finally
                        {
                            if (gp != null)
                                gp.dispose();
                        }
                    }
                    if (numMajor3d != 0)
                    {
                        final GraphicsPath2 gp = new GraphicsPath2();
                        try
                        {
                            gp.addLine(x, y, x, y + majorTickMarkLenght);
                            axis.drawAxis(gp, 0, return3DAngle);
                        }
                        finally
                        {
                            if (gp != null)
                                gp.dispose();
                        }
                    }

                    // The major unit is in axis units, so multiplying by pixels per unit gives the
                    // pixel advance.
                    x += (float) axis.getMajorUnit() * step_between_ticks;
                }
            }

            // render axis sub-ticks
            if (axis.getAxis().getMinorTickMark() != 2)
            {
                // The switch reuses the same flags, so the minor tick choice replaces the major
                // one after the major pass is finished.
                switch (axis.getAxis().getMinorTickMark())
                {
                    case 3:
                        numMinor3d = 0;
                        numMajor3d = 1;
                        break;
                    case 1:
                        numMinor3d = 1;
                        numMajor3d = 0;
                        break;
                    case 0:
                        numMinor3d = 1;
                        numMajor3d = 1;
                        break;
                    default:
                        numMinor3d = 0;
                        numMajor3d = 0;
                        break;
                }

                float x = min.getX();
                float y = min.getY();
                // Minor ticks use the shorter minor spacing length, so they stand out less than
                // major ticks at the same x.
                float minorTickMarkLenght = AxisLabelLayout2.getMinorSpacing(axis.getScaledTextStyle().getFontSize());
                while ((min.getX() <= x && x <= max.getX()) ||
                        (min.getX() >= x && x >= max.getX()) ||
                        (MathHelper.round(x) == MathHelper.round(min.getX())) ||
                        (MathHelper.round(x) == MathHelper.round(max.getX())))
                {
                    // render tick lines perpendicular to axis and along third dimension (3D motif)
                    if (numMinor3d != 0)
                    {
                        final GraphicsPath2 gp = new GraphicsPath2();
                        try
                        {
                            gp.addLine(x, y - minorTickMarkLenght, x, y);
                            axis.drawAxis(gp, 0, return3DAngle);
                        }
                        finally
                        {
                            if (gp != null)
                                gp.dispose();
                        }
                    }
                    if (numMajor3d != 0)
                    {
                        final GraphicsPath2 gp = new GraphicsPath2();
                        try
                        {
                            gp.addLine(x, y, x, y + minorTickMarkLenght);
                            axis.drawAxis(gp, 0, return3DAngle);
                        }
                        finally
                        {
                            if (gp != null)
                                gp.dispose();
                        }
                    }
                    // With a minor unit of 5 and 4 pixels per unit, minor ticks fall every 20
                    // pixels, including the positions already holding major ticks.
                    x += (float) axis.getMinorUnit() * step_between_ticks;
                }
            }
        }
    }
}
