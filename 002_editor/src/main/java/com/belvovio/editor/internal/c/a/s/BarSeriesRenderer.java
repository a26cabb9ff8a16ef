/*
 * Lays out bars for chart series as pairs of corner points and registers outline polygons and
 * shading on their data points. The two public-facing layouts, clustered and stacked, divide the
 * plot span into category slots and size each bar from the gap settings. Each has a variant that
 * takes slot positions from the category axis scale. Their point arrays, built through
 * BarGeometry, then go to splitShadowSegments or applyConnectorShadows, which cut them into
 * PointPolygon faces and attach them with addShadow/setShadow and addPath. Collected BarLabel
 * positions are handed to BarGeometry.drawLabels only after the faces for the same batch are
 * registered. The clustered path builds and flushes one series at a time, reusing its lists, while
 * the stacked path builds one row per stack level for all series and then processes every row
 * together.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.lib.office.charts.internal.drawing.LinePoint;
import com.belvovio.editor.internal.lib.office.charts.internal.geometry.PointPolygon;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.lib.office.charts.internal.runtime.Struct;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.lib.office.charts.ms.System.ObjectUtils;

/**
 * Carries no instance state: every layout method is static, and the copy and equality members
 * treat all instances as identical.
 */
class BarSeriesRenderer extends Struct {

    public BarSeriesRenderer() {
    }

    // Lays out clustered bars per series; the sweep order depends on the chart rotation.
    static void layoutBars(float start, double zeroPos, int pointCount, ChartModel chartModel) {
        // Fewer than two points produce no geometry, labels or shadows.
        if (pointCount < 2) {
            return;
        }
        // The series list order is the draw order that the rotation and reversal flags below
        // remap.
        List s = chartModel.getSeriesList();
        AxisScale valueAxis = chartModel.getValueAxis();
        // A category axis of type 1 hands the whole layout to layoutScaledBars, which places slots
        // by scaled category index instead of by pointCount.
        if (chartModel.getCategoryAxis().getOptions().getCategoryAxisType() == 1) {
            layoutScaledBars(start, zeroPos, chartModel);
            return;
        }
        // Gap width is stored as a percentage, so 150 becomes 1.5 here.
        float gapWidth = chartModel.getGapWidth() / 100.0F;
        // The gap depth is read from the first series' parent group, masked to its low 16 bits as
        // an unsigned value, then turned into a fraction (150 gives 1.5); the chart data therefore
        // needs at least one series.
        float gapDepth = (chartModel.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xffff)
                / 100.0F;
        List leg = new List<>();
        int lc = 0;
        // With bars between categories or a data table shown, each point gets a whole slot and its
        // bar is centred in it; otherwise points sit on slot boundaries, so there is one slot
        // fewer than points.
        boolean isOffset = chartModel.getCategoryAxis().isBetweenCategories() || chartModel.getChart().hasDataTable();
        // Example with pointCount 5 and span 400: offset gives 5 slots of 80 with bars at
        // origin+40, +120 … +360; not offset gives 4 slots of 100 with bars at origin+0, +100 …
        // +400.
        int categoryCount = isOffset ? pointCount : pointCount - 1;
        // Keeps the slot-width divisor below nonzero.
        if (categoryCount == 0) {
            categoryCount = 1;
        }
        float slotWidth = chartModel.getPlotArea().getSpan() / categoryCount;
        // The slot share taken by one bar: slot 80, gap width 1.5 and gap depth 1.5 give 80 * 1.5
        // / 2.5 = 48.
        float barExtent = slotWidth * gapWidth / (1.0F + gapDepth);
        // For the series in progress this holds, per category, the base array (value 0) and the
        // top array, followed by a null entry when that category's point is empty.
        List dp = new List<>();
        List sortedSeries = s;
        // Rotations in [0,90) or [180,270) take this branch, rotations in [90,180) or [270,360)
        // take the next one; any other rotation matches neither and nothing is laid out.
        if (chartModel.getRotation() >= 0 && chartModel.getRotation() < 90 || chartModel.getRotation() >= 180 && chartModel.getRotation() < 270) {
            for (int si = 0; si < sortedSeries.size(); ++si) {
                // In [0,90) series are walked from last to first; the flip below turns this back
                // to first-to-last for [180,270).
                int seriesSeq = sortedSeries.size() - 1 - si;
                if (chartModel.getRotation() >= 180 && chartModel.getRotation() < 270) {
                    seriesSeq = sortedSeries.size() - 1 - seriesSeq;
                }

                // A reversed cross axis flips the order once more: with 3 series at rotation 45
                // and this flag set, si 0 maps to seriesSeq 2 and then back to 0.
                if (chartModel.getCrossAxis().getOptions().isPlotOrderReversed()) {
                    seriesSeq = sortedSeries.size() - 1 - seriesSeq;
                }

                ChartSeries series = (ChartSeries) sortedSeries.get_Item(seriesSeq);
                // The series' own index, not its loop position, picks the bar's place inside the
                // cluster; it is passed one-based together with the series count.
                int seriesIndex = series.getIndex();
                List points = series.getPoints();
                // Ends up as the last non-empty point of the series and owns all side faces built
                // for it; if every point is empty it stays null and splitShadowSegments draws
                // nothing.
                DataPoint highlightPoint = null;
                for (int ci = 0; ci < pointCount; ++ci) {
                    int categorySeq = ci;
                    // In [180,270) the categories are walked from the last slot back to the first.
                    if (chartModel.getRotation() >= 180 && chartModel.getRotation() < 270) {
                        categorySeq = pointCount - 1 - categorySeq;
                    }

                    // Example: origin 50, slot width 80 and categorySeq 2 give 210, or 250 once
                    // the half-slot offset is added.
                    float slotStart = chartModel.getPlotArea().getOrigin() + slotWidth * categorySeq;
                    if (isOffset) {
                        slotStart += slotWidth / 2.0F;
                    }

                    // The slot position and the data index are separate: with a reversed category
                    // axis slot 0 shows the last point of the series.
                    int pointSeq = categorySeq;
                    if (chartModel.getCategoryAxis().getOptions().isPlotOrderReversed()) {
                        pointSeq = pointCount - 1 - categorySeq;
                    }

                    // The series must hold at least pointCount entries, since every index up to
                    // pointCount - 1 is read.
                    DataPoint point = (DataPoint) points.get_Item(pointSeq);
                    // A missing or empty point counts as 0, which makes its top coincide with its
                    // base.
                    double refValue = 0.0;
                    if (point != null && !point.isEmpty()) {
                        refValue = point.getValue();
                        highlightPoint = point;
                    }

                    // Bar length in plot units from the zero position: zeroPos 0, value 25, axis
                    // 0..100 and extent 300 give (0 - 25) / 100 * 300 = -75; a reversed value axis
                    // turns this into 75.
                    float baseValue = (float) (zeroPos - refValue) / (float) (valueAxis.getMaximum() - valueAxis.getMinimum()) * chartModel.getPlotArea().getExtent();
                    if (chartModel.getValueAxis().getOptions().isPlotOrderReversed()) {
                        baseValue = -baseValue;
                    }

                    // Both arrays share slot, bar width and cluster position and differ only in
                    // value, so together they outline the bar from 0 to baseValue.
                    LinePoint[] points1 = BarGeometry.createBarPoints(start, 0.0F, slotStart, barExtent, seriesIndex + 1, sortedSeries.size(), chartModel);
                    dp.addItem(points1);
                    LinePoint[] points2 = BarGeometry.createBarPoints(start, baseValue, slotStart, barExtent, seriesIndex + 1, sortedSeries.size(), chartModel);
                    dp.addItem(points2);
                    // The label sits midway between base and top on corner 1 for rotations in
                    // [90,270) and on corner 0 otherwise; base (10,200) and top (10,125) give
                    // (10,162.5).
                    if (point != null && !point.isEmpty()) {
                        LinePoint mp = new LinePoint(0.0F, 0.0F);
                        if (chartModel.getRotation() >= 90 && chartModel.getRotation() < 270) {
                            mp.setX((points1[1].getX() + points2[1].getX()) / 2.0F);
                            mp.setY((points1[1].getY() + points2[1].getY()) / 2.0F);
                        } else {
                            mp.setX((points1[0].getX() + points2[0].getX()) / 2.0F);
                            mp.setY((points1[0].getY() + points2[0].getY()) / 2.0F);
                        }

                        // The label keeps its own copy of the midpoint.
                        leg.addItem(new BarLabel(seriesIndex, pointSeq, mp.copy()));
                    } else {
                        // Empty points get no label; a null entry is added after their pair
                        // instead.
                        dp.addItem(null);
                    }
                }

                // Side faces for this series are built from dp before it is cleared, and its
                // labels are drawn before the list is emptied, so each series is flushed before
                // the next one starts.
                splitShadowSegments(chartModel, highlightPoint, dp);
                dp.clear();
                BarGeometry.drawLabels(leg, chartModel);
                leg.clear();
            }
        } else if (chartModel.getRotation() >= 90 && chartModel.getRotation() < 180 || chartModel.getRotation() >= 270 && chartModel.getRotation() < 360) {
            // Here series go first to last in [90,180) and last to first in [270,360), before the
            // cross-axis flip.
            for (int si = 0; si < sortedSeries.size(); ++si) {
                int seriesSeq = si;
                if (chartModel.getRotation() >= 270 && chartModel.getRotation() < 360) {
                    seriesSeq = sortedSeries.size() - 1 - seriesSeq;
                }

                if (chartModel.getCrossAxis().getOptions().isPlotOrderReversed()) {
                    seriesSeq = sortedSeries.size() - 1 - seriesSeq;
                }

                ChartSeries series = (ChartSeries) sortedSeries.get_Item(seriesSeq);
                int seriesIndex = series.getIndex();
                List points = series.getPoints();
                DataPoint highlightPoint = null;
                for (int ci = 0; ci < pointCount; ++ci) {
                    int categorySeq = ci;
                    // In [270,360) the categories are walked from the last slot back to the first.
                    if (chartModel.getRotation() >= 270 && chartModel.getRotation() < 360) {
                        categorySeq = pointCount - 1 - categorySeq;
                    }

                    // Same slot placement as the first branch: origin plus slotWidth per category,
                    // half a slot further when offset.
                    float slotStart = chartModel.getPlotArea().getOrigin() + slotWidth * categorySeq;
                    if (isOffset) {
                        slotStart += slotWidth / 2.0F;
                    }

                    int pointSeq = categorySeq;
                    if (chartModel.getCategoryAxis().getOptions().isPlotOrderReversed()) {
                        pointSeq = pointCount - 1 - categorySeq;
                    }

                    // Point lookup, zero substitution and bar length follow the first branch
                    // unchanged.
                    DataPoint point = (DataPoint) points.get_Item(pointSeq);
                    double refValue = 0.0;
                    if (point != null && !point.isEmpty()) {
                        refValue = point.getValue();
                        highlightPoint = point;
                    }

                    float baseValue = (float) (zeroPos - refValue) / (float) (valueAxis.getMaximum() - valueAxis.getMinimum()) * chartModel.getPlotArea().getExtent();
                    if (chartModel.getValueAxis().getOptions().isPlotOrderReversed()) {
                        baseValue = -baseValue;
                    }

                    LinePoint[] points1 = BarGeometry.createBarPoints(start, 0.0F, slotStart, barExtent, seriesIndex + 1, sortedSeries.size(), chartModel);
                    dp.addItem(points1);
                    LinePoint[] points2 = BarGeometry.createBarPoints(start, baseValue, slotStart, barExtent, seriesIndex + 1, sortedSeries.size(), chartModel);
                    dp.addItem(points2);
                    // Same label rule as above: corner 1 in [90,270), corner 0 otherwise.
                    if (point != null && !point.isEmpty()) {
                        LinePoint mp = new LinePoint(0.0F, 0.0F);
                        if (chartModel.getRotation() >= 90 && chartModel.getRotation() < 270) {
                            mp.setX((points1[1].getX() + points2[1].getX()) / 2.0F);
                            mp.setY((points1[1].getY() + points2[1].getY()) / 2.0F);
                        } else {
                            mp.setX((points1[0].getX() + points2[0].getX()) / 2.0F);
                            mp.setY((points1[0].getY() + points2[0].getY()) / 2.0F);
                        }

                        leg.addItem(new BarLabel(seriesIndex, pointSeq, mp.copy()));
                    } else {
                        dp.addItem(null);
                    }
                }

                // Faces are built per series, then dp and the label list are reset for the next
                // one.
                splitShadowSegments(chartModel, highlightPoint, dp);
                dp.clear();
                BarGeometry.drawLabels(leg, chartModel);
                leg.clear();
            }
        }

    }

