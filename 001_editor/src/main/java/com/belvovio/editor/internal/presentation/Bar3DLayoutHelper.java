/*
 * Lays out and draws horizontal 3-D bar charts in four forms: clustered with one depth row per
 * series, clustered with series side by side in each category slot, stacked, and 100% stacked.
 * Each layout method takes the slot size, bar thickness and depth offsets from the series wall,
 * the rotation settings, and the gap width and gap depth of the first series' group. It then walks
 * categories and series, builds one rectangle path per data point and passes it, with z offsets,
 * to the point's drawImageScaled. Label anchors are gathered during that walk and drawn afterwards
 * by placeDataLabels. The stacked forms first collect a category's segments in a list ordered by
 * insertSegmentSorted, then draw them in that order or in reverse, depending on the Y rotation.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

class Bar3DLayoutHelper
{
    /**
     * Draws clustered bars with each series in its own depth row, so all series in a category
     * share one vertical band and differ only in z. Throws when the category axis type is 1.
     * ptsperLabel is the number of category slots and must not be zero, because the wall width is
     * divided by it. axisLeft is the x where bars start, and zero is the scaled value at which a
     * bar has no length.
     */
    static void layoutClusteredBars(ChartLayout chart, float axisLeft, double zero, int ptsperLabel)
    {
        if (chart.getPrimaryAxis().getAxis().getCategoryAxisType() == 1)
            throw new NotImplementedException("Not Implemented rendering date or time for 3-D Clustered Bar");

        List<ItemInfo2> series = chart.getAllSeries();
        AxisRenderer2 catAxis = chart.getPrimaryAxis();
        AxisRenderer2 valAxis = chart.getPrimaryCrossAxis();
        IRotation3D rotation = chart.getChart().getRotation3D();
        // Masking with 0xffff reads the stored percentage as an unsigned 16-bit value before it
        // becomes a fraction, so a depth of 150 gives 1.5.
        float depthPercent = (rotation.getDepthPercents() & 0xffff) / 100F;
        // Gap depth and gap width are read from the parent group of the first series in the chart
        // data, so every series uses the same values.
        float depthGapPercent = (chart.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xffff) / 100F;
        float overlapPercent = (chart.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth() & 0xffff) / 100F;

        float workAreaDepth = chart.getSeriesWall().getWidth() / ptsperLabel;
        // The bar fills the slot minus a gap that is a fraction of the bar thickness. Example: a
        // slot of 60 with gap width 200% gives a thickness of 60 / 3 = 20 and a gap of 40.
        float barThickness = workAreaDepth / (1 + overlapPercent);
        float initialOfset = barThickness * overlapPercent;
        // One row's depth is the slot size scaled by the depth percent, with the depth gap taken
        // out, so a row plus its gap equals slot size times depth percent.
        float zOffset = workAreaDepth * depthPercent / (1 + depthGapPercent);

        List<LabelInfo> dlists = new List<LabelInfo>();

        for (int s = 0; s < series.size(); s++)
        {
            // Series are visited from last to first, so s = 0 is the last series in the list,
            // while s still counts rows for the z offset.
            ItemInfo2 serie = series.get_Item(series.size() - 1 - s);
            int serIdx = serie.getIndex();

            List<ChartDataPointView> points = serie.getPoints();

            // Each visited series moves one row plus its gap deeper, less half a gap. Example:
            // zOffset 10 and gap depth 50% give 15 * (s + 1) - 2.5, so 12.5, 27.5, and so on.
            float rowZOffset = (zOffset + zOffset * depthGapPercent) * (s + 1)
                                                - zOffset * depthGapPercent / 2F;

            // Without right-angle axes the offsets are negative and shrink toward zero as s grows.
            // The last visited series, which is the first in the list, sits at minus half a gap.
            if (!rotation.getRightAngleAxes())
                rowZOffset = -(zOffset + zOffset * depthGapPercent) * (series.size() - 1 - s)
                                - zOffset * depthGapPercent / 2F;

            for (int i = 0; i < ptsperLabel; i ++)
            {
                int idx = i;
                // y is taken from the unreversed slot index before idx may be reversed. Slot
                // positions therefore stay fixed, and a reversed category axis only changes which
                // point is drawn in each slot.
                float y = chart.getSeriesWall().getY() - (workAreaDepth * idx + initialOfset / 2);
                if (catAxis.getAxis().isPlotOrderReversed())
                    idx = ptsperLabel - 1 - idx;

                // A series with fewer points than slots leaves the remaining slots empty.
                if (idx >= points.size())
                    continue;

                ChartDataPointView pt = null;
                if (idx < points.size())
                    pt = points.get_Item(idx);

                if (pt == null || pt.isEmpty())
                    continue;

                // Bar length is the scaled value's distance from zero, as a fraction of the axis
                // range, times the wall height. Example: range 0..100, height 200, scaled value 25
                // and zero 0 give 50.
                float length = (float)(valAxis.scaleValue(pt.getValue12()) - zero) /
                                    (float)(valAxis.getMaximum() - valAxis.getMinimum()) *
                                    chart.getSeriesWall().getHeight();

                // A reversed value axis flips the direction, so positive values then extend left
                // of axisLeft.
                if (valAxis.getAxis().isPlotOrderReversed())
                    length = -length;
                GraphicsPath2 bar = new GraphicsPath2();
                try
                {
                    // A rectangle needs a non-negative width, so a negative length moves the left
                    // edge to axisLeft + length and uses -length as the width. The rectangle ends
                    // at y and spans barThickness.
                    if (length >= 0)
                        bar.addRectanglePath(new RectangleF2(axisLeft, y - barThickness, length,
                                        barThickness));
                    else
                        bar.addRectanglePath(new RectangleF2(axisLeft + length, y - barThickness,
                                        -length, barThickness));

                    // The path is drawn with depth zOffset at row offset rowZOffset, and every
                    // clustered bar passes the ratio pair 1, 0.
                    pt.drawImageScaled(bar, zOffset, rowZOffset, new RatioPair(1.0F, 0.0F));
                }
                finally
                {
                    // The path is disposed even if drawing throws.
                    if (bar != null)
                        bar.dispose();
                }

                // The label is formatted here only to measure its size, which is used to place its
                // anchor.
                SizeF2 sz = DataLabelLayout.format(series, serIdx, idx,
                                TypeHelper.toInt(chart.getSeriesWall().getHeight(), 13), chart,
                                chart.getPrimaryAxis()).getSize();
                // The anchor lies half a label width past the end of the bar, offset from the
                // bar's vertical middle.
                PointF2 desiredPoint = new PointF2(axisLeft + length + sz.getWidth() / 2, y - barThickness / 2 - sz.getWidth() / 2);
                // rowZOffset is stored as the label entry's fourth value, and placeDataLabels
                // later passes it to drawDataLabel through getAngle.
                dlists.addItem(new LabelInfo(serIdx, idx, desiredPoint.toAnchor(), rowZOffset));
            }
        }

        // Labels are drawn only after all bars, so no bar is painted over a label.
        placeDataLabels(dlists, chart);
    }

    /**
     * Draws clustered bars with all series side by side in each category slot, sharing one depth
     * row. Bar thickness comes from the wall's computeSlotSize for ptsperLabel categories and the
     * series count. Throws when the category axis type is 1.
     */
    static void layoutClusteredBarsByDepth(ChartLayout chart, float axisLeft, double zero, int ptsperLabel)
    {
        if (chart.getPrimaryAxis().getAxis().getCategoryAxisType() == 1)
            throw new NotImplementedException("Not Implemented rendering date or time for 3-D Clustered Bar");

        List<ItemInfo2> series = chart.getAllSeries();
        int numberOfSeries = series.size();
        AxisRenderer2 catAxis = chart.getPrimaryAxis();
        AxisRenderer2 valAxis = chart.getPrimaryCrossAxis();

        List<LabelInfo> dlists = new List<LabelInfo>();

        float workAreaDepth = chart.getSeriesWall().getWidth() / ptsperLabel;
        float barThickness = chart.getSeriesWall().computeSlotSize(true, ptsperLabel,
                                numberOfSeries);
        IRotation3D rotation = chart.getChart().getRotation3D();
        float depthFactor = (rotation.getDepthPercents() & 0xffff) / 100F;
        // Depth here is the wall's own depth times the depth percent, not a value derived from the
        // slot width as in layoutClusteredBars.
        float zOffset = chart.getSeriesWall().getDepth() * depthFactor;

        // The gap is the bar thickness times the gap width percent, and half of it comes before
        // the first bar of each slot.
        float initialOfset = barThickness * (chart.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth() & 0xffff) / 100F;
        float gapDepthPercent = (chart.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xffff) / 100F;
        float overlapOffset = zOffset * gapDepthPercent;
        // Every bar shares one row offset: the full depth plus half the depth gap, or minus half
        // the gap without right-angle axes. Example: zOffset 20 with gap depth 50% gives 25, or -5
        // without right-angle axes.
        float rowZOffset = zOffset + overlapOffset / 2;
        if (!rotation.getRightAngleAxes())
            rowZOffset = -overlapOffset / 2;

        for (int i = 0; i < ptsperLabel; i ++)
        {
            // reverses the shared series list in place
            List<ItemInfo2> localSeries = series;
            if (catAxis.getAxis().isPlotOrderReversed())
                localSeries.reverse();

            for (int s = 0; s < localSeries.size(); s++)
            {
                ItemInfo2 serie = localSeries.get_Item(s);
                int serIdx = serie.getIndex();

                // Each series takes the next band of barThickness in the slot after half the gap.
                // Example: slot 60, thickness 15 and gap 15 give offsets of 22.5 and 37.5 for s =
                // 0 and 1 in slot 0.
                float y = chart.getSeriesWall().getY() -
                                (workAreaDepth * i + initialOfset / 2 + barThickness * (s + 1));

                List<ChartDataPointView> points = serie.getPoints();

                int idx = i;
                if (catAxis.getAxis().isPlotOrderReversed())
                    idx = ptsperLabel - 1 - idx;

                ChartDataPointView pt = null;
                // A missing point (fewer points than slots) or an empty point draws nothing and
                // gets no label.
                if (idx < points.size())
                    pt = points.get_Item(idx);
                if (pt == null || pt.isEmpty())
                    continue;

                float length = (float)(valAxis.scaleValue(pt.getValue12()) - zero) /
                                    (float)(valAxis.getMaximum() - valAxis.getMinimum()) *
                                    chart.getSeriesWall().getHeight();

                if (valAxis.getAxis().isPlotOrderReversed())
                    length = -length;
                GraphicsPath2 bar = new GraphicsPath2();
                try
                {
                    // A negative length is normalized as in layoutClusteredBars, but here the
                    // rectangle starts at y instead of ending there.
                    if (length >= 0)
                        bar.addRectanglePath(new RectangleF2(axisLeft, y, length, barThickness));
                    else
                        bar.addRectanglePath(new RectangleF2(axisLeft + length, y, -length, barThickness));

                    pt.drawImageScaled(bar, zOffset, rowZOffset, new RatioPair(1.0F, 0.0F));
                }
                finally
                {
                    if (bar != null)
                        bar.dispose();
                }

                SizeF2 sz = DataLabelLayout.format(series, serIdx, idx,
                                        TypeHelper.toInt(chart.getSeriesWall().getHeight(), 13),
                                        chart, chart.getPrimaryAxis()).getSize();
                // The anchor lies half a label width past the end of the bar, placed within the
                // series' band.
                PointF2 desiredPoint = new PointF2(axisLeft + length + sz.getWidth() / 2, y + (barThickness - sz.getWidth()) / 2);
                dlists.addItem(new LabelInfo(serIdx, idx, desiredPoint.toAnchor(), rowZOffset));
            }
        }

        placeDataLabels(dlists, chart);
    }

    /**
     * Draws stacked bars. In each category, every series' point becomes a segment whose start and
     * size BarStackHelper.tryAdjustStack derives from the stack. The segments are collected and
     * ordered, then drawn as one bar per category. Throws when the category axis type is 1.
     */
    static void layoutStackedBars(ChartLayout chart, int ptsperLabel)
    {

        if (chart.getPrimaryAxis().getAxis().getCategoryAxisType() == 1)
            throw new NotImplementedException("Not Implemented rendering date or time for 3-D Stacked Bar");

        List<ItemInfo2> series = chart.getAllSeries();
        AxisRenderer2 catAxis = chart.getPrimaryAxis();
        AxisRenderer2 valAxis = chart.getPrimaryCrossAxis();
        float left = chart.getSeriesWall().getX();
        float top = chart.getSeriesWall().getY();
        float width = chart.getSeriesWall().getWidth();
        float height = chart.getSeriesWall().getHeight();
        double max = valAxis.getMaximum();
        double min = valAxis.getMinimum();
        float legs = 0;

        // legs is the x of value zero on the axis. Example: range -50..50 with height 200 gives
        // left + 200 - 100 = left + 100. The reversed branch rounds max / (max - min) before
        // scaling.
        if (valAxis.getAxis().isPlotOrderReversed())
        {
            legs = (float)(left + MathHelper.round(max / (max - min)) * height);
        }
        else
        {
            legs = (float)(left + height - max / (max - min) * height);
        }

        List<LabelInfo> dlists = new List<LabelInfo>();

        float workAreaDepth = width / ptsperLabel;
        // computeSlotSize is asked for a single series because the whole stack occupies one band.
        float barThickness = chart.getSeriesWall().computeSlotSize(true, ptsperLabel, 1);
        IRotation3D rotation = chart.getChart().getRotation3D();
        // The unsigned Y rotation is compared with 180 later to choose the order in which segments
        // are drawn.
        float rotY = rotation.getRotationY() & 0xffff;
        float depthFactor = (rotation.getDepthPercents() & 0xffff) / 100F;
        float zOffset = chart.getSeriesWall().getDepth() * depthFactor;

        float initialOfset = barThickness * (chart.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth() & 0xffff) / 100F;
        float gapDepthPercent = (chart.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xffff) / 100F;
        float overlapOffset = zOffset * gapDepthPercent;
        float rowZOffset = zOffset + overlapOffset / 2;
        if (!rotation.getRightAngleAxes())
            rowZOffset = -overlapOffset / 2;

        for (int i = 0; i < ptsperLabel; i ++)
        {
            List<TextFrameMetrics> stacklist = new List<TextFrameMetrics>();
            List<ItemInfo2> localSeries = series;
            // Each category's y is computed from the unreversed i and moved back by half the gap.
            float y = top - (workAreaDepth * (i + 1) - initialOfset / 2);


            for (int s = 0; s < localSeries.size(); s++)
            {
                ItemInfo2 serie = localSeries.get_Item(s);
                int serIdx = serie.getIndex();
                List<ChartDataPointView> points = serie.getPoints();

                int idx = i;
                if (catAxis.getAxis().isPlotOrderReversed())
                    idx = ptsperLabel - 1 - idx;

                ChartDataPointView pt = null;
                if (idx < points.size())
                    pt = points.get_Item(idx);
                if (pt == null || pt.isEmpty())
                    continue;

                double min1 = pt.getValue12();
                double size = 0.0;
                // tryAdjustStack returns the segment's start and size through these one-element
                // arrays. The start begins as the point's value and the size as zero.
                final double[] minPtr={min1};
                final double[] sizePtr={0.0};
                boolean result = BarStackHelper.tryAdjustStack(minPtr, sizePtr, localSeries, s, idx, max, min);
                min1 = minPtr[0];
                size = sizePtr[0];
                // Only segments the helper accepts are drawn and labelled.
                if (result)
                {
                    // Start and size become pixels as fractions of the axis range times the wall
                    // height. Example: range 0..100, height 200 and value 30 give 60.
                    float length = (float)min1 / (float)(max - min) * height;
                    float stockTop = (float)size / (float)(max - min) * height;

                    // On a reversed value axis the segment begins at legs minus (size - start),
                    // and its stored length is the negated start.
                    if (valAxis.getAxis().isPlotOrderReversed())
                    {
                        float temp = length; //prep for length later on
                        length = stockTop - temp;
                        stockTop = legs - length;
                        length = -temp;
                    }
                    else
                    {
                        // Otherwise the segment begins at legs + size - start. Example: legs 100,
                        // start 60 and size 80 give 120.
                        stockTop = (legs + stockTop - length);

                        float right = left;
                        // clip the segment at the left edge of the plot area
                        if (stockTop < right)
                        {
                            // Clipping keeps the right end in place and removes the overhang from
                            // the length. Example: stockTop 90, left 100 and length 40 become
                            // length 30 starting at 100.
                            length -= right - stockTop;
                            stockTop = right;
                        }
                    }

                     // Segments are kept in ascending order of getLeft() + getRight(), so the draw
                     // loop below can walk them in order.
                     insertSegmentSorted(min1, new TextFrameMetrics(pt, y, stockTop, length,
                        (float)size), stacklist, valAxis);

                    SizeF2 sz = DataLabelLayout.format(series, serIdx, idx,
                                TypeHelper.toInt(height, 13), chart, chart.getPrimaryAxis()).getSize();
                    // The label is centered on the segment horizontally and on the band
                    // vertically.
                    PointF2 desiredPoint = new PointF2(stockTop + (length - sz.getWidth()) / 2,
                                (y + (barThickness - sz.getHeight()) / 2));
                    dlists.addItem(new LabelInfo(serIdx, idx, desiredPoint.toAnchor(), rowZOffset));
                }
            }

            // Segments are drawn in list order when the Y rotation is 180 or less, and in reverse
            // order when it is greater.
            for (int j = 0; j < stacklist.size(); j++)
            {
                TextFrameMetrics o = null;
                if (rotY <= 180)
                    o = stacklist.get_Item(j);
                else
                    o = stacklist.get_Item(stacklist.size() - 1 - j);

                GraphicsPath2 bar = new GraphicsPath2();
                try
                {
                    // getRight is used here as the rectangle width, and insertSegmentSorted adds
                    // it to getLeft to get the sort key.
                    bar.addRectanglePath(new RectangleF2(o.getLeft(), o.getTop(), o.getRight(),
                                        barThickness));

                    // ChartPointPlacement derives ratios from the segment's point and getBottom,
                    // and they are passed to drawImageScaled in end, start order.
                    ChartPointPlacement placement = new ChartPointPlacement(o.getFormat(), chart,
                                            o.getBottom());
                    RatioPair cj = new RatioPair((float)(placement.getEndRatio()),
                                            (float)placement.getStartRatio());
                    o.getFormat().drawImageScaled(bar, zOffset, rowZOffset, cj);
                }
                finally
                {
                    if (bar != null)
                        bar.dispose();
                }
            }
            // A new stacklist is made for each category, so this clear only empties the list that
            // was just drawn.
            stacklist.clear();
        }

        placeDataLabels(dlists, chart);
    }

    /**
     * Follows layoutStackedBars, but scales each segment by 100 over the category's sum across all
     * series, so a full stack spans 100 axis units. Throws when the category axis type is 1.
     */
    static void layoutPercentStackedBars(ChartLayout chart, int ptsperLabel)
    {
        if (chart.getPrimaryAxis().getAxis().getCategoryAxisType() == 1)
            throw new NotImplementedException("Not Implemented rendering date or time for 3-D 100% Stacked Bar");

        List<ItemInfo2> series = chart.getAllSeries();
        AxisRenderer2 catAxis = chart.getPrimaryAxis();
        AxisRenderer2 valAxis = chart.getPrimaryCrossAxis();
        float left = chart.getSeriesWall().getX();
        float top = chart.getSeriesWall().getY();
        float width = chart.getSeriesWall().getWidth();
        float height = chart.getSeriesWall().getHeight();
        double max = valAxis.getMaximum();
        double min = valAxis.getMinimum();
        float legs = 0;

        if (valAxis.getAxis().isPlotOrderReversed())
        {
            legs = left + (float)MathHelper.round(max / (max - min)) * height;
        }
        else
        {
            // Here legs places zero using the rounded ratio min / (max - min).
            legs = left + (float)MathHelper.round(min / (max - min)) * height;
        }

        List<LabelInfo> dlists = new List<LabelInfo>();

        float workAreaDepth = width / ptsperLabel;
        float barThickness = chart.getSeriesWall().computeSlotSize(true, ptsperLabel, 1);
        IRotation3D rotation = chart.getChart().getRotation3D();
        float rotY = rotation.getRotationY() & 0xffff;
        float depthFactor = (rotation.getDepthPercents() & 0xffff) / 100F;
        float zOffset = chart.getSeriesWall().getDepth() * depthFactor;

        float initialOfset = barThickness * (chart.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth() & 0xffff) / 100F;
        float gapDepthPercent = (chart.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xffff) / 100F;
        float overlapOffset = zOffset * gapDepthPercent;
        float rowZOffset = zOffset + overlapOffset / 2;
        if (!rotation.getRightAngleAxes())
            rowZOffset = -overlapOffset / 2;

        for (int i = 0; i < ptsperLabel; i ++)
        {
            List<TextFrameMetrics> stacklist = new List<TextFrameMetrics>();
            List<ItemInfo2> localSeries = series;
            float y = top - (workAreaDepth * (i + 1) - initialOfset / 2);

            for (int s = 0; s < localSeries.size(); s++)
            {
                ItemInfo2 serie = localSeries.get_Item(s);
                int serIdx = serie.getIndex();

                List<ChartDataPointView> points = serie.getPoints();

                int idx = i;
                if (catAxis.getAxis().isPlotOrderReversed())
                    idx = ptsperLabel - 1 - idx;

                ChartDataPointView pt = null;
                if (idx < points.size())
                    pt = points.get_Item(idx);
                if (pt == null || pt.isEmpty())
                    continue;

                // A category whose values sum to zero is skipped, which avoids dividing by zero
                // below.
                double len = BarStackHelper.sumOfValues(localSeries, idx);
                if (len == 0)
                    continue;

                double min1 = pt.getValue12();
                // The size starts as the point's value and is replaced by the output of
                // tryAdjustStackByPercent.
                double size = (min1);

                final double[] min1Ptr = {min1};
                final double[] sizePtr = {size};
                boolean result = BarStackHelper.tryAdjustStackByPercent(min1Ptr, sizePtr, localSeries, s, idx, len
                        , valAxis);
                min1 = min1Ptr[0];
                size = sizePtr[0];
                if (result)
                {
                    // Example: start 25, sum 50, range 0..100 and height 200 give 25 * 100 / 50 /
                    // 100 * 200 = 100 pixels.
                    float length = (float)min1 * 100F / (float)len / (float)(max - min) * height;
                    float stockTop = (float)size * 100F/ (float)len / (float)(max - min) * height;

                    if (valAxis.getAxis().isPlotOrderReversed())
                    {
                        float temp = length; //prep for length later on
                        length = stockTop - temp;
                        stockTop = legs - length;
                        length = -temp;
                    }
                    else
                    {
                        // Unlike layoutStackedBars, this branch does not clip the segment at the
                        // left edge.
                        stockTop = (legs + stockTop - length);
                    }

                    insertSegmentSorted(min1, new TextFrameMetrics(pt, y, stockTop, length,
                            (float)size), stacklist, valAxis);

                    SizeF2 sz = DataLabelLayout.format(series, serIdx, idx,
                                    TypeHelper.toInt(chart.getSeriesWall().getHeight(), 13),
                                    chart, chart.getPrimaryAxis()).getSize();
                    PointF2 desiredPoint = new PointF2(stockTop + (length - sz.getWidth()) / 2,
                                        y + (barThickness - sz.getHeight()) / 2);
                    dlists.addItem(new LabelInfo(serIdx, idx, desiredPoint.toAnchor(), rowZOffset));
                }
            }

            for (int j = 0; j < stacklist.size(); j++)
            {
                TextFrameMetrics o = null;
                if (rotY <= 180)
                    o = stacklist.get_Item(j);
                else
                    o = stacklist.get_Item(stacklist.size() - 1 - j);

                GraphicsPath2 bar = new GraphicsPath2();
                try
                {
                    bar.addRectanglePath(new RectangleF2(o.getLeft(), o.getTop(), o.getRight(),
                                        barThickness));

                    ChartPointPlacement placement = new ChartPointPlacement(o.getFormat(), chart,
                                            o.getBottom());
                    RatioPair cj = new RatioPair((float)(placement.getEndRatio()),
                                (float)placement.getStartRatio());
                    o.getFormat().drawImageScaled(bar, zOffset, rowZOffset, cj);
                }
                finally
                {
                    if (bar != null)
                        bar.dispose();
                }
            }
            stacklist.clear();
        }

        placeDataLabels(dlists, chart);
    }

    /**
     * Draws each collected label. Each label is formatted again to get its size, then drawn in a
     * rectangle at its stored anchor, with the stored fourth value passed through getAngle.
     */
    private static void placeDataLabels(List<LabelInfo> dlists, ChartLayout chart)
    {
        List<ItemInfo2> series = chart.getAllSeries();
        for (int n = 0; n < dlists.size(); n++)
        {
            LabelInfo item = dlists.get_Item(n);
            int serIdx = item.getSeriesIndex();
            int idx = item.getPointIndex();
            PointF2 temp = item.getAnchor().toPoint();
            SizeF2 sz = DataLabelLayout.format(series, serIdx, idx,
                    TypeHelper.toInt(chart.getSeriesWall().getHeight(), 13),
                                    chart, chart.getPrimaryAxis()).getSize();
            DataLabelRenderer.drawDataLabel(series, serIdx, idx, new RectangleF2(temp.getX(),
                temp.getY(), sz.getHeight(), sz.getWidth()).copyRect(), chart,
                chart.getPrimaryAxis(), item.getAngle());
        }
    }

    /**
     * Inserts a segment into a list kept in ascending order of getLeft() + getRight(). On a tie
     * with normal plot order, a negative value goes before the equal entry and any other value
     * after it. With reversed order, a positive value goes before. Example: for a list with keys
     * 10 and 30, a key of 20 is inserted at index 1.
     */
    private static void insertSegmentSorted(double value, TextFrameMetrics seg,
                                        List<TextFrameMetrics> segmentList, AxisRenderer2 renderer)
    {
        float segVal = seg.getLeft() + seg.getRight();
        if (segmentList.size() == 0)
        {
            segmentList.addItem(seg);
            return;
        }
        for (int k = 0; k < segmentList.size(); k++)
        {
            TextFrameMetrics o = segmentList.get_Item(k);
            float checkVal = o.getLeft() + o.getRight();
            if (segVal < checkVal)
            {
                segmentList.insertItem(k, seg);
                return;
            }
            else if (segVal == checkVal)
            {
                if (renderer.getAxis().isPlotOrderReversed())
                {
                    if (value > 0)
                        segmentList.insertItem(k, seg);
                    else
                        segmentList.insertItem(k + 1, seg);
                }
                else
                {
                    if (value < 0)
                        segmentList.insertItem(k, seg);
                    else
                        segmentList.insertItem(k + 1, seg);
                }
                return;
            }
            else if (k == segmentList.size() - 1)
            {
                segmentList.addItem(seg);
                return;
            }
        }
    }
}
