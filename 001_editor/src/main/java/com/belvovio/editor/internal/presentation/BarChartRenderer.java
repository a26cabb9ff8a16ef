/*
 * Lays out and draws the horizontal bars of a 3D bar chart for clustered, stacked and
 * percent-stacked groupings. Each grouping has a second path for category axes of type 1, which
 * places bars by date-unit distance from the axis minimum. Each pass derives band height, bar
 * thickness, depth offset and gap from the series wall, turns every non-missing point into a
 * signed horizontal length from an origin, draws it through renderBarShape and records a
 * DataLabelInfo. The collected labels are measured and placed by applyDataLabels only after every
 * bar is drawn. Stacked passes buffer BarSegment objects per category, sorted by
 * insertSegmentSorted, then draw them; renderBarShape picks renderBox or renderCylinder and
 * projects corners through Bar3DLayout.computeBarVertex relative to the wall's horizontal middle.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

/**
 * Has only static methods and no static fields, so the ChartLayout argument and the point views it
 * reaches carry all state between calls.
 */
class BarChartRenderer {
    /**
     * Draws one bar per series inside each category band. origin is the x where bars begin and
     * crossValue is the axis value at that x, so a point's length is (clamped value - crossValue)
     * / (axis max - axis min) * wall width. For example, with an axis of 0..100, crossValue 0, a
     * wall 400 wide and a value of 25, the bar is 100 units long.
     */
    static void layoutClustered(float origin, double crossValue, int categoryCount, ChartLayout layout) {
        List seriesList = layout.getAllSeries();
        int seriesCount = seriesList.size();
        AxisRenderer2 categoryAxis = layout.getPrimaryAxis();
        AxisRenderer2 valueAxis = layout.getPrimaryCrossAxis();
        // A category axis of type 1 hands the whole layout to the tick-based variant, which counts
        // its own slots, so categoryCount is not used on that path.
        if (layout.getPrimaryAxis().getAxis().getCategoryAxisType() == 1) {
            layoutClusteredOnTicks(origin, crossValue, layout);
        } else {
            List labels = new List();
            // Bands split the wall height evenly: a wall 300 high with 3 categories gives bands
            // 100 high.
            float categoryHeight = layout.getSeriesWall().getHeight() / (float) categoryCount;
            // The bar thickness is requested for seriesCount bars sharing each band, because
            // clustered bars sit side by side rather than on top of each other.
            float barWidth = layout.getSeriesWall().computeBarWidth(true, categoryCount, seriesCount);
            float depthOffset = layout.getSeriesWall().computeDepthOffset();
            // The gap is a percentage of the bar thickness taken from the parent group of the
            // first series, so one gap applies to every series. For example, a thickness of 20
            // with a gap width of 150 gives a gap of 30, and half of it (15) is left before the
            // first bar of each band.
            float gap = barWidth * TypeHelper.toFloat(layout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth(), 8) / 100.0F;

            for (int category = 0; category < categoryCount; ++category) {
                List orderedSeries;
                if (categoryAxis.getAxis().isPlotOrderReversed()) {
                    orderedSeries = seriesList;
                    seriesList.reverse();
                } else {
                    orderedSeries = seriesList;
                }

                for (int seriesPosition = 0; seriesPosition < orderedSeries.size(); ++seriesPosition) {
                    ItemInfo2 series = (ItemInfo2) orderedSeries.get_Item(seriesPosition);
                    int seriesIndex = series.getIndex();
                    // y decreases downward from the wall top: band offset, then half the gap, then
                    // one thickness per earlier series. With a top of 400, bands 100 high, a gap
                    // of 30 and a thickness of 20, category 1 and series position 2 give 400 -
                    // (100 + 15 + 40) = 245.
                    float top = layout.getSeriesWall().getTop() - (categoryHeight * (float) category + gap / 2.0F + (float) seriesPosition * barWidth);
                    List points = series.getPoints();
                    // When the category axis is reversed, bands are filled from the last point
                    // backward: with 5 categories, band 0 shows point 4 and band 4 shows point 0.
                    int pointIndex = category;
                    if (categoryAxis.getAxis().isPlotOrderReversed()) {
                        pointIndex = categoryCount - 1 - category;
                    }

                    ChartDataPointView point = (ChartDataPointView) points.get_Item(pointIndex);
                    // A null or missing point gets neither a bar nor a label, and its slot in the
                    // band stays empty.
                    if (point != null && !point.isMissingValue()) {
                        // clampToRange keeps the value within the axis bounds before the cross
                        // value is subtracted, so the length is measured from the crossing point
                        // and is negative for values below it.
                        float length = (float) (valueAxis.clampToRange(point.getValue12()) - crossValue) / (float) (valueAxis.getMaximum() - valueAxis.getMinimum()) * layout.getSeriesWall().getWidth();
                        // On a reversed value axis the sign flips, so a bar for a positive value
                        // runs leftward from origin.
                        if (valueAxis.getAxis().isPlotOrderReversed()) {
                            length = -length;
                        }

                        // Clustered bars have no running stack, so NaN is passed where the stacked
                        // layouts pass the segment's stack value.
                        renderBarShape(point, top, barWidth, depthOffset, origin, length, Double.NaN, layout);
                        // The label anchor is taken at the bar's far end, not at its centre as in
                        // the stacked layouts.
                        PointF2 labelPosition = computeLabelBounds(layout, top, barWidth, depthOffset, origin, length).copy();
                        labels.addItem(new DataLabelInfo(seriesIndex, pointIndex, labelPosition.copy(), 0.0F));
                    }
                }
            }

            // Labels are placed only after every bar of every category has been drawn.
            applyDataLabels(labels, layout);
        }
    }

    /**
     * Tick-based clustered layout: the band height comes from the span of the category axis in
     * date units rather than from the number of categories, so categories with no data still take
     * space. Each category is placed by its own date-unit distance from the axis minimum.
     */
    private static void layoutClusteredOnTicks(float origin, double crossValue, ChartLayout layout) {
        List seriesList = layout.getAllSeries();
        AxisRenderer2 categoryAxis = layout.getPrimaryAxis();
        AxisRenderer2 valueAxis = layout.getPrimaryCrossAxis();
        int seriesCount = seriesList.size();
        List labels = new List();
        // The axis bounds are converted to int before being compared as date units.
        int maxCategory = TypeHelper.toInt(Double.valueOf(categoryAxis.getMaximum()), 14);
        int minCategory = TypeHelper.toInt(Double.valueOf(categoryAxis.getMinimum()), 14);
        int baseUnitScale = categoryAxis.getAxis().getBaseUnitScale();
        // Both ends of the axis are counted: if the maximum is 6 units after the minimum, there
        // are 7 slots.
        int slotCount = AxisLabelLayout2.dateDiffUnits(baseUnitScale, maxCategory, minCategory, false) + 1;
        float slotHeight = layout.getSeriesWall().getHeight() / (float) slotCount;
        float barWidth = layout.getSeriesWall().computeBarWidth(true, slotCount, seriesCount);
        float depthOffset = layout.getSeriesWall().computeDepthOffset();
        float gap = barWidth * TypeHelper.toFloat(layout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth(), 8) / 100.0F;
        // The categories are converted to integers so that each can be measured against the axis
        // minimum in date units.
        List categories = ChartAxisScaler.toIntegerList(layout.getCategories2(), false);
        int categoryCount = categories.size();

        for (int category = 0; category < categoryCount; ++category) {
            // The band offset is the slot height times the number of units from the axis minimum
            // to this category, plus half the gap. A slot 40 high, a category 3 units after the
            // minimum and a gap of 10 give 40 * 3 + 5 = 125.
            float offset = slotHeight * (float) AxisLabelLayout2.dateDiffUnits(baseUnitScale, AxisLabelLayout2.getDateUnitMultiplier(baseUnitScale, (Integer) categories.get_Item(category), false), TypeHelper.toInt(Double.valueOf(categoryAxis.getMinimum()), 14), false) + gap / 2.0F;
            // top starts one thickness higher because the series loop subtracts a thickness before
            // each bar, so the first series lands at wall top - offset and each later series one
            // thickness lower.
            float top = layout.getSeriesWall().getTop() - offset + barWidth;
            List orderedSeries = seriesList;

            for (int seriesPosition = 0; seriesPosition < orderedSeries.size(); ++seriesPosition) {
                ItemInfo2 series = (ItemInfo2) orderedSeries.get_Item(seriesPosition);
                int seriesIndex = series.getIndex();
                // The subtraction happens before a missing point is checked, so a missing value
                // still uses up its slot and later series keep their positions.
                top -= barWidth;
                List points = series.getPoints();
                int pointIndex = category;
                if (categoryAxis.getAxis().isPlotOrderReversed()) {
                    pointIndex = categoryCount - 1 - category;
                }

                ChartDataPointView point = (ChartDataPointView) points.get_Item(pointIndex);
                if (point != null && !point.isMissingValue()) {
                    float length = (float) (valueAxis.clampToRange(point.getValue12()) - crossValue) / (float) (valueAxis.getMaximum() - valueAxis.getMinimum()) * layout.getSeriesWall().getWidth();
                    if (valueAxis.getAxis().isPlotOrderReversed()) {
                        length = -length;
                    }

                    renderBarShape(point, top, barWidth, depthOffset, origin, length, Double.NaN, layout);
                    PointF2 labelPosition = computeLabelBounds(layout, top, barWidth, depthOffset, origin, length).copy();
                    labels.addItem(new DataLabelInfo(seriesIndex, pointIndex, labelPosition.copy(), 0.0F));
                }
            }
        }

        applyDataLabels(labels, layout);
    }