    // Same as layoutBars, for a date-scaled category axis.
    private static void layoutScaledBars(float start, double zeroPos, ChartModel chartModel) {
        // Mirrors layoutBars, but slots are positioned by the category axis scale and the loops
        // run over the category index list instead of pointCount.
        List s = chartModel.getSeriesList();
        AxisScale categoryAxis = chartModel.getCategoryAxis();
        AxisScale valueAxis = chartModel.getValueAxis();
        float gapWidth = chartModel.getGapWidth() / 100.0F;
        float gapDepth = (chartModel.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xffff)
                / 100.0F;
        List leg = new List<>();
        // Passed to ScaleMath both to scale each category index and to scale the resulting
        // position.
        int baseUnitScale = categoryAxis.getOptions().getBaseUnitScale();
        boolean isOffset = chartModel.getCategoryAxis().isBetweenCategories() || chartModel.getChart().hasDataTable();
        // The slot width divides the span by the axis count rather than by the number of points,
        // so each slot corresponds to one axis unit.
        int categoryCount = chartModel.getCategoryAxis().getCount();
        float slotWidth = chartModel.getPlotArea().getSpan() / categoryCount;
        float barExtent = slotWidth * gapWidth / (1.0F + gapDepth);
        List dp = new List<>();
        List sortedSeries = s;
        // One boxed Integer per category; its size replaces pointCount as the loop bound and the
        // reversal base.
        List categoryIndices = CategoryHelper.getCategoryIndexes(chartModel.getCategoryData(), false);
        int indexCount = categoryIndices.size();
        // Same rotation bands and series ordering as layoutBars.
        if (chartModel.getRotation() >= 0 && chartModel.getRotation() < 90 || chartModel.getRotation() >= 180 && chartModel.getRotation() < 270) {
            for (int si = 0; si < sortedSeries.size(); ++si) {
                int seriesSeq = sortedSeries.size() - 1 - si;
                if (chartModel.getRotation() >= 180 && chartModel.getRotation() < 270) {
                    seriesSeq = sortedSeries.size() - 1 - seriesSeq;
                }

                if (chartModel.getCrossAxis().getOptions().isPlotOrderReversed()) {
                    seriesSeq = sortedSeries.size() - 1 - seriesSeq;
                }

                ChartSeries series = (ChartSeries) sortedSeries.get_Item(seriesSeq);
                int seriesIndex = series.getIndex();
                List points = series.getPoints();
                DataPoint highlightPoint = null;
                for (int ci = 0; ci < indexCount; ++ci) {
                    int categorySeq = ci;
                    if (chartModel.getRotation() >= 180 && chartModel.getRotation() < 270) {
                        categorySeq = indexCount - 1 - categorySeq;
                    }

                    // The slot offset is slotWidth times the category's scaled position between
                    // the axis minimum and maximum, both converted through Operators.convert
                    // before ScaleMath uses them.
                    float scaledValue = slotWidth * ScaleMath.scaleValue(baseUnitScale,
                            ScaleMath.scaleIndex(baseUnitScale, ((Integer) categoryIndices.get_Item(categorySeq)).intValue(), false),
                            Operators.convert(Double.valueOf(categoryAxis.getMinimum()), 14),
                            Operators.convert(Double.valueOf(categoryAxis.getMaximum()), 14), false);
                    // Unlike layoutBars, consecutive categories need not be one slot apart; gaps
                    // in the index list leave gaps on the axis.
                    float slotStart = chartModel.getPlotArea().getOrigin() + scaledValue;
                    if (isOffset) {
                        slotStart += slotWidth / 2.0F;
                    }

                    int pointSeq = categorySeq;
                    if (chartModel.getCategoryAxis().getOptions().isPlotOrderReversed()) {
                        pointSeq = indexCount - 1 - categorySeq;
                    }

                    // Each series needs at least indexCount points, since the reversed index can
                    // reach indexCount - 1.
                    DataPoint point = (DataPoint) points.get_Item(pointSeq);
                    double refValue = 0.0;
                    if (point != null && !point.isEmpty()) {
                        refValue = point.getValue();
                        highlightPoint = point;
                    }

                    float baseValue = (float) (zeroPos - refValue) / (float) (valueAxis.getMaximum() - valueAxis.getMinimum()) * chartModel.getPlotArea().getExtent();
                    if (chartModel.getValueAxis().getOptions().isPlotOrderReversed()) {
                        baseValue = -baseValue;
                    }

                    // Geometry, labels and the per-series flush match layoutBars.
                    LinePoint[] points1 = BarGeometry.createBarPoints(start, 0.0F, slotStart, barExtent, seriesIndex + 1, sortedSeries.size(), chartModel);
                    dp.addItem(points1);
                    LinePoint[] points2 = BarGeometry.createBarPoints(start, baseValue, slotStart, barExtent, seriesIndex + 1, sortedSeries.size(), chartModel);
                    dp.addItem(points2);
                    if (point != null && !point.isEmpty()) {
                        LinePoint mp = new LinePoint(0.0F, 0.0F);
                        if (chartModel.getRotation() >= 90 && chartModel.getRotation() < 270) {
                            mp.setX((points1[1].getX() + points2[1].getX()) / 2.0F);
                            mp.setY((points1[1].getY() + points2[1].getY()) / 2.0F);
                        } else {
                            mp.setX((points1[0].getX() + points2[0].getX()) / 2.0F);
                            mp.setY((points1[0].getY() + points2[0].getY()) / 2.0F);
                        }

                        leg.addItem(new BarLabel(seriesIndex, pointSeq, mp.copy()));
                    } else {
                        dp.addItem(null);
                    }
                }

                splitShadowSegments(chartModel, highlightPoint, dp);
                dp.clear();
                BarGeometry.drawLabels(leg, chartModel);
                leg.clear();
            }
        } else if (chartModel.getRotation() >= 90 && chartModel.getRotation() < 180 || chartModel.getRotation() >= 270 && chartModel.getRotation() < 360) {
            for (int si = 0; si < sortedSeries.size(); ++si) {
                int seriesSeq = si;
                if (chartModel.getRotation() >= 270 && chartModel.getRotation() < 360) {
                    seriesSeq = sortedSeries.size() - 1 - seriesSeq;
                }

                if (chartModel.getCrossAxis().getOptions().isPlotOrderReversed()) {
                    seriesSeq = sortedSeries.size() - 1 - seriesSeq;
                }

                ChartSeries series = (ChartSeries) sortedSeries.get_Item(seriesSeq);
                int seriesIndex = series.getIndex();
                List points = series.getPoints();
                DataPoint highlightPoint = null;
                for (int ci = 0; ci < indexCount; ++ci) {
                    int categorySeq = ci;
                    if (chartModel.getRotation() >= 270 && chartModel.getRotation() < 360) {
                        categorySeq = indexCount - 1 - categorySeq;
                    }

                    // Category positions come from the scaled index in the same way as in the
                    // first band.
                    float scaledValue = slotWidth * ScaleMath.scaleValue(baseUnitScale,
                            ScaleMath.scaleIndex(baseUnitScale, ((Integer) categoryIndices.get_Item(categorySeq)).intValue(), false),
                            Operators.convert(Double.valueOf(categoryAxis.getMinimum()), 14),
                            Operators.convert(Double.valueOf(categoryAxis.getMaximum()), 14), false);
                    float slotStart = chartModel.getPlotArea().getOrigin() + scaledValue;
                    if (isOffset) {
                        slotStart += slotWidth / 2.0F;
                    }

                    int pointSeq = categorySeq;
                    if (chartModel.getCategoryAxis().getOptions().isPlotOrderReversed()) {
                        pointSeq = indexCount - 1 - categorySeq;
                    }

                    DataPoint point = (DataPoint) points.get_Item(pointSeq);
                    double refValue = 0.0;
                    if (point != null && !point.isEmpty()) {
                        refValue = point.getValue();
                        highlightPoint = point;
                    }

                    float baseValue = (float) (zeroPos - refValue) / (float) (valueAxis.getMaximum() - valueAxis.getMinimum()) * chartModel.getPlotArea().getExtent();
                    if (chartModel.getValueAxis().getOptions().isPlotOrderReversed()) {
                        baseValue = -baseValue;
                    }

                    LinePoint[] points1 = BarGeometry.createBarPoints(start, 0.0F, slotStart, barExtent, seriesIndex + 1, sortedSeries.size(), chartModel);
                    dp.addItem(points1);
                    LinePoint[] points2 = BarGeometry.createBarPoints(start, baseValue, slotStart, barExtent, seriesIndex + 1, sortedSeries.size(), chartModel);
                    dp.addItem(points2);
                    if (point != null && !point.isEmpty()) {
                        LinePoint mp = new LinePoint(0.0F, 0.0F);
                        if (chartModel.getRotation() >= 90 && chartModel.getRotation() < 270) {
                            mp.setX((points1[1].getX() + points2[1].getX()) / 2.0F);
                            mp.setY((points1[1].getY() + points2[1].getY()) / 2.0F);
                        } else {
                            mp.setX((points1[0].getX() + points2[0].getX()) / 2.0F);
                            mp.setY((points1[0].getY() + points2[0].getY()) / 2.0F);
                        }

                        leg.addItem(new BarLabel(seriesIndex, pointSeq, mp.copy()));
                    } else {
                        dp.addItem(null);
                    }
                }

                // Flushes faces and labels for this series before the next one.
                splitShadowSegments(chartModel, highlightPoint, dp);
                dp.clear();
                BarGeometry.drawLabels(leg, chartModel);
                leg.clear();
            }
        }

    }

