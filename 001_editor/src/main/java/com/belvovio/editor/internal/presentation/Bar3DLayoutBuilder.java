/*
 * Places the bars of a 3D bar chart and collects one label slot for each bar it draws. Each
 * category gets an equal slice of the series wall. Inside a slice, each series gets a bar whose
 * width comes from computeStep, and the bars sit side by side. Bar depth and gaps come from the
 * rotation settings and from the group of the first series. Rotation can reverse the order of
 * categories and of series. After the loops, all slots go to ChartLabelPlacer.layoutLabels in a
 * single call.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;

class Bar3DLayoutBuilder {
    static void layoutBars(float labelHeight, double axisStart, int category, ChartLayout area) {
        IRotation3D perspective = area.getChart().getRotation3D();
        // The mask keeps the low 16 bits as a non-negative value. Only the comparison with 180
        // below uses it, to decide whether series are walked in reverse.
        float rotationY = perspective.getRotationY() & 0xFFFF;

        AxisRenderer2 axis = area.getPrimaryAxis();
        AxisRenderer2 crossAxis = area.getPrimaryCrossAxis();

        List<ItemInfo2> seriesStack = area.getAllSeries();

        int barCount = seriesStack.size();
        float groupWidth = area.getSeriesWall().getWidth() / category;
        float barWidth = area.getSeriesWall().computeStep(false, category, barCount);
        // The depth percentage scales the wall depth. For example, 50 with a wall depth of 80
        // gives a bar depth of 40.
        float barDepth = area.getSeriesWall().getDepth() * ((perspective.getDepthPercents() & 0xFFFF) / 100f);
        // The gap width is a percentage of one bar's width, taken from the first series' group.
        // For example, 150 with a barWidth of 20 gives 30. This line and the next read series item
        // 0, so the chart data needs at least one series.
        float gapWidth = (barWidth * (area.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth() & 0xFFFF)) / 100f;
        float gapDepth = barDepth * ((area.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xFFFF) / 100f);

        List<LayoutSlot> newSlots = new List<LayoutSlot>();

        // With right-angle axes the offset is barDepth plus half the gap depth, otherwise minus
        // half the gap depth. For example, a barDepth of 40 and a gapDepth of 10 give 45 or -5.
        // The same offset goes to every bar and label slot.
        float xOffset = barDepth + (gapDepth / 2);
        if (!perspective.getRightAngleAxes()) {
            xOffset = -gapDepth / 2;
        }

        for (int iCategory = 0; iCategory < category; iCategory++) {
            int categoryIndex = iCategory;

            // Reverse the category order.
            if (area.getRotationY2() > 180) {
                // With 4 categories, pass 0 uses category 3 and pass 3 uses category 0. This test
                // reads area.getRotationY2, not the masked rotationY used for series.
                categoryIndex = (category - 1) - iCategory;
            }

            for (int iSeries = 0; iSeries < seriesStack.size(); iSeries++) {
                int seriesIndex = iSeries;
                // Reverse the series order.
                if (rotationY > 180f) {
                    // The reversed seriesIndex also decides the horizontal slot inside the group,
                    // so the bars change places and do not just change draw order.
                    seriesIndex = (seriesStack.size() - 1) - iSeries;
                }

                ItemInfo2 series = seriesStack.get_Item(seriesIndex);

                int collectionIndex = series.getIndex();
                // The left edge is the wall X, plus whole groups, plus half the gap, plus the
                // earlier bars in the group. For example, wall X 10, groupWidth 100, category 1,
                // gapWidth 30, series 2 and barWidth 20 give 10 + 100 + 15 + 40 = 165.
                float x = area.getSeriesWall().getX() + ((groupWidth * categoryIndex) + (gapWidth / 2f) + (seriesIndex * barWidth));

                int dataPointIndex = categoryIndex;
                if (axis.getAxis().isPlotOrderReversed()) {
                    // When the category axis plot order is reversed, the point read is mirrored.
                    // This stacks on top of any rotation reversal of categoryIndex.
                    dataPointIndex = (category - 1) - categoryIndex;
                }

                // A series with fewer points than categories, a null point or a missing value
                // produces no bar and no label slot.
                if (dataPointIndex > series.getPoints().size() - 1) {
                    continue;
                }
                ChartDataPointView dataPoint = series.getPoints().get_Item(dataPointIndex);
                if (dataPoint == null)
                    continue;
                if (dataPoint.isMissingValue()) {
                    continue;
                }

                // The height is the distance from axisStart to the clamped value, as a share of
                // the cross-axis range, scaled to the wall height. For example, axisStart 0, value
                // 50, range 0 to 100 and a wall height of 200 give -100. A value beyond axisStart
                // therefore gives a negative height.
                float barHeight = (float) PrecisionMath.subtractWithPrecision(axisStart, crossAxis.clampToRange(dataPoint.getValue12())) / (float) (crossAxis.getMaximum() - crossAxis.getMinimum()) * area.getSeriesWall().getHeight();

                if (crossAxis.getAxis().isPlotOrderReversed()) {
                    barHeight = -barHeight;
                }

                // Because y is the wall Y plus barHeight and the rectangle height is -barHeight,
                // every bar spans between the wall's Y and y, whichever side of it y lies on.
                float y = area.getSeriesWall().getY() + barHeight;

                GraphicsPath2 barPath = new GraphicsPath2();
                try {
                    if (barHeight == 0) {
                        // A zero height would give an empty rectangle, so a 1-unit-high rectangle
                        // is used and the data point still gets a path.
                        barPath.addRectanglePath(new RectangleF2(x, y, barWidth, 1));
                    } else {
                        barPath.addRectanglePath(new RectangleF2(x, y, barWidth, -barHeight));
                    }

                    dataPoint.drawImageScaled(barPath, barDepth, xOffset, new ScaleVector(1F, 0F));
                } finally {
                    if (barPath != null) {
                        barPath.dispose();
                    }
                }

                // The flag is true whenever barHeight is zero or below. It is passed both to the
                // label point calculation and to the slot.
                boolean isNegative = PrecisionMath.subtractWithPrecision(barHeight, 0) <= 0;
                PointF2 labelPoint = ChartLabelPlacer.computeLabelPoint(x, barWidth, labelHeight, barHeight, isNegative);

                PointF2 labelAnchor = labelPoint.copy();

                // The slot keeps the series' own index, the data point index after any plot-order
                // reversal, the anchor and the shared xOffset. Label layout therefore refers to
                // the point that was actually drawn.
                newSlots.addItem(new LayoutSlot(collectionIndex, dataPointIndex, labelAnchor.copy(), isNegative, xOffset));
            }
        }

        // lay out labels
        ChartLabelPlacer.layoutLabels(newSlots, area);
    }
}