    /**
     * Stacks every series of a category into one bar. The origin is the x of value zero on the
     * wall: with a left edge of 0, a width of 400 and an axis of -50..150, the non-reversed
     * formula gives 400 - 150/200 * 400 = 100, which is 50/200 of the width from the left. The
     * reversed formula measures the same zero point as 300 from the left.
     */
    static void layoutStacked(double crossValue, int categoryCount, ChartLayout layout) {
        List seriesList = layout.getAllSeries();
        AxisRenderer2 categoryAxis = layout.getPrimaryAxis();
        AxisRenderer2 valueAxis = layout.getPrimaryCrossAxis();
        float origin = 0.0F;
        if (valueAxis.getAxis().isPlotOrderReversed()) {
            origin = layout.getSeriesWall().getLeft() + (float) MathHelper.abs(valueAxis.getMaximum() / (float) (valueAxis.getMaximum() - valueAxis.getMinimum())) * layout.getSeriesWall().getWidth();
        } else {
            origin = layout.getSeriesWall().getLeft() + layout.getSeriesWall().getWidth() - (float) valueAxis.getMaximum() / (float) (valueAxis.getMaximum() - valueAxis.getMinimum()) * layout.getSeriesWall().getWidth();
        }

        // As in the clustered layout, a category axis of type 1 switches to a tick-based variant
        // that uses the origin computed above.
        if (layout.getPrimaryAxis().getAxis().getCategoryAxisType() == 1) {
            layoutStackedOnTicks(origin, crossValue, layout);
        } else {
            List labels = new List();
            float categoryHeight = layout.getSeriesWall().getHeight() / (float) categoryCount;
            // A series count of 1 is passed because all the series of a category share one bar.
            float barWidth = layout.getSeriesWall().computeBarWidth(true, categoryCount, 1);
            float depthOffset = layout.getSeriesWall().computeDepthOffset();
            float gap = barWidth * TypeHelper.toFloat(layout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth(), 8) / 100.0F;

            for (int category = 0; category < categoryCount; ++category) {
                List segments = new List();

                for (int seriesPosition = 0; seriesPosition < seriesList.size(); ++seriesPosition) {
                    ItemInfo2 series = (ItemInfo2) seriesList.get_Item(seriesPosition);
                    int seriesIndex = series.getIndex();
                    // top does not depend on the series position: every segment of a category lies
                    // in the same row and only its horizontal start differs.
                    float top = layout.getSeriesWall().getTop() - (categoryHeight * (float) category + gap / 2.0F);
                    List points = series.getPoints();
                    int pointIndex = category;
                    if (categoryAxis.getAxis().isPlotOrderReversed()) {
                        pointIndex = categoryCount - 1 - category;
                    }

                    ChartDataPointView point = (ChartDataPointView) points.get_Item(pointIndex);
                    if (point != null && !point.isMissingValue()) {
                        double value = point.getValue12();
                        double stackValue = 0.0;
                        // The one-element arrays carry the adjusted value and stack value back out
                        // of tryAdjustStack, which also receives the whole series list, this
                        // series' position, the point index and the axis bounds. When it returns
                        // false, the point gets neither a segment nor a label.
                        double[] valueRef = new double[]{value};
                        double[] stackValueRef = new double[]{0.0};
                        boolean adjusted = ChartScaleUtil.tryAdjustStack(valueRef, stackValueRef, seriesList, seriesPosition, pointIndex, valueAxis.getMaximum(), valueAxis.getMinimum());
                        value = valueRef[0];
                        stackValue = stackValueRef[0];
                        if (adjusted) {
                            // Both the value and the stack value are scaled by the same
                            // pixels-per-unit factor, wall width / axis span.
                            float length = (float) value / (float) (valueAxis.getMaximum() - valueAxis.getMinimum()) * layout.getSeriesWall().getWidth();
                            float stackLength = (float) stackValue / (float) (valueAxis.getMaximum() - valueAxis.getMinimum()) * layout.getSeriesWall().getWidth();
                            float start;
                            if (valueAxis.getAxis().isPlotOrderReversed()) {
                                start = origin - (stackLength - length);
                                length = -length;
                            } else {
                                // The segment is placed so that it ends at origin + stackLength.
                                // With an origin of 100, stackLength 80 and length 30, start is
                                // 150 and the segment covers 150..180.
                                start = origin + (stackLength - length);
                                // A segment that would begin left of the wall is trimmed to the
                                // wall. With the left edge at 0, start -10 and length 40, the
                                // length becomes 30 and start becomes 0. Only this non-reversed,
                                // non-tick path trims.
                                if (start < layout.getSeriesWall().getLeft()) {
                                    length -= layout.getSeriesWall().getLeft() - start;
                                    start = layout.getSeriesWall().getLeft();
                                }
                            }

                            // BarSegment is filled by position: its start field holds the row top,
                            // its end field the horizontal start, its size the signed length and
                            // its value the stack value. The draw loop below hands them back to
                            // renderBarShape in that same order.
                            insertSegmentSorted(value, new BarSegment(point, top, start, length, stackValue), segments, valueAxis);
                            // Stacked labels are anchored at the segment's centre through
                            // computeBarBounds.
                            PointF2 labelPosition = computeBarBounds(layout, top, barWidth, depthOffset, start, length).copy();
                            labels.addItem(new DataLabelInfo(seriesIndex, pointIndex, labelPosition.copy(), 0.0F));
                        }
                    }
                }

                // Drawing waits until every series of the category is known, so the segments come
                // out in the order chosen by insertSegmentSorted rather than in series order.
                for (int segmentIndex = 0; segmentIndex < segments.size(); ++segmentIndex) {
                    BarSegment segment = (BarSegment) segments.get_Item(segmentIndex);
                    renderBarShape(segment.getPoint(), segment.getStart(), barWidth, depthOffset, segment.getEnd(), segment.getSize(), segment.getValue(), layout);
                }

                segments.clear();
            }

            applyDataLabels(labels, layout);
        }
    }