    // Lays out stacked (or percent-stacked) bars; row 0 of the point rows is the baseline.
    static void layoutStackedBars(float start, double zeroPos, int pointCount, boolean percentStacked, ChartModel chartModel) {
        // Fewer than two points produce nothing.
        if (pointCount < 2) {
            return;
        }
        List s = chartModel.getSeriesList();
        AxisScale valueAxis = chartModel.getValueAxis();
        // Category axis type 1 switches to the scaled variant, which derives its loop count from
        // the category index list.
        if (chartModel.getCategoryAxis().getOptions().getCategoryAxisType() == 1) {
            layoutStackedBarsScaled(start, zeroPos, percentStacked, chartModel);
            return;
        }
        float gapWidth = chartModel.getGapWidth() / 100.0F;
        float gapDepth = (chartModel.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xffff)
                / 100.0F;
        float offset = 0.0F;
        float zeroValuePos;
        // Coordinate of value 0 along the value direction: bottom 400, extent 300 and axis
        // -50..100 give 400 - 300 + 100 / 150 * 300 = 300; with the value axis reversed it is 400
        // - 200 = 200.
        if (!chartModel.getValueAxis().getOptions().isPlotOrderReversed()) {
            zeroValuePos = chartModel.getPlotArea().getBottom() - chartModel.getPlotArea().getExtent() + (float) valueAxis.getMaximum() / (float) (valueAxis.getMaximum() - valueAxis.getMinimum()) * chartModel.getPlotArea().getExtent();
        } else {
            zeroValuePos = chartModel.getPlotArea().getBottom() - (float) valueAxis.getMaximum() / (float) (valueAxis.getMaximum() - valueAxis.getMinimum()) * chartModel.getPlotArea().getExtent();
        }

        List leg = new List<>();
        int lc = 0;
        boolean isOffset = chartModel.getCategoryAxis().isBetweenCategories() || chartModel.getChart().hasDataTable();
        // Slot count and width follow the same rules as layoutBars.
        int categoryCount = isOffset ? pointCount : pointCount - 1;
        if (categoryCount == 0) {
            categoryCount = 1;
        }

        float slotWidth = chartModel.getPlotArea().getSpan() / categoryCount;
        float barExtent = slotWidth * gapWidth / (1.0F + gapDepth);
        List dp = new List<>();
        List shadows = new List<>();

        // Builds the baseline row: one top-point pair per category at value start; it becomes row
        // 0 of dp and the previous row for the first series.
        for (int i = 0; i < pointCount; ++i) {
            float slotStart = chartModel.getPlotArea().getOrigin() + slotWidth * i;
            if (isOffset) {
                slotStart += slotWidth / 2.0F;
            }

            shadows.addItem(createBarTopPoints(chartModel, slotStart, barExtent, start));
        }

        dp.addItem(shadows);
        List sortedSeries = s;
        // Indexed by series position; each entry ends as that series' last non-empty point, or
        // null if it has none, and owns that layer's polygons in applyConnectorShadows.
        DataPoint[] firstDataPoint = new DataPoint[sortedSeries.size()];
        List prevBeardList = null;

        for (int si = 0; si < sortedSeries.size(); ++si) {
            ChartSeries series = (ChartSeries) sortedSeries.get_Item(si);
            int seriesIndex = series.getIndex();
            // Stacking follows list order; unlike the clustered layout, rotation does not reorder
            // series or categories here.
            int seriesSeq = si;
            List points = series.getPoints();
            List beardList = new List<>();
            // The first series' labels are measured against the baseline row.
            if (si == 0) {
                prevBeardList = shadows;
            }

            for (int ci = 0; ci < pointCount; ++ci) {
                int categorySeq = ci;
                float slotStart = chartModel.getPlotArea().getOrigin() + slotWidth * categorySeq;
                if (isOffset) {
                    slotStart += slotWidth / 2.0F;
                }

                int pointSeq = categorySeq;
                if (chartModel.getCategoryAxis().getOptions().isPlotOrderReversed()) {
                    pointSeq = pointCount - 1 - categorySeq;
                }

                // Slot positions are not reversed, but the point index still follows a reversed
                // category axis.
                DataPoint point = (DataPoint) points.get_Item(pointSeq);
                double sum1 = 0.0;
                double cumsVal = 0.0;
                double sum2 = 0.0;
                // The stack height at this level adds every non-null point of the earlier series
                // at the same index: values 10, 20 and 30 give the third series 60; an empty point
                // leaves cumsVal at 0.
                if (point != null && !point.isEmpty()) {
                    firstDataPoint[si] = point;
                    cumsVal = point.getValue();

                    for (int i = 0; i < seriesSeq; ++i) {
                        DataPoint p = (DataPoint) ((ChartSeries) sortedSeries.get_Item(i)).getPoints().get_Item(pointSeq);
                        if (p != null) {
                            cumsVal += p.getValue();
                        }
                    }
                }

                // Absolute total over all series for the percent share: 10, -20 and 30 give 60.
                for (int i = 0; i < sortedSeries.size(); ++i) {
                    DataPoint p = (DataPoint) ((ChartSeries) sortedSeries.get_Item(i)).getPoints().get_Item(pointSeq);
                    if (p != null) {
                        sum2 += MathUtils.abs(p.getValue());
                    }
                }

                float barHeight;
                if (!percentStacked) {
                    // Example: cumsVal 60 on an axis range of 150 with extent 300 gives 60 / 150 *
                    // 300 = 120.
                    barHeight = (float) MathUtils.abs(cumsVal) / (float) (valueAxis.getMaximum() - valueAxis.getMinimum()) * chartModel.getPlotArea().getExtent();
                } else {
                    // With nothing to divide by, this category gets no top points and no label in
                    // this series' row.
                    if (sum2 == 0.0) {
                        continue;
                    }

                    // Percent share scaled onto the axis: cumsVal 30 and sum2 60 give 50, which on
                    // a range of 100 with extent 300 is 150.
                    barHeight = (float) MathUtils.abs(cumsVal) * 100.0F / (float) sum2 / (float) (valueAxis.getMaximum() - valueAxis.getMinimum()) * chartModel.getPlotArea().getExtent();
                }

                float barValue;
                if (!chartModel.getValueAxis().getOptions().isPlotOrderReversed()) {
                    if (cumsVal <= 0.0) {
                        barValue = zeroValuePos + barHeight;
                    } else {
                        barValue = zeroValuePos - barHeight;
                    }
                } else if (cumsVal <= 0.0) {
                    barValue = zeroValuePos - barHeight;
                } else {
                    barValue = zeroValuePos + barHeight;
                }

                // The top edge of this stack level, built with the same corner rule as the
                // baseline row.
                LinePoint[] beard = createBarTopPoints(chartModel, slotStart, barExtent, barValue);
                beardList.addItem(beard);
                if (point != null && !point.isEmpty()) {
                    LinePoint mp = new LinePoint(0.0F, 0.0F);
                    // The label x is taken from this level's corner and its y lies midway between
                    // the level below and this one: 300 and 180 give 240.
                    LinePoint[] pb = (LinePoint[]) prevBeardList.get_Item(categorySeq);
                    if (chartModel.getRotation() >= 90 && chartModel.getRotation() < 270) {
                        mp.setX(beard[1].getX());
                        mp.setY((pb[1].getY() + beard[1].getY()) / 2.0F);
                    } else {
                        mp.setX(beard[0].getX());
                        mp.setY((pb[0].getY() + beard[0].getY()) / 2.0F);
                    }

                    leg.addItem(new BarLabel(seriesIndex, pointSeq, mp.copy()));
                }
            }

            // The finished row joins dp and becomes the lower neighbour for the next series.
            dp.addItem(beardList);
            prevBeardList = beardList;
        }

        // Only after every row exists are the connecting faces built; labels for all series are
        // drawn together afterwards.
        applyConnectorShadows(firstDataPoint, dp, chartModel);
        BarGeometry.drawLabels(leg, chartModel);
    }

