/*
 * Draws 3-D stacked and 100% stacked column charts, one category at a time. For each category both
 * methods walk every series, let ChartScaleUtil compute the stacked start and end values of that
 * point, and turn them into pixel boxes on the series wall. The boxes are kept ordered by
 * insertBarSorted and then drawn as extruded rectangles. Label anchors for the category go to
 * DataLabelLayout. The per-category lists are emptied after each category, so neither boxes nor
 * labels carry over between categories.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Renderer for 3-D stacked column charts.
 */
class StackedColumn3DRenderer {
    /**
     * Renders stacked 3-D columns.
     *
     * @param scale      Render scale.
     * @param categories Number of categories.
     * @param layout     Layout of chart.
     */
    static void renderStackedColumns3D(double scale, int categories, ChartLayout layout) {
        // check whether we need display date or time columns. Do not support render Date or time categories yet for 3-D stacked column charts
        if (layout.getPrimaryAxis().getAxis().getCategoryAxisType() == 1) {
            // When the category axis type equals 1, the method throws before any series is read,
            // so nothing is drawn for the chart.
            throw new NotImplementedException("Not Implemented rendering date or time for 3-D Stacked Column Chart");
        }

        List<ChartSeriesAdapter> seriesCollection = layout.getAllSeries();
        AxisRenderer2 baseAxisRenderer = layout.getPrimaryAxis();
        AxisRenderer2 crossAxisRenderer = layout.getPrimaryCrossAxis();

        // base value of the stack
        double axisBase = 0d;

        // process signs
        int signs = ChartAxisScaler.classifySeriesSign((List) seriesCollection);
        // A result of 1 puts the stack base at the cross-axis minimum and 2 puts it at the
        // maximum; any other result keeps the base at 0.
        if (signs == 1) {
            // all positives
            axisBase = crossAxisRenderer.getMinimum();
        } else if (signs == 2) {
            // all negatives
            axisBase = crossAxisRenderer.getMaximum();
        }

        // factor from value axis
        float valueFactor = layout.getSeriesWall().getHeight();

        // Read once and reused for the value span and the baseline. For example, max 100 and min 0
        // give a deltaValue of 100.
        double crossMax2 = crossAxisRenderer.getMaximum();
        double crossMin2 = crossAxisRenderer.getMinimum();

        float deltaValue = (float) (crossMax2 - crossMin2);
        float originHeightLen = 0f;

        // The baseline pixel is the wall bottom minus the normalized fraction of the wall height.
        // For all-positive data (axisBase = min) on a normal axis the fraction is 0, so the
        // baseline is the bottom. On a reversed axis it is (max-min)/delta = 1, so the baseline is
        // the top.
        if (crossAxisRenderer.getAxis().isPlotOrderReversed()) {
            originHeightLen = layout.getSeriesWall().getBottom() - (float) MathHelper.normalize((crossMax2 - axisBase) / (deltaValue)) * valueFactor;
        } else {
            originHeightLen = layout.getSeriesWall().getBottom() - (float) MathHelper.normalize((crossMin2 - axisBase) / (deltaValue)) * valueFactor;
        }

        // points and labels
        List<LayoutSlot> ptCols = new List<LayoutSlot>();

        // rotation
        IRotation3D r3 = layout.getChart().getRotation3D();

        // get number categories
        float dt = layout.getSeriesWall().getWidth() / categories;

        // get bar width
        float barDX = layout.getSeriesWall().getBarWidth(false, categories, 1);

        // get depth
        float barDY = layout.getSeriesWall().getDepth() * ((r3.getDepthPercents() & 0xffff) / 100f);

        // Gap width and depth are 16-bit percentages of the bar size, taken from the series group
        // of the first series. For example, barDX 40 with a gap of 150 gives gapDX 60.
        float gapDX = barDX * (layout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth() & 0xffff) / 100f;
        float gapDY = barDY * ((layout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xffff) / 100f);

        // get rotation along Y axis. If it's over 180 degrees we will start drawing from the end of the list of category
        float rotY = r3.getRotationY() & 0xffff;
        // Only the sign of rotX is used, to pick the drawing order of the segments below.
        float rotX = r3.getRotationX();

        for (int catIdx = 0; catIdx < categories; catIdx++) {
            int catListIdx = catIdx;

            // Only the visiting order changes: cx is computed from catListIdx, so each category
            // keeps its own slot. With 5 categories, catIdx 0 maps to slot 4.
            if (rotY > 180) {
                catListIdx = (categories - 1) - catIdx;
            }

            // Left edge of the bar inside its slot. For example, left 50, dt 80, slot 2 and gapDX
            // 20 give cx = 50 + 160 + 10 = 220.
            float cx = layout.getSeriesWall().getLeft() + dt * catListIdx + gapDX / 2;

            // segments of the current category
            List<LayoutBox> segHeights = new List<LayoutBox>();

            // process series
            for (int serIdx = 0; serIdx < seriesCollection.size(); serIdx++) {
                ChartSeriesAdapter ser = seriesCollection.get_Item(serIdx);
                int sIdx = ser.getIndex();

                List<ChartDataPointView> pts = ser.getPoints();

                // always use primary axis to find category point not value point, if needed
                int catListIdx2 = catListIdx;

                // A reversed base axis swaps which data point fills the slot while cx stays the
                // same. When the rotation reversal is also active, the two reversals cancel and
                // catListIdx2 equals catIdx.
                if (baseAxisRenderer.getAxis().isPlotOrderReversed()) {
                    catListIdx2 = (categories - 1) - catListIdx;
                }

                ChartDataPointView pt = pts.get_Item(catListIdx2);
                // Null or missing points produce neither a box nor a label.
                if ((pt == null) || (pt.isMissingValue())) {
                    continue;
                }

                double val = pt.getValue12();
                // The one-element arrays act as out parameters. tryAdjustStack writes the adjusted
                // stack values into them, and only those values are used afterwards.
                double[] startValueRef = new double[]{val};
                double[] endValueRef = new double[]{0};

                // If this returns false, the point adds no box and no label.
                boolean chartsRendered = ChartScaleUtil.tryAdjustStack(startValueRef, endValueRef, (List) seriesCollection, serIdx, catListIdx2, crossAxisRenderer.getMaximum(), crossAxisRenderer.getMinimum());
                double startValue = startValueRef[0];
                double endValue = endValueRef[0];

                // draw only when the value could be stacked
                if (chartsRendered) {
                    float cy = 0f;
                    float height = 0f;

                    // Only the first series of a stack whose values share one sign is shifted by
                    // axisBase, so its segment is measured from the visible axis edge. A start of
                    // 50 with axisBase 20 becomes 30.
                    if (signs == 1 && serIdx == 0) { // all positives
                        startValue = ((double) startValue - axisBase);
                    } else if (signs == 2 && serIdx == 0) // all negatives
                    {
                        startValue = ((double) startValue - axisBase);
                    }

                    // calculate height and ypt
                    float fillHeight = (float) startValue / deltaValue * valueFactor;
                    // Both heights are value fractions of deltaValue times the wall height. With
                    // delta 100 and wall 200, a startValue of 30 gives fillHeight 60 px.
                    float prevHeight = (float) (endValue - axisBase) / deltaValue * valueFactor;

                    // Here cy + height always equals originHeightLen - prevHeight. For example,
                    // origin 400, prevHeight 100 and fillHeight 60 give cy 360 and height -60 on a
                    // normal axis, so the box spans 300 to 360.
                    if (crossAxisRenderer.getAxis().isPlotOrderReversed()) {
                        cy = originHeightLen + (prevHeight - fillHeight);
                        height = fillHeight;
                    } else {
                        cy = originHeightLen - (prevHeight - fillHeight);
                        height = -fillHeight;
                    }

                    // keep segments sorted by their end position
                    insertBarSorted(startValue, new LayoutBox(pt, cx, cy, height, endValue), segHeights, crossAxisRenderer);

                    // point label
                    PointF2 ptCenter = new PointF2(cx + barDX / 2, cy + height / 2);

                    // The label depth matches the dY extrusion offset used when drawing the bar:
                    // depth plus half the gap, or minus half the gap without right-angle axes.
                    float ptCenterZ = barDY + gapDY / 2;

                    if (r3.getRightAngleAxes() == false) {
                        ptCenterZ = -gapDY / 2;
                    }

                    // The slot stores a cloned centre, so it does not share ptCenter.
                    ptCols.addItem(new LayoutSlot(sIdx, catListIdx2, ptCenter.Clone(), ptCenterZ));
                }
            }

            // draw all columns
            for (int i = 0; i < segHeights.size(); i++) {
                LayoutBox layoutPoint = segHeights.get_Item(i);

                // For an X rotation of zero or below, the sorted segments are drawn last to first.
                if (rotX <= 0) {
                    layoutPoint = segHeights.get_Item((segHeights.size() - 1) - i);
                }

                // path of bar
                GraphicsPath2 barPath = new GraphicsPath2();
                try {
                    // The top is cy + height, and the negated height turns the negative upward
                    // height into a positive rectangle height. Continuing the example above, the
                    // rectangle is at y 300 with height 60.
                    barPath.addRectanglePath(new Rectangle2(TypeHelper.toInt(cx, 13), TypeHelper.toInt((layoutPoint.getY() + layoutPoint.getWidth()), 13), TypeHelper.toInt(barDX, 13), -TypeHelper.toInt(layoutPoint.getWidth(), 13)));

                    // dX is the bar depth; dY follows the same rule as ptCenterZ.
                    float dX = barDY;
                    float dY = barDY + gapDY / 2;

                    if (r3.getRightAngleAxes() == false) {
                        dY = -gapDY / 2;
                    }

                    // ChartPointPlacement derives the ratios, and the end ratio is passed before
                    // the start ratio when building the ImageSize.
                    ChartPointPlacement prepareData = new ChartPointPlacement(layoutPoint.getPoint(), layout, layoutPoint.getAngle());
                    ImageSize imageSize = new ImageSize((float) prepareData.getEndRatio(), (float) prepareData.getStartRatio());
                    layoutPoint.getPoint().drawImageScaled(barPath, dX, dY, imageSize);
                } finally {
                    // The path is disposed in finally, so it is released even when drawing throws.
                    if (barPath != null) {
                        barPath.dispose();
                    }
                }
            }

            // clear cache
            segHeights.clear();

            // fix positions
            DataLabelLayout.layoutLabels(ptCols, layout);

            // Labels are laid out and discarded per category, so each layoutLabels call sees only
            // the current category's slots.
            ptCols.clear();
        }
    }