    /**
     * Tick-based stacked layout: rows sit at date-unit offsets from the category axis minimum, and
     * segments are not trimmed at the wall's left edge.
     */
    private static void layoutStackedOnTicks(float origin, double crossValue, ChartLayout layout) {
        List seriesList = layout.getAllSeries();
        AxisRenderer2 categoryAxis = layout.getPrimaryAxis();
        AxisRenderer2 valueAxis = layout.getPrimaryCrossAxis();
        List labels = new List();
        int maxCategory = TypeHelper.toInt(Double.valueOf(categoryAxis.getMaximum()), 14);
        int minCategory = TypeHelper.toInt(Double.valueOf(categoryAxis.getMinimum()), 14);
        int baseUnitScale = categoryAxis.getAxis().getBaseUnitScale();
        int slotCount = AxisLabelLayout2.dateDiffUnits(baseUnitScale, maxCategory, minCategory, false) + 1;
        float slotHeight = layout.getSeriesWall().getHeight() / (float) slotCount;
        float barWidth = layout.getSeriesWall().computeBarWidth(true, slotCount, 1);
        float depthOffset = layout.getSeriesWall().computeDepthOffset();
        float gap = barWidth * TypeHelper.toFloat(layout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth(), 8) / 100.0F;
        List categories = ChartAxisScaler.toIntegerList(layout.getCategories2(), false);
        int categoryCount = categories.size();

        for (int category = 0; category < categoryCount; ++category) {
            List segments = new List();
            float offset = slotHeight * (float) AxisLabelLayout2.dateDiffUnits(baseUnitScale, AxisLabelLayout2.getDateUnitMultiplier(baseUnitScale, (Integer) categories.get_Item(category), false), TypeHelper.toInt(Double.valueOf(categoryAxis.getMinimum()), 14), false) + gap / 2.0F;
            // Unlike the clustered tick variant there is no per-series step, because all the
            // segments of a category share this row.
            float top = layout.getSeriesWall().getTop() - offset;
            List orderedSeries = seriesList;

            for (int seriesPosition = 0; seriesPosition < orderedSeries.size(); ++seriesPosition) {
                ItemInfo2 series = (ItemInfo2) orderedSeries.get_Item(seriesPosition);
                int seriesIndex = series.getIndex();
                List points = series.getPoints();
                int pointIndex = category;
                if (categoryAxis.getAxis().isPlotOrderReversed()) {
                    pointIndex = categoryCount - 1 - category;
                }

                ChartDataPointView point = (ChartDataPointView) points.get_Item(pointIndex);
                if (point != null && !point.isMissingValue()) {
                    double value = point.getValue12();
                    double stackValue = 0.0;
                    double[] valueRef = new double[]{value};
                    double[] stackValueRef = new double[]{0.0};
                    // The same list object is passed as in the clustered paths, so the stack is
                    // evaluated across all series in their list order.
                    boolean adjusted = ChartScaleUtil.tryAdjustStack(valueRef, stackValueRef, orderedSeries, seriesPosition, pointIndex, valueAxis.getMaximum(), valueAxis.getMinimum());
                    value = valueRef[0];
                    stackValue = stackValueRef[0];
                    if (adjusted) {
                        float length = (float) value / (float) (valueAxis.getMaximum() - valueAxis.getMinimum()) * layout.getSeriesWall().getWidth();
                        float stackLength = (float) stackValue / (float) (valueAxis.getMaximum() - valueAxis.getMinimum()) * layout.getSeriesWall().getWidth();
                        float start;
                        if (valueAxis.getAxis().isPlotOrderReversed()) {
                            start = origin - (stackLength - length);
                            length = -length;
                        } else {
                            start = origin + (stackLength - length);
                        }

                        insertSegmentSorted(value, new BarSegment(point, top, start, length, stackValue), segments, valueAxis);
                        PointF2 labelPosition = computeBarBounds(layout, top, barWidth, depthOffset, start, length).copy();
                        labels.addItem(new DataLabelInfo(seriesIndex, pointIndex, labelPosition.copy(), 0.0F));
                    }
                }
            }

            for (int segmentIndex = 0; segmentIndex < segments.size(); ++segmentIndex) {
                BarSegment segment = (BarSegment) segments.get_Item(segmentIndex);
                renderBarShape(segment.getPoint(), segment.getStart(), barWidth, depthOffset, segment.getEnd(), segment.getSize(), segment.getValue(), layout);
            }

            segments.clear();
        }

        applyDataLabels(labels, layout);
    }

    /**
     * Stacks each category as shares of that category's total. On a non-reversed axis the origin
     * sits |min| / span of the width from the left edge: an axis of 0..100 puts it at the left
     * edge.
     */
    static void layoutPercentStacked(double crossValue, int categoryCount, ChartLayout layout) {
        List seriesList = layout.getAllSeries();
        AxisRenderer2 categoryAxis = layout.getPrimaryAxis();
        AxisRenderer2 valueAxis = layout.getPrimaryCrossAxis();
        float origin = 0.0F;
        if (valueAxis.getAxis().isPlotOrderReversed()) {
            origin = layout.getSeriesWall().getLeft() + (float) MathHelper.abs(valueAxis.getMaximum() / (float) (valueAxis.getMaximum() - valueAxis.getMinimum())) * layout.getSeriesWall().getWidth();
        } else {
            origin = layout.getSeriesWall().getLeft() + (float) MathHelper.abs(valueAxis.getMinimum() / (float) (valueAxis.getMaximum() - valueAxis.getMinimum())) * layout.getSeriesWall().getWidth();
        }

        if (layout.getPrimaryAxis().getAxis().getCategoryAxisType() == 1) {
            layoutPercentStackedOnTicks(origin, crossValue, layout);
        } else {
            List labels = new List();
            float categoryHeight = layout.getSeriesWall().getHeight() / (float) categoryCount;
            float barWidth = layout.getSeriesWall().computeBarWidth(true, categoryCount, 1);
            float depthOffset = layout.getSeriesWall().computeDepthOffset();
            float gap = barWidth * TypeHelper.toFloat(layout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth(), 8) / 100.0F;

            for (int category = 0; category < categoryCount; ++category) {
                List segments = new List();

                for (int seriesPosition = 0; seriesPosition < seriesList.size(); ++seriesPosition) {
                    ItemInfo2 series = (ItemInfo2) seriesList.get_Item(seriesPosition);
                    int seriesIndex = series.getIndex();
                    float top = layout.getSeriesWall().getTop() - (categoryHeight * (float) category + gap / 2.0F);
                    List points = series.getPoints();
                    int pointIndex = category;
                    if (categoryAxis.getAxis().isPlotOrderReversed()) {
                        pointIndex = categoryCount - 1 - category;
                    }

                    ChartDataPointView point = (ChartDataPointView) points.get_Item(pointIndex);
                    if (point != null && !point.isMissingValue()) {
                        // The total sums the point values of all series at this index; a zero
                        // total skips the point, so the percentage division below never divides by
                        // zero.
                        double total = ChartScaleUtil.sumOfValues(seriesList, pointIndex);
                        if (total != 0.0) {
                            double value = point.getValue12();
                            // Here the stack value is seeded with the point's own value, whereas
                            // the absolute stacked layouts start it at 0.
                            double stackValue = value;
                            double[] valueRef = new double[]{value};
                            double[] stackValueRef = new double[]{stackValue};
                            boolean adjusted = ChartScaleUtil.tryAdjustStackByPercent(valueRef, stackValueRef, seriesList, seriesPosition, pointIndex, total, valueAxis);
                            value = valueRef[0];
                            stackValue = stackValueRef[0];
                            if (adjusted) {
                                // The value becomes a percentage of the total before scaling: a
                                // value of 30 in a total of 120 is 25, and on an axis of 0..100
                                // with a wall 400 wide that is 100 units.
                                float length = (float) value * 100.0F / (float) total / (float) (valueAxis.getMaximum() - valueAxis.getMinimum()) * layout.getSeriesWall().getWidth();
                                float stackLength = (float) stackValue * 100.0F / (float) total / (float) (valueAxis.getMaximum() - valueAxis.getMinimum()) * layout.getSeriesWall().getWidth();
                                float start;
                                if (valueAxis.getAxis().isPlotOrderReversed()) {
                                    start = origin - (stackLength - length);
                                    length = -length;
                                } else {
                                    start = origin + (stackLength - length);
                                }

                                insertSegmentSorted(value, new BarSegment(point, top, start, length, stackValue), segments, valueAxis);
                                PointF2 labelPosition = computeBarBounds(layout, top, barWidth, depthOffset, start, length).copy();
                                labels.addItem(new DataLabelInfo(seriesIndex, pointIndex, labelPosition.copy(), 0.0F));
                            }
                        }
                    }
                }

                for (int segmentIndex = 0; segmentIndex < segments.size(); ++segmentIndex) {
                    BarSegment segment = (BarSegment) segments.get_Item(segmentIndex);
                    renderBarShape(segment.getPoint(), segment.getStart(), barWidth, depthOffset, segment.getEnd(), segment.getSize(), segment.getValue(), layout);
                }

                segments.clear();
            }

            applyDataLabels(labels, layout);
        }
    }