    // Same as layoutStackedBars, for a date-scaled category axis.
    static void layoutStackedBarsScaled(float start, double zeroPos, boolean percentStacked, ChartModel chartModel) {
        // Mirrors layoutStackedBars with slots placed by scaled category index and loops bounded
        // by the index list size.
        List s = chartModel.getSeriesList();
        AxisScale valueAxis = chartModel.getValueAxis();
        AxisScale categoryAxis = chartModel.getCategoryAxis();
        float gapWidth = chartModel.getGapWidth() / 100.0F;
        float gapDepth = (chartModel.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xffff)
                / 100.0F;
        float offset = 0.0F;
        float zeroValuePos;
        if (!chartModel.getValueAxis().getOptions().isPlotOrderReversed()) {
            // Same zero-line coordinate as in layoutStackedBars.
            zeroValuePos = chartModel.getPlotArea().getBottom() - chartModel.getPlotArea().getExtent() + (float) valueAxis.getMaximum() / (float) (valueAxis.getMaximum() - valueAxis.getMinimum()) * chartModel.getPlotArea().getExtent();
        } else {
            zeroValuePos = chartModel.getPlotArea().getBottom() - (float) valueAxis.getMaximum() / (float) (valueAxis.getMaximum() - valueAxis.getMinimum()) * chartModel.getPlotArea().getExtent();
        }

        List leg = new List<>();
        int baseUnitScale = categoryAxis.getOptions().getBaseUnitScale();
        boolean isOffset = chartModel.getCategoryAxis().isBetweenCategories() || chartModel.getChart().hasDataTable();
        // The slot width divides by the axis count, so one slot covers one axis unit.
        int categoryCount = chartModel.getCategoryAxis().getCount();
        float slotWidth = chartModel.getPlotArea().getSpan() / categoryCount;
        float barExtent = slotWidth * gapWidth / (1.0F + gapDepth);
        List categoryIndices = CategoryHelper.getCategoryIndexes(chartModel.getCategoryData(), false);
        int indexCount = categoryIndices.size();
        List dp = new List<>();
        List shadows = new List<>();

        // Baseline row at value start, positioned by each category's scaled index.
        for (int i = 0; i < indexCount; ++i) {
            float scaledValue = slotWidth * ScaleMath.scaleValue(baseUnitScale,
                    ScaleMath.scaleIndex(baseUnitScale, ((Integer) categoryIndices.get_Item(i)).intValue(), false),
                    Operators.convert(Double.valueOf(categoryAxis.getMinimum()), 14),
                    Operators.convert(Double.valueOf(categoryAxis.getMaximum()), 14), false);
            float slotStart = chartModel.getPlotArea().getOrigin() + scaledValue;
            if (isOffset) {
                slotStart += slotWidth / 2.0F;
            }

            shadows.addItem(createBarTopPoints(chartModel, slotStart, barExtent, start));
        }

        dp.addItem(shadows);
        List sortedSeries = s;
        DataPoint[] firstDataPoint = new DataPoint[sortedSeries.size()];
        List prevBeardList = null;

        // Series are stacked in list order as in the unscaled version.
        for (int si = 0; si < sortedSeries.size(); ++si) {
            ChartSeries series = (ChartSeries) sortedSeries.get_Item(si);
            int seriesIndex = series.getIndex();
            int seriesSeq = si;
            List points = series.getPoints();
            List beardList = new List<>();
            if (si == 0) {
                prevBeardList = shadows;
            }

            for (int ci = 0; ci < indexCount; ++ci) {
                int categorySeq = ci;
                // The slot offset is recomputed per series from the same scaled index, so it
                // matches the baseline row entry.
                float scaledValue = slotWidth * ScaleMath.scaleValue(baseUnitScale,
                        ScaleMath.scaleIndex(baseUnitScale, ((Integer) categoryIndices.get_Item(categorySeq)).intValue(), false),
                        Operators.convert(Double.valueOf(categoryAxis.getMinimum()), 14),
                        Operators.convert(Double.valueOf(categoryAxis.getMaximum()), 14), false);
                float slotStart = chartModel.getPlotArea().getOrigin() + scaledValue;
                if (isOffset) {
                    slotStart += slotWidth / 2.0F;
                }

                // A reversed category axis changes only which point is read, not where its slot
                // is.
                int pointSeq = categorySeq;
                if (chartModel.getCategoryAxis().getOptions().isPlotOrderReversed()) {
                    pointSeq = indexCount - 1 - categorySeq;
                }

                DataPoint point = (DataPoint) points.get_Item(pointSeq);
                double sum1 = 0.0;
                double cumsVal = 0.0;
                double sum2 = 0.0;
                // Running total over earlier series, as in layoutStackedBars.
                if (point != null && !point.isEmpty()) {
                    firstDataPoint[si] = point;
                    cumsVal = point.getValue();

                    for (int i = 0; i < seriesSeq; ++i) {
                        DataPoint p = (DataPoint) ((ChartSeries) sortedSeries.get_Item(i)).getPoints().get_Item(pointSeq);
                        if (p != null) {
                            cumsVal += p.getValue();
                        }
                    }
                }

                // Absolute total used as the denominator of the percent share.
                for (int i = 0; i < sortedSeries.size(); ++i) {
                    DataPoint p = (DataPoint) ((ChartSeries) sortedSeries.get_Item(i)).getPoints().get_Item(pointSeq);
                    if (p != null && !point.isEmpty()) {
                        sum2 += MathUtils.abs(p.getValue());
                    }
                }

                float barHeight;
                if (!percentStacked) {
                    barHeight = (float) MathUtils.abs(cumsVal) / (float) (valueAxis.getMaximum() - valueAxis.getMinimum()) * chartModel.getPlotArea().getExtent();
                } else {
                    // No share can be computed, so this category gets no top points or label in
                    // this row.
                    if (sum2 == 0.0) {
                        continue;
                    }

                    barHeight = (float) MathUtils.abs(cumsVal) * 100.0F / (float) sum2 / (float) (valueAxis.getMaximum() - valueAxis.getMinimum()) * chartModel.getPlotArea().getExtent();
                }

                float barValue;
                if (!chartModel.getValueAxis().getOptions().isPlotOrderReversed()) {
                    if (cumsVal <= 0.0) {
                        barValue = zeroValuePos + barHeight;
                    } else {
                        barValue = zeroValuePos - barHeight;
                    }
                } else if (cumsVal <= 0.0) {
                    barValue = zeroValuePos - barHeight;
                } else {
                    barValue = zeroValuePos + barHeight;
                }

                // Top edge at this level's value, added to the row in category order.
                LinePoint[] beard = createBarTopPoints(chartModel, slotStart, barExtent, barValue);
                beardList.addItem(beard);
                if (point != null && !point.isEmpty()) {
                    LinePoint mp = new LinePoint(0.0F, 0.0F);
                    // Label height is the midpoint between this level and the one below, as in
                    // layoutStackedBars.
                    LinePoint[] pb = Operators.castTo(prevBeardList.get_Item(categorySeq), LinePoint[].class);
                    if (chartModel.getRotation() >= 90 && chartModel.getRotation() < 270) {
                        mp.setX(beard[1].getX());
                        mp.setY((pb[1].getY() + beard[1].getY()) / 2.0F);
                    } else {
                        mp.setX(beard[0].getX());
                        mp.setY((pb[0].getY() + beard[0].getY()) / 2.0F);
                    }

                    leg.addItem(new BarLabel(seriesIndex, pointSeq, mp.copy()));
                }
            }

            // The new row becomes the previous one and is added to dp for applyConnectorShadows.
            prevBeardList = beardList;
            dp.addItem(beardList);
        }

        applyConnectorShadows(firstDataPoint, dp, chartModel);
        BarGeometry.drawLabels(leg, chartModel);
    }