    /**
     * Renders 3-D stacked columns with percent ratio on Y axis.
     *
     * @param scale      Render scale.
     * @param categories Number of categories.
     * @param layout     Layout of chart.
     */
    static void renderStackedColumns3DPercent(double scale, int categories, ChartLayout layout) {
        // check whether we need display date or time columns. Do not support render Date or time categories yet for 3-D 100% stacked column charts
        if (layout.getPrimaryAxis().getAxis().getCategoryAxisType() == 1) {
            // Same early rejection as the plain stacked renderer.
            throw new NotImplementedException("Not Implemented rendering date or time for 3-D 100% Stacked Column Chart");
        }

        List<ChartSeriesAdapter> seriesCollection = layout.getAllSeries();

        AxisRenderer2 baseAxisRenderer = layout.getPrimaryAxis();
        AxisRenderer2 crossAxisRenderer = layout.getPrimaryCrossAxis();

        // for %-based rendering we will compute origin in pixels
        float originHeightLen = layout.getSeriesWall().getBottom();

        // factor from value axis
        float valueFactor = layout.getSeriesWall().getHeight();

        // value range of the cross axis
        float deltaValue = (float) (crossAxisRenderer.getMaximum() - crossAxisRenderer.getMinimum());

        // No axisBase here: the baseline uses the raw max or min over the span. With min 0 and max
        // 100 on a normal axis it stays at the wall bottom.
        if (layout.getPrimaryCrossAxis().getAxis().isPlotOrderReversed()) {
            originHeightLen = originHeightLen - (float) MathHelper.normalize(crossAxisRenderer.getMaximum() / (deltaValue)) * valueFactor;
        } else {
            originHeightLen = originHeightLen - (float) MathHelper.normalize(crossAxisRenderer.getMinimum() / (deltaValue)) * valueFactor;
        }

        // interim pt calculations
        IRotation3D r3 = layout.getChart().getRotation3D();

        // Slot width, bar size and gaps are computed exactly as in the plain stacked renderer.
        float dt = layout.getSeriesWall().getWidth() / categories;
        float barDX = layout.getSeriesWall().getBarWidth(false, categories, 1);
        float barDY = layout.getSeriesWall().getDepth() * ((r3.getDepthPercents() & 0xffff) / 100f);
        float gapDX = barDX * (layout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth() & 0xffff) / 100f;
        float gapDY = barDY * ((layout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xffff) / 100f);

        float rotY = r3.getRotationY() & 0xffff;
        float rotX = r3.getRotationX();

        float x0 = layout.getSeriesWall().getLeft();

        List<LayoutSlot> ptCols = new List<LayoutSlot>();

        for (int catIdx = 0; catIdx < categories; catIdx++) {
            int catListIdx = catIdx;

            // Only the visiting order reverses; cx still comes from catListIdx.
            if (rotY > 180) {
                catListIdx = (categories - 1) - catIdx;
            }

            float cx = x0 + dt * catListIdx + gapDX / 2;

            List<LayoutBox> segHeights = new List<LayoutBox>();

            for (int serIdx = 0; serIdx < seriesCollection.size(); serIdx++) {
                ChartSeriesAdapter ser = seriesCollection.get_Item(serIdx);
                int sIdx = ser.getIndex();

                List<ChartDataPointView> pts = ser.getPoints();

                int catListIdx2 = catListIdx;

                // A reversed base axis picks the mirrored data point for the same slot.
                if (baseAxisRenderer.getAxis().isPlotOrderReversed()) {
                    catListIdx2 = (categories - 1) - catListIdx;
                }

                ChartDataPointView pt = pts.get_Item(catListIdx2);

                if ((pt == null) || (pt.isMissingValue())) {
                    continue;
                }

                // The sum is taken over all series at the data index. A zero sum skips the point,
                // so a category summing to zero draws nothing.
                double categorySum = ChartScaleUtil.sumOfValues((List) seriesCollection, catListIdx2);
                if (categorySum == 0) {
                    // exclude a series from rendering if its categorySum is zero.
                    continue;
                }

                double val = pt.getValue12();
                double[] startValueRef = new double[]{val};
                // Unlike the plain stacked case, both out values start at the point's own value.
                double[] endValueRef = new double[]{val};

                // Receives the category sum and the cross-axis renderer instead of explicit min
                // and max.
                boolean chartsRendered = ChartScaleUtil.tryAdjustStackByPercent(startValueRef, endValueRef, (List) seriesCollection, serIdx, catListIdx2, categorySum, crossAxisRenderer);

                double startValue = startValueRef[0];
                double endValue = endValueRef[0];

                // draw only when the value could be stacked
                if (chartsRendered) {
                    float cy = 0f;
                    float height = 0f;

                    // normalize the values as a percentage of the sum of that category
                    float fillHeight = (float) startValue * 100F / (float) categorySum / deltaValue * valueFactor;
                    float prevHeight = (float) endValue * 100F / (float) categorySum / deltaValue * valueFactor;

                    // Same cy/height convention as the plain stacked renderer: cy + height equals
                    // originHeightLen - prevHeight.
                    if (crossAxisRenderer.getAxis().isPlotOrderReversed()) {
                        cy = originHeightLen + (prevHeight - fillHeight);
                        height = fillHeight;
                    } else {
                        cy = originHeightLen - (prevHeight - fillHeight);
                        height = -fillHeight;
                    }

                    // Percent boxes are ordered with the same rule as plain stacked boxes.
                    insertBarSorted(startValue, new LayoutBox(pt, cx, cy, height, endValue), segHeights, crossAxisRenderer);

                    PointF2 ptCenter = new PointF2(cx + barDX / 2, cy + height / 2);
                    float ptCenterZ = barDY + gapDY / 2;
                    if (r3.getRightAngleAxes() == false) {
                        ptCenterZ = -gapDY / 2;
                    }

                    ptCols.addItem(new LayoutSlot(sIdx, catListIdx2, ptCenter.Clone(), ptCenterZ));
                }
            }

            for (int i = 0; i < segHeights.size(); i++) {
                LayoutBox layoutPoint = segHeights.get_Item(i);
                // Draw order flips for X rotations at or below zero.
                if (rotX <= 0) {
                    layoutPoint = segHeights.get_Item((segHeights.size() - 1) - i);
                }
                GraphicsPath2 barPath = new GraphicsPath2();
                try {
                    // Rectangle top is cy + height, with a positive height for upward boxes.
                    barPath.addRectanglePath(new Rectangle2(TypeHelper.toInt(cx, 13), TypeHelper.toInt((layoutPoint.getY() + layoutPoint.getWidth()), 13), TypeHelper.toInt(barDX, 13), -TypeHelper.toInt(layoutPoint.getWidth(), 13)));
                    float dX = barDY;
                    float dY = barDY + gapDY / 2;
                    if (r3.getRightAngleAxes() == false) {
                        dY = -gapDY / 2;
                    }
                    ChartPointPlacement prepareData = new ChartPointPlacement(layoutPoint.getPoint(), layout, layoutPoint.getAngle());
                    ImageSize imageSize = new ImageSize((float) prepareData.getEndRatio(), (float) prepareData.getStartRatio());
                    layoutPoint.getPoint().drawImageScaled(barPath, dX, dY, imageSize);
                } finally {
                    // The path is released even if drawImageScaled throws.
                    if (barPath != null) {
                        barPath.dispose();
                    }
                }
            }

            segHeights.clear();

            // fix positions
            DataLabelLayout.layoutLabels(ptCols, layout);
            // Clearing after each category keeps label layout per category.
            ptCols.clear();
        }
    }