    /**
     * Tick-based percent-stacked layout: combines the date-slot placement of the other tick
     * variants with the percentage scaling and zero-total skip of layoutPercentStacked.
     */
    private static void layoutPercentStackedOnTicks(float origin, double crossValue, ChartLayout layout) {
        List seriesList = layout.getAllSeries();
        AxisRenderer2 categoryAxis = layout.getPrimaryAxis();
        AxisRenderer2 valueAxis = layout.getPrimaryCrossAxis();
        List labels = new List();
        int maxCategory = TypeHelper.toInt(Double.valueOf(categoryAxis.getMaximum()), 14);
        int minCategory = TypeHelper.toInt(Double.valueOf(categoryAxis.getMinimum()), 14);
        int baseUnitScale = categoryAxis.getAxis().getBaseUnitScale();
        int slotCount = AxisLabelLayout2.dateDiffUnits(baseUnitScale, maxCategory, minCategory, false) + 1;
        float slotHeight = layout.getSeriesWall().getHeight() / (float) slotCount;
        float barWidth = layout.getSeriesWall().computeBarWidth(true, slotCount, 1);
        float depthOffset = layout.getSeriesWall().computeDepthOffset();
        float gap = barWidth * TypeHelper.toFloat(layout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth(), 8) / 100.0F;
        List categories = ChartAxisScaler.toIntegerList(layout.getCategories2(), false);
        int categoryCount = categories.size();

        for (int category = 0; category < categoryCount; ++category) {
            List segments = new List();
            float offset = slotHeight * (float) AxisLabelLayout2.dateDiffUnits(baseUnitScale, AxisLabelLayout2.getDateUnitMultiplier(baseUnitScale, (Integer) categories.get_Item(category), false), TypeHelper.toInt(Double.valueOf(categoryAxis.getMinimum()), 14), false) + gap / 2.0F;
            float top = layout.getSeriesWall().getTop() - offset;
            List orderedSeries = seriesList;

            for (int seriesPosition = 0; seriesPosition < orderedSeries.size(); ++seriesPosition) {
                ItemInfo2 series = (ItemInfo2) orderedSeries.get_Item(seriesPosition);
                int seriesIndex = series.getIndex();
                List points = series.getPoints();
                int pointIndex = category;
                if (categoryAxis.getAxis().isPlotOrderReversed()) {
                    pointIndex = categoryCount - 1 - category;
                }

                ChartDataPointView point = (ChartDataPointView) points.get_Item(pointIndex);
                if (point != null && !point.isMissingValue()) {
                    // The total is taken over the same series list the stack is built from.
                    double total = ChartScaleUtil.sumOfValues(orderedSeries, pointIndex);
                    if (total != 0.0) {
                        double value = point.getValue12();
                        double stackValue = value;
                        double[] valueRef = new double[]{value};
                        double[] stackValueRef = new double[]{stackValue};
                        boolean adjusted = ChartScaleUtil.tryAdjustStackByPercent(valueRef, stackValueRef, orderedSeries, seriesPosition, pointIndex, total, valueAxis);
                        value = valueRef[0];
                        stackValue = stackValueRef[0];
                        if (adjusted) {
                            float length = (float) value * 100.0F / (float) total / (float) (valueAxis.getMaximum() - valueAxis.getMinimum()) * layout.getSeriesWall().getWidth();
                            float stackLength = (float) stackValue * 100.0F / (float) total / (float) (valueAxis.getMaximum() - valueAxis.getMinimum()) * layout.getSeriesWall().getWidth();
                            float start;
                            if (valueAxis.getAxis().isPlotOrderReversed()) {
                                start = origin - (stackLength - length);
                                length = -length;
                            } else {
                                start = origin + (stackLength - length);
                            }

                            insertSegmentSorted(value, new BarSegment(point, top, start, length, stackValue), segments, valueAxis);
                            PointF2 labelPosition = computeBarBounds(layout, top, barWidth, depthOffset, start, length).copy();
                            labels.addItem(new DataLabelInfo(seriesIndex, pointIndex, labelPosition.copy(), 0.0F));
                        }
                    }
                }
            }

            for (int segmentIndex = 0; segmentIndex < segments.size(); ++segmentIndex) {
                BarSegment segment = (BarSegment) segments.get_Item(segmentIndex);
                renderBarShape(segment.getPoint(), segment.getStart(), barWidth, depthOffset, segment.getEnd(), segment.getSize(), segment.getValue(), layout);
            }

            segments.clear();
        }

        applyDataLabels(labels, layout);
    }

    // Keeps the segments ordered by their far edge so that they are drawn back to front.
    private static void insertSegmentSorted(double value, BarSegment segment, List<BarSegment> segments, AxisRenderer2 valueAxis) {
        // The far edge is horizontal start plus signed length, because end holds the start and
        // size holds the length in these segments.
        float segmentEnd = segment.getEnd() + segment.getSize();
        if (segments.size() != 0) {
            for (int i = 0; i < segments.size(); ++i) {
                BarSegment current = (BarSegment) segments.get_Item(i);
                float currentEnd = current.getEnd() + current.getSize();
                // The list stays ascending by far edge: the new segment goes before the first one
                // whose far edge is larger. With far edges [100, 150] and a new edge of 120, it is
                // inserted at index 1.
                if (segmentEnd < currentEnd) {
                    segments.insertItem(i, segment);
                    return;
                }

                // On equal far edges the sign of the value decides the side. On a normal axis
                // negative values go before the match and others after it; on a reversed axis
                // positive values go before and others after.
                if (segmentEnd == currentEnd) {
                    if (valueAxis.getAxis().isPlotOrderReversed()) {
                        if (value > 0.0) {
                            segments.insertItem(i, segment);
                            return;
                        }

                        segments.insertItem(i + 1, segment);
                        return;
                    }

                    if (value < 0.0) {
                        segments.insertItem(i, segment);
                        return;
                    }

                    segments.insertItem(i + 1, segment);
                    return;
                }

                // Reaching the last element without an insert means the new far edge is at least
                // as large as every far edge in the list, so it is appended.
                if (i == segments.size() - 1) {
                    segments.addItem(segment);
                    return;
                }
            }
        } else {
            // The first segment of a category starts the list.
            segments.addItem(segment);
        }

    }

    /**
     * Finds a label anchor at a bar's far end (start + length). computeBarVertex is given twice
     * the horizontal distance from the wall's middle and a corner index: 0 or 3 left of the middle
     * and 1 or 2 right of it, with 0 and 1 used when the bar runs leftward (start > end).
     */
    private static PointF2 computeLabelBounds(ChartLayout layout, float top, float barWidth, float depthOffset, float start, float length) {
        PointF2 position = new PointF2();
        float end = start + length;
        float midX = layout.getSeriesWall().getMidX();
        // With a middle of 200 and an end of 150, the distance passed is 100 and a rightward bar
        // uses corner 3.
        if (end <= midX) {
            float distance = (midX - end) * 2.0F;
            int corner;
            if (start > end) {
                corner = 0;
            } else {
                corner = 3;
            }

            Bar3DLayout.computeBarVertex(layout, top, distance, depthOffset, corner).copyFrom(position);
        } else {
            int corner;
            if (start > end) {
                corner = 1;
            } else {
                corner = 2;
            }

            float distance = (end - midX) * 2.0F;
            Bar3DLayout.computeBarVertex(layout, top, distance, depthOffset, corner).copyFrom(position);
        }

        // The y comes from a reference vertex for corner 0 at distance 1, not from the far-end
        // vertex, so only the x depends on the bar's length.
        PointF2 reference = Bar3DLayout.computeBarVertex(layout, top, 1.0F, depthOffset, 0).copy();
        // The depth offset is foreshortened by the cosine of the X rotation in degrees: a rotation
        // of 60 halves it.
        float depthShift = depthOffset * (float) MathHelper.cos(layout.getRotationX2() * Math.PI / 180.0);
        // The anchor is lowered by half of the thickness plus the visible depth: a thickness of
        // 20, a depth of 10 and a rotation of 60 give reference y - 12.5.
        return new PointF2(position.getX(), reference.getY() - (barWidth + depthShift) / 2.0F);
    }