    // dp holds pairs of bar point arrays (base, top); draws the side faces between neighbouring bars.
    private static void splitShadowSegments(ChartModel chartModel, DataPoint mainPoint, List<LinePoint[]> dp) {
        // Needs at least two base/top pairs and an owning point; otherwise no faces are added.
        if (dp.size() >= 4 && mainPoint != null) {
            // One segment per category: 3 categories give 6 arrays and 3 segments.
            int segmentCount = dp.size() / 2;
            LinePoint[] right1 = (LinePoint[]) ArrayUtils.unbox(ArrayUtils.createInstance(Operators.typeOf(LinePoint.class), segmentCount));
            LinePoint[] right2 = (LinePoint[]) ArrayUtils.unbox(ArrayUtils.createInstance(Operators.typeOf(LinePoint.class), segmentCount));
            LinePoint[] flip1 = (LinePoint[]) ArrayUtils.unbox(ArrayUtils.createInstance(Operators.typeOf(LinePoint.class), segmentCount));
            LinePoint[] flip2 = (LinePoint[]) ArrayUtils.unbox(ArrayUtils.createInstance(Operators.typeOf(LinePoint.class), segmentCount));

            // Splits each pair into four rows: base corner 0 and corner 1, then top corner 0 and
            // corner 1, each indexed by category.
            for (int i = 0; i < dp.size(); i += 2) {
                LinePoint[] segment1 = dp.get_Item(i);
                LinePoint[] segment2 = dp.get_Item(i + 1);
                segment1[0].copyTo(right1[i / 2]);
                segment1[1].copyTo(right2[i / 2]);
                segment2[0].copyTo(flip1[i / 2]);
                segment2[1].copyTo(flip2[i / 2]);
            }

            // Builds the faces between categories i-1 and i; candidates 0-3 form the base-side
            // quad and 4-7 the top-side quad.
            for (int i = 1; i < segmentCount; ++i) {
                LinePoint[] candidates = (LinePoint[]) ArrayUtils.unbox(ArrayUtils.createInstance(Operators.typeOf(LinePoint.class), 8));
                LinePoint a = new LinePoint();
                LinePoint b = new LinePoint();
                LinePoint[] firstCrossing = new LinePoint[]{a};
                // A crossing of the base and top corner-0 lines means the value changes sign
                // between the two categories, so the span is cut where the lines meet.
                boolean insym = intersectSegments(right1[i - 1].copy(), right1[i].copy(), flip1[i - 1].copy(), flip1[i].copy(), firstCrossing);
                firstCrossing[0].copyTo(a);
                if (insym) {
                    LinePoint[] secondCrossing = new LinePoint[]{b};
                    boolean insym2 = intersectSegments(right2[i - 1].copy(), right2[i].copy(), flip2[i - 1].copy(), flip2[i].copy(), secondCrossing);
                    secondCrossing[0].copyTo(b);
                    // The span is drawn only when the corner-1 lines cross as well; if only the
                    // corner-0 lines cross, no faces are added for it.
                    if (insym2) {
                        // First half: from category i-1 up to the crossing points a and b.
                        right1[i - 1].copyTo(candidates[0]);
                        a.copyTo(candidates[1]);
                        b.copyTo(candidates[2]);
                        right2[i - 1].copyTo(candidates[3]);
                        flip1[i - 1].copyTo(candidates[4]);
                        a.copyTo(candidates[5]);
                        b.copyTo(candidates[6]);
                        flip2[i - 1].copyTo(candidates[7]);
                        applyBarShadow(chartModel, mainPoint, candidates);
                        // Second half: from the crossing points on to category i.
                        a.copyTo(candidates[0]);
                        right1[i].copyTo(candidates[1]);
                        right2[i].copyTo(candidates[2]);
                        b.copyTo(candidates[3]);
                        a.copyTo(candidates[4]);
                        flip1[i].copyTo(candidates[5]);
                        flip2[i].copyTo(candidates[6]);
                        b.copyTo(candidates[7]);
                        applyBarShadow(chartModel, mainPoint, candidates);
                    }
                } else {
                    // Without a crossing, one quad per side covers the whole span.
                    right1[i - 1].copyTo(candidates[0]);
                    right1[i].copyTo(candidates[1]);
                    right2[i].copyTo(candidates[2]);
                    right2[i - 1].copyTo(candidates[3]);
                    flip1[i - 1].copyTo(candidates[4]);
                    flip1[i].copyTo(candidates[5]);
                    flip2[i].copyTo(candidates[6]);
                    flip2[i - 1].copyTo(candidates[7]);
                    applyBarShadow(chartModel, mainPoint, candidates);
                }
            }

            // Adds the long edge faces after all spans have been handled.
            applyBarEdgeShadows(chartModel, mainPoint, right1, right2, flip1, flip2);
        }
    }

