/*
 * Lays out a 3-D column chart: for each series and category it sizes a bar, has the data point
 * draw it with depth, and collects one label slot per drawn bar. All slots go to DataLabelLayout
 * in one call at the end. Bar width comes from the series wall width split by category count and
 * gap width. Depth comes from the depth percent and gap depth. Series are visited back to front,
 * and categories run left to right, or mirrored when the Y rotation is 180 or more. A date
 * category axis (type 1) throws before anything is drawn.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

class ColumnChart3DLayout {
    static void layoutColumns3D(float baseY, double baseValue, int categoryCount, ChartLayout chartLayout) {
        IRotation3D rotation = chartLayout.getChart().getRotation3D();
        // The char mask keeps only the low 16 bits as an unsigned value. Only the comparison
        // against 180 below uses this angle.
        float target = (float)(rotation.getRotationY() & '\uffff');
        List<ChartSeriesAdapter> chartSeries = chartLayout.getAllSeries();
        AxisRenderer2 primaryAxis = chartLayout.getPrimaryAxis();
        AxisRenderer2 secondaryAxis = chartLayout.getPrimaryCrossAxis();
        if (chartLayout.getPrimaryAxis().getAxis().getCategoryAxisType() == 1) {
            throw new NotImplementedException("Not implemented rendering of CategoryAxisType.Date for 3-D Column Chart");
        } else {
            // Percent settings are masked to unsigned 16 bits and turned into ratios, so 150
            // becomes 1.5.
            float depthRatio = (float)(rotation.getDepthPercents() & '\uffff') / 100.0F;
            // Gap depth and gap width come from the series group of the first series only, so
            // every series uses the same gaps.
            float gapDepth = (float)(chartLayout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & '\uffff') / 100.0F;
            float gapWidth = (float)(chartLayout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth() & '\uffff') / 100.0F;
            // Example: wall width 400 and 4 categories give cellW 100. With gapWidth 1.5, baseBarW
            // = 100 / 2.5 = 40 and baseBarL = 40 * 1.5 / 2 = 30, so 30 + 40 + 30 fills the cell
            // and the bar is centred.
            float cellW = chartLayout.getSeriesWall().getWidth() / (float)categoryCount;
            float baseBarW = cellW / (1.0F + gapWidth);
            float baseBarL = baseBarW * gapWidth / 2.0F;
            float baseSeriesW = cellW * depthRatio / (1.0F + gapDepth);
            List<LayoutSlot> slots = new List<>();
            List<ChartSeriesAdapter> sequence = chartSeries;

            for(int level = 0; level < sequence.size(); ++level) {
                // Level 0 takes the last series, so later series are laid out first. A reversed
                // series axis flips this back to list order.
                int idx = sequence.size() - 1 - level;
                if (chartLayout.getSeriesAxis2().getAxis().isPlotOrderReversed()) {
                    idx = sequence.size() - 1 - idx;
                }

                ChartSeriesAdapter currentSeries = sequence.get_Item(idx);
                int currentSeriesIndex = currentSeries.getIndex();
                List<ChartDataPointView> dataPoints = currentSeries.getPoints();
                // The depth offset grows by one series step per level. With baseSeriesW 40 and
                // gapDepth 1.5, the step is 100, so level 0 gives 100 - 30 = 70. Without
                // right-angle axes the offset is negative and counts from the front: with 3
                // series, level 0 gives -200 - 30 = -230.
                float levelMod = (baseSeriesW + baseSeriesW * gapDepth) * (float)(level + 1) - baseSeriesW * gapDepth / 2.0F;
                if (!rotation.getRightAngleAxes()) {
                    levelMod = -(baseSeriesW + baseSeriesW * gapDepth) * (float)(sequence.size() - 1 - level) - baseSeriesW * gapDepth / 2.0F;
                }

                for(int pointIndex = 0; pointIndex < categoryCount; ++pointIndex) {
                    int x = pointIndex;
                    // At a Y rotation of 180 or more, column slots are filled right to left.
                    if (target >= 180.0F) {
                        x = categoryCount - 1 - pointIndex;
                    }

                    float left = chartLayout.getSeriesWall().getX() + (cellW * (float)x + baseBarL);
                    int pointPosition = x;
                    // pointPosition is the data index drawn in screen slot x. A reversed category
                    // axis mirrors it.
                    if (primaryAxis.getAxis().isPlotOrderReversed()) {
                        pointPosition = categoryCount - 1 - x;
                    }

                    // Categories past the end of this series' point list get no bar and no label.
                    if (pointPosition < dataPoints.size()) {
                        ChartDataPointView dataPoint = null;
                        if (pointPosition < dataPoints.size()) {
                            dataPoint = dataPoints.get_Item(pointPosition);
                        }

                        if (dataPoint != null && !dataPoint.isMissingValue()) {
                            // The distance between baseValue and the clamped point value is taken
                            // as a fraction of the value-axis range and scaled to the wall height.
                            float value = (float)ChartScaleUtil.subtractWithPrecision(baseValue, secondaryAxis.clampToRange(dataPoint.getValue12())) / (float)(secondaryAxis.getMaximum() - secondaryAxis.getMinimum()) * chartLayout.getSeriesWall().getHeight();
                            if (secondaryAxis.getAxis().isPlotOrderReversed()) {
                                value = -value;
                            }

                            // The rectangle starts at wall Y + value with height -value, so it
                            // spans from the wall's Y edge to the scaled value in either
                            // direction.
                            float top = chartLayout.getSeriesWall().getY() + value;
                            GraphicsPath2 path = new GraphicsPath2();

                            // The path is disposed in finally even if drawing throws.
                            try {
                                path.addRectanglePath(new Rectangle2(TypeHelper.toInt(Float.valueOf(left), 13), TypeHelper.toInt(Float.valueOf(top), 13), TypeHelper.toInt(Float.valueOf(baseBarW), 13), -TypeHelper.toInt(Float.valueOf(value), 13)));
                                dataPoint.drawImageScaled(path, baseSeriesW, levelMod, new VectorF(1.0F, 0.0F));
                            } finally {
                                if (path != null) {
                                    path.dispose();
                                }

                            }

                            // The sign test uses the scaled value, so the label side already
                            // reflects a reversed value axis.
                            boolean isNegative = ChartScaleUtil.subtractWithPrecision(value, 0.0D) < 0.0D;
                            // The label anchor sits at the horizontal centre of the bar, offset
                            // from the caller's baseY rather than from the wall Y.
                            PointF2 pt = new PointF2(left + baseBarW / 2.0F, baseY + value);
                            slots.addItem(new LayoutSlot(currentSeriesIndex, pointPosition, pt.toPoint(), isNegative, levelMod));
                        }
                    }
                }
            }

            DataLabelLayout.layoutLabels(slots, chartLayout);
        }
    }
}