    /**
     * Finds the anchor at the middle of a segment, one half thickness below its row top, using
     * corner 0 left of the wall's middle and corner 1 right of it. A start of 100 and a length of
     * 60 give a centre of 130; with a middle of 200 the distance passed is 140 with corner 0.
     */
    private static PointF2 computeBarBounds(ChartLayout layout, float top, float barWidth, float depthOffset, float start, float length) {
        float center = start + length / 2.0F;
        float midX = layout.getSeriesWall().getMidX();
        return center <= midX ? Bar3DLayout.computeBarVertex(layout, top - barWidth / 2.0F, (midX - center) * 2.0F, depthOffset, 0) : Bar3DLayout.computeBarVertex(layout, top - barWidth / 2.0F, (center - midX) * 2.0F, depthOffset, 1);
    }

    /**
     * Turns each recorded label into a rectangle: the label's size is measured with the wall width
     * (as an int) as a limit, and then placed at the recorded anchor with that size.
     */
    private static void applyDataLabels(List<DataLabelInfo> labels, ChartLayout layout) {
        List seriesList = layout.getAllSeries();

        for (int i = 0; i < labels.size(); ++i) {
            DataLabelInfo label = (DataLabelInfo) labels.get_Item(i);
            // The labels were built as (series index, point index, anchor), and those values are
            // read back here through getIndex and getGroup.
            int seriesIndex = label.getIndex();
            int pointIndex = label.getGroup();
            PointF2 position = label.getLocation().copy();
            SizeF2 size = NumberFormatter2.measureLabel(seriesList, seriesIndex, pointIndex, TypeHelper.toInt(Float.valueOf(layout.getSeriesWall().getWidth()), 13), layout, layout.getPrimaryAxis()).getSize();
            NumberFormatter2.placeLabel(seriesList, seriesIndex, pointIndex, (new RectangleF2(position.getX(), position.getY(), size.getWidth(), size.getHeight())).copyRect(), layout, layout.getPrimaryAxis());
        }

    }