    // Intersects line m1-n1 with line m2-n2; true only when the crossing lies strictly inside both x ranges.
    private static boolean intersectSegments(LinePoint m1, LinePoint n1, LinePoint m2, LinePoint n2, LinePoint[] intersection) {
        // A new result point is always stored, replacing the caller's one, so callers copy it
        // back; it stays (0,0) for vertical or parallel lines.
        intersection[0] = new LinePoint(0.0F, 0.0F);
        if (m1.getX() != n1.getX() && m2.getX() != n2.getX()) {
            // Slope-intercept form: (0,0)-(10,10) gives k 1 and b 0, and (0,10)-(10,0) gives k -1
            // and b 10, so x = 10 / 2 = 5 and y = 5.
            float m1k = (m1.getY() - n1.getY()) / (m1.getX() - n1.getX());
            float m1b = m1.getY() - m1k * m1.getX();
            float m2k = (m2.getY() - n2.getY()) / (m2.getX() - n2.getX());
            float m2b = m2.getY() - m2k * m2.getX();
            if (m1k == m2k) {
                return false;
            }
            intersection[0].setX((m2b - m1b) / (m1k - m2k));
            intersection[0].setY(m1k * intersection[0].getX() + m1b);
            // Both segments must run the same way in x and contain the crossing strictly inside;
            // touching an endpoint does not count, so the example above returns true.
            return m1.getX() < intersection[0].getX() && n1.getX() > intersection[0].getX() && m2.getX() < intersection[0].getX() && n2.getX() > intersection[0].getX()
                    || m1.getX() > intersection[0].getX() && n1.getX() < intersection[0].getX() && m2.getX() > intersection[0].getX() && n2.getX() < intersection[0].getX();
        }
        return false;
    }

    /**
     * Expects eight points, 0-3 the base-side quad and 4-7 the top-side quad, and registers both
     * plus the connecting quad on dp.
     */
    private static void applyBarShadow(ChartModel chartModel, DataPoint dp, LinePoint[] shapePoints) {
        (new PointPolygon()).setPoints(shapePoints);
        // True when the first quad has the larger sum of y values, which decides which quad is
        // registered first.
        boolean right = shapePoints[0].getY() + shapePoints[1].getY() + shapePoints[2].getY() + shapePoints[3].getY() > shapePoints[4].getY() + shapePoints[5].getY() + shapePoints[6].getY() + shapePoints[7].getY();
        // With positive overlap the quad with the larger y sum is added first, otherwise the one
        // with the smaller sum; both get shading factor 0.6666667.
        if (chartModel.getOverlap() > 0) {
            PointPolygon pp;
            if (right) {
                pp = new PointPolygon();
                pp.setPoints(new LinePoint[]{shapePoints[0], shapePoints[1], shapePoints[2], shapePoints[3]});
                dp.addShadow(pp, 0.6666667F);
                dp.addPath(pp);
                pp = new PointPolygon();
                pp.setPoints(new LinePoint[]{shapePoints[4], shapePoints[5], shapePoints[6], shapePoints[7]});
                dp.addShadow(pp, 0.6666667F);
                dp.addPath(pp);
            } else {
                pp = new PointPolygon();
                pp.setPoints(new LinePoint[]{shapePoints[4], shapePoints[5], shapePoints[6], shapePoints[7]});
                dp.addShadow(pp, 0.6666667F);
                dp.addPath(pp);
                pp = new PointPolygon();
                pp.setPoints(new LinePoint[]{shapePoints[0], shapePoints[1], shapePoints[2], shapePoints[3]});
                dp.addShadow(pp, 0.6666667F);
                dp.addPath(pp);
            }
        } else if (!right) {
            PointPolygon pp = new PointPolygon();
            pp.setPoints(new LinePoint[]{shapePoints[0], shapePoints[1], shapePoints[2], shapePoints[3]});
            dp.addShadow(pp, 0.6666667F);
            dp.addPath(pp);
            pp = new PointPolygon();
            pp.setPoints(new LinePoint[]{shapePoints[4], shapePoints[5], shapePoints[6], shapePoints[7]});
            dp.addShadow(pp, 0.6666667F);
            dp.addPath(pp);
        } else {
            PointPolygon pp = new PointPolygon();
            pp.setPoints(new LinePoint[]{shapePoints[4], shapePoints[5], shapePoints[6], shapePoints[7]});
            dp.addShadow(pp, 0.6666667F);
            dp.addPath(pp);
            pp = new PointPolygon();
            pp.setPoints(new LinePoint[]{shapePoints[0], shapePoints[1], shapePoints[2], shapePoints[3]});
            dp.addShadow(pp, 0.6666667F);
            dp.addPath(pp);
        }

        // Every rotation in (90,360) and every rotation up to 90 or equal to 360 gets the
        // connecting quad 1-2-6-5 with factor 0.5; only rotations above 360 get none.
        if (chartModel.getRotation() > 90 && chartModel.getRotation() != 360) {
            PointPolygon pp;
            if (chartModel.getRotation() > 90 && chartModel.getRotation() <= 180) {
                pp = new PointPolygon();
                pp.setPoints(new LinePoint[]{shapePoints[1], shapePoints[2], shapePoints[6], shapePoints[5]});
                dp.addShadow(pp, 0.5F);
                dp.addPath(pp);
            } else if (chartModel.getRotation() > 180 && chartModel.getRotation() <= 270) {
                pp = new PointPolygon();
                pp.setPoints(new LinePoint[]{shapePoints[1], shapePoints[2], shapePoints[6], shapePoints[5]});
                dp.addShadow(pp, 0.5F);
                dp.addPath(pp);
            } else if (chartModel.getRotation() > 270 && chartModel.getRotation() < 360) {
                pp = new PointPolygon();
                pp.setPoints(new LinePoint[]{shapePoints[1], shapePoints[2], shapePoints[6], shapePoints[5]});
                dp.addShadow(pp, 0.5F);
                dp.addPath(pp);
            }
        } else {
            PointPolygon pp = new PointPolygon();
            pp.setPoints(new LinePoint[]{shapePoints[1], shapePoints[2], shapePoints[6], shapePoints[5]});
            dp.addShadow(pp, 0.5F);
            dp.addPath(pp);
        }

    }