    /**
     * Keeps the list ordered by descending rounded bottom edge (y + width). A new box goes before
     * the first entry with a smaller key. On a tie, the sign of value and the axis direction
     * decide whether it goes before or after that entry. Otherwise it is appended.
     */
    private static void insertBarSorted(double value, LayoutBox layoutBox, List<LayoutBox> list, AxisRenderer2 axisRenderer2) {
        // With an empty list the loop below would not run at all, so the first box is added here.
        if (list.size() == 0) {
            list.addItem(layoutBox);
            return;
        }

        // 0.5 is added before TypeHelper.toInt. For example, y 300 and width 60 give 360.5.
        int cyh0 = TypeHelper.toInt((layoutBox.getY() + layoutBox.getWidth() + 0.5f), 13);
        for (int i = 0; i < list.size(); i++) {
            LayoutBox tuple = list.get_Item(i);
            int cyh1 = TypeHelper.toInt(tuple.getY() + tuple.getWidth() + 0.5f, 13);
            // With keys [360, 300], a new key of 330 is inserted at index 1.
            if (cyh0 > cyh1) {
                list.insertItem(i, layoutBox);
                break;
            } else if (cyh0 == cyh1) {
                // On a reversed axis, positive values go before an equal key. On a normal axis,
                // negative values do. In all other cases the box goes just after the equal entry.
                if (axisRenderer2.getAxis().isPlotOrderReversed()) {
                    if (value > 0) {
                        list.insertItem(i, layoutBox);
                    } else {
                        list.insertItem(i + 1, layoutBox);
                    }
                } else {
                    if (value < 0) {
                        list.insertItem(i, layoutBox);
                    } else {
                        list.insertItem(i + 1, layoutBox);
                    }
                }
                break;
            } else {
                // append at the end when no earlier position fits
                if (i == (list.size() - 1)) {
                    list.addItem(layoutBox);
                    break;
                }
            }
        }
    }

}