    /**
     * Picks the 3D shape from the series' shape code: codes 0 and 4 draw a box and codes 1, 2, 3
     * and 5 draw a cylinder. Any other code draws nothing. Codes 0 and 3 keep both faces at full
     * scale; the others taper by how far the segment sits along its stack.
     */
    private static void renderBarShape(ChartDataPointView point, float top, float barWidth, float depthOffset, float start, float length, double stackValue, ChartLayout layout) {
        ItemInfo2 series = point.getSeries();
        // startScale stays 1 unless codes 1 or 4 overwrite it from the stack totals.
        double defaultScale = 1.0;
        double startScale = 1.0;
        switch (series.getSeries().getBar3DShape()) {
            case 0:
                renderBox(point, layout, top, barWidth, depthOffset, start, length, (float) defaultScale, (float) startScale);
                break;
            case 1: {
                double endScale;
                if (!ChartTypeCharacterizer.isColumnType(series.getSeries().getType()) && !ChartTypeCharacterizer.isBarType(series.getSeries().getType())) {
                    // For series that are neither columns nor bars, the far face shrinks to zero
                    // while the near face stays at full scale.
                    endScale = 0.0;
                } else {
                    double[] positiveTotalRef = new double[]{0.0};
                    double[] negativeTotalRef = new double[]{0.0};
                    // Positive and negative totals for this point index come back through the
                    // one-element arrays and are used depending on the sign of the point's value.
                    Bar3DLayout.getStackTotals(series.getChart().getAllSeries(), point.getIndex(), positiveTotalRef, negativeTotalRef);
                    double positiveTotal = positiveTotalRef[0];
                    double negativeTotal = negativeTotalRef[0];
                    if (point.getValue12() > 0.0) {
                        // The faces narrow in proportion to what is left of the total: with a
                        // total of 100, a stack value of 60 and a value of 20, the far face is
                        // scaled 0.4 and the near face 0.6. A zero total keeps both faces at 1.
                        endScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - stackValue) / positiveTotal;
                        startScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - (stackValue - point.getValue12())) / positiveTotal;
                    } else {
                        endScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - stackValue) / negativeTotal;
                        startScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - (stackValue - point.getValue12())) / negativeTotal;
                    }
                }

                renderCylinder(point, layout, top, barWidth, depthOffset, start, length, (float) endScale, (float) startScale);
                break;
            }
            case 2: {
                double endScale;
                double baseScale;
                if (ChartTypeCharacterizer.isColumnType(series.getSeries().getType())) {
                    double[] positiveTotalRef = new double[]{0.0};
                    double[] negativeTotalRef = new double[]{0.0};
                    // For column series the totals come from the layout-aware variant, which also
                    // receives the layout; bar series use the plain totals.
                    Bar3DLayout.getLayoutStackTotals(series.getChart().getAllSeries(), point.getIndex(), positiveTotalRef, negativeTotalRef, layout);
                    double positiveTotal = positiveTotalRef[0];
                    double negativeTotal = negativeTotalRef[0];
                    if (point.getValue12() > 0.0) {
                        endScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - stackValue) / positiveTotal;
                        baseScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - (stackValue - point.getValue12())) / positiveTotal;
                    } else {
                        endScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - stackValue) / negativeTotal;
                        baseScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - (stackValue - point.getValue12())) / negativeTotal;
                    }
                } else if (ChartTypeCharacterizer.isBarType(series.getSeries().getType())) {
                    double[] positiveTotalRef = new double[]{0.0};
                    double[] negativeTotalRef = new double[]{0.0};
                    Bar3DLayout.getStackTotals(series.getChart().getAllSeries(), point.getIndex(), positiveTotalRef, negativeTotalRef);
                    double positiveTotal = positiveTotalRef[0];
                    double negativeTotal = negativeTotalRef[0];
                    if (point.getValue12() > 0.0) {
                        endScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - stackValue) / positiveTotal;
                        baseScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - (stackValue - point.getValue12())) / positiveTotal;
                    } else {
                        endScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - stackValue) / negativeTotal;
                        baseScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - (stackValue - point.getValue12())) / negativeTotal;
                    }
                } else {
                    // Other chart types take the far scale from Bar3DLayout.getEndScale and keep
                    // the near face at full size.
                    endScale = (float) Bar3DLayout.getEndScale(point, layout);
                    baseScale = 1.0;
                }

                renderCylinder(point, layout, top, barWidth, depthOffset, start, length, (float) endScale, (float) baseScale);
                break;
            }
            case 3:
                renderCylinder(point, layout, top, barWidth, depthOffset, start, length, (float) defaultScale, (float) startScale);
                break;
            case 4: {
                double endScale;
                if (!ChartTypeCharacterizer.isColumnType(series.getSeries().getType()) && !ChartTypeCharacterizer.isBarType(series.getSeries().getType())) {
                    endScale = 0.0;
                } else {
                    double[] positiveTotalRef = new double[]{0.0};
                    double[] negativeTotalRef = new double[]{0.0};
                    Bar3DLayout.getStackTotals(series.getChart().getAllSeries(), point.getIndex(), positiveTotalRef, negativeTotalRef);
                    double positiveTotal = positiveTotalRef[0];
                    double negativeTotal = negativeTotalRef[0];
                    if (point.getValue12() > 0.0) {
                        endScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - stackValue) / positiveTotal;
                        startScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - (stackValue - point.getValue12())) / positiveTotal;
                    } else {
                        endScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - stackValue) / negativeTotal;
                        startScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - (stackValue - point.getValue12())) / negativeTotal;
                    }
                }

                renderBox(point, layout, top, barWidth, depthOffset, start, length, (float) endScale, (float) startScale);
                break;
            }
            case 5: {
                double endScale;
                double baseScale;
                if (ChartTypeCharacterizer.isColumnType(series.getSeries().getType())) {
                    double[] positiveTotalRef = new double[]{0.0};
                    double[] negativeTotalRef = new double[]{0.0};
                    Bar3DLayout.getLayoutStackTotals(series.getChart().getAllSeries(), point.getIndex(), positiveTotalRef, negativeTotalRef, layout);
                    double positiveTotal = positiveTotalRef[0];
                    double negativeTotal = negativeTotalRef[0];
                    if (point.getValue12() > 0.0) {
                        endScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - stackValue) / positiveTotal;
                        baseScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - (stackValue - point.getValue12())) / positiveTotal;
                    } else {
                        endScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - stackValue) / negativeTotal;
                        baseScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - (stackValue - point.getValue12())) / negativeTotal;
                    }
                } else if (ChartTypeCharacterizer.isBarType(series.getSeries().getType())) {
                    double[] positiveTotalRef = new double[]{0.0};
                    double[] negativeTotalRef = new double[]{0.0};
                    Bar3DLayout.getStackTotals(series.getChart().getAllSeries(), point.getIndex(), positiveTotalRef, negativeTotalRef);
                    double positiveTotal = positiveTotalRef[0];
                    double negativeTotal = negativeTotalRef[0];
                    if (point.getValue12() > 0.0) {
                        endScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - stackValue) / positiveTotal;
                        baseScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - (stackValue - point.getValue12())) / positiveTotal;
                    } else {
                        endScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - stackValue) / negativeTotal;
                        baseScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - (stackValue - point.getValue12())) / negativeTotal;
                    }
                } else {
                    endScale = (float) Bar3DLayout.getEndScale(point, layout);
                    baseScale = 1.0;
                }

                // Uses the same scaling as code 2 but draws a box instead of a cylinder.
                renderBox(point, layout, top, barWidth, depthOffset, start, length, (float) endScale, (float) baseScale);
                break;
            }
            default:
                break;
        }

    }

    /**
     * Builds 8 projected corners in two passes, first for the near face at start and then for the
     * far face at start + length. Each face gets its own scale, which narrows its thickness and
     * depth while keeping the face centred on the row.
     */
    private static void renderBox(ChartDataPointView point, ChartLayout layout, float top, float barWidth, float depthOffset, float start, float length, float endScale, float startScale) {
        // Corners 0-3 lie on the lower edge of the bar, 4-7 are the same corners shifted by the bar width.
        PointF2[] corners = (PointF2[]) ArrayHelper2.castArray(ArrayHelper2.newArray(TypeHelper.getTypeInfo(PointF2.class), 8));
        // Corners are projected from twice their distance to the wall's middle, with corners 0 and
        // 3 used left of the middle and 1 and 2 right of it, the same convention as the label
        // helpers.
        float midX = layout.getSeriesWall().getMidX();
        float faceX = start;
        int oppositeOffset = 3;
        PointF2.empty.copy();
        float faceDepth = depthOffset * startScale;
        float faceWidth = barWidth * startScale;
        // Scaling keeps the face centred: a thickness of 20 at scale 0.5 moves the face's top down
        // by 5 and makes it 10 thick.
        float faceTop = top - barWidth * (1.0F - startScale) / 2.0F;

        for (int face = 0; face < 2; ++face) {
            if (faceX <= midX) {
                float distance = 2.0F * (midX - faceX);
                Bar3DLayout.computeBarVertex(layout, faceTop, distance, faceDepth, 0).copyFrom(corners[face]);
                // Each lower corner gets a partner one face thickness higher on screen (y minus
                // the width), which fills indices 4 to 7.
                corners[face + 4].setX(corners[face].getX());
                corners[face + 4].setY(corners[face].getY() - faceWidth);
                Bar3DLayout.computeBarVertex(layout, faceTop, distance, faceDepth, 3).copyFrom(corners[face + oppositeOffset]);
                corners[face + oppositeOffset + 4].setX(corners[face + oppositeOffset].getX());
                corners[face + oppositeOffset + 4].setY(corners[face + oppositeOffset].getY() - faceWidth);
            } else {
                float distance = 2.0F * (faceX - midX);
                Bar3DLayout.computeBarVertex(layout, faceTop, distance, faceDepth, 1).copyFrom(corners[face]);
                corners[face + 4].setX(corners[face].getX());
                corners[face + 4].setY(corners[face].getY() - faceWidth);
                Bar3DLayout.computeBarVertex(layout, faceTop, distance, faceDepth, 2).copyFrom(corners[face + oppositeOffset]);
                corners[face + oppositeOffset + 4].setX(corners[face + oppositeOffset].getX());
                corners[face + oppositeOffset + 4].setY(corners[face + oppositeOffset].getY() - faceWidth);
            }

            // After the near face, which fills corners 0 and 3, the far face fills corners 1 and
            // 2. It moves by the signed length and switches to the end scale.
            oppositeOffset = 1;
            faceX += length;
            faceTop = top - barWidth * (1.0F - endScale) / 2.0F;
            faceDepth = depthOffset * endScale;
            faceWidth = barWidth * endScale;
        }

        // A zero-length bar has no side or top faces, only the end face drawn below.
        if (length != 0.0F) {
            GraphicsPath2 sidePath = new GraphicsPath2();
            // The side face joins the near and far corners 0 and 1 with their raised partners 5
            // and 4; the top face uses the raised ring 4 to 7 and is drawn with a factor of 2/3.
            sidePath.addPolygon(new PointF2[]{corners[0], corners[1], corners[5], corners[4]});
            point.drawPath(sidePath);
            GraphicsPath2 topPath = new GraphicsPath2();
            topPath.addPolygon(new PointF2[]{corners[4], corners[5], corners[6], corners[7]});
            point.drawPathScaled(topPath, 0.6666667F);
            point.drawOutline(sidePath);
            point.drawOutline(topPath);
        }

        // Which end face is drawn depends on the direction: a rightward bar shows the far face (1,
        // 2, 6, 5) with factor 0.5, and a leftward bar shows the near-face polygon (0, 3, 7, 4)
        // with factor 0.
        if (length > 0.0F) {
            GraphicsPath2 endPath = new GraphicsPath2();
            endPath.addPolygon(new PointF2[]{corners[1], corners[2], corners[6], corners[5]});
            point.drawPathScaled(endPath, 0.5F);
            point.drawOutline(endPath);
        } else if (length < 0.0F) {
            GraphicsPath2 endPath = new GraphicsPath2();
            endPath.addPolygon(new PointF2[]{corners[0], corners[3], corners[7], corners[4]});
            point.drawPathScaled(endPath, 0.0F);
            point.drawOutline(endPath);
        } else {
            // A zero-length bar draws the near-face polygon with the same 0.5 factor as a
            // rightward bar.
            GraphicsPath2 endPath = new GraphicsPath2();
            endPath.addPolygon(new PointF2[]{corners[0], corners[3], corners[7], corners[4]});
            point.drawPathScaled(endPath, 0.5F);
            point.drawOutline(endPath);
        }

    }

    /**
     * Draws a cylinder between two elliptical faces, at start and at start + length, each with its
     * own scale. Each face outline is a map from whole degrees 0..360 to projected points. The
     * side is filled as shaded strips across the visible half, then caps or connector lines are
     * added.
     */
    private static void renderCylinder(ChartDataPointView point, ChartLayout layout, float top, float barWidth, float depthOffset, float start, float length, float endScale, float startScale) {
        float baseX = start;
        float midX = layout.getSeriesWall().getMidX();
        // Outline points of the base and end ellipses, keyed by angle in degrees (0..360).
        Dictionary baseOutline = new Dictionary();
        Dictionary endOutline = new Dictionary();
        // Both ellipses are centred half a thickness below the row top.
        float centerY = top - barWidth / 2.0F;

        // Only 0..90 degrees are sampled; each sample is mirrored to 180-d, 180+d, d and 360-d, so
        // the four quadrants cover every key 0..360, which is 361 entries in all.
        for (int degrees = 0; degrees <= 90; ++degrees) {
            double radians = degrees * Math.PI / 180.0;
            // Depth grows with the sine and the vertical half-extent with the cosine: at 0 degrees
            // the points lie at the row edges with no depth, and at 90 degrees they lie on the
            // centre line at the full scaled depth.
            float baseDepth = (float) (depthOffset * startScale * MathHelper.sin(radians));
            float baseNearY = (float) (centerY - barWidth * startScale / 2.0F * MathHelper.cos(radians));
            float baseFarY = (float) (centerY + barWidth * startScale / 2.0F * MathHelper.cos(radians));
            // The left half of the outline (90..270) uses corner 0 or 1 and the right half uses
            // corner 3 or 2, following the side of the wall's middle on which the face lies.
            if (baseX <= midX) {
                float distance = 2.0F * (midX - baseX);
                // The containsKey checks drop the duplicates that the mirroring produces at 0 and
                // 90 degrees, where 180-d and 180+d, or d and 360-d, name the same key.
                if (!baseOutline.containsKey(180 - degrees)) {
                    baseOutline.addItem(Integer.valueOf(180 - degrees), Bar3DLayout.computeBarVertex(layout, baseNearY, distance, baseDepth, 0).copy());
                }

                if (!baseOutline.containsKey(180 + degrees)) {
                    baseOutline.addItem(Integer.valueOf(180 + degrees), Bar3DLayout.computeBarVertex(layout, baseFarY, distance, baseDepth, 0).copy());
                }

                if (!baseOutline.containsKey(degrees)) {
                    baseOutline.addItem(Integer.valueOf(degrees), Bar3DLayout.computeBarVertex(layout, baseNearY, distance, baseDepth, 3).copy());
                }

                if (!baseOutline.containsKey(360 - degrees)) {
                    baseOutline.addItem(Integer.valueOf(360 - degrees), Bar3DLayout.computeBarVertex(layout, baseFarY, distance, baseDepth, 3).copy());
                }
            } else {
                float distance = 2.0F * (baseX - midX);
                if (!baseOutline.containsKey(180 - degrees)) {
                    baseOutline.addItem(Integer.valueOf(180 - degrees), Bar3DLayout.computeBarVertex(layout, baseNearY, distance, baseDepth, 1).copy());
                }

                if (!baseOutline.containsKey(180 + degrees)) {
                    baseOutline.addItem(Integer.valueOf(180 + degrees), Bar3DLayout.computeBarVertex(layout, baseFarY, distance, baseDepth, 1).copy());
                }

                if (!baseOutline.containsKey(degrees)) {
                    baseOutline.addItem(Integer.valueOf(degrees), Bar3DLayout.computeBarVertex(layout, baseNearY, distance, baseDepth, 2).copy());
                }

                if (!baseOutline.containsKey(360 - degrees)) {
                    baseOutline.addItem(Integer.valueOf(360 - degrees), Bar3DLayout.computeBarVertex(layout, baseFarY, distance, baseDepth, 2).copy());
                }
            }

            // The far face is built the same way at start + length with the end scale, so it can
            // lie on the other side of the wall's middle from the near face.
            float endX = baseX + length;
            float endDepth = (float) (depthOffset * endScale * MathHelper.sin(radians));
            float endNearY = (float) (centerY - barWidth * endScale / 2.0F * MathHelper.cos(radians));
            float endFarY = (float) (centerY + barWidth * endScale / 2.0F * MathHelper.cos(radians));
            if (endX <= midX) {
                float distance = 2.0F * (midX - endX);
                if (!endOutline.containsKey(180 - degrees)) {
                    endOutline.addItem(Integer.valueOf(180 - degrees), Bar3DLayout.computeBarVertex(layout, endNearY, distance, endDepth, 0).copy());
                }

                if (!endOutline.containsKey(180 + degrees)) {
                    endOutline.addItem(Integer.valueOf(180 + degrees), Bar3DLayout.computeBarVertex(layout, endFarY, distance, endDepth, 0).copy());
                }

                if (!endOutline.containsKey(degrees)) {
                    endOutline.addItem(Integer.valueOf(degrees), Bar3DLayout.computeBarVertex(layout, endNearY, distance, endDepth, 3).copy());
                }

                if (!endOutline.containsKey(360 - degrees)) {
                    endOutline.addItem(Integer.valueOf(360 - degrees), Bar3DLayout.computeBarVertex(layout, endFarY, distance, endDepth, 3).copy());
                }
            } else {
                float distance = 2.0F * (endX - midX);
                if (!endOutline.containsKey(180 - degrees)) {
                    endOutline.addItem(Integer.valueOf(180 - degrees), Bar3DLayout.computeBarVertex(layout, endNearY, distance, endDepth, 1).copy());
                }

                if (!endOutline.containsKey(180 + degrees)) {
                    endOutline.addItem(Integer.valueOf(180 + degrees), Bar3DLayout.computeBarVertex(layout, endFarY, distance, endDepth, 1).copy());
                }

                if (!endOutline.containsKey(degrees)) {
                    endOutline.addItem(Integer.valueOf(degrees), Bar3DLayout.computeBarVertex(layout, endNearY, distance, endDepth, 2).copy());
                }

                if (!endOutline.containsKey(360 - degrees)) {
                    endOutline.addItem(Integer.valueOf(360 - degrees), Bar3DLayout.computeBarVertex(layout, endFarY, distance, endDepth, 2).copy());
                }
            }
        }

        PointF2 baseMax = new PointF2();
        PointF2 baseMin = new PointF2();
        PointF2[] baseMaxRef = new PointF2[]{baseMax};
        PointF2[] baseMinRef = new PointF2[]{baseMin};
        int[] baseMaxKeyRef = new int[]{0};
        int[] baseMinKeyRef = new int[]{0};
        // The top-most and bottom-most outline points of each face, and their angle keys, come
        // back through the one-element arrays. The side loop below may later overwrite the points
        // with its first and last strip edges.
        findExtremePoints(baseOutline, baseMaxRef, baseMinRef, baseMaxKeyRef, baseMinKeyRef);
        baseMaxRef[0].copyFrom(baseMax);
        baseMinRef[0].copyFrom(baseMin);
        int baseMaxKey = baseMaxKeyRef[0];
        int baseMinKey = baseMinKeyRef[0];
        PointF2 endMax = new PointF2();
        PointF2 endMin = new PointF2();
        PointF2[] endMaxRef = new PointF2[]{endMax};
        PointF2[] endMinRef = new PointF2[]{endMin};
        int[] endMaxKeyRef = new int[]{0};
        int[] endMinKeyRef = new int[]{0};
        findExtremePoints(endOutline, endMaxRef, endMinRef, endMaxKeyRef, endMinKeyRef);
        endMaxRef[0].copyFrom(endMax);
        endMinRef[0].copyFrom(endMin);
        int endMaxKey = endMaxKeyRef[0];
        int endMinKey = endMinKeyRef[0];
        // The side strips are skipped for a zero-length cylinder, which leaves only a cap or
        // connector lines.
        if (length != 0.0F) {
            int firstAngle = 90;
            int lastAngle = 270;
            int rotation = layout.getRotationX2();
            float segmentStep = 11.75F;
            float segmentSpan;
            // The visible side of the cylinder is drawn as a series of shaded segments.
            for (float angle = (float) firstAngle - rotation; angle <= (float) lastAngle - rotation; angle = angle + (segmentSpan - segmentStep) + segmentStep) {
                // Angles are wrapped into 0..360 before lookup. With a rotation of 100 the sweep
                // starts at -10, and since the remainder keeps the sign it yields key -10.
                int startKey = TypeHelper.toInt(Float.valueOf(angle % 360.0F), 13);
                PointF2 baseStart = ((PointF2) baseOutline.get_Item(startKey)).copy();
                PointF2 endStart = ((PointF2) endOutline.get_Item(startKey)).copy();
                // The first strip's start points replace the minimum points, so the connectors
                // later join the actual start of the visible side.
                if (angle == firstAngle - rotation) {
                    baseMin.copyFrom(baseStart);
                    endMin.copyFrom(endStart);
                }

                segmentSpan = segmentStep;
                // At fixed offsets from 90 degrees, chosen by whether the rotation is above 30, a
                // strip is twice as wide.
                if (angle - firstAngle == 30.0F && rotation <= 30 || angle - firstAngle == 75.0F || angle - firstAngle == 120.0F && rotation > 30) {
                    segmentSpan = 2.0F * segmentStep;
                }

                // When the rotation is not a multiple of the step, the first strip covers only the
                // remainder. A rotation of 20 starts at 70 with a span of 8.25, so the next strip
                // begins at 78.25.
                if (angle == firstAngle - rotation && rotation % segmentStep != 0.0F) {
                    segmentSpan = rotation % segmentStep;
                }

                // A strip that would pass the end of the sweep is cut there: with no rotation, a
                // strip at 265 would reach 276.75, so its end key becomes 270.
                int endKey = angle + segmentSpan > lastAngle - rotation ? (lastAngle - rotation) % 360 : TypeHelper.toInt(Float.valueOf((angle + segmentSpan) % 360.0F), 13);
                PointF2 baseEnd = ((PointF2) baseOutline.get_Item(endKey)).copy();
                PointF2 endEnd = ((PointF2) endOutline.get_Item(endKey)).copy();
                // The strip that reaches the end of the sweep supplies the maximum points for the
                // connectors.
                if (angle + segmentSpan >= lastAngle - rotation) {
                    baseMax.copyFrom(baseEnd);
                    endMax.copyFrom(endEnd);
                }

                GraphicsPath2 sidePath = new GraphicsPath2();
                PointF2[] baseArc = (PointF2[]) ArrayHelper2.castArray(ArrayHelper2.newArray(TypeHelper.getTypeInfo(PointF2.class), TypeHelper.toInt(Float.valueOf(segmentSpan), 13) + 1));
                int baseArcIndex = 0;
                for (int key = TypeHelper.toInt(Float.valueOf(angle), 13); key <= TypeHelper.toInt(Float.valueOf(angle), 13) + TypeHelper.toInt(Float.valueOf(segmentSpan), 13); key++) {
                    ((PointF2) baseOutline.get_Item(key % 360)).copyFrom(baseArc[baseArcIndex]);
                    baseArcIndex++;
                }

                // Each strip is a four-sided path: along the near ellipse, across to the far
                // ellipse, back along the far ellipse and across to the start.
                sidePath.addLine(baseStart.copy(), baseEnd.copy());
                sidePath.addLine(baseEnd.copy(), endEnd.copy());
                PointF2[] endArc = (PointF2[]) ArrayHelper2.castArray(ArrayHelper2.newArray(TypeHelper.getTypeInfo(PointF2.class), TypeHelper.toInt(Float.valueOf(segmentSpan), 13) + 1));
                int endArcIndex = 0;
                for (int key = TypeHelper.toInt(Float.valueOf(angle), 13) + TypeHelper.toInt(Float.valueOf(segmentSpan), 13); key >= TypeHelper.toInt(Float.valueOf(angle), 13); key--) {
                    ((PointF2) endOutline.get_Item(key % 360)).copyFrom(endArc[endArcIndex]);
                    endArcIndex++;
                }

                sidePath.addLine(endEnd.copy(), endStart.copy());
                sidePath.addLine(endStart.copy(), baseStart.copy());
                float shade;
                // The shading factor depends on the strip's offset from 90 degrees. For rotations
                // of 0..30 it rises from 0.9167 by 0.5 per 180 degrees up to an offset of 30,
                // where it is 1.0, and then falls. For other rotations it rises from 0.6667 to 1.0
                // at an offset of 120 and then falls. Offsets can be negative: a rotation of 20
                // gives an offset of -20 and a factor of about 0.861.
                if (rotation >= 0 && rotation <= 30) {
                    if (angle - firstAngle <= 30.0F) {
                        shade = 0.9166667F + 0.5F * ((angle - firstAngle) / 180.0F);
                    } else {
                        shade = 1.0833334F - 0.5F * ((angle - firstAngle) / 180.0F);
                    }
                } else if (angle - firstAngle <= 120.0F) {
                    shade = 0.6666666F + 0.5F * ((angle - firstAngle) / 180.0F);
                } else {
                    shade = 1.3333334F - 0.5F * ((angle - firstAngle) / 180.0F);
                }

                // A factor of exactly 1 is nudged just below 1 before drawing.
                if (shade == 1.0F) {
                    shade -= 0.011111111F;
                }

                point.drawPathScaled(sidePath, shade);
            }
        }

        // The arrays are sized from the outline maps, which hold keys 0..360, so the copy loop's
        // indexes 0..360 fit exactly.
        PointF2[] baseCurve = (PointF2[]) ArrayHelper2.castArray(ArrayHelper2.newArray(TypeHelper.getTypeInfo(PointF2.class), baseOutline.size()));
        PointF2[] endCurve = (PointF2[]) ArrayHelper2.castArray(ArrayHelper2.newArray(TypeHelper.getTypeInfo(PointF2.class), endOutline.size()));
        for (int key = 0; key <= 360; ++key) {
            ((PointF2) baseOutline.get_Item(key)).copyFrom(baseCurve[key]);
            ((PointF2) endOutline.get_Item(key)).copyFrom(endCurve[key]);
        }

        GraphicsPath2 basePath = new GraphicsPath2();
        basePath.addCurve(baseCurve);
        GraphicsPath2 endPath = new GraphicsPath2();
        endPath.addCurve(endCurve);
        // A non-zero gap width on the layout draws a filled cap. A rightward cylinder shows its
        // far ellipse with factor 0.7, a leftward one shows its near ellipse with factor 0, and a
        // zero-length one shows its near ellipse with 0.7. The nonzero cases then call
        // drawCylinderFaces with the near face's extreme keys.
        if (layout.getGapWidth() != 0) {
            if (length > 0.0F) {
                point.drawPathScaled(endPath, 0.7F);
                point.drawOutline(endPath);
                Bar3DLayout.drawCylinderFaces(point, baseMaxKey, baseMinKey, baseOutline);
            } else if (length < 0.0F) {
                point.drawPathScaled(basePath, 0.0F);
                point.drawOutline(basePath);
                Bar3DLayout.drawCylinderFaces(point, baseMaxKey, baseMinKey, endOutline);
            } else {
                point.drawPathScaled(basePath, 0.7F);
                point.drawOutline(basePath);
            }
        } else {
            // With a gap width of 0 no cap is filled; each ellipse is reduced to a line between
            // its minimum and maximum points.
            point.drawConnector(new PointF2(baseMin.getX(), baseMin.getY()), new PointF2(baseMax.getX(), baseMax.getY()));
            point.drawConnector(new PointF2(endMin.getX(), endMin.getY()), new PointF2(endMax.getX(), endMax.getY()));
        }

        // The two silhouette lines of the cylinder join the matching extreme points of the near
        // and far ellipses.
        if (length != 0.0F) {
            point.drawConnector(new PointF2(baseMin.getX(), baseMin.getY()), new PointF2(endMin.getX(), endMin.getY()));
            point.drawConnector(new PointF2(baseMax.getX(), baseMax.getY()), new PointF2(endMax.getX(), endMax.getY()));
        }

    }

    // Finds the outline points with the largest and the smallest Y and their angle keys.
    private static void findExtremePoints(Dictionary<Integer, PointF2> outline, PointF2[] maxPoint, PointF2[] minPoint, int[] maxKey, int[] minKey) {
        // The empty point marks an output that is still unset, so the first entry always fills
        // both outputs. A real point equal to the empty point would count as unset and be replaced
        // by the next entry.
        PointF2.empty.copyFrom(maxPoint[0]);
        PointF2.empty.copyFrom(minPoint[0]);
        maxKey[0] = 0;
        minKey[0] = 0;
        Iterator iterator = outline.iterator();

        try {
            while (iterator.hasNext()) {
                KeyValuePair pair = (KeyValuePair) iterator.next();
                // The strict comparisons keep the first key met in iteration order when several
                // points share the same y.
                if (PointF2.areEqual(maxPoint[0], PointF2.empty) || ((PointF2) pair.getValue()).getY() > maxPoint[0].getY()) {
                    ((PointF2) pair.getValue()).copyFrom(maxPoint[0]);
                    maxKey[0] = (Integer) pair.getKey();
                }

                if (PointF2.areEqual(minPoint[0], PointF2.empty) || ((PointF2) pair.getValue()).getY() < minPoint[0].getY()) {
                    ((PointF2) pair.getValue()).copyFrom(minPoint[0]);
                    minKey[0] = (Integer) pair.getKey();
                }
            }
        } finally {
            // The iterator is disposed in finally, so it is released even if reading an entry
            // throws.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }

        }

    }

    /**
     * A buffered piece of a stacked bar. The stacked layouts store the row top in start, the
     * horizontal start in end, the signed length in size and the stack value in value, and read
     * them back in the same order.
     */
    private static class BarSegment {
        private ChartDataPointView point;
        private float start;
        /**
         * insertSegmentSorted adds end and size to get the segment's far edge, so both must be in
         * the same horizontal units.
         */
        private float end;
        private float size;
        /**
         * The stack value is passed on to renderBarShape, where it sets the taper of the segment's
         * faces.
         */
        private double value;

        /**
         * Stores the arguments as given, with no checks; the getters below return them unchanged.
         */
        public BarSegment(ChartDataPointView point, float start, float end, float size, double value) {
            this.point = point;
            this.start = start;
            this.end = end;
            this.size = size;
            this.value = value;
        }

        public final ChartDataPointView getPoint() {
            return this.point;
        }

        public final float getStart() {
            return this.start;
        }

        public final float getEnd() {
            return this.end;
        }

        public final float getSize() {
            return this.size;
        }

        public final double getValue() {
            return this.value;
        }
    }
}