    /**
     * The arrays are rows of per-category corners: base corner 0, base corner 1, top corner 0 and
     * top corner 1; one long edge polygon is built from a base row and the matching top row.
     */
    private static void applyBarEdgeShadows(ChartModel chartModel, DataPoint dp, LinePoint[] beard1, LinePoint[] beard2, LinePoint[] beard3, LinePoint[] beard4) {
        // Rotations in (90,270] use the corner-1 rows and rotations above 360 add nothing; any
        // other rotation uses the corner-0 rows.
        if (chartModel.getRotation() > 90 && chartModel.getRotation() != 360 && (chartModel.getRotation() <= 270 || chartModel.getRotation() >= 360)) {
            if (chartModel.getRotation() > 90 && chartModel.getRotation() <= 180 || chartModel.getRotation() > 180 && chartModel.getRotation() <= 270) {
                // Base corners run forward and top corners backward to close the outline; 3
                // categories give b0, b1, b2, t2, t1, t0.
                LinePoint[] edgePoints = (LinePoint[]) ArrayUtils.unbox(ArrayUtils.createInstance(Operators.typeOf(LinePoint.class), beard2.length * 2));

                for (int i = 0; i < beard2.length; ++i) {
                    beard2[i].copyTo(edgePoints[i]);
                    beard4[i].copyTo(edgePoints[edgePoints.length - 1 - i]);
                }

                PointPolygon pp = new PointPolygon();
                pp.setPoints(edgePoints);
                // setShadow is used for this edge, while the span faces use addShadow.
                dp.setShadow(pp);
                dp.addPath(pp);
            }
        } else {
            // Same outline built from the corner-0 rows.
            LinePoint[] edgePoints = (LinePoint[]) ArrayUtils.unbox(ArrayUtils.createInstance(Operators.typeOf(LinePoint.class), beard1.length * 2));

            for (int i = 0; i < beard1.length; ++i) {
                beard1[i].copyTo(edgePoints[i]);
                beard3[i].copyTo(edgePoints[edgePoints.length - 1 - i]);
            }

            PointPolygon pp = new PointPolygon();
            pp.setPoints(edgePoints);
            dp.setShadow(pp);
            dp.addPath(pp);
        }

    }

    /**
     * Returns the two corner points of a bar top edge at the given value; which corners depends on
     * the side of the plot centre the position lies on.
     */
    private static LinePoint[] createBarTopPoints(ChartModel chartModel, float position, float barExtent, float value) {
        LinePoint[] points = (LinePoint[]) ArrayUtils.unbox(ArrayUtils.createInstance(Operators.typeOf(LinePoint.class), 2));
        float baseline = chartModel.getPlotArea().getCenter();
        if (position <= baseline) {
            // Position 150 with centre 200 gives extent 100 and corners 0 and 3; position 260
            // gives extent 120 and corners 1 and 2.
            float extent = 2.0F * (baseline - position);
            BarGeometry.getCornerPoint(chartModel, value, extent, barExtent, 0).copyTo(points[0]);
            BarGeometry.getCornerPoint(chartModel, value, extent, barExtent, 3).copyTo(points[1]);
        } else {
            float extent = 2.0F * (position - baseline);
            BarGeometry.getCornerPoint(chartModel, value, extent, barExtent, 1).copyTo(points[0]);
            BarGeometry.getCornerPoint(chartModel, value, extent, barExtent, 2).copyTo(points[1]);
        }

        return points;
    }

