/*
 * Lays out a chart's values as segments between consecutive data points, one row per series along
 * the depth axis, and collects a label slot for each plotted point. layoutBars walks every series
 * and every pair of neighbouring points. It turns values into vertical offsets with computeBarY
 * and category indices into horizontal positions with computeBarOffset, widens each segment path
 * with a 1-pixel pen, and passes it with a row height and depth position to the point's
 * drawImageScaled. createBarLabel and computeLabelPoint place each label 8 pixels right of its
 * point and 8 pixels off vertically, and the accumulated slots go to DataLabelLayout.layoutLabels.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.metrics.MatrixBuilder;

/**
 * Computes layout of bars and lays out their data labels.
 */
class ChartBarLayout2 {
    /**
     * seriesCount is used as the category count. Between-tick placement, which is also forced by a
     * data table, splits the wall width into seriesCount pitches; otherwise it uses seriesCount -
     * 1. For example, 5 categories on a 400-pixel wall give a pitch of 80 between ticks or 100 on
     * ticks. wallWidthPx serves as the value baseline and is taken to log scale when the cross
     * axis is logarithmic.
     */
    static void layoutBars(float wallYOriginPx, double wallWidthPx, int seriesCount, ChartLayout layout) {
        AxisRenderer2 primaryAxis = layout.getPrimaryAxis();
        AxisRenderer2 secondaryAxis = layout.getPrimaryCrossAxis();
        boolean isBetweenTicks = primaryAxis.isBetweenCategories() || layout.getChart().hasDataTable();
        int tickCount;
        if (isBetweenTicks) {
            tickCount = seriesCount;
        } else {
            tickCount = seriesCount - 1;
            // With a single category on-tick there are zero intervals, so the count is forced to 1
            // to avoid dividing the wall width by zero.
            if (tickCount == 0) {
                tickCount = 1;
            }
        }
        IRotation3D rotation = layout.getChart().getRotation3D();
        float pitch = layout.getSeriesWall().getWidth() / tickCount;
        // Band depth is the wall depth offset scaled by the 3D depth percentage, read as unsigned
        // 16 bits; for example, an offset of 100 at 150 percent gives 150.
        float chartDepth = layout.getSeriesWall().computeDepthOffset() * ((0xFFFF & rotation.getDepthPercents()) / 100.0f);
        // The gap percentage is read from the first series' group and applied to every row as a
        // fraction of chartDepth.
        float gapDepth = chartDepth * ((layout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xFFFF) / 100.0f);
        double dMax = secondaryAxis.getScaledMaximum();
        double dMin = secondaryAxis.getScaledMinimum();
        double dBaseline = secondaryAxis.getAxis().isLogarithmic() ? secondaryAxis.toLog(wallWidthPx) : wallWidthPx;
        List<ItemInfo2> allSeries = layout.getAllSeries();
        // Each series gets an equal share of depth and gap; for example, depth 150, gap 30 and 3
        // series give rows 50 deep with a gap of 10.
        float itemHeight = chartDepth / allSeries.size();
        float itemGap = gapDepth / allSeries.size();
        List<LayoutSlot> labels = new List<LayoutSlot>();
        for (int j = 0; j < allSeries.size(); j++) {
            // Series are visited from last to first unless the series axis is reversed, which
            // decides which row j each series occupies.
            int idx = (allSeries.size() - 1) - j;
            if (layout.getSeriesAxis2().getAxis().isPlotOrderReversed()) {
                idx = j;
            }
            ItemInfo2 item = allSeries.get_Item(idx);
            // Each pass covers the segment from point i to point i + 1, so the last point appears
            // only as the right end of the final segment.
            for (int i = 0; i < seriesCount - 1; i++) {
                int pointNum = i;
                if (primaryAxis.getAxis().isPlotOrderReversed()) {
                    pointNum = (seriesCount - 1) - pointNum;
                }
                ChartDataPointView dataPoint = (ChartDataPointView) item.getPoints().get_Item(pointNum);
                ChartDataPointView nextDataPoint = (ChartDataPointView) item.getPoints().get_Item(pointNum + 1);
                // A segment whose start is missing, or whose end point is null, is skipped
                // together with its labels.
                if (dataPoint != null && !dataPoint.isMissingValue() && nextDataPoint != null) {
                    float barY = computeBarY(secondaryAxis, dBaseline, dataPoint, layout.getSeriesWall().getHeight(), dMax, dMin);
                    float bottom = wallYOriginPx + barY;
                    float xLeft = computeBarOffset(layout, pitch, i, isBetweenTicks);
                    float nextBarY = computeBarY(secondaryAxis, dBaseline, nextDataPoint, layout.getSeriesWall().getHeight(), dMax, dMin);
                    float top = wallYOriginPx + nextBarY;
                    float xRight = computeBarOffset(layout, pitch, i + 1, isBetweenTicks);
                    float lineWidth = 1.0f;
                    GraphicsPath2 path = new GraphicsPath2();
                    // Both ends are shifted by twice the pen width before the line is widened into
                    // an outline.
                    path.addLine(xLeft, bottom + (2 * lineWidth), xRight, top + (2 * lineWidth));
                    Pen2 pen = new Pen2(Color2.DefaultColor.copy(), lineWidth);
                    try {
                        MatrixBuilder.widen(path, pen);
                    } finally {
                        if (pen != null) {
                            pen.dispose();
                        }
                    }
                    // Row depth is (rowHeight + gap) * (j + 1) - gap / 2, giving 55, 115 and 175
                    // for rows 50 deep with a gap of 10. Without right-angle axes the full band
                    // depth (chartDepth + gapDepth) is subtracted, so 55 becomes -125 when the
                    // band is 150 + 30.
                    float yTop = rotation.getRightAngleAxes() ? ((itemHeight + itemGap) * (j + 1)) - (itemGap / 2.0f) : ((itemHeight + itemGap) * (j + 1)) - (chartDepth + gapDepth) - (itemGap / 2.0f);
                    dataPoint.drawImageScaled(path, itemHeight, yTop, null);
                    float labelWidth = itemHeight / 2.0f;
                    // Each segment labels its left point, shifted by half a row from yTop. When
                    // pointNum is the second-to-last index, the right end is labelled too, so the
                    // last point also gets a slot.
                    labels.addItem(createBarLabel(xLeft, wallYOriginPx, barY, pointNum, item.getIndex(), yTop - labelWidth));
                    if (seriesCount - 2 == pointNum) {
                        labels.addItem(createBarLabel(xRight, wallYOriginPx, nextBarY, pointNum + 1, item.getIndex(), yTop - labelWidth));
                    }
                }
            }
            DataLabelLayout.layoutLabels(labels, layout);
        }
    }