    // dp holds one row of top points per stack level; row 0 is the baseline.
    private static void applyConnectorShadows(DataPoint[] dps, List<List<LinePoint[]>> dp, ChartModel chartModel) {
        // Row 0 is the baseline, so at least one series row is needed for anything to be drawn.
        if (dp.size() < 2) {
            return;
        }
        // The baseline row is compared with the topmost row to shade the surface between
        // categories.
        List pre = dp.get_Item(0);
        if (dp.size() >= 2) {
            List last = dp.get_Item(dp.size() - 1);
            LinePoint[] input = null;
            // Each span between adjacent categories is handled only when overlap is zero or
            // positive.
            for (int ci = 1; ci < pre.size(); ++ci) {
                if (chartModel.getOverlap() >= 0) {
                    int lastIndex = dp.size() - 1;
                    // The last series' recorded point owns these top-surface polygons.
                    DataPoint firstDp = dps[lastIndex - 1];
                    LinePoint[][] intersection = new LinePoint[][]{input};
                    // Fills input with the crossing points of the corner-0 lines and of the
                    // corner-1 lines, and reports whether the corner-0 lines cross.
                    boolean insym = resolveSegmentCrossing(last, pre, ci, intersection);
                    input = intersection[0];
                    if (!chartModel.getValueAxis().getOptions().isPlotOrderReversed()) {
                        // When the top row lies at smaller y than the baseline at both ends, the
                        // quad spanning the two top edges is added with factor 0.6666667.
                        if (isBelowPrevious(last, pre, ci)) {
                            List frontCon = dp.get_Item(lastIndex);
                            LinePoint[] splits = (LinePoint[]) ArrayUtils.unbox(ArrayUtils.createInstance(Operators.typeOf(LinePoint.class), 4));
                            LinePoint[] p1 = Operators.castTo(frontCon.get_Item(ci - 1), LinePoint[].class);
                            p1[0].copyTo(splits[0]);
                            p1[1].copyTo(splits[1]);
                            LinePoint[] p2 = (LinePoint[]) frontCon.get_Item(ci);
                            p2[1].copyTo(splits[2]);
                            p2[0].copyTo(splits[3]);
                            PointPolygon pp = new PointPolygon();
                            pp.setPoints(splits);
                            firstDp.addShadow(pp, 0.6666667F);
                            firstDp.addPath(pp);
                        }
                    } else if (insym) {
                        List frontCon = dp.get_Item(lastIndex);
                        LinePoint[] splits = (LinePoint[]) ArrayUtils.unbox(ArrayUtils.createInstance(Operators.typeOf(LinePoint.class), 4));
                        LinePoint[] frontPoints = (LinePoint[]) frontCon.get_Item(ci - 1);
                        // The side toward ci-1 is closed by the baseline corners if the crossing
                        // is at or below the top row's y there, otherwise by the top-row corners.
                        if (input[0].getY() >= frontPoints[0].getY()) {
                            LinePoint[] backPoints = (LinePoint[]) pre.get_Item(ci - 1);
                            backPoints[0].copyTo(splits[0]);
                            backPoints[1].copyTo(splits[1]);
                            input[1].copyTo(splits[2]);
                            input[0].copyTo(splits[3]);
                            PointPolygon pp = new PointPolygon();
                            pp.setPoints(splits);
                            firstDp.addShadow(pp, 0.6666667F);
                            firstDp.addPath(pp);
                        } else {
                            frontPoints[0].copyTo(splits[0]);
                            frontPoints[1].copyTo(splits[1]);
                            input[1].copyTo(splits[2]);
                            input[0].copyTo(splits[3]);
                            PointPolygon pp = new PointPolygon();
                            pp.setPoints(splits);
                            firstDp.addShadow(pp, 0.6666667F);
                            firstDp.addPath(pp);
                        }

                        LinePoint[] nextFrontPoints = (LinePoint[]) frontCon.get_Item(ci);
                        // The same choice is made for the side toward category ci.
                        if (input[0].getY() >= nextFrontPoints[0].getY()) {
                            LinePoint[] backPoints = (LinePoint[]) pre.get_Item(ci);
                            backPoints[0].copyTo(splits[0]);
                            backPoints[1].copyTo(splits[1]);
                            input[1].copyTo(splits[2]);
                            input[0].copyTo(splits[3]);
                            PointPolygon pp = new PointPolygon();
                            pp.setPoints(splits);
                            firstDp.addShadow(pp, 0.6666667F);
                            firstDp.addPath(pp);
                        } else {
                            nextFrontPoints[0].copyTo(splits[0]);
                            nextFrontPoints[1].copyTo(splits[1]);
                            input[1].copyTo(splits[2]);
                            input[0].copyTo(splits[3]);
                            PointPolygon pp = new PointPolygon();
                            pp.setPoints(splits);
                            firstDp.addShadow(pp, 0.6666667F);
                            firstDp.addPath(pp);
                        }
                    }
                }
            }

            // End caps between consecutive rows, owned by the lower series: the last category for
            // rotations up to 180, the first category otherwise; 3 series give caps for rows 0-1,
            // 1-2 and 2-3.
            for (int ci = 1; ci < dp.size(); ++ci) {
                DataPoint dp1 = dps[ci - 1];
                List frontPoints = dp.get_Item(ci - 1);
                List backPoints = dp.get_Item(ci);
                LinePoint[] frontDp;
                LinePoint[] backDp;
                if (chartModel.getRotation() <= 180) {
                    frontDp = (LinePoint[]) frontPoints.get_Item(frontPoints.size() - 1);
                    backDp = (LinePoint[]) backPoints.get_Item(backPoints.size() - 1);
                } else {
                    frontDp = (LinePoint[]) frontPoints.get_Item(0);
                    backDp = (LinePoint[]) backPoints.get_Item(0);
                }

                PointPolygon pp = new PointPolygon();
                pp.setPoints(new LinePoint[]{frontDp[0], frontDp[1], backDp[1], backDp[0]});
                dp1.addShadow(pp, 0.5F);
                dp1.addPath(pp);
            }

            // One long face per pair of consecutive rows, lower row forward and upper row
            // backward, using corner 1 for rotations in (90,270] or above 360 and corner 0
            // otherwise.
            for (int ci = 1; ci < dp.size(); ++ci) {
                DataPoint dp2 = dps[ci - 1];
                List frontPoints = dp.get_Item(ci - 1);
                List backPoints = dp.get_Item(ci);
                // Sized from the upper row but filled from the lower row's length, so both rows
                // must hold the same number of entries.
                int pointTotal = backPoints.size() * 2;
                LinePoint[] spoints = (LinePoint[]) ArrayUtils.unbox(ArrayUtils.createInstance(Operators.typeOf(LinePoint.class), pointTotal));

                for (int i = 0; i < frontPoints.size(); ++i) {
                    LinePoint[] frontDp = (LinePoint[]) frontPoints.get_Item(i);
                    LinePoint[] backDp = (LinePoint[]) backPoints.get_Item(i);
                    if (chartModel.getRotation() > 90 && chartModel.getRotation() != 360 && (chartModel.getRotation() <= 270 || chartModel.getRotation() >= 360)) {
                        frontDp[1].copyTo(spoints[i]);
                        backDp[1].copyTo(spoints[pointTotal - i - 1]);
                    } else {
                        frontDp[0].copyTo(spoints[i]);
                        backDp[0].copyTo(spoints[pointTotal - i - 1]);
                    }
                }

                PointPolygon pp = new PointPolygon();
                pp.setPoints(spoints);
                // Registered with setShadow, like the edge faces of clustered bars.
                dp2.setShadow(pp);
                dp2.addPath(pp);
            }
        }
    }

    /**
     * True when the first row's corner-0 points have smaller y than the second row's at both
     * categories: y 150 and 160 against 300 and 300 give true.
     */
    private static boolean isBelowPrevious(List<LinePoint[]> dp, List<LinePoint[]> backDp, int i) {
        LinePoint m1 = dp.get_Item(i - 1)[0].copy();
        LinePoint n1 = dp.get_Item(i)[0].copy();
        LinePoint m2 = backDp.get_Item(i - 1)[0].copy();
        LinePoint n2 = backDp.get_Item(i)[0].copy();
        return m1.getY() < m2.getY() && n1.getY() < n2.getY();
    }

    // Intersects the first and then the second points of both rows; returns whether the first pair crosses.
    private static boolean resolveSegmentCrossing(List<LinePoint[]> dp, List<LinePoint[]> backDp, int i, LinePoint[][] intersection) {
        // Works on copies so that neither row's points are changed.
        LinePoint m1 = dp.get_Item(i - 1)[0].copy();
        LinePoint n1 = dp.get_Item(i)[0].copy();
        LinePoint m2 = backDp.get_Item(i - 1)[0].copy();
        LinePoint n2 = backDp.get_Item(i)[0].copy();
        LinePoint ip = new LinePoint();
        LinePoint secondPoint = new LinePoint();
        LinePoint[] firstResult = new LinePoint[]{ip};
        // Only this corner-0 result decides the return value.
        boolean insym = intersectSegments(m1.copy(), n1.copy(), m2.copy(), n2.copy(), firstResult);
        firstResult[0].copyTo(ip);
        // The same point objects are reused to hold the corner-1 endpoints.
        dp.get_Item(i - 1)[1].copyTo(m1);
        dp.get_Item(i)[1].copyTo(n1);
        backDp.get_Item(i - 1)[1].copyTo(m2);
        backDp.get_Item(i)[1].copyTo(n2);
        LinePoint[] secondResult = new LinePoint[]{secondPoint};
        // The corner-1 result is kept even when the lines do not cross inside their ranges.
        intersectSegments(m1.copy(), n1.copy(), m2.copy(), n2.copy(), secondResult);
        secondResult[0].copyTo(secondPoint);
        // A fresh two-element array is returned through intersection: the corner-0 crossing first,
        // the corner-1 crossing second.
        intersection[0] = (LinePoint[]) ArrayUtils.unbox(ArrayUtils.createInstance(Operators.typeOf(LinePoint.class), 2));
        ip.copyTo(intersection[0][0]);
        secondPoint.copyTo(intersection[0][1]);
        return insym;
    }

    /**
     * With no fields there is nothing to copy.
     */
    public void copyTo(BarSeriesRenderer target) {
    }

    /**
     * Returns a new instance run through copyTo.
     */
    public BarSeriesRenderer createCopy() {
        BarSeriesRenderer r = new BarSeriesRenderer();
        this.copyTo(r);
        return r;
    }

    @Override
    public Object clone() {
        return this.createCopy();
    }

    /**
     * Every pair of instances compares equal, since there is no state to compare.
     */
    private boolean isEqualTo(BarSeriesRenderer other) {
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectUtils.referenceEquals(null, obj)) {
            return false;
        } else if (ObjectUtils.referenceEquals(this, obj)) {
            return true;
        } else {
            return !(obj instanceof BarSeriesRenderer) ? false : this.isEqualTo((BarSeriesRenderer) obj);
        }
    }

    @Override
    public Object Clone() {
        return this.createCopy();
    }

    @Override
    public void CloneTo(Object e) {
        this.copyTo((BarSeriesRenderer) e);
    }
}