    /**
     * Offset is (baseline - clamped value) / (max - min) * height; for example, baseline 0, value
     * 25, range 0..100 and height 200 give -50. A reversed value axis flips the sign.
     */
    private static float computeBarY(AxisRenderer2 axis, double baseline, ChartDataPointView dataPoint, float totalHeight, double max, double min) {
        float y = (float) (baseline - axis.clampToRange(dataPoint.getPlotValue())) / ((float) (max - min)) * totalHeight;
        if (axis.getAxis().isPlotOrderReversed()) {
            y = -y;
        }
        return y;
    }

    /**
     * Left wall edge plus index pitches, plus half a pitch between ticks; for example, left 20,
     * pitch 80 and index 2 give 180, or 220 between ticks.
     */
    private static float computeBarOffset(ChartLayout layout, float pitch, int index, boolean isBetweenTicks) {
        float offset = layout.getSeriesWall().getLeft() + (pitch * index);
        if (isBetweenTicks) {
            float f = pitch / 2.0f;
            offset += f;
        }
        return offset;
    }

    private static LayoutSlot createBarLabel(float x0, float wallYOriginPx, float y, int pointNum, int seriesNum, float labelShift) {
        // Bottom alignment is chosen when y compares as zero or negative through
        // subtractWithPrecision.
        boolean alignBottom = ChartScaleUtil.subtractWithPrecision(y, 0.0d) <= 0;
        PointF2 labelPos = computeLabelPoint(x0, wallYOriginPx, y, alignBottom).toPoint();
        return new LayoutSlot(seriesNum, pointNum, labelPos.toPoint(), alignBottom, labelShift);
    }

    /**
     * Bottom-aligned labels move to y + 8 and others to y - 8, both 8 pixels right of x0; for
     * example, y = -50 bottom-aligned gives -42 before the wall origin is added.
     */
    private static PointF2 computeLabelPoint(float x0, float wallYOriginPx, float y, boolean alignBottom) {
        float tmpY;
        float labelWidth = 8.0f;
        float labelHeight = -labelWidth;
        if (alignBottom) {
            tmpY = y - labelHeight;
        } else {
            tmpY = y + labelHeight;
        }
        return new PointF2(x0 + labelWidth, wallYOriginPx + tmpY);
    }
}
