/*
 * Computes screen positions for the points of 2D and 3D area-style chart series, records that
 * geometry on each data point, collects label anchors and fills the resulting shapes on the
 * canvas. Each non-private layout entry picks the primary or secondary axes, and when the category
 * axis has type 2 it hands the whole job to a variant that places points by category dates instead
 * of evenly by index. The 2D layouts build parallel lists of locations and point indices, which
 * drawSeriesSegments or drawStackedSegments turn into clipped polygons reaching down to the
 * baseline or to the layer below. The 3D layouts project a front and a back end for every slot and
 * pass them to drawAreaBands or drawAreaFills, which choose face order and visible walls from the
 * chart rotation and elevation. Every entry returns its label anchors as Object[4] arrays and
 * returns an empty list when nothing can be laid out.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.core.charts.shapes.drawing.system.graphics.paths.GraphicsState;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and declares no fields, so calls share nothing except the canvas,
 * chart, series and data points passed to them; geometry written to data points accumulates there
 * across calls.
 */
final class ChartSeriesLayout2 {
    // Lays out a line series on a category axis; returns the label anchors.
    static ArrayList layoutLinePoints(Canvas canvas, ChartRenderer chart, ChartView series, Bounds bounds, float baseY,
            double crossValue, int pointCount) throws Exception {
        // The returned list holds Object[4] anchors of series index, point index, a point midway
        // between the data point and baseY, and the category axis; drawSeriesSegments fills it
        // after all points have been placed.
        ArrayList labelAnchors = new ArrayList<>();
        // With fewer than two points no area can be formed, so the empty list is returned before
        // any axis or data point is read.
        if (pointCount < 2) {
            return labelAnchors;
        }
        AxisScale categoryAxis;
        AxisScale valueAxis;
        // Axis group 1 selects the primary category and value axes; any other group value falls
        // through to the secondary pair.
        if (series.getAxisGroup() == 1) {
            categoryAxis = chart.getCategoryAxis();
            valueAxis = chart.getValueAxis();
        } else {
            categoryAxis = chart.getSecondaryCategoryAxis();
            valueAxis = chart.getSecondaryValueAxis();
        }
        // Axis type 2 is handed over whole to the date-positioned variant, which receives the
        // cross value narrowed to float; nothing below runs in that case.
        if (categoryAxis.getAxisType() == 2) {
            return layoutLinePointsWithOffset(canvas, chart, series, bounds, baseY, (float) crossValue);
        }
        chart.getSeriesCollection().getCount();
        // On a log value axis the maximum, minimum and cross value all go through toLogValue, so
        // the span and the cross offset used in the height formula are measured in the axis's log
        // units.
        double maxValue = valueAxis.isLogScale() ? valueAxis.toLogValue(valueAxis.getMaximum()) : valueAxis.getMaximum();
        double minValue = valueAxis.isLogScale() ? valueAxis.toLogValue(valueAxis.getMinimum()) : valueAxis.getMinimum();
        double crossAt = valueAxis.isLogScale() ? valueAxis.toLogValue(crossValue) : crossValue;
        boolean hasDropLines = series.hasDropLines();
        ShapeFormat2 dropLines = series.getDropLines();
        float offset = 0.0F;
        // When the axis maximum is fixed its integer part replaces the point count as the category
        // count, so a fixed maximum of 8 with 5 points spaces the points as if 8 were present and
        // leaves room on the right.
        int categoryCount = pointCount;
        if (categoryAxis.maxFixed) {
            categoryCount = (int) categoryAxis.getMaximum();
        }
        float divisions;
        // Points sit on tick marks unless the axis or the chart places them between categories; on
        // ticks the first and last points touch the edges, so n categories need n - 1 divisions,
        // and one category is given one division to avoid dividing by zero. addHalfStep widens the
        // span by half a division.
        if (!categoryAxis.isCrossBetween() && !chart.isBetweenCategories()) {
            divisions = categoryCount - 1;
            if (divisions == 0.0F) {
                divisions = 1.0F;
            }
            if (categoryAxis.addHalfStep) {
                divisions += 0.5F;
            }
        } else {
            // Between categories each category gets a whole division, and each point is later
            // moved half a step into its division.
            divisions = categoryCount;
        }
        // Example: width 300 with 4 points on ticks gives 3 divisions and a step of 100, so
        // offsets 0, 100, 200 and 300; between categories it gives 4 divisions, a step of 75 and
        // offsets 37.5, 112.5, 187.5 and 262.5.
        double step = (double) bounds.getWidth() / divisions;
        series.getIndex();
        // locations and indices are parallel lists with one entry per placed point, and
        // blankIndices collects the point indices put on the baseline, where the fill is split
        // into separate runs.
        ArrayList locations = new ArrayList<>();
        ArrayList indices = new ArrayList<>();
        ArrayList blankIndices = new ArrayList<>();
        SeriesList points = series.getPoints();
        for (int index = 0; index < pointCount; index++) {
            DataPoint2 point = points.getItem3(index);
            // The step is narrowed to float before the multiply and the half step is narrowed too,
            // so positions carry float rounding even though they are summed as doubles.
            double position = (float) step * index;
            if (categoryAxis.isCrossBetween() || chart.isBetweenCategories()) {
                position += (double) (float) (step / 2.0);
            }
            double x;
            // A reversed category axis mirrors the offset from the right edge, so index 0 lands at
            // the right side of the bounds and later indices move left.
            if (categoryAxis.isReversed()) {
                x = bounds.getX() + bounds.getWidth() - position;
            } else {
                x = bounds.getX() + position;
            }
            // isPointVisible decides first, and any nonzero chart blank display mode then forces
            // the point to be placed with a height even when it is null, empty or missing; a null
            // point forced this way is plotted with value 0.
            boolean visible = isPointVisible(point);
            if (!visible && chart.getBlankDisplayMode() != 0) {
                visible = true;
            }
            if (visible) {
                double base = baseY;
                double value = point == null ? 0.0 : point.getValue();
                // The height is the value's distance from the cross value as a share of the value
                // span, scaled to the bounds height. Example: value 50, cross 0, axis 0 to 100 and
                // height 200 give 100, so y is 100 above baseY, or 100 below it on a reversed
                // value axis.
                double height = (value - crossAt) / (maxValue - minValue) * bounds.getHeight();
                double y;
                if (!valueAxis.isReversed()) {
                    y = base - height;
                } else {
                    y = base + height;
                }
                PointF2 location = new PointF2((float) x, (float) y);
                // The location and its point index are recorded together; drawSeriesSegments reads
                // both lists by the same position, so they must stay the same length.
                ConnectorRouteUtils.insertSortedEntry(location, locations, indices, index);
                DataLabel dataLabel = series.getDataLabel();
                double minusAmount = 0.0;
                double plusAmount = 0.0;
                float minusOffset = 0.0F;
                float plusOffset = 0.0F;
                // Label offsets are computed only when the series has a data label whose precision
                // is not 2 and the point exists without a hidden label; in every other case both
                // offsets stay 0.
                if (dataLabel != null && dataLabel.getPrecision() != 2 && point != null && !point.isLabelHidden()) {
                    double[] minusOut = {0.0};
                    double[] plusOut = {0.0};
                    // computeOffsets writes its two amounts into the single-element arrays, which
                    // act as out parameters read right after the call.
                    LabelLayouter.computeOffsets(valueAxis, dataLabel, value, index, points, pointCount, minusOut, plusOut);
                    double minus = minusOut[0];
                    double plus = plusOut[0];
                    // On a linear axis each amount is scaled like a height. On a log axis both are
                    // measured against the scaled value: the minus offset is the value's height
                    // less the minus height and the plus offset is the plus height less the
                    // value's height.
                    if (!valueAxis.isLogScale()) {
                        minusOffset = (float) minus / (float) (maxValue - minValue) * bounds.getHeight();
                        plusOffset = (float) plus / (float) (maxValue - minValue) * bounds.getHeight();
                    } else {
                        float valueOffset = (float) value / (float) (maxValue - minValue) * bounds.getHeight();
                        minusOffset = valueOffset - (float) minus / (float) (maxValue - minValue) * bounds.getHeight();
                        plusOffset = (float) plus / (float) (maxValue - minValue) * bounds.getHeight() - valueOffset;
                    }
                }
                dataLabel.addPoint(location, minusOffset, plusOffset);
            } else {
                // A point that is not drawn still gets a location at its x on baseY, so positions
                // stay in step with the other lists, and its index goes into blankIndices so the
                // fill breaks there.
                ConnectorRouteUtils.insertSortedEntry(new PointF2((float) x, baseY), locations, indices, index);
                ListUtil.add(blankIndices, Integer.valueOf(index));
            }
        }
        // Data-point geometry, label anchors, the fill and the drop lines are all produced by
        // drawSeriesSegments from the lists built above.
        drawSeriesSegments(canvas, series, locations, indices, blankIndices, baseY, hasDropLines, dropLines, labelAnchors,
                categoryAxis, bounds);
        return labelAnchors;
    }

    /**
     * Null and empty points are never visible; any other point is visible when its owner's blank
     * display mode is nonzero or when it is not missing.
     */
    private static boolean isPointVisible(DataPoint2 dataPoint2) {
        if (dataPoint2 == null) {
            return false;
        }
        if (dataPoint2.isEmpty()) {
            return false;
        }
        return dataPoint2.getOwner().getBlankDisplayMode() != 0 || !dataPoint2.isMissing();
    }

    // Line series on a date axis: positions follow the category dates.
    private static ArrayList layoutLinePointsWithOffset(Canvas canvas, ChartRenderer chart, ChartView series,
            Bounds bounds, float baseY, float crossValue) throws Exception {
        // Unlike layoutLinePoints there is no early return for short series; the number of points
        // placed is the number of category dates rather than a caller-supplied count.
        ArrayList labelAnchors = new ArrayList<>();
        int axisGroup = series.getAxisGroup();
        chart.getSeriesCollection().getCount();
        AxisScale categoryAxis;
        AxisScale valueAxis;
        PointIndex categoryDates;
        // Category dates come from the primary or secondary categories that match the axis group,
        // indexed with the chart's date system so each point index maps to one date.
        if (axisGroup == 1) {
            categoryAxis = chart.getCategoryAxis();
            valueAxis = chart.getValueAxis();
            categoryDates = LayoutFactory.createIndex(chart.getSeriesCollection().getCategories(), chart.getDateSystem());
        } else {
            categoryAxis = chart.getSecondaryCategoryAxis();
            valueAxis = chart.getSecondaryValueAxis();
            categoryDates = LayoutFactory.createIndex(chart.getSeriesCollection().getSecondaryCategories(),
                    chart.getDateSystem());
        }
        // The value axis limits are used as they stand here, without the log conversion the
        // index-based layout applies.
        double minValue = valueAxis.getMinimum();
        double maxValue = valueAxis.getMaximum();
        boolean hasDropLines = series.hasDropLines();
        ShapeFormat2 dropLines = series.getDropLines();
        int dateCount = categoryDates.getCount();
        int baseUnit = categoryAxis.getBaseUnit();
        // The category axis minimum and maximum are taken as whole dates; the int casts drop any
        // fractional part.
        int minDate = (int) categoryAxis.getMinimum();
        int maxDate = (int) categoryAxis.getMaximum();
        float offset = 0.0F;
        float divisions;
        // The span is counted in base units between the axis minimum and maximum dates rather than
        // in categories. If countUnits gives 10 for that span, points on ticks get 10 divisions
        // and points between categories get 11, so every unit has its own slot.
        if (!categoryAxis.isCrossBetween() && !chart.isBetweenCategories()) {
            divisions = ScaleHelper.countUnits(baseUnit, maxDate, minDate, chart.getDateSystem());
            if (divisions == 0.0F) {
                divisions = 1.0F;
            }
            if (categoryAxis.addHalfStep) {
                divisions += 0.5F;
            }
        } else {
            divisions = ScaleHelper.countUnits(baseUnit, maxDate, minDate, chart.getDateSystem()) + 1;
        }
        // step is the width of one base unit, so dates several units apart are spaced by their
        // distance instead of evenly.
        double step = (double) bounds.getWidth() / divisions;
        float labelOffset = 0.0F;
        series.getIndex();
        ArrayList locations = new ArrayList<>();
        ArrayList indices = new ArrayList<>();
        ArrayList blankIndices = new ArrayList<>();
        for (int index = 0; index < dateCount; index++) {
            DataPoint2 point = series.getPoints().getItem3(index);
            // Each category date is aligned to the base unit first, and its offset is step times
            // the units from the axis minimum. Example: step 30 and a date 4 units after the
            // minimum give 120, plus 15 when points sit between categories.
            int date = ScaleHelper.alignToUnit(baseUnit, categoryDates.getItem(index), chart.getDateSystem());
            float position = (float) (step * ScaleHelper.countUnits(baseUnit, date, minDate, chart.getDateSystem()));
            float majorWidth = (float) (step * ScaleHelper.countUnits(baseUnit,
                    ScaleHelper.addUnits(categoryAxis.getBaseUnit(), categoryAxis.getMajorUnitType(),
                            (int) categoryAxis.getMajorUnit(), date, chart.getDateSystem()),
                    date, chart.getDateSystem()));
            if (categoryAxis.isCrossBetween() || chart.isBetweenCategories()) {
                position += (float) (step / 2.0);
            }
            float xOffset = 0.0F;
            float x;
            if (categoryAxis.isReversed()) {
                x = bounds.getX() + bounds.getWidth() - position;
            } else {
                x = bounds.getX() + position;
            }
            // -1000 marks a date that could not be aligned to the axis unit
            if (isPointVisible(point) && date != -1000) {
                float base = baseY;
                float value = (float) point.getValue();
                // The height uses the float value and the float cross value with the same
                // share-of-span formula as the index-based layout, so value 50, cross 0, span 100
                // and height 200 again give 100 above baseY.
                float height = (float) ((value - crossValue) / (maxValue - minValue) * bounds.getHeight());
                float y;
                if (!valueAxis.isReversed()) {
                    y = base - height;
                } else {
                    y = base + height;
                }
                PointF2 location = new PointF2(x, y);
                ConnectorRouteUtils.insertSortedEntry(location, locations, indices, index);
                DataLabel dataLabel = series.getDataLabel();
                double minusAmount = 0.0;
                double plusAmount = 0.0;
                float minusOffset = 0.0F;
                float plusOffset = 0.0F;
                if (dataLabel != null && dataLabel.getPrecision() != 2 && !point.isLabelHidden()) {
                    double[] minusOut = {0.0};
                    double[] plusOut = {0.0};
                    // The date count is passed as the point count, so the label offsets consider
                    // the same range of points the loop places.
                    LabelLayouter.computeOffsets(valueAxis, dataLabel, value, index, series.getPoints(), dateCount,
                            minusOut, plusOut);
                    double minus = minusOut[0];
                    double plus = plusOut[0];
                    if (!valueAxis.isLogScale()) {
                        minusOffset = (float) minus / (float) (maxValue - minValue) * bounds.getHeight();
                        plusOffset = (float) plus / (float) (maxValue - minValue) * bounds.getHeight();
                    } else {
                        float valueOffset = value / (float) (maxValue - minValue) * bounds.getHeight();
                        minusOffset = valueOffset - (float) minus / (float) (maxValue - minValue) * bounds.getHeight();
                        plusOffset = (float) plus / (float) (maxValue - minValue) * bounds.getHeight() - valueOffset;
                    }
                }
                dataLabel.addPoint(location, minusOffset, plusOffset);
            } else {
                // Points that are not visible or whose date could not be aligned are put on the
                // baseline and listed as blank, so the fill breaks at them as in the index-based
                // layout.
                ConnectorRouteUtils.insertSortedEntry(new PointF2(x, baseY), locations, indices, index);
                ListUtil.add(blankIndices, Integer.valueOf(index));
            }
        }
        drawSeriesSegments(canvas, series, locations, indices, blankIndices, baseY, hasDropLines, dropLines, labelAnchors,
                categoryAxis, bounds);
        return labelAnchors;
    }

    // Stacked line series: lays out the series and the one stacked below it.
    static ArrayList layoutStackedLines(Canvas canvas, ChartRenderer chart, ChartView series, Bounds bounds, float baseY,
            int pointCount) throws Exception {
        // Anchors returned here use the same Object[4] layout as the other 2D layouts, filled by
        // drawStackedSegments, and short series return the empty list at once.
        ArrayList labelAnchors = new ArrayList<>();
        if (pointCount < 2) {
            return labelAnchors;
        }
        int axisGroup = series.getAxisGroup();
        // Grouping 1 is passed to every series-collection lookup below, so only series in this
        // grouping and axis group take part in the stack.
        int grouping = 1;
        AxisScale categoryAxis;
        AxisScale valueAxis;
        if (axisGroup == 1) {
            categoryAxis = chart.getCategoryAxis();
            valueAxis = chart.getValueAxis();
        } else {
            categoryAxis = chart.getSecondaryCategoryAxis();
            valueAxis = chart.getSecondaryValueAxis();
        }
        // Axis type 2 goes to the date-positioned stacked variant, which is given the axis group
        // instead of a point count.
        if (categoryAxis.getAxisType() == 2) {
            return layoutStackedLinesAtIndex(canvas, chart, series, bounds, baseY, axisGroup);
        }
        float offset = 0.0F;
        float zeroY;
        // zeroY is the y of value 0: the top edge plus the share of the span above zero. Example:
        // axis -50 to 100, top 10 and height 300 give 10 + 100 / 150 * 300 = 210; on a reversed
        // value axis the same share is measured up from the bottom.
        if (!valueAxis.isReversed()) {
            zeroY = bounds.getY() + (float) valueAxis.getMaximum()
                    / (float) (valueAxis.getMaximum() - valueAxis.getMinimum()) * bounds.getHeight();
        } else {
            zeroY = bounds.getBottom() - (float) valueAxis.getMaximum()
                    / (float) (valueAxis.getMaximum() - valueAxis.getMinimum()) * bounds.getHeight();
        }
        SeriesCollection seriesCollection = chart.getSeriesCollection();
        seriesCollection.getCount();
        double minValue = valueAxis.getMinimum();
        double maxValue = valueAxis.getMaximum();
        boolean hasDropLines = series.hasDropLines();
        ShapeFormat2 dropLines = series.getDropLines();
        float labelOffset = 0.0F;
        int categoryCount = pointCount;
        if (categoryAxis.maxFixed) {
            categoryCount = (int) categoryAxis.getMaximum();
        }
        float divisions;
        if (!categoryAxis.isCrossBetween() && !chart.isBetweenCategories()) {
            // Division counting matches layoutLinePoints: n - 1 divisions on ticks with at least
            // one, plus half a division for addHalfStep, and n divisions between categories.
            divisions = categoryCount - 1;
            if (divisions == 0.0F) {
                divisions = 1.0F;
            }
            if (categoryAxis.addHalfStep) {
                divisions += 0.5F;
            }
        } else {
            divisions = categoryCount;
        }
        double step = (double) bounds.getWidth() / divisions;
        ArrayList seriesLocations = new ArrayList<>();
        ArrayList seriesIndices = new ArrayList<>();
        // seriesInGroup lists the group in stacking order, and a series' position in it decides
        // how many values lie beneath it.
        List seriesInGroup = seriesCollection.getSeriesInGroup(axisGroup, grouping);
        ArrayList stackedSeries = new ArrayList<>();
        // Only the series itself and the one directly below it in the group are laid out; the
        // lower one supplies the bottom edge of the fill and is not labelled.
        int seriesPosition = seriesCollection.indexInGroup(series, axisGroup, grouping);
        ChartView previousSeries = null;
        if (seriesPosition > 0) {
            previousSeries = seriesCollection.getSeriesInGroupAt(seriesPosition - 1, axisGroup, grouping);
        }
        if (previousSeries != null) {
            ListUtil.add(stackedSeries, previousSeries);
        }
        ListUtil.add(stackedSeries, series);
        // Layers are processed bottom first, so the lower layer's locations are already in
        // seriesLocations when the upper layer falls back to them.
        for (int layer = 0; layer < stackedSeries.size(); layer++) {
            ChartView current = (ChartView) stackedSeries.get(layer);
            int currentPosition = seriesCollection.indexInGroup(current, axisGroup, grouping);
            int seriesIndex = current.getIndex();
            ArrayList layerLocations = new ArrayList<>();
            ArrayList layerIndices = new ArrayList<>();
            SeriesList layerPoints = seriesCollection.getSeries(seriesIndex).getPoints();
            for (int pointIndex = 0; pointIndex < pointCount; pointIndex++) {
                DataPoint2 point = layerPoints.getItem3(pointIndex);
                double position = (float) step * pointIndex;
                if (categoryAxis.isCrossBetween() || chart.isBetweenCategories()) {
                    position += (double) (float) (step / 2.0);
                }
                double x;
                if (categoryAxis.isReversed()) {
                    x = bounds.getX() + bounds.getWidth() - position;
                } else {
                    x = bounds.getX() + position;
                }
                if (point != null) {
                    double value = point.getValue();
                    double stackedValue = value;
                    // The stacked value adds the values of every series below the current one at
                    // the same index, skipping null points. Example: lower values 10 and 20 with
                    // an own value of 5 give 35.
                    for (int below = 0; below < currentPosition; below++) {
                        DataPoint2 lowerPoint = ((ChartView) seriesInGroup.get(below)).getPoints().getItem3(pointIndex);
                        if (lowerPoint != null) {
                            stackedValue += lowerPoint.getValue();
                        }
                    }
                    // The height comes from the absolute stacked value and its sign picks the side
                    // of zeroY: a stacked value of zero or less goes below zeroY on a normal axis
                    // and above it on a reversed one.
                    float height = (float) (Math.abs(stackedValue) / (valueAxis.getMaximum() - valueAxis.getMinimum())
                            * bounds.getHeight());
                    float y;
                    if (!valueAxis.isReversed()) {
                        if (stackedValue <= 0.0) {
                            y = zeroY + height;
                        } else {
                            y = zeroY - height;
                        }
                    } else if (stackedValue <= 0.0) {
                        y = zeroY - height;
                    } else {
                        y = zeroY + height;
                    }
                    PointF2 location = new PointF2((float) x, y);
                    ConnectorRouteUtils.insertSortedEntry(location, layerLocations, layerIndices, pointIndex);
                    // Only the requested series gets label offsets and anchors, and those are
                    // computed from its own value rather than the stacked value.
                    if (current.equals(series)) {
                        DataLabel dataLabel = series.getDataLabel();
                        double minusAmount = 0.0;
                        double plusAmount = 0.0;
                        float minusOffset = 0.0F;
                        float plusOffset = 0.0F;
                        if (dataLabel != null && dataLabel.getPrecision() != 2 && !point.isLabelHidden()) {
                            double[] minusOut = {0.0};
                            double[] plusOut = {0.0};
                            LabelLayouter.computeOffsets(valueAxis, dataLabel, value, pointIndex, layerPoints, pointCount,
                                    minusOut, plusOut);
                            double minus = minusOut[0];
                            double plus = plusOut[0];
                            if (!valueAxis.isLogScale()) {
                                minusOffset = (float) minus / (float) (maxValue - minValue) * bounds.getHeight();
                                plusOffset = (float) plus / (float) (maxValue - minValue) * bounds.getHeight();
                            } else {
                                float valueOffset = (float) value / (float) (maxValue - minValue) * bounds.getHeight();
                                minusOffset = valueOffset - (float) minus / (float) (maxValue - minValue) * bounds.getHeight();
                                plusOffset = (float) plus / (float) (maxValue - minValue) * bounds.getHeight() - valueOffset;
                            }
                        }
                        dataLabel.addPoint(location, minusOffset, plusOffset);
                    }
                } else if (!current.equals(series)) {
                    PointF2 location = new PointF2((float) x, baseY);
                    for (int lower = layer; lower > 0; lower--) {
                        if (((ArrayList) seriesLocations.get(lower - 1)).get(pointIndex) != null) {
                            location = (PointF2) ((ArrayList) seriesLocations.get(lower - 1)).get(pointIndex);
                            break;
                        }
                    }
                    if (layer == 0) {
                        location = new PointF2((float) x, baseY);
                    }
                    ConnectorRouteUtils.insertSortedEntry(location, layerLocations, layerIndices, pointIndex);
                }
            }
            // Layers are appended in stacking order, so each index in seriesLocations and
            // seriesIndices matches the same index in stackedSeries for drawStackedSegments.
            ListUtil.add(seriesLocations, (Object) layerLocations);
            ListUtil.add(seriesIndices, (Object) layerIndices);
        }
        drawStackedSegments(canvas, stackedSeries, seriesLocations, seriesIndices, baseY, hasDropLines, dropLines,
                labelAnchors, categoryAxis, bounds);
        return labelAnchors;
    }

    // Stacked line series on a date axis.
    private static ArrayList layoutStackedLinesAtIndex(Canvas canvas, ChartRenderer chart, ChartView series,
            Bounds bounds, float baseY, int axisGroup) throws Exception {
        ArrayList labelAnchors = new ArrayList<>();
        int grouping = 1;
        SeriesCollection seriesCollection = chart.getSeriesCollection();
        seriesCollection.getCount();
        // A group without series has nothing to stack and gets the empty list; otherwise the first
        // series in the group supplies the drop-line flag and format for the whole stack.
        ChartView firstSeries = chart.getSeriesCollection().getFirstInGroup(axisGroup, grouping);
        if (firstSeries == null) {
            return labelAnchors;
        }
        AxisScale categoryAxis;
        AxisScale valueAxis;
        PointIndex categoryDates;
        if (axisGroup == 1) {
            categoryAxis = chart.getCategoryAxis();
            valueAxis = chart.getValueAxis();
            categoryDates = LayoutFactory.createIndex(chart.getSeriesCollection().getCategories(), chart.getDateSystem());
        } else {
            categoryAxis = chart.getSecondaryCategoryAxis();
            valueAxis = chart.getSecondaryValueAxis();
            categoryDates = LayoutFactory.createIndex(chart.getSeriesCollection().getSecondaryCategories(),
                    chart.getDateSystem());
        }
        float offset = 0.0F;
        float zeroY;
        if (!valueAxis.isReversed()) {
            zeroY = bounds.getY() + (float) valueAxis.getMaximum()
                    / (float) (valueAxis.getMaximum() - valueAxis.getMinimum()) * bounds.getHeight();
        } else {
            zeroY = bounds.getBottom() - (float) valueAxis.getMaximum()
                    / (float) (valueAxis.getMaximum() - valueAxis.getMinimum()) * bounds.getHeight();
        }
        double minValue = valueAxis.getMinimum();
        double maxValue = valueAxis.getMaximum();
        boolean hasDropLines = firstSeries.hasDropLines();
        ShapeFormat2 dropLines = firstSeries.getDropLines();
        int dateCount = categoryDates.getCount();
        int baseUnit = categoryAxis.getBaseUnit();
        // The category limits are whole dates, and spacing counts base units between them exactly
        // as in the unstacked date layout: the unit count on ticks, with at least one, and one
        // more between categories.
        int minDate = (int) categoryAxis.getMinimum();
        int maxDate = (int) categoryAxis.getMaximum();
        float labelOffset = 0.0F;
        float divisions;
        if (!categoryAxis.isCrossBetween() && !chart.isBetweenCategories()) {
            divisions = ScaleHelper.countUnits(baseUnit, maxDate, minDate, chart.getDateSystem());
            if (divisions == 0.0F) {
                divisions = 1.0F;
            }
            if (categoryAxis.addHalfStep) {
                divisions += 0.5F;
            }
        } else {
            divisions = ScaleHelper.countUnits(baseUnit, maxDate, minDate, chart.getDateSystem()) + 1;
        }
        double step = (double) bounds.getWidth() / divisions;
        float xShift = 0.0F;
        ArrayList seriesLocations = new ArrayList<>();
        ArrayList seriesIndices = new ArrayList<>();
        List seriesInGroup = seriesCollection.getSeriesInGroup(axisGroup, grouping);
        ArrayList stackedSeries = new ArrayList<>();
        int seriesPosition = seriesCollection.indexInGroup(series, axisGroup, grouping);
        ChartView previousSeries = null;
        if (seriesPosition > 0) {
            previousSeries = seriesCollection.getSeriesInGroupAt(seriesPosition - 1, axisGroup, grouping);
        }
        if (previousSeries != null) {
            ListUtil.add(stackedSeries, previousSeries);
        }
        ListUtil.add(stackedSeries, series);
        for (int layer = 0; layer < stackedSeries.size(); layer++) {
            ChartView current = (ChartView) stackedSeries.get(layer);
            int currentPosition = seriesCollection.indexInGroup(current, axisGroup, grouping);
            int seriesIndex = current.getIndex();
            ArrayList layerLocations = new ArrayList<>();
            ArrayList layerIndices = new ArrayList<>();
            // Every layer walks all category dates, so point indices line up with date indices
            // across the layers and the fallback search can read lower layers by index.
            for (int pointIndex = 0; pointIndex < dateCount; pointIndex++) {
                DataPoint2 point = seriesCollection.getSeries(seriesIndex).getPoints().getItem3(pointIndex);
                int date = ScaleHelper.alignToUnit(baseUnit, categoryDates.getItem(pointIndex), chart.getDateSystem());
                float position = (float) (step * ScaleHelper.countUnits(baseUnit, date, minDate, chart.getDateSystem()));
                float majorWidth = (float) (step * ScaleHelper.countUnits(baseUnit,
                        ScaleHelper.addUnits(categoryAxis.getBaseUnit(), categoryAxis.getMajorUnitType(),
                                (int) categoryAxis.getMajorUnit(), date, chart.getDateSystem()),
                        date, chart.getDateSystem()));
                if (categoryAxis.isCrossBetween() || chart.isBetweenCategories()) {
                    position += (float) (step / 2.0);
                }
                float xOffset = 0.0F;
                float x;
                if (categoryAxis.isReversed()) {
                    x = bounds.getX() + bounds.getWidth() - position;
                } else {
                    x = bounds.getX() + position;
                }
                // In this variant a null point in either layer falls back to the location beneath
                // it, or to baseY for layer 0, so both layers get one entry per date.
                if (point == null) {
                    PointF2 location = new PointF2(x, baseY);
                    for (int lower = layer; lower > 0; lower--) {
                        if (((ArrayList) seriesLocations.get(lower - 1)).get(pointIndex) != null) {
                            location = (PointF2) ((ArrayList) seriesLocations.get(lower - 1)).get(pointIndex);
                            break;
                        }
                    }
                    if (layer == 0) {
                        location = new PointF2(x, baseY);
                    }
                    ConnectorRouteUtils.insertSortedEntry(location, layerLocations, layerIndices, pointIndex);
                } else {
                    double value = point.getValue();
                    double stackedValue = value;
                    // Lower values are matched by point index alone; date alignment changes only
                    // the x position, never which values are stacked.
                    for (int below = 0; below < currentPosition; below++) {
                        DataPoint2 lowerPoint = ((ChartView) seriesInGroup.get(below)).getPoints().getItem3(pointIndex);
                        if (lowerPoint != null) {
                            stackedValue += lowerPoint.getValue();
                        }
                    }
                    float height = (float) (Math.abs(stackedValue) / (valueAxis.getMaximum() - valueAxis.getMinimum())
                            * bounds.getHeight());
                    float y;
                    if (!valueAxis.isReversed()) {
                        if (stackedValue <= 0.0) {
                            y = zeroY + height;
                        } else {
                            y = zeroY - height;
                        }
                    } else if (stackedValue <= 0.0) {
                        y = zeroY - height;
                    } else {
                        y = zeroY + height;
                    }
                    PointF2 location = new PointF2(x, y);
                    ConnectorRouteUtils.insertSortedEntry(location, layerLocations, layerIndices, pointIndex);
                    if (current.equals(series)) {
                        DataLabel dataLabel = series.getDataLabel();
                        double minusAmount = 0.0;
                        double plusAmount = 0.0;
                        float minusOffset = 0.0F;
                        float plusOffset = 0.0F;
                        if (dataLabel != null && dataLabel.getPrecision() != 2 && !point.isLabelHidden()) {
                            double[] minusOut = {0.0};
                            double[] plusOut = {0.0};
                            // The date count is passed as the point count, so label offsets cover
                            // the same points the loop visits.
                            LabelLayouter.computeOffsets(valueAxis, dataLabel, value, pointIndex, series.getPoints(),
                                    dateCount, minusOut, plusOut);
                            double minus = minusOut[0];
                            double plus = plusOut[0];
                            if (!valueAxis.isLogScale()) {
                                minusOffset = (float) minus / (float) (maxValue - minValue) * bounds.getHeight();
                                plusOffset = (float) plus / (float) (maxValue - minValue) * bounds.getHeight();
                            } else {
                                float valueOffset = (float) value / (float) (maxValue - minValue) * bounds.getHeight();
                                minusOffset = valueOffset - (float) minus / (float) (maxValue - minValue) * bounds.getHeight();
                                plusOffset = (float) plus / (float) (maxValue - minValue) * bounds.getHeight() - valueOffset;
                            }
                        }
                        dataLabel.addPoint(location, minusOffset, plusOffset);
                    }
                }
            }
            ListUtil.add(seriesLocations, (Object) layerLocations);
            ListUtil.add(seriesIndices, (Object) layerIndices);
        }
        drawStackedSegments(canvas, stackedSeries, seriesLocations, seriesIndices, baseY, hasDropLines, dropLines,
                labelAnchors, categoryAxis, bounds);
        return labelAnchors;
    }

    // 100% stacked line series: each value is scaled by the category total.
    static ArrayList layoutPercentStackedLines(Canvas canvas, ChartRenderer chart, ChartView series, Bounds bounds,
            float baseY, int pointCount) throws Exception {
        // The layout matches layoutStackedLines except that each stacked height is divided by the
        // absolute total of the group at that index before scaling.
        ArrayList labelAnchors = new ArrayList<>();
        if (pointCount < 2) {
            return labelAnchors;
        }
        int axisGroup = series.getAxisGroup();
        // Grouping 2 is passed to every series-collection lookup, so the stack is built only from
        // series in that grouping and axis group.
        int grouping = 2;
        AxisScale categoryAxis;
        AxisScale valueAxis;
        if (axisGroup == 1) {
            categoryAxis = chart.getCategoryAxis();
            valueAxis = chart.getValueAxis();
        } else {
            categoryAxis = chart.getSecondaryCategoryAxis();
            valueAxis = chart.getSecondaryValueAxis();
        }
        if (categoryAxis.getAxisType() == 2) {
            return layoutPercentStackedLinesAtIndex(canvas, chart, series, bounds, baseY, axisGroup);
        }
        float offset = 0.0F;
        float zeroY;
        // zeroY is placed exactly as in the plain stacked layout, at the share of the value span
        // above zero measured from the top edge, or from the bottom on a reversed axis.
        if (!valueAxis.isReversed()) {
            zeroY = bounds.getY() + (float) valueAxis.getMaximum()
                    / (float) (valueAxis.getMaximum() - valueAxis.getMinimum()) * bounds.getHeight();
        } else {
            zeroY = bounds.getBottom() - (float) valueAxis.getMaximum()
                    / (float) (valueAxis.getMaximum() - valueAxis.getMinimum()) * bounds.getHeight();
        }
        SeriesCollection seriesCollection = chart.getSeriesCollection();
        seriesCollection.getCount();
        valueAxis.getMinimum();
        valueAxis.getMaximum();
        boolean hasDropLines = series.hasDropLines();
        ShapeFormat2 dropLines = series.getDropLines();
        float labelOffset = 0.0F;
        int categoryCount = pointCount;
        if (categoryAxis.maxFixed) {
            categoryCount = (int) categoryAxis.getMaximum();
        }
        float divisions;
        if (!categoryAxis.isCrossBetween() && !chart.isBetweenCategories()) {
            divisions = categoryCount - 1;
            if (divisions == 0.0F) {
                divisions = 1.0F;
            }
            if (categoryAxis.addHalfStep) {
                divisions += 0.5F;
            }
        } else {
            divisions = categoryCount;
        }
        double step = (double) bounds.getWidth() / divisions;
        ArrayList seriesLocations = new ArrayList<>();
        ArrayList seriesIndices = new ArrayList<>();
        List seriesInGroup = seriesCollection.getSeriesInGroup(axisGroup, grouping);
        ArrayList stackedSeries = new ArrayList<>();
        int seriesPosition = seriesCollection.indexInGroup(series, axisGroup, grouping);
        ChartView previousSeries = null;
        if (seriesPosition > 0) {
            previousSeries = seriesCollection.getSeriesInGroupAt(seriesPosition - 1, axisGroup, grouping);
        }
        if (previousSeries != null) {
            ListUtil.add(stackedSeries, previousSeries);
        }
        ListUtil.add(stackedSeries, series);
        for (int layer = 0; layer < stackedSeries.size(); layer++) {
            ChartView current = (ChartView) stackedSeries.get(layer);
            int currentPosition = seriesCollection.indexInGroup(current, axisGroup, grouping);
            int seriesIndex = current.getIndex();
            ArrayList layerLocations = new ArrayList<>();
            ArrayList layerIndices = new ArrayList<>();
            SeriesList layerPoints = seriesCollection.getSeries(seriesIndex).getPoints();
            for (int pointIndex = 0; pointIndex < pointCount; pointIndex++) {
                DataPoint2 point = layerPoints.getItem3(pointIndex);
                double position = (float) step * pointIndex;
                if (categoryAxis.isCrossBetween() || chart.isBetweenCategories()) {
                    position += (double) (float) (step / 2.0);
                }
                double x;
                if (categoryAxis.isReversed()) {
                    x = bounds.getX() + bounds.getWidth() - position;
                } else {
                    x = bounds.getX() + position;
                }
                // Null points reuse the location of the nearest lower layer at the same index, or
                // baseY for layer 0; the requested series also gets an entry this way, so every
                // layer has one per point.
                if (point == null) {
                    PointF2 location = new PointF2((float) x, baseY);
                    for (int lower = layer; lower > 0; lower--) {
                        if (((ArrayList) seriesLocations.get(lower - 1)).get(pointIndex) != null) {
                            location = (PointF2) ((ArrayList) seriesLocations.get(lower - 1)).get(pointIndex);
                            break;
                        }
                    }
                    if (layer == 0) {
                        location = new PointF2((float) x, baseY);
                    }
                    ConnectorRouteUtils.insertSortedEntry(location, layerLocations, layerIndices, pointIndex);
                } else {
                    double value = point.getValue();
                    double stackedValue = value;
                    // total sums the absolute values of every series in the group at this index,
                    // including the series itself and any above it, so mixed signs still add up.
                    double total = 0.0;
                    for (int below = 0; below < currentPosition; below++) {
                        DataPoint2 lowerPoint = ((ChartView) seriesInGroup.get(below)).getPoints().getItem3(pointIndex);
                        if (lowerPoint != null) {
                            stackedValue += lowerPoint.getValue();
                        }
                    }
                    for (int other = 0; other < seriesInGroup.size(); other++) {
                        DataPoint2 otherPoint = ((ChartView) seriesInGroup.get(other)).getPoints().getItem3(pointIndex);
                        if (otherPoint != null) {
                            total += Math.abs(otherPoint.getValue());
                        }
                    }
                    float height = 0.0F;
                    // A zero total leaves the height at 0 so the point sits on zeroY instead of
                    // dividing by zero. Example: stacked 25, total 50, value span 1 and height 200
                    // give 25 / 50 / 1 * 200 = 100.
                    if (total != 0.0) {
                        height = (float) Math.abs(stackedValue) / (float) total
                                / (float) (valueAxis.getMaximum() - valueAxis.getMinimum()) * bounds.getHeight();
                    }
                    float y;
                    if (!valueAxis.isReversed()) {
                        if (stackedValue <= 0.0) {
                            y = zeroY + height;
                        } else {
                            y = zeroY - height;
                        }
                    } else if (stackedValue <= 0.0) {
                        y = zeroY - height;
                    } else {
                        y = zeroY + height;
                    }
                    PointF2 location = new PointF2((float) x, y);
                    ConnectorRouteUtils.insertSortedEntry(location, layerLocations, layerIndices, pointIndex);
                    if (current.equals(series)) {
                        DataLabel dataLabel = series.getDataLabel();
                        double minusAmount = 0.0;
                        double plusAmount = 0.0;
                        float minusOffset = 0.0F;
                        float plusOffset = 0.0F;
                        if (dataLabel != null && dataLabel.getPrecision() != 2 && !point.isLabelHidden()) {
                            double[] minusOut = {0.0};
                            double[] plusOut = {0.0};
                            LabelLayouter.computeOffsets(valueAxis, dataLabel, value, pointIndex, series.getPoints(),
                                    pointCount, minusOut, plusOut);
                            double minus = minusOut[0];
                            // Label amounts are turned into percentages of the total before
                            // scaling, so an amount of 5 against a total of 50 becomes 10 units of
                            // the value span; the log-scale branch of the other layouts is not
                            // used here.
                            double plusPercent = plusOut[0] * 100.0 / total;
                            minusOffset = (float) (minus * 100.0 / total)
                                    / (float) (valueAxis.getMaximum() - valueAxis.getMinimum()) * bounds.getHeight();
                            plusOffset = (float) plusPercent
                                    / (float) (valueAxis.getMaximum() - valueAxis.getMinimum()) * bounds.getHeight();
                        }
                        dataLabel.addPoint(location, minusOffset, plusOffset);
                    }
                }
            }
            ListUtil.add(seriesLocations, (Object) layerLocations);
            ListUtil.add(seriesIndices, (Object) layerIndices);
        }
        drawStackedSegments(canvas, stackedSeries, seriesLocations, seriesIndices, baseY, hasDropLines, dropLines,
                labelAnchors, categoryAxis, bounds);
        return labelAnchors;
    }

    // 100% stacked line series on a date axis.
    private static ArrayList layoutPercentStackedLinesAtIndex(Canvas canvas, ChartRenderer chart, ChartView series,
            Bounds bounds, float baseY, int axisGroup) throws Exception {
        // Builds the date-positioned version of the percent stack with grouping 2, one slot per
        // category date and heights divided by the group total at each index.
        ArrayList labelAnchors = new ArrayList<>();
        int grouping = 2;
        SeriesCollection seriesCollection = chart.getSeriesCollection();
        seriesCollection.getCount();
        // A group without series returns the empty list; the first series in the group supplies
        // drop-line settings for the whole stack.
        ChartView firstSeries = chart.getSeriesCollection().getFirstInGroup(axisGroup, grouping);
        if (firstSeries == null) {
            return labelAnchors;
        }
        AxisScale categoryAxis;
        AxisScale valueAxis;
        PointIndex categoryDates;
        if (axisGroup == 1) {
            categoryAxis = chart.getCategoryAxis();
            valueAxis = chart.getValueAxis();
            categoryDates = LayoutFactory.createIndex(chart.getSeriesCollection().getCategories(), chart.getDateSystem());
        } else {
            categoryAxis = chart.getSecondaryCategoryAxis();
            valueAxis = chart.getSecondaryValueAxis();
            categoryDates = LayoutFactory.createIndex(chart.getSeriesCollection().getSecondaryCategories(),
                    chart.getDateSystem());
        }
        float offset = 0.0F;
        float zeroY;
        if (!valueAxis.isReversed()) {
            zeroY = bounds.getY() + (float) valueAxis.getMaximum()
                    / (float) (valueAxis.getMaximum() - valueAxis.getMinimum()) * bounds.getHeight();
        } else {
            zeroY = bounds.getBottom() - (float) valueAxis.getMaximum()
                    / (float) (valueAxis.getMaximum() - valueAxis.getMinimum()) * bounds.getHeight();
        }
        valueAxis.getMinimum();
        valueAxis.getMaximum();
        boolean hasDropLines = firstSeries.hasDropLines();
        ShapeFormat2 dropLines = firstSeries.getDropLines();
        int dateCount = categoryDates.getCount();
        int baseUnit = categoryAxis.getBaseUnit();
        int minDate = (int) categoryAxis.getMinimum();
        int maxDate = (int) categoryAxis.getMaximum();
        float labelOffset = 0.0F;
        float divisions;
        if (!categoryAxis.isCrossBetween() && !chart.isBetweenCategories()) {
            // Spacing counts base units between the whole-date axis limits, with at least one
            // division on ticks and one extra between categories.
            divisions = ScaleHelper.countUnits(baseUnit, maxDate, minDate, chart.getDateSystem());
            if (divisions == 0.0F) {
                divisions = 1.0F;
            }
            if (categoryAxis.addHalfStep) {
                divisions += 0.5F;
            }
        } else {
            divisions = ScaleHelper.countUnits(baseUnit, maxDate, minDate, chart.getDateSystem()) + 1;
        }
        double step = (double) bounds.getWidth() / divisions;
        float xShift = 0.0F;
        ArrayList seriesLocations = new ArrayList<>();
        ArrayList seriesIndices = new ArrayList<>();
        List seriesInGroup = seriesCollection.getSeriesInGroup(axisGroup, grouping);
        ArrayList stackedSeries = new ArrayList<>();
        int seriesPosition = seriesCollection.indexInGroup(series, axisGroup, grouping);
        ChartView previousSeries = null;
        if (seriesPosition > 0) {
            previousSeries = seriesCollection.getSeriesInGroupAt(seriesPosition - 1, axisGroup, grouping);
        }
        if (previousSeries != null) {
            ListUtil.add(stackedSeries, previousSeries);
        }
        ListUtil.add(stackedSeries, series);
        for (int layer = 0; layer < stackedSeries.size(); layer++) {
            ChartView current = (ChartView) stackedSeries.get(layer);
            int currentPosition = seriesCollection.indexInGroup(current, axisGroup, grouping);
            int seriesIndex = current.getIndex();
            ArrayList layerLocations = new ArrayList<>();
            ArrayList layerIndices = new ArrayList<>();
            for (int pointIndex = 0; pointIndex < dateCount; pointIndex++) {
                DataPoint2 point = seriesCollection.getSeries(seriesIndex).getPoints().getItem3(pointIndex);
                // The x offset is step times the base units from the axis minimum to the aligned
                // date, plus half a step between categories, mirrored on a reversed category axis.
                int date = ScaleHelper.alignToUnit(baseUnit, categoryDates.getItem(pointIndex), chart.getDateSystem());
                float position = (float) (step * ScaleHelper.countUnits(baseUnit, date, minDate, chart.getDateSystem()));
                float majorWidth = (float) (step * ScaleHelper.countUnits(baseUnit,
                        ScaleHelper.addUnits(categoryAxis.getBaseUnit(), categoryAxis.getMajorUnitType(),
                                (int) categoryAxis.getMajorUnit(), date, chart.getDateSystem()),
                        date, chart.getDateSystem()));
                if (categoryAxis.isCrossBetween() || chart.isBetweenCategories()) {
                    position += (float) (step / 2.0);
                }
                float xOffset = 0.0F;
                float x;
                if (categoryAxis.isReversed()) {
                    x = bounds.getX() + bounds.getWidth() - position;
                } else {
                    x = bounds.getX() + position;
                }
                // A null point in either layer reuses the nearest lower location at the same date
                // index, or baseY at layer 0, so both layers stay one entry per date.
                if (point == null) {
                    PointF2 location = new PointF2(x, baseY);
                    for (int lower = layer; lower > 0; lower--) {
                        if (((ArrayList) seriesLocations.get(lower - 1)).get(pointIndex) != null) {
                            location = (PointF2) ((ArrayList) seriesLocations.get(lower - 1)).get(pointIndex);
                            break;
                        }
                    }
                    if (layer == 0) {
                        location = new PointF2(x, baseY);
                    }
                    ConnectorRouteUtils.insertSortedEntry(location, layerLocations, layerIndices, pointIndex);
                } else {
                    double value = point.getValue();
                    double stackedValue = value;
                    double total = 0.0;
                    for (int below = 0; below < currentPosition; below++) {
                        DataPoint2 lowerPoint = ((ChartView) seriesInGroup.get(below)).getPoints().getItem3(pointIndex);
                        if (lowerPoint != null) {
                            stackedValue += lowerPoint.getValue();
                        }
                    }
                    // The total covers every series in the group at this date index, by absolute
                    // value, so the stacked share of a series lies between 0 and 1 when all values
                    // share a sign.
                    for (int other = 0; other < seriesInGroup.size(); other++) {
                        DataPoint2 otherPoint = ((ChartView) seriesInGroup.get(other)).getPoints().getItem3(pointIndex);
                        if (otherPoint != null) {
                            total += Math.abs(otherPoint.getValue());
                        }
                    }
                    float height = 0.0F;
                    // As in the index-based percent layout, a zero total keeps the point on zeroY
                    // rather than dividing by zero.
                    if (total != 0.0) {
                        height = (float) Math.abs(stackedValue) / (float) total
                                / (float) (valueAxis.getMaximum() - valueAxis.getMinimum()) * bounds.getHeight();
                    }
                    float y;
                    if (!valueAxis.isReversed()) {
                        if (stackedValue <= 0.0) {
                            y = zeroY + height;
                        } else {
                            y = zeroY - height;
                        }
                    } else if (stackedValue <= 0.0) {
                        y = zeroY - height;
                    } else {
                        y = zeroY + height;
                    }
                    PointF2 location = new PointF2(x, y);
                    ConnectorRouteUtils.insertSortedEntry(location, layerLocations, layerIndices, pointIndex);
                    if (current.equals(series)) {
                        DataLabel dataLabel = series.getDataLabel();
                        double minusAmount = 0.0;
                        double plusAmount = 0.0;
                        float minusOffset = 0.0F;
                        float plusOffset = 0.0F;
                        if (dataLabel != null && dataLabel.getPrecision() != 2 && !point.isLabelHidden()) {
                            double[] minusOut = {0.0};
                            double[] plusOut = {0.0};
                            LabelLayouter.computeOffsets(valueAxis, dataLabel, value, pointIndex, series.getPoints(),
                                    dateCount, minusOut, plusOut);
                            double minus = minusOut[0];
                            // Both label amounts are converted to percentages of the total before
                            // being scaled to the value span, matching the index-based percent
                            // layout.
                            double plusPercent = plusOut[0] * 100.0 / total;
                            minusOffset = (float) (minus * 100.0 / total)
                                    / (float) (valueAxis.getMaximum() - valueAxis.getMinimum()) * bounds.getHeight();
                            plusOffset = (float) plusPercent
                                    / (float) (valueAxis.getMaximum() - valueAxis.getMinimum()) * bounds.getHeight();
                        }
                        dataLabel.addPoint(location, minusOffset, plusOffset);
                    }
                }
            }
            ListUtil.add(seriesLocations, (Object) layerLocations);
            ListUtil.add(seriesIndices, (Object) layerIndices);
        }
        drawStackedSegments(canvas, stackedSeries, seriesLocations, seriesIndices, baseY, hasDropLines, dropLines,
                labelAnchors, categoryAxis, bounds);
        return labelAnchors;
    }

    // True when the front edge of the top layer stays above the base edge at both ends of the step.
    private static boolean isNotCrossing(List list, List list2, int i) {
        // Element 0 of each ends array is the front end and smaller y is higher on screen, so the
        // test holds when the first list's front edge is at or above the second's at both slot i -
        // 1 and slot i; i must be at least 1.
        PointF2 pointF2 = ((PointF2[]) list.get(i - 1))[0];
        PointF2 pointF22 = ((PointF2[]) list.get(i))[0];
        PointF2 pointF23 = ((PointF2[]) list2.get(i - 1))[0];
        PointF2 pointF24 = ((PointF2[]) list2.get(i))[0];
        return pointF2.getY() <= pointF23.getY() && pointF22.getY() <= pointF24.getY();
    }

    // Intersects the front and back edges of two layers; returns whether the front edges cross.
    private static boolean findCrossing(List list, List list2, int i, PointF2[][] pointF2Arr) {
        // The front edges, element 0, decide the returned flag; the back edges, element 1, are
        // intersected only for their point, and pointF2Arr[0] receives both points, front first,
        // each holding whatever segmentsIntersect left in its out array.
        PointF2 pointF2 = ((PointF2[]) list.get(i - 1))[0];
        PointF2 pointF22 = ((PointF2[]) list.get(i))[0];
        PointF2 pointF23 = ((PointF2[]) list2.get(i - 1))[0];
        PointF2 pointF24 = ((PointF2[]) list2.get(i))[0];
        PointF2[] frontCrossingOut = {null};
        boolean zSegmentsIntersect = segmentsIntersect(pointF2, pointF22, pointF23, pointF24, frontCrossingOut);
        PointF2 pointF25 = frontCrossingOut[0];
        PointF2[] backCrossingOut = {null};
        segmentsIntersect(((PointF2[]) list.get(i - 1))[1], ((PointF2[]) list.get(i))[1],
                ((PointF2[]) list2.get(i - 1))[1], ((PointF2[]) list2.get(i))[1], backCrossingOut);
        PointF2 pointF26 = backCrossingOut[0];
        pointF2Arr[0] = new PointF2[2];
        MathUtil.fillWithDefaults(pointF2Arr[0]);
        pointF2Arr[0][0] = pointF25;
        pointF2Arr[0][1] = pointF26;
        return zSegmentsIntersect;
    }

    private static boolean segmentsIntersect(PointF2 pointF2, PointF2 pointF22, PointF2 pointF23, PointF2 pointF24,
            PointF2[] pointF2Arr) {
        // The out point is created before any test, so callers always get a non-null point, which
        // stays at (0, 0) when the method returns early.
        pointF2Arr[0] = new PointF2(0.0f, 0.0f);
        // A segment with equal end x values has no slope in the slope-intercept form used below,
        // so it is reported as not intersecting.
        if (pointF2.getX() == pointF22.getX() || pointF23.getX() == pointF24.getX()) {
            return false;
        }
        // Each segment is turned into a line y = slope * x + intercept from its two end points.
        float fE = (pointF2.getY() - pointF22.getY()) / (pointF2.getX() - pointF22.getX());
        float fE2 = pointF2.getY() - fE * pointF2.getX();
        float fE3 = (pointF23.getY() - pointF24.getY()) / (pointF23.getX() - pointF24.getX());
        float fE4 = pointF23.getY() - fE3 * pointF23.getX();
        // Equal slopes mean parallel or identical lines, which are reported as not intersecting
        // and leave the out point at (0, 0).
        if (fE == fE3) {
            return false;
        }
        // Example: (0, 0)-(10, 10) against (0, 10)-(10, 0) gives slopes 1 and -1 and intercepts 0
        // and 10, so x = (10 - 0) / (1 + 1) = 5 and y = 5.
        pointF2Arr[0].setX((fE4 - fE2) / (fE - fE3));
        pointF2Arr[0].setY(fE * pointF2Arr[0].getX() + fE2);
        // The crossing must lie strictly inside both x ranges, and both segments must run the same
        // way, both left to right or both right to left; a crossing exactly at an end point does
        // not count, though the out point still holds it.
        return (pointF2.getX() < pointF2Arr[0].getX() && pointF22.getX() > pointF2Arr[0].getX()
                && pointF23.getX() < pointF2Arr[0].getX() && pointF24.getX() > pointF2Arr[0].getX())
                || (pointF2.getX() > pointF2Arr[0].getX() && pointF22.getX() < pointF2Arr[0].getX()
                        && pointF23.getX() > pointF2Arr[0].getX() && pointF24.getX() < pointF2Arr[0].getX());
    }

    // Projects the front and back ends of a 3D area segment at the given x position.
    private static PointF2[] buildSegmentEnds(ChartRenderer chartRenderer, float x, float depth, float y, Canvas canvas) {
        // Corner indices for projectCorner depend on the side: 0 and 3 at or left of the plot
        // centre, 1 and 2 right of it. spread is twice the distance to the centre, so x 150 with
        // centre 200 gives 100. Callers read element 0 as the front end and element 1 as the back
        // end.
        PointF2[] devicePoints = new PointF2[2];
        MathUtil.fillWithDefaults(devicePoints);
        float centerX = chartRenderer.getPlotArea().getCenterX();
        if (x <= centerX) {
            float spread = 2.0F * (centerX - x);
            devicePoints[0] = ChartLayout.projectCorner(chartRenderer, y, spread, depth, 0);
            devicePoints[1] = ChartLayout.projectCorner(chartRenderer, y, spread, depth, 3);
        } else {
            float spread = 2.0F * (x - centerX);
            devicePoints[0] = ChartLayout.projectCorner(chartRenderer, y, spread, depth, 1);
            devicePoints[1] = ChartLayout.projectCorner(chartRenderer, y, spread, depth, 2);
        }
        return devicePoints;
    }

    /**
     * Linear search over boxed Integers that compares by int value; an empty list gives false.
     */
    private static boolean containsIndex(int i, ArrayList arrayList) {
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            if (((Integer) arrayList.get(i2)).intValue() == i) {
                return true;
            }
        }
        return false;
    }

    // Stores the point geometry, collects label anchors and fills the runs between blank points.
    private static void drawSeriesSegments(Canvas canvas, ChartView chartView, List locations, List indices,
            ArrayList blankIndices, float baseY, boolean isOutlined, ShapeFormat2 shapeFormat2, ArrayList labelAnchors,
            AxisScale axisScale, Bounds bounds) throws Exception {
        // Every non-null point gets a zero-size bounds at its location, a top point there and a
        // base point on baseY; this runs before the length check, so even single-point series
        // record geometry.
        for (int i = 0; i < locations.size(); i++) {
            PointF2 location = (PointF2) locations.get(i);
            DataPoint2 point = chartView.getPoints().getItem3(((Integer) indices.get(i)).intValue());
            if (point != null) {
                point.setBounds(new RectF(location.getX(), location.getY(), 0.0F, 0.0F));
                point.getTopPoints().add(new PointF2(location.getX(), location.getY()));
                ListUtil.add(point.getBasePoints(), new PointF2(location.getX(), baseY));
            }
        }
        // Fewer than two locations cannot form an area, and returning here comes before the canvas
        // state is saved, so nothing needs restoring.
        if (locations.size() < 2) {
            return;
        }
        // The clip is the plot bounds moved down one unit and made one unit taller; the state
        // saved next is restored after all drawing, so the caller's clip comes back unchanged.
        Bounds clip = new Bounds(bounds.getX(), bounds.getY() + 1, bounds.getWidth(), bounds.getHeight() + 1);
        GraphicsState savedState = canvas.saveState();
        canvas.resetClip();
        canvas.setClip(clip);
        // With a label per point, every entry not listed as blank whose data point exists and is
        // not missing gets an anchor halfway between it and baseY, and its label position is set
        // LABEL_OFFSET above the point.
        if (!chartView.hasSingleLabel()) {
            for (int i = 0; i < locations.size(); i++) {
                PointF2 location = (PointF2) locations.get(i);
                if (!containsIndex(i, blankIndices)) {
                    DataPoint2 point = chartView.getPoints().getItem3(((Integer) indices.get(i)).intValue());
                    if (point != null && !point.isMissing()) {
                        Object[] anchor = new Object[4];
                        anchor[0] = chartView.getIndex();
                        anchor[1] = (Integer) indices.get(i);
                        anchor[2] = new PointF2(location.getX(), (location.getY() + baseY) / 2.0F);
                        anchor[3] = axisScale;
                        ListUtil.add(labelAnchors, (Object) anchor);
                        point.getLabel().position = new PointF2(location.getX(),
                                location.getY() - LabelFormatter.LABEL_OFFSET);
                    }
                }
            }
        } else {
            // A single series label is anchored at the middle of the locations: an even count
            // averages the two central locations and their baseline midpoints, an odd count uses
            // the central one. Example: 4 locations use positions 1 and 2, 5 locations use
            // position 2.
            PointF2 center = PointF2.empty();
            if (locations.size() % 2 == 0) {
                PointF2 right = (PointF2) locations.get(locations.size() / 2);
                PointF2 left = (PointF2) locations.get(locations.size() / 2 - 1);
                center.setX((right.getX() + left.getX()) / 2.0F);
                center.setY(((right.getY() + baseY) / 2.0F + (left.getY() + baseY) / 2.0F) / 2.0F);
            } else {
                PointF2 middle = (PointF2) locations.get(locations.size() / 2);
                center = new PointF2(middle.getX(), (middle.getY() + baseY) / 2.0F);
            }
            DataPoint2 firstPoint = chartView.getPoints().getItem3(0);
            // The single anchor is added only when point 0 exists and is not missing, and it
            // always names point index 0.
            if (firstPoint != null && !firstPoint.isMissing()) {
                Object[] anchor = new Object[4];
                anchor[0] = chartView.getIndex();
                anchor[1] = 0;
                anchor[2] = center;
                anchor[3] = axisScale;
                ListUtil.add(labelAnchors, (Object) anchor);
            }
        }
        // Locations are split into runs at blank entries; a run closes at a blank entry or at the
        // last location, and the last location joins its run only when it is not blank.
        ArrayList segment = new ArrayList<>();
        for (int i = 0; i < locations.size(); i++) {
            PointF2 location = (PointF2) locations.get(i);
            int pointIndex = (Integer) indices.get(i);
            if (!containsIndex(pointIndex, blankIndices) && i != locations.size() - 1) {
                ListUtil.add(segment, location);
            } else {
                if (!containsIndex(pointIndex, blankIndices) && i == locations.size() - 1) {
                    ListUtil.add(segment, location);
                }
                // Runs of two or more locations become a polygon of the run's points forward and
                // the same x positions on baseY backward; a run of one point is dropped. Example:
                // a run of 3 gives 6 corners, the last lying straight below the first point.
                if (segment.size() > 1) {
                    PointF2[] polygon = new PointF2[2 * segment.size()];
                    MathUtil.fillWithDefaults(polygon);
                    for (int j = 0; j < segment.size(); j++) {
                        PointF2 top = (PointF2) segment.get(j);
                        polygon[j] = top;
                        polygon[polygon.length - 1 - j] = new PointF2(top.getX(), baseY);
                    }
                    GeometryPath path = new GeometryPath();
                    path.addPolygon(polygon);
                    chartView.getFill().render(path);
                    chartView.getOutline().drawPath(path);
                    // A vertical outline segment closes the left side of each run, from its first
                    // point down to baseY.
                    PointF2 first = polygon[0];
                    chartView.getOutline().addLineSegmentCoords(first.getX(), first.getY(), first.getX(), baseY);
                }
                segment = new ArrayList<>();
            }
        }
        // Drop lines go only to interior locations, from each point down to baseY, skipping the
        // first and last location and any position listed as blank.
        if (isOutlined) {
            for (int i = 1; i < locations.size() - 1; i++) {
                PointF2 location = (PointF2) locations.get(i);
                if (!containsIndex(i, blankIndices)) {
                    shapeFormat2.addLineSegmentCoords(location.getX(), location.getY(), location.getX(), baseY);
                }
            }
        }
        canvas.restoreState(savedState);
    }

    // Fills the top stacked layer down to the layer below it (or to the base line).
    private static void drawStackedSegments(Canvas canvas, List stackedSeries, List seriesLocations, List seriesIndices,
            float baseY, boolean isOutlined, ShapeFormat2 shapeFormat2, ArrayList labelAnchors, AxisScale axisScale,
            Bounds bounds) throws Exception {
        // The loop starts at the last layer, so only the requested series, appended last by the
        // stacked layouts, gets geometry and a fill here.
        for (int layer = seriesLocations.size() - 1; layer < seriesLocations.size(); layer++) {
            ArrayList locations = (ArrayList) seriesLocations.get(layer);
            ArrayList indices = (ArrayList) seriesIndices.get(layer);
            ChartView series = (ChartView) stackedSeries.get(layer);
            for (int i = 0; i < locations.size(); i++) {
                PointF2 location = (PointF2) locations.get(i);
                DataPoint2 point = series.getPoints().getItem3(((Integer) indices.get(i)).intValue());
                if (point != null) {
                    point.setBounds(new RectF(location.getX(), location.getY(), 0.0F, 0.0F));
                    point.getTopPoints().add(new PointF2(location.getX(), location.getY()));
                    ListUtil.add(point.getBasePoints(), new PointF2(location.getX(), baseY));
                }
            }
        }
        // The clip is the bounds moved down half a unit and one unit taller, applied with
        // setClipRect inside a saved state that is restored after drawing.
        RectF clip = new RectF(bounds.getX(), bounds.getY() + 0.5F, bounds.getWidth(), bounds.getHeight() + 1);
        GraphicsState savedState = canvas.saveState();
        canvas.setClipRect(clip);
        for (int layer = seriesLocations.size() - 1; layer < seriesLocations.size(); layer++) {
            ArrayList locations = (ArrayList) seriesLocations.get(layer);
            ArrayList indices = (ArrayList) seriesIndices.get(layer);
            ChartView series = (ChartView) stackedSeries.get(layer);
            ArrayList lowerLocations = null;
            // With a layer beneath, the fill's bottom edge follows that layer's locations; with
            // none it follows baseY.
            if (layer > 0) {
                lowerLocations = (ArrayList) seriesLocations.get(layer - 1);
            }
            // A layer with fewer than two locations is neither filled nor labelled, but its drop
            // lines are still added below.
            if (locations.size() >= 2) {
                PointF2 first = (PointF2) locations.get(0);
                series.getOutline().addLineSegmentCoords(first.getX(), first.getY(), first.getX(), baseY);
                // The polygon runs along this layer's locations and then back along the lower
                // edge, reading the lower layer by the same position i, so the lower list must be
                // at least as long as this one.
                PointF2[] polygon = new PointF2[2 * locations.size()];
                MathUtil.fillWithDefaults(polygon);
                for (int i = 0; i < locations.size(); i++) {
                    PointF2 location = (PointF2) locations.get(i);
                    polygon[i] = location;
                    if (lowerLocations == null) {
                        polygon[polygon.length - 1 - i] = new PointF2(location.getX(), baseY);
                    } else {
                        polygon[polygon.length - 1 - i] = (PointF2) lowerLocations.get(i);
                    }
                }
                // Per-point anchors go to every position that has a point label, halfway between
                // the top location and the bottom corner the polygon paired with it.
                if (!series.hasSingleLabel()) {
                    for (int i = 0; i < locations.size(); i++) {
                        if (series.getPointLabels().getItem(i) != null) {
                            PointF2 location = (PointF2) locations.get(i);
                            Object[] anchor = new Object[4];
                            anchor[0] = series.getIndex();
                            anchor[1] = (Integer) indices.get(i);
                            anchor[2] = new PointF2(location.getX(),
                                    (location.getY() + polygon[polygon.length - 1 - i].getY()) / 2.0F);
                            anchor[3] = axisScale;
                            ListUtil.add(labelAnchors, (Object) anchor);
                        }
                    }
                } else {
                    // The single-label centre is found as in the unstacked case, but its vertical
                    // midpoints are measured to the lower layer's locations when one exists
                    // instead of to baseY.
                    PointF2 center = PointF2.empty();
                    if (locations.size() % 2 == 0) {
                        PointF2 right = (PointF2) locations.get(locations.size() / 2);
                        PointF2 left = (PointF2) locations.get(locations.size() / 2 - 1);
                        if (lowerLocations == null) {
                            center.setX((right.getX() + left.getX()) / 2.0F);
                            center.setY(((right.getY() + baseY) / 2.0F + (left.getY() + baseY) / 2.0F) / 2.0F);
                        } else {
                            PointF2 lowerRight = (PointF2) lowerLocations.get(locations.size() / 2);
                            PointF2 lowerLeft = (PointF2) lowerLocations.get(locations.size() / 2 - 1);
                            center.setX((right.getX() + left.getX()) / 2.0F);
                            center.setY(((right.getY() + lowerRight.getY()) / 2.0F
                                    + (left.getY() + lowerLeft.getY()) / 2.0F) / 2.0F);
                        }
                    } else {
                        PointF2 middle = (PointF2) locations.get(locations.size() / 2);
                        if (lowerLocations == null) {
                            center = new PointF2(middle.getX(), (middle.getY() + baseY) / 2.0F);
                        } else {
                            PointF2 lowerMiddle = (PointF2) lowerLocations.get(locations.size() / 2);
                            center = new PointF2(middle.getX(), (middle.getY() + lowerMiddle.getY()) / 2.0F);
                        }
                    }
                    // The single anchor is added only when point label 0 exists and always names
                    // point index 0.
                    if (series.getPointLabels().getItem(0) != null) {
                        Object[] anchor = new Object[4];
                        anchor[0] = series.getIndex();
                        anchor[1] = 0;
                        anchor[2] = center;
                        anchor[3] = axisScale;
                        ListUtil.add(labelAnchors, (Object) anchor);
                    }
                }
                GeometryPath path = new GeometryPath();
                path.addPolygon(polygon);
                series.getFill().render(path);
                series.getOutline().drawPath(path);
            }
        }
        // Drop lines cover the interior locations of every layer in seriesLocations, the lower
        // layer included, and each runs down to baseY.
        if (isOutlined) {
            for (int layer = 0; layer < seriesLocations.size(); layer++) {
                ArrayList locations = (ArrayList) seriesLocations.get(layer);
                for (int i = 1; i < locations.size() - 1; i++) {
                    PointF2 location = (PointF2) locations.get(i);
                    shapeFormat2.addLineSegmentCoords(location.getX(), location.getY(), location.getX(), baseY);
                }
            }
        }
        canvas.restoreState(savedState);
    }

    // 3D area series: bands are drawn back to front depending on the chart rotation.
    static ArrayList layoutAreaPoints(Canvas canvas, ChartRenderer chart, float baseY, double crossValue,
            int pointCount) throws Exception {
        // Anchors here are Object[4] of series index, point index, and the projected front and
        // back points halfway between baseY and the point; each series is drawn by drawAreaBands
        // as soon as its slots are projected.
        ArrayList labelAnchors = new ArrayList<>();
        if (pointCount < 2) {
            return labelAnchors;
        }
        SeriesCollection seriesCollection = chart.getSeriesCollection();
        seriesCollection.getCount();
        AxisScale valueAxis = chart.getValueAxis();
        AxisScale categoryAxis = chart.getCategoryAxis();
        // Axis type 2 goes to the date-positioned 3D variant; only the primary axes are used in
        // both cases.
        if (categoryAxis.getAxisType() == 2) {
            return layoutAreaPointsAtOffset(canvas, chart, baseY, crossValue);
        }
        // Depth and gap are percentages, and depth = step * depth% / (1 + gap%). Example: plot
        // width 400 with 5 points on ticks gives step 100, and depth 100 with gap 150 gives 100 *
        // 1 / 2.5 = 40.
        float depthRatio = chart.getDepthPercent() / 100.0F;
        float gapRatio = chart.getGapDepth() / 100.0F;
        int firstSlot = 0;
        // between is 1 when points sit between categories, giving one division per point and a
        // half-step shift; otherwise there are pointCount - 1 divisions, at least one.
        int between = !categoryAxis.isCrossBetween() && !chart.isBetweenCategories() ? 0 : 1;
        int divisions;
        if (between != 0) {
            divisions = pointCount;
        } else {
            divisions = pointCount - 1;
            if (divisions == 0) {
                divisions = 1;
            }
        }
        float step = chart.getPlotArea().getWidth() / divisions;
        float depth = step * depthRatio / (1.0F + gapRatio);
        ArrayList ends = new ArrayList<>();
        List allSeries = seriesCollection.getAllSeries();
        // Rotation picks the drawing order: [0, 90) and [180, 270) use the first loop, [90, 180)
        // and [270, 360) the second, and any other rotation draws nothing and returns an empty
        // list.
        if (chart.getRotation() >= 0 && chart.getRotation() < 90
                || chart.getRotation() >= 180 && chart.getRotation() < 270) {
            for (int order = 0; order < allSeries.size(); order++) {
                // In [0, 90) series go from last to first; in [180, 270) the order flips to first
                // to last, and a reversed series axis flips it once more. Example: 3 series at
                // rotation 30 give positions 2, 1, 0.
                int seriesPosition = allSeries.size() - 1 - order;
                if (chart.getRotation() >= 180 && chart.getRotation() < 270) {
                    seriesPosition = allSeries.size() - 1 - seriesPosition;
                }
                if (chart.getSeriesAxis().isReversed()) {
                    seriesPosition = allSeries.size() - 1 - seriesPosition;
                }
                ChartView series = (ChartView) allSeries.get(seriesPosition);
                int seriesIndex = series.getIndex();
                SeriesList points = series.getPoints();
                DataPoint2 lastPoint = null;
                ArrayList seriesPoints = new ArrayList<>();
                for (int slot = 0; slot < pointCount; slot++) {
                    int column = slot;
                    // Columns run from the far end in [180, 270), so slots are projected right to
                    // left in that range.
                    if (chart.getRotation() >= 180 && chart.getRotation() < 270) {
                        column = pointCount - 1 - column;
                    }
                    float x = chart.getPlotArea().getLeft() + step * column;
                    if (between != 0) {
                        x += step / 2.0F;
                    }
                    // A reversed category axis maps the column to the mirrored point index while x
                    // stays tied to the column, so data runs right to left across the same slots.
                    int pointIndex = column;
                    if (categoryAxis.isReversed()) {
                        pointIndex = pointCount - 1 - column;
                    }
                    DataPoint2 point = points.getItem3(pointIndex);
                    ListUtil.add(seriesPoints, point);
                    double value = 0.0;
                    // Null and empty points plot at value 0, and lastPoint follows the last
                    // non-empty point, whose fill and border drawAreaBands uses for the whole
                    // series.
                    if (point != null && !point.isEmpty()) {
                        value = point.getValue();
                        lastPoint = point;
                    }
                    // height is the screen offset from baseY and is negative for values above the
                    // cross value. Example: cross 0, value 50, span 100 and plot height 200 give
                    // -100; a reversed value axis flips the sign.
                    float height = (float) ((crossValue - value) / (valueAxis.getMaximum() - valueAxis.getMinimum())
                            * chart.getPlotArea().getHeight());
                    if (valueAxis.isReversed()) {
                        height = -height;
                    }
                    // Each slot adds two ends arrays, the base at height 0 and then the top at
                    // height, so drawAreaBands finds slot i at entries 2i and 2i + 1.
                    ListUtil.add(ends,
                            (Object) ChartLayout.projectSegment(canvas, chart, baseY, 0.0F, x, depth, seriesIndex + 1, allSeries.size()));
                    ListUtil.add(ends,
                            (Object) ChartLayout.projectSegment(canvas, chart, baseY, height, x, depth, seriesIndex + 1, allSeries.size()));
                    // Anchors are made for non-empty points; with a single series label only point
                    // index 0 gets one.
                    if (point != null && !point.isEmpty() && (!series.hasSingleLabel() || pointIndex == 0)) {
                        PointF2 front = ChartLayout.projectPoint(chart, x, 0.0F, baseY + height / 2.0F);
                        PointF2 back = ChartLayout.projectPoint(chart, x, depth, baseY + height / 2.0F);
                        Object[] anchor = new Object[4];
                        anchor[0] = seriesIndex;
                        anchor[1] = pointIndex;
                        anchor[2] = front;
                        anchor[3] = back;
                        ListUtil.add(labelAnchors, (Object) anchor);
                    }
                }
                // ends is shared across series and cleared after each draw, so the next series
                // starts from an empty list and slot pairs stay aligned.
                drawAreaBands(canvas, chart, series, lastPoint, ends, seriesPoints);
                seriesPoints.clear();
                ends.clear();
            }
        } else if (chart.getRotation() >= 90 && chart.getRotation() < 180
                || chart.getRotation() >= 270 && chart.getRotation() < 360) {
            // In [90, 180) series go from first to last and in [270, 360) from last to first, with
            // the same series-axis flip, and columns are reversed in [270, 360).
            for (int order = 0; order < allSeries.size(); order++) {
                int seriesPosition = order;
                if (chart.getRotation() >= 270 && chart.getRotation() < 360) {
                    seriesPosition = allSeries.size() - 1 - seriesPosition;
                }
                if (chart.getSeriesAxis().isReversed()) {
                    seriesPosition = allSeries.size() - 1 - seriesPosition;
                }
                ChartView series = (ChartView) allSeries.get(seriesPosition);
                int seriesIndex = series.getIndex();
                SeriesList points = series.getPoints();
                DataPoint2 lastPoint = null;
                ArrayList seriesPoints = new ArrayList<>();
                for (int slot = 0; slot < pointCount; slot++) {
                    int column = slot;
                    if (chart.getRotation() >= 270 && chart.getRotation() < 360) {
                        column = pointCount - 1 - column;
                    }
                    float x = chart.getPlotArea().getLeft() + step * column;
                    if (between != 0) {
                        x += step / 2.0F;
                    }
                    int pointIndex = column;
                    if (categoryAxis.isReversed()) {
                        pointIndex = pointCount - 1 - column;
                    }
                    DataPoint2 point = points.getItem3(pointIndex);
                    ListUtil.add(seriesPoints, point);
                    double value = point != null ? point.getValue() : 0.0;
                    if (point != null && !point.isEmpty()) {
                        value = point.getValue();
                        lastPoint = point;
                    }
                    float height = (float) ((crossValue - value) / (valueAxis.getMaximum() - valueAxis.getMinimum())
                            * chart.getPlotArea().getHeight());
                    if (valueAxis.isReversed()) {
                        height = -height;
                    }
                    ListUtil.add(ends,
                            (Object) ChartLayout.projectSegment(canvas, chart, baseY, 0.0F, x, depth, seriesIndex + 1, allSeries.size()));
                    ListUtil.add(ends,
                            (Object) ChartLayout.projectSegment(canvas, chart, baseY, height, x, depth, seriesIndex + 1, allSeries.size()));
                    if (point != null && !point.isEmpty() && (!series.hasSingleLabel() || pointIndex == 0)) {
                        PointF2 front = ChartLayout.projectPoint(chart, x, 0.0F, baseY + height / 2.0F);
                        PointF2 back = ChartLayout.projectPoint(chart, x, depth, baseY + height / 2.0F);
                        Object[] anchor = new Object[4];
                        anchor[0] = seriesIndex;
                        anchor[1] = pointIndex;
                        anchor[2] = front;
                        anchor[3] = back;
                        ListUtil.add(labelAnchors, (Object) anchor);
                    }
                }
                // Each series is drawn right after its slots are projected, so series drawn later
                // paint over earlier ones in the order chosen above.
                drawAreaBands(canvas, chart, series, lastPoint, ends, seriesPoints);
                seriesPoints.clear();
                ends.clear();
            }
        }
        return labelAnchors;
    }

    // 3D area series on a date axis.
    private static ArrayList layoutAreaPointsAtOffset(Canvas canvas, ChartRenderer chart, float baseY,
            double crossValue) throws Exception {
        // No early return on point count: the number of slots is the number of category dates, and
        // only the primary axes and categories are used.
        ArrayList labelAnchors = new ArrayList<>();
        SeriesCollection seriesCollection = chart.getSeriesCollection();
        seriesCollection.getCount();
        AxisScale valueAxis = chart.getValueAxis();
        AxisScale categoryAxis = chart.getCategoryAxis();
        float depthRatio = chart.getDepthPercent() / 100.0F;
        float gapRatio = chart.getGapDepth() / 100.0F;
        int baseUnit = categoryAxis.getBaseUnit();
        int minDate = (int) categoryAxis.getMinimum();
        int maxDate = (int) categoryAxis.getMaximum();
        int firstSlot = 0;
        int between = !categoryAxis.isCrossBetween() && !chart.isBetweenCategories() ? 0 : 1;
        int divisions;
        // Divisions are base units between the whole-date axis limits, plus one between
        // categories; on ticks a zero count becomes one.
        if (between != 0) {
            divisions = ScaleHelper.countUnits(baseUnit, maxDate, minDate, chart.getDateSystem()) + 1;
        } else {
            divisions = ScaleHelper.countUnits(baseUnit, maxDate, minDate, chart.getDateSystem());
            if (divisions == 0) {
                divisions = 1;
            }
        }
        float step = chart.getPlotArea().getWidth() / divisions;
        float depth = step * depthRatio / (1.0F + gapRatio);
        ArrayList ends = new ArrayList<>();
        List allSeries = seriesCollection.getAllSeries();
        PointIndex categoryDates = LayoutFactory.createIndex(chart.getSeriesCollection().getCategories(),
                chart.getDateSystem());
        int dateCount = categoryDates.getCount();
        // The rotation ranges choose the same series and column orders as layoutAreaPoints;
        // rotations outside [0, 360) draw nothing.
        if (chart.getRotation() >= 0 && chart.getRotation() < 90
                || chart.getRotation() >= 180 && chart.getRotation() < 270) {
            for (int order = 0; order < allSeries.size(); order++) {
                int seriesPosition = allSeries.size() - 1 - order;
                if (chart.getRotation() >= 180 && chart.getRotation() < 270) {
                    seriesPosition = allSeries.size() - 1 - seriesPosition;
                }
                if (chart.getSeriesAxis().isReversed()) {
                    seriesPosition = allSeries.size() - 1 - seriesPosition;
                }
                ChartView series = (ChartView) allSeries.get(seriesPosition);
                int seriesIndex = series.getIndex();
                SeriesList points = series.getPoints();
                DataPoint2 lastPoint = null;
                ArrayList seriesPoints = new ArrayList<>();
                for (int slot = 0; slot < dateCount; slot++) {
                    int column = slot;
                    if (chart.getRotation() >= 180 && chart.getRotation() < 270) {
                        column = dateCount - 1 - column;
                    }
                    // x is step times the base units from the axis minimum to the aligned category
                    // date, so uneven dates keep their gaps. Example: step 20 and a date 3 units
                    // after the minimum give 60 from the plot's left edge.
                    float position = step * ScaleHelper.countUnits(baseUnit,
                            ScaleHelper.alignToUnit(baseUnit, categoryDates.getItem(column), chart.getDateSystem()),
                            (int) categoryAxis.getMinimum(), chart.getDateSystem());
                    float x = chart.getPlotArea().getLeft() + position;
                    if (between != 0) {
                        x += step / 2.0F;
                    }
                    int pointIndex = column;
                    // A reversed category axis mirrors the point index over the date count while
                    // the x position stays with the column's date.
                    if (categoryAxis.isReversed()) {
                        pointIndex = dateCount - 1 - column;
                    }
                    DataPoint2 point = points.getItem3(pointIndex);
                    ListUtil.add(seriesPoints, point);
                    double value = 0.0;
                    if (point != null && !point.isEmpty()) {
                        value = point.getValue();
                        lastPoint = point;
                    }
                    float height = (float) ((crossValue - value) / (valueAxis.getMaximum() - valueAxis.getMinimum())
                            * chart.getPlotArea().getHeight());
                    if (valueAxis.isReversed()) {
                        height = -height;
                    }
                    // As in the index-based 3D layout, each slot contributes a base ends array and
                    // then a top ends array, the pairing drawAreaBands relies on.
                    ListUtil.add(ends,
                            (Object) ChartLayout.projectSegment(canvas, chart, baseY, 0.0F, x, depth, seriesIndex + 1, allSeries.size()));
                    ListUtil.add(ends,
                            (Object) ChartLayout.projectSegment(canvas, chart, baseY, height, x, depth, seriesIndex + 1, allSeries.size()));
                    if (point != null && !point.isEmpty() && (!series.hasSingleLabel() || pointIndex == 0)) {
                        PointF2 front = ChartLayout.projectPoint(chart, x, 0.0F, baseY + height / 2.0F);
                        PointF2 back = ChartLayout.projectPoint(chart, x, depth, baseY + height / 2.0F);
                        Object[] anchor = new Object[4];
                        anchor[0] = seriesIndex;
                        anchor[1] = pointIndex;
                        anchor[2] = front;
                        anchor[3] = back;
                        ListUtil.add(labelAnchors, (Object) anchor);
                    }
                }
                // Drawing happens per series inside the loop, so the series order chosen from the
                // rotation is also the paint order.
                drawAreaBands(canvas, chart, series, lastPoint, ends, seriesPoints);
                seriesPoints.clear();
                ends.clear();
            }
        } else if (chart.getRotation() >= 90 && chart.getRotation() < 180
                || chart.getRotation() >= 270 && chart.getRotation() < 360) {
            for (int order = 0; order < allSeries.size(); order++) {
                int seriesPosition = order;
                if (chart.getRotation() >= 270 && chart.getRotation() < 360) {
                    seriesPosition = allSeries.size() - 1 - seriesPosition;
                }
                if (chart.getSeriesAxis().isReversed()) {
                    seriesPosition = allSeries.size() - 1 - seriesPosition;
                }
                ChartView series = (ChartView) allSeries.get(seriesPosition);
                int seriesIndex = series.getIndex();
                SeriesList points = series.getPoints();
                DataPoint2 lastPoint = null;
                ArrayList seriesPoints = new ArrayList<>();
                for (int slot = 0; slot < dateCount; slot++) {
                    int column = slot;
                    if (chart.getRotation() >= 270 && chart.getRotation() < 360) {
                        column = dateCount - 1 - column;
                    }
                    float position = step * ScaleHelper.countUnits(baseUnit,
                            ScaleHelper.alignToUnit(baseUnit, categoryDates.getItem(column), chart.getDateSystem()),
                            (int) categoryAxis.getMinimum(), chart.getDateSystem());
                    float x = chart.getPlotArea().getLeft() + position;
                    if (between != 0) {
                        x += step / 2.0F;
                    }
                    int pointIndex = column;
                    if (categoryAxis.isReversed()) {
                        pointIndex = dateCount - 1 - column;
                    }
                    DataPoint2 point = points.getItem3(pointIndex);
                    ListUtil.add(seriesPoints, point);
                    double value = point != null ? point.getValue() : 0.0;
                    if (point != null && !point.isEmpty()) {
                        value = point.getValue();
                        lastPoint = point;
                    }
                    float height = (float) ((crossValue - value) / (valueAxis.getMaximum() - valueAxis.getMinimum())
                            * chart.getPlotArea().getHeight());
                    if (valueAxis.isReversed()) {
                        height = -height;
                    }
                    ListUtil.add(ends,
                            (Object) ChartLayout.projectSegment(canvas, chart, baseY, 0.0F, x, depth, seriesIndex + 1, allSeries.size()));
                    ListUtil.add(ends,
                            (Object) ChartLayout.projectSegment(canvas, chart, baseY, height, x, depth, seriesIndex + 1, allSeries.size()));
                    if (point != null && !point.isEmpty() && (!series.hasSingleLabel() || pointIndex == 0)) {
                        PointF2 front = ChartLayout.projectPoint(chart, x, 0.0F, baseY + height / 2.0F);
                        PointF2 back = ChartLayout.projectPoint(chart, x, depth, baseY + height / 2.0F);
                        Object[] anchor = new Object[4];
                        anchor[0] = seriesIndex;
                        anchor[1] = pointIndex;
                        anchor[2] = front;
                        anchor[3] = back;
                        ListUtil.add(labelAnchors, (Object) anchor);
                    }
                }
                drawAreaBands(canvas, chart, series, lastPoint, ends, seriesPoints);
                seriesPoints.clear();
                ends.clear();
            }
        }
        return labelAnchors;
    }

    // Stacked (or 100% stacked when percent is set) 3D area series.
    static ArrayList layoutAreaPointsStacked(Canvas canvas, ChartRenderer chart, float baseY, double crossValue,
            int pointCount, boolean percent) throws Exception {
        // Unlike the unstacked 3D layout, all layers are projected first and drawn together by
        // drawAreaFills, and the layer order follows the series list whatever the rotation.
        ArrayList labelAnchors = new ArrayList<>();
        if (pointCount < 2) {
            return labelAnchors;
        }
        SeriesCollection seriesCollection = chart.getSeriesCollection();
        seriesCollection.getCount();
        AxisScale valueAxis = chart.getValueAxis();
        AxisScale categoryAxis = chart.getCategoryAxis();
        if (categoryAxis.getAxisType() == 2) {
            return layoutAreaPointsStackedAtOffset(canvas, chart, baseY, crossValue, percent);
        }
        float depthRatio = chart.getDepthPercent() / 100.0F;
        float gapRatio = chart.getGapDepth() / 100.0F;
        float heightRatio = chart.getHeightPercent() / 100.0F;
        float offset = 0.0F;
        float zeroY;
        // zeroY is the plot top plus the share of the span above zero, written as bottom - height
        // + share; on a reversed axis the share is measured up from the bottom. Example: axis -50
        // to 100, top 0 and height 300 give 200.
        if (!valueAxis.isReversed()) {
            zeroY = chart.getPlotArea().getBottom() - chart.getPlotArea().getHeight()
                    + (float) valueAxis.getMaximum() / (float) (valueAxis.getMaximum() - valueAxis.getMinimum())
                            * chart.getPlotArea().getHeight();
        } else {
            zeroY = chart.getPlotArea().getBottom()
                    - (float) valueAxis.getMaximum() / (float) (valueAxis.getMaximum() - valueAxis.getMinimum())
                            * chart.getPlotArea().getHeight();
        }
        int firstSlot = 0;
        int between = !categoryAxis.isCrossBetween() && !chart.isBetweenCategories() ? 0 : 1;
        int divisions;
        if (between != 0) {
            divisions = pointCount;
        } else {
            divisions = pointCount - 1;
            if (divisions == 0) {
                divisions = 1;
            }
        }
        float step = chart.getPlotArea().getWidth() / divisions;
        float depth = step * depthRatio / (1.0F + gapRatio);
        ArrayList layers = new ArrayList<>();
        ArrayList baseEnds = new ArrayList<>();
        // baseEnds holds the projected front and back ends on zeroY for every slot and becomes
        // layer 0 of layers; each series then adds one layer on top of it.
        for (int slot = 0; slot < pointCount; slot++) {
            float x = chart.getPlotArea().getLeft() + step * slot;
            if (between != 0) {
                x += step / 2.0F;
            }
            ListUtil.add(baseEnds, (Object) buildSegmentEnds(chart, x, depth, zeroY, canvas));
        }
        ListUtil.add(layers, (Object) baseEnds);
        List allSeries = seriesCollection.getAllSeries();
        DataPoint2[] lastPoints = new DataPoint2[allSeries.size()];
        ArrayList[] layerPoints = new ArrayList[allSeries.size()];
        ArrayList lowerEnds = null;
        for (int layer = 0; layer < allSeries.size(); layer++) {
            ChartView series = (ChartView) allSeries.get(layer);
            int seriesIndex = series.getIndex();
            int seriesPosition = layer;
            SeriesList points = series.getPoints();
            ArrayList layerEnds = new ArrayList<>();
            // lowerEnds starts at the base layer and then follows the previous series' layer,
            // which is what a zero-total slot copies in percent mode.
            if (layer == 0) {
                lowerEnds = baseEnds;
            }
            ArrayList seriesPoints = new ArrayList<>();
            for (int slot = 0; slot < pointCount; slot++) {
                int column = slot;
                float x = chart.getPlotArea().getLeft() + step * column;
                if (between != 0) {
                    x += step / 2.0F;
                }
                int pointIndex = column;
                if (categoryAxis.isReversed()) {
                    pointIndex = pointCount - 1 - column;
                }
                DataPoint2 point = points.getItem3(pointIndex);
                ListUtil.add(seriesPoints, point);
                double unusedValue = 0.0;
                double stackedValue = 0.0;
                double total = 0.0;
                // lastPoints keeps the last non-null point of each series, and the stacked value
                // adds the values of every earlier series at the same index, skipping null points.
                if (point != null) {
                    lastPoints[layer] = point;
                    stackedValue = point.getValue();
                    for (int below = 0; below < seriesPosition; below++) {
                        DataPoint2 lowerPoint = ((ChartView) allSeries.get(below)).getPoints().getItem3(pointIndex);
                        if (lowerPoint != null) {
                            stackedValue += lowerPoint.getValue();
                        }
                    }
                }
                // total sums the absolute values of all series at this index and is used only in
                // percent mode.
                for (int other = 0; other < allSeries.size(); other++) {
                    DataPoint2 otherPoint = ((ChartView) allSeries.get(other)).getPoints().getItem3(pointIndex);
                    if (otherPoint != null) {
                        total += Math.abs(otherPoint.getValue());
                    }
                }
                // labelValue sits halfway down the series' own band. Example: 30 below and an own
                // value of 20 give a stacked 50 and a label value of 40.
                double labelValue = stackedValue - point.getValue() / 2.0;
                float height;
                float labelHeight;
                if (!percent) {
                    height = (float) Math.abs(stackedValue) / (float) (valueAxis.getMaximum() - valueAxis.getMinimum())
                            * chart.getPlotArea().getHeight();
                    labelHeight = (float) Math.abs(labelValue) / (float) (valueAxis.getMaximum() - valueAxis.getMinimum())
                            * chart.getPlotArea().getHeight();
                } else {
                    // With a zero total the slot reuses the lower layer's ends, so the layer keeps
                    // one entry per slot and drawAreaFills can pair layers by position; no anchor
                    // is made for that slot.
                    if (total == 0.0) {
                        ListUtil.add(layerEnds, lowerEnds.get(column));
                        continue;
                    }
                    // In percent mode heights are shares of the total before scaling. Example:
                    // stacked 25, total 50, span 1 and plot height 200 give 100.
                    height = (float) Math.abs(stackedValue) / (float) total
                            / (float) (valueAxis.getMaximum() - valueAxis.getMinimum()) * chart.getPlotArea().getHeight();
                    labelHeight = (float) Math.abs(labelValue) / (float) total
                            / (float) (valueAxis.getMaximum() - valueAxis.getMinimum()) * chart.getPlotArea().getHeight();
                }
                float y;
                float labelY;
                if (!valueAxis.isReversed()) {
                    // The label point takes the same side of zeroY as the top edge, chosen from
                    // the stacked value's sign rather than from labelValue's.
                    if (stackedValue <= 0.0) {
                        y = zeroY + height;
                        labelY = zeroY + labelHeight;
                    } else {
                        y = zeroY - height;
                        labelY = zeroY - labelHeight;
                    }
                } else if (stackedValue <= 0.0) {
                    y = zeroY - height;
                    labelY = zeroY - labelHeight;
                } else {
                    y = zeroY + height;
                    labelY = zeroY + labelHeight;
                }
                ListUtil.add(layerEnds, (Object) buildSegmentEnds(chart, x, depth, y, canvas));
                // With a single series label only the last slot gets an anchor.
                if (point != null && !point.isEmpty() && (!series.hasSingleLabel() || slot == pointCount - 1)) {
                    PointF2 front = ChartLayout.projectPoint(chart, x, 0.0F, labelY);
                    PointF2 back = ChartLayout.projectPoint(chart, x, depth, labelY);
                    Object[] anchor = new Object[4];
                    anchor[0] = seriesIndex;
                    anchor[1] = pointIndex;
                    anchor[2] = front;
                    anchor[3] = back;
                    ListUtil.add(labelAnchors, (Object) anchor);
                }
            }
            // layers index i + 1 holds series i, matching layerPoints[i] and lastPoints[i] as
            // drawAreaFills expects.
            ListUtil.add(layers, (Object) layerEnds);
            layerPoints[layer] = seriesPoints;
            lowerEnds = layerEnds;
        }
        drawAreaFills(canvas, chart, allSeries, lastPoints, layers, layerPoints);
        return labelAnchors;
    }

    // Stacked 3D area series on a date axis.
    static ArrayList layoutAreaPointsStackedAtOffset(Canvas canvas, ChartRenderer chart, float baseY, double crossValue,
            boolean percent) throws Exception {
        // Builds the same layers as layoutAreaPointsStacked but with one slot per category date
        // and x from base-unit counts; there is no early return for short series.
        ArrayList labelAnchors = new ArrayList<>();
        SeriesCollection seriesCollection = chart.getSeriesCollection();
        seriesCollection.getCount();
        AxisScale valueAxis = chart.getValueAxis();
        AxisScale categoryAxis = chart.getCategoryAxis();
        float depthRatio = chart.getDepthPercent() / 100.0F;
        float gapRatio = chart.getGapDepth() / 100.0F;
        float heightRatio = chart.getHeightPercent() / 100.0F;
        float offset = 0.0F;
        float zeroY;
        if (!valueAxis.isReversed()) {
            zeroY = chart.getPlotArea().getBottom() - chart.getPlotArea().getHeight()
                    + (float) valueAxis.getMaximum() / (float) (valueAxis.getMaximum() - valueAxis.getMinimum())
                            * chart.getPlotArea().getHeight();
        } else {
            zeroY = chart.getPlotArea().getBottom()
                    - (float) valueAxis.getMaximum() / (float) (valueAxis.getMaximum() - valueAxis.getMinimum())
                            * chart.getPlotArea().getHeight();
        }
        int baseUnit = categoryAxis.getBaseUnit();
        int minDate = (int) categoryAxis.getMinimum();
        int maxDate = (int) categoryAxis.getMaximum();
        int firstSlot = 0;
        int between = !categoryAxis.isCrossBetween() && !chart.isBetweenCategories() ? 0 : 1;
        int divisions;
        if (between != 0) {
            divisions = ScaleHelper.countUnits(baseUnit, maxDate, minDate, chart.getDateSystem()) + 1;
        } else {
            divisions = ScaleHelper.countUnits(baseUnit, maxDate, minDate, chart.getDateSystem());
            if (divisions == 0) {
                divisions = 1;
            }
        }
        float step = chart.getPlotArea().getWidth() / divisions;
        float depth = step * depthRatio / (1.0F + gapRatio);
        PointIndex categoryDates = LayoutFactory.createIndex(chart.getSeriesCollection().getCategories(),
                chart.getDateSystem());
        int dateCount = categoryDates.getCount();
        ArrayList layers = new ArrayList<>();
        ArrayList baseEnds = new ArrayList<>();
        // The base layer is projected on zeroY at every date slot's x, forming layer 0.
        for (int slot = 0; slot < dateCount; slot++) {
            float position = step * ScaleHelper.countUnits(baseUnit,
                    ScaleHelper.alignToUnit(baseUnit, categoryDates.getItem(slot), chart.getDateSystem()),
                    (int) categoryAxis.getMinimum(), chart.getDateSystem());
            float x = chart.getPlotArea().getLeft() + position;
            if (between != 0) {
                x += step / 2.0F;
            }
            ListUtil.add(baseEnds, (Object) buildSegmentEnds(chart, x, depth, zeroY, canvas));
        }
        ListUtil.add(layers, (Object) baseEnds);
        List allSeries = seriesCollection.getAllSeries();
        DataPoint2[] lastPoints = new DataPoint2[allSeries.size()];
        ArrayList[] layerPoints = new ArrayList[allSeries.size()];
        ArrayList lowerEnds = null;
        for (int layer = 0; layer < allSeries.size(); layer++) {
            ChartView series = (ChartView) allSeries.get(layer);
            int seriesIndex = series.getIndex();
            int seriesPosition = layer;
            SeriesList points = series.getPoints();
            ArrayList layerEnds = new ArrayList<>();
            if (layer == 0) {
                lowerEnds = baseEnds;
            }
            ArrayList seriesPoints = new ArrayList<>();
            for (int slot = 0; slot < dateCount; slot++) {
                int column = slot;
                float position = step * ScaleHelper.countUnits(baseUnit,
                        ScaleHelper.alignToUnit(baseUnit, categoryDates.getItem(column), chart.getDateSystem()),
                        (int) categoryAxis.getMinimum(), chart.getDateSystem());
                float x = chart.getPlotArea().getLeft() + position;
                if (between != 0) {
                    x += step / 2.0F;
                }
                int pointIndex = column;
                if (categoryAxis.isReversed()) {
                    pointIndex = dateCount - 1 - column;
                }
                DataPoint2 point = points.getItem3(pointIndex);
                ListUtil.add(seriesPoints, point);
                double unusedValue = 0.0;
                double stackedValue = 0.0;
                double total = 0.0;
                // Only non-null, non-empty points set lastPoints and start a stacked value here;
                // other slots keep a stacked value of 0.
                if (point != null && !point.isEmpty()) {
                    lastPoints[layer] = point;
                    stackedValue = point.getValue();
                    for (int below = 0; below < seriesPosition; below++) {
                        DataPoint2 lowerPoint = ((ChartView) allSeries.get(below)).getPoints().getItem3(pointIndex);
                        if (lowerPoint != null) {
                            stackedValue += lowerPoint.getValue();
                        }
                    }
                }
                for (int other = 0; other < allSeries.size(); other++) {
                    DataPoint2 otherPoint = ((ChartView) allSeries.get(other)).getPoints().getItem3(pointIndex);
                    if (otherPoint != null && !point.isEmpty()) {
                        total += Math.abs(otherPoint.getValue());
                    }
                }
                double labelValue = stackedValue - point.getValue() / 2.0;
                float height;
                float labelHeight;
                if (!percent) {
                    height = (float) (Math.abs(stackedValue) / (valueAxis.getMaximum() - valueAxis.getMinimum())
                            * chart.getPlotArea().getHeight());
                    labelHeight = (float) Math.abs(labelValue) / (float) (valueAxis.getMaximum() - valueAxis.getMinimum())
                            * chart.getPlotArea().getHeight();
                } else {
                    if (total == 0.0) {
                        // A zero total copies the lower layer's ends so the layer still has one
                        // entry per date slot.
                        ListUtil.add(layerEnds, lowerEnds.get(column));
                        continue;
                    }
                    height = (float) (Math.abs(stackedValue) / total / (valueAxis.getMaximum() - valueAxis.getMinimum())
                            * chart.getPlotArea().getHeight());
                    labelHeight = (float) (Math.abs(stackedValue) / total / (valueAxis.getMaximum() - valueAxis.getMinimum())
                            * chart.getPlotArea().getHeight());
                }
                float y;
                float labelY;
                if (!valueAxis.isReversed()) {
                    if (stackedValue <= 0.0) {
                        y = zeroY + height;
                        labelY = zeroY + labelHeight;
                    } else {
                        y = zeroY - height;
                        labelY = zeroY - labelHeight;
                    }
                } else if (stackedValue <= 0.0) {
                    y = zeroY - height;
                    labelY = zeroY - labelHeight;
                } else {
                    y = zeroY + height;
                    labelY = zeroY + labelHeight;
                }
                ListUtil.add(layerEnds, (Object) buildSegmentEnds(chart, x, depth, y, canvas));
                if (point != null && !point.isEmpty() && (!series.hasSingleLabel() || slot == dateCount - 1)) {
                    PointF2 front = ChartLayout.projectPoint(chart, x, 0.0F, labelY);
                    PointF2 back = ChartLayout.projectPoint(chart, x, 0.0F, labelY);
                    Object[] anchor = new Object[4];
                    anchor[0] = seriesIndex;
                    anchor[1] = pointIndex;
                    anchor[2] = front;
                    anchor[3] = back;
                    ListUtil.add(labelAnchors, (Object) anchor);
                }
            }
            // lowerEnds moves to this layer before the next series, so a zero-total slot there
            // copies these ends.
            lowerEnds = layerEnds;
            ListUtil.add(layers, (Object) layerEnds);
            layerPoints[layer] = seriesPoints;
        }
        drawAreaFills(canvas, chart, allSeries, lastPoints, layers, layerPoints);
        return labelAnchors;
    }

    // Records the band geometry of a 3D area series and draws its faces.
    private static void drawAreaBands(Canvas canvas, ChartRenderer chartRenderer, ChartView chartView,
            DataPoint2 dataPoint2, List list, ArrayList arrayList) throws Exception {
        // Each non-null point in arrayList gets the projected top ends from entry 2i + 1 and the
        // base ends from entry 2i of list, so point i must match slot i.
        for (int i = 0; i < arrayList.size(); i++) {
            DataPoint2 dataPoint22 = (DataPoint2) arrayList.get(i);
            if (dataPoint22 != null) {
                PointF2[] topEnds = (PointF2[]) list.get(i * 2 + 1);
                PointF2[] baseEnds = (PointF2[]) list.get(i * 2);
                for (int i2 = 0; i2 < topEnds.length; i2++) {
                    dataPoint22.getTopPoints().add(topEnds[i2]);
                    ListUtil.add(dataPoint22.getBasePoints(), baseEnds[i2]);
                }
            }
        }
        // Faces are drawn only for at least two slots, four ends entries, and when the series had
        // a non-empty point, whose fill and border are used for every face.
        if (list.size() >= 4 && dataPoint2 != null) {
            int size = list.size() / 2;
            PointF2[] baseFront = new PointF2[size];
            PointF2[] baseBack = new PointF2[size];
            PointF2[] topFront = new PointF2[size];
            PointF2[] topBack = new PointF2[size];
            MathUtil.fillWithDefaults(baseFront);
            MathUtil.fillWithDefaults(baseBack);
            MathUtil.fillWithDefaults(topFront);
            MathUtil.fillWithDefaults(topBack);
            // The interleaved base and top ends are split into four edge arrays indexed by slot:
            // base front, base back, top front and top back.
            for (int i3 = 0; i3 < list.size(); i3 += 2) {
                PointF2[] baseEnds = (PointF2[]) list.get(i3);
                PointF2[] topEnds = (PointF2[]) list.get(i3 + 1);
                baseFront[i3 / 2] = baseEnds[0];
                baseBack[i3 / 2] = baseEnds[1];
                topFront[i3 / 2] = topEnds[0];
                topBack[i3 / 2] = topEnds[1];
            }
            for (int i4 = 1; i4 < size; i4++) {
                PointF2[] corners = new PointF2[8];
                MathUtil.fillWithDefaults(corners);
                PointF2[] frontCrossingOut = {null};
                // When the front base edge and the front top edge cross inside a step, the area
                // passes through the baseline there and the step is split at the crossing.
                boolean frontCrosses = segmentsIntersect(baseFront[i4 - 1], baseFront[i4], topFront[i4 - 1],
                        topFront[i4], frontCrossingOut);
                PointF2 frontCrossing = frontCrossingOut[0];
                if (frontCrosses) {
                    PointF2[] backCrossingOut = {null};
                    boolean backCrosses = segmentsIntersect(baseBack[i4 - 1], baseBack[i4], topBack[i4 - 1],
                            topBack[i4], backCrossingOut);
                    PointF2 backCrossing = backCrossingOut[0];
                    // The split is drawn only when the back edges cross as well; the two boxes
                    // share the front and back crossing points as their inner corners.
                    if (backCrosses) {
                        corners[0] = baseFront[i4 - 1];
                        corners[1] = frontCrossing;
                        corners[2] = backCrossing;
                        corners[3] = baseBack[i4 - 1];
                        corners[4] = topFront[i4 - 1];
                        corners[5] = frontCrossing;
                        corners[6] = backCrossing;
                        corners[7] = topBack[i4 - 1];
                        drawBandSegments(canvas, chartRenderer, dataPoint2, corners);
                        corners[0] = frontCrossing;
                        corners[1] = baseFront[i4];
                        corners[2] = baseBack[i4];
                        corners[3] = backCrossing;
                        corners[4] = frontCrossing;
                        corners[5] = topFront[i4];
                        corners[6] = topBack[i4];
                        corners[7] = backCrossing;
                        drawBandSegments(canvas, chartRenderer, dataPoint2, corners);
                    }
                } else {
                    // Without a crossing the step is one box: corners 0 to 3 form the base face
                    // and 4 to 7 the top face, each ordered left front, right front, right back,
                    // left back.
                    corners[0] = baseFront[i4 - 1];
                    corners[1] = baseFront[i4];
                    corners[2] = baseBack[i4];
                    corners[3] = baseBack[i4 - 1];
                    corners[4] = topFront[i4 - 1];
                    corners[5] = topFront[i4];
                    corners[6] = topBack[i4];
                    corners[7] = topBack[i4 - 1];
                    drawBandSegments(canvas, chartRenderer, dataPoint2, corners);
                }
            }
            // The side wall along the whole series is drawn once, after every step has been drawn.
            drawBandSegmentsQuad(canvas, chartRenderer, dataPoint2, baseFront, baseBack, topFront, topBack);
        }
    }

    // Draws the bottom and top faces of one band step (lower face first) and its front face.
    private static void drawBandSegments(Canvas canvas, ChartRenderer chartRenderer, DataPoint2 dataPoint2,
            PointF2[] pointF2Arr) throws Exception {
        Fill2 fillF = dataPoint2.getFill();
        new GeometryPath().addPolygon(pointF2Arr);
        // firstBelow compares the summed y of the base face, corners 0 to 3, with the top face,
        // corners 4 to 7; larger y is lower on screen, so it is true when the base face lies below
        // the top face.
        boolean firstBelow = pointF2Arr[0].getY() + pointF2Arr[1].getY() + pointF2Arr[2].getY() + pointF2Arr[3].getY()
                > pointF2Arr[4].getY() + pointF2Arr[5].getY() + pointF2Arr[6].getY() + pointF2Arr[7].getY();
        // With positive elevation the face lower on screen is drawn first and the upper one over
        // it; with zero or negative elevation the upper face is drawn first. Both faces use
        // renderScaled with 0.6666667 and the point's border.
        if (chartRenderer.getElevation() > 0) {
            if (firstBelow) {
                GeometryPath geometryPath2 = new GeometryPath();
                geometryPath2.addPolygon(new PointF2[]{pointF2Arr[0], pointF2Arr[1], pointF2Arr[2], pointF2Arr[3]});
                fillF.renderScaled(geometryPath2, 0.6666667F);
                dataPoint2.getBorder().render(geometryPath2);
                GeometryPath geometryPath3 = new GeometryPath();
                geometryPath3.addPolygon(new PointF2[]{pointF2Arr[4], pointF2Arr[5], pointF2Arr[6], pointF2Arr[7]});
                fillF.renderScaled(geometryPath3, 0.6666667F);
                dataPoint2.getBorder().render(geometryPath3);
            } else {
                GeometryPath geometryPath4 = new GeometryPath();
                geometryPath4.addPolygon(new PointF2[]{pointF2Arr[4], pointF2Arr[5], pointF2Arr[6], pointF2Arr[7]});
                fillF.renderScaled(geometryPath4, 0.6666667F);
                dataPoint2.getBorder().render(geometryPath4);
                GeometryPath geometryPath5 = new GeometryPath();
                geometryPath5.addPolygon(new PointF2[]{pointF2Arr[0], pointF2Arr[1], pointF2Arr[2], pointF2Arr[3]});
                fillF.renderScaled(geometryPath5, 0.6666667F);
                dataPoint2.getBorder().render(geometryPath5);
            }
        } else if (!firstBelow) {
            GeometryPath geometryPath6 = new GeometryPath();
            geometryPath6.addPolygon(new PointF2[]{pointF2Arr[0], pointF2Arr[1], pointF2Arr[2], pointF2Arr[3]});
            fillF.renderScaled(geometryPath6, 0.6666667F);
            dataPoint2.getBorder().render(geometryPath6);
            GeometryPath geometryPath7 = new GeometryPath();
            geometryPath7.addPolygon(new PointF2[]{pointF2Arr[4], pointF2Arr[5], pointF2Arr[6], pointF2Arr[7]});
            fillF.renderScaled(geometryPath7, 0.6666667F);
            dataPoint2.getBorder().render(geometryPath7);
        } else {
            GeometryPath geometryPath8 = new GeometryPath();
            geometryPath8.addPolygon(new PointF2[]{pointF2Arr[4], pointF2Arr[5], pointF2Arr[6], pointF2Arr[7]});
            fillF.renderScaled(geometryPath8, 0.6666667F);
            dataPoint2.getBorder().render(geometryPath8);
            GeometryPath geometryPath9 = new GeometryPath();
            geometryPath9.addPolygon(new PointF2[]{pointF2Arr[0], pointF2Arr[1], pointF2Arr[2], pointF2Arr[3]});
            fillF.renderScaled(geometryPath9, 0.6666667F);
            dataPoint2.getBorder().render(geometryPath9);
        }
        // The cross-section at the step's right end, corners 1, 2, 6 and 5, is drawn after both
        // faces for any rotation not above 360, using renderScaled with 0.5.
        if (chartRenderer.getRotation() <= 90 || chartRenderer.getRotation() == 360
                || chartRenderer.getRotation() > 90 && chartRenderer.getRotation() <= 180
                || chartRenderer.getRotation() > 180 && chartRenderer.getRotation() <= 270
                || chartRenderer.getRotation() > 270 && chartRenderer.getRotation() < 360) {
            GeometryPath geometryPath10 = new GeometryPath();
            geometryPath10.addPolygon(new PointF2[]{pointF2Arr[1], pointF2Arr[2], pointF2Arr[6], pointF2Arr[5]});
            fillF.renderScaled(geometryPath10, 0.5F);
            dataPoint2.getBorder().render(geometryPath10);
        }
    }

    // Draws the visible side wall of the band: the front one, or the back one when viewed from behind.
    private static void drawBandSegmentsQuad(Canvas canvas, ChartRenderer chartRenderer, DataPoint2 dataPoint2,
            PointF2[] pointF2Arr, PointF2[] pointF2Arr2, PointF2[] pointF2Arr3, PointF2[] pointF2Arr4) throws Exception {
        Fill2 fillF = dataPoint2.getFill();
        // The arrays are base front, base back, top front and top back. Rotations in (90, 270]
        // take the back edges; rotations up to 90, exactly 360 or in (270, 360) take the front
        // edges; above 360 nothing is drawn.
        if (chartRenderer.getRotation() > 90 && chartRenderer.getRotation() != 360
                && (chartRenderer.getRotation() <= 270 || chartRenderer.getRotation() >= 360)) {
            if (chartRenderer.getRotation() > 90 && chartRenderer.getRotation() <= 180
                    || chartRenderer.getRotation() > 180 && chartRenderer.getRotation() <= 270) {
                // The wall polygon runs along the base edge and back along the top edge, two
                // corners per slot, and is filled with plain render rather than renderScaled.
                PointF2[] pointF2Arr5 = new PointF2[pointF2Arr2.length * 2];
                MathUtil.fillWithDefaults(pointF2Arr5);
                for (int i = 0; i < pointF2Arr2.length; i++) {
                    pointF2Arr5[i] = pointF2Arr2[i];
                    pointF2Arr5[pointF2Arr5.length - 1 - i] = pointF2Arr4[i];
                }
                GeometryPath geometryPath = new GeometryPath();
                geometryPath.addPolygon(pointF2Arr5);
                fillF.render(geometryPath);
                dataPoint2.getBorder().render(geometryPath);
            }
        } else {
            PointF2[] pointF2Arr5 = new PointF2[pointF2Arr.length * 2];
            MathUtil.fillWithDefaults(pointF2Arr5);
            for (int i = 0; i < pointF2Arr.length; i++) {
                pointF2Arr5[i] = pointF2Arr[i];
                pointF2Arr5[pointF2Arr5.length - 1 - i] = pointF2Arr3[i];
            }
            GeometryPath geometryPath = new GeometryPath();
            geometryPath.addPolygon(pointF2Arr5);
            fillF.render(geometryPath);
            dataPoint2.getBorder().render(geometryPath);
        }
    }

    // Records the geometry of stacked 3D area layers and draws their floor, side and top faces.
    private static void drawAreaFills(Canvas canvas, ChartRenderer chartRenderer, List list, DataPoint2[] dataPoint2Arr,
            List list2, ArrayList[] arrArr) throws Exception {
        // list2 holds the base layer at index 0 and series i at index i + 1; each point of
        // arrArr[i] gets its layer's ends as top points and the base layer's ends as base points,
        // so both lists need one entry per slot.
        for (int i = 0; i < arrArr.length; i++) {
            ArrayList arrayList = arrArr[i];
            List topLayer = (List) list2.get(i + 1);
            List baseLayer = (List) list2.get(0);
            for (int i2 = 0; i2 < arrayList.size(); i2++) {
                DataPoint2 dataPoint2 = (DataPoint2) arrayList.get(i2);
                PointF2[] topEnds = (PointF2[]) topLayer.get(i2);
                PointF2[] baseEnds = (PointF2[]) baseLayer.get(i2);
                for (int i3 = 0; i3 < topEnds.length; i3++) {
                    dataPoint2.getTopPoints().add(topEnds[i3]);
                    ListUtil.add(dataPoint2.getBasePoints(), baseEnds[i3]);
                }
            }
        }
        // With only the base layer there are no faces to draw.
        if (list2.size() < 2) {
            return;
        }
        // list8 is the base layer and list10 the topmost layer; the top face belongs to the last
        // series and uses its fill and outline.
        List list8 = (List) list2.get(0);
        ChartView chartView2 = (ChartView) list.get(list.size() - 1);
        Fill2 fillG2 = chartView2.getFill();
        if (list2.size() >= 2) {
            List list9 = (List) list2.get(1);
            List list10 = (List) list2.get(list2.size() - 1);
            PointF2[] crossing = null;
            for (int i4 = 1; i4 < list8.size(); i4++) {
                // Top faces are drawn only for elevation zero or above; for each step the crossing
                // of the top layer with the base layer is found first.
                if (chartRenderer.getElevation() >= 0) {
                    int size = list2.size() - 1;
                    PointF2[][] crossingOut = {crossing};
                    boolean zFindCrossing = findCrossing(list10, list8, i4, crossingOut);
                    crossing = crossingOut[0];
                    if (!chartRenderer.getValueAxis().isReversed()) {
                        // On a normal value axis a step's top face is drawn only when the top
                        // layer's front edge stays at or above the base front edge at both ends;
                        // the quad runs front then back at the left slot and back then front at
                        // the right slot.
                        if (isNotCrossing(list10, list8, i4)) {
                            List list11 = (List) list2.get(size);
                            PointF2[] pointF2Arr4 = new PointF2[4];
                            MathUtil.fillWithDefaults(pointF2Arr4);
                            PointF2[] previousEnds = (PointF2[]) list11.get(i4 - 1);
                            pointF2Arr4[0] = previousEnds[0];
                            pointF2Arr4[1] = previousEnds[1];
                            PointF2[] currentEnds = (PointF2[]) list11.get(i4);
                            pointF2Arr4[2] = currentEnds[1];
                            pointF2Arr4[3] = currentEnds[0];
                            GeometryPath geometryPath2 = new GeometryPath();
                            geometryPath2.addPolygon(pointF2Arr4);
                            fillG2.renderScaled(geometryPath2, 0.6666667F);
                            chartView2.getOutline().drawPath(geometryPath2);
                        }
                    } else if (zFindCrossing) {
                        List list12 = (List) list2.get(size);
                        PointF2[] pointF2Arr5 = new PointF2[4];
                        MathUtil.fillWithDefaults(pointF2Arr5);
                        PointF2[] pointF2Arr6 = (PointF2[]) list12.get(i4 - 1);
                        // Each half reaches to the base layer's ends when the front crossing is at
                        // or below the top layer's front end at that slot, and to the top layer's
                        // ends otherwise.
                        if (crossing[0].getY() >= pointF2Arr6[0].getY()) {
                            PointF2[] pointF2Arr7 = (PointF2[]) list8.get(i4 - 1);
                            pointF2Arr5[0] = pointF2Arr7[0];
                            pointF2Arr5[1] = pointF2Arr7[1];
                            pointF2Arr5[2] = crossing[1];
                            pointF2Arr5[3] = crossing[0];
                            GeometryPath geometryPath3 = new GeometryPath();
                            geometryPath3.addPolygon(pointF2Arr5);
                            fillG2.renderScaled(geometryPath3, 0.6666667F);
                            chartView2.getOutline().drawPath(geometryPath3);
                        } else {
                            pointF2Arr5[0] = pointF2Arr6[0];
                            pointF2Arr5[1] = pointF2Arr6[1];
                            pointF2Arr5[2] = crossing[1];
                            pointF2Arr5[3] = crossing[0];
                            GeometryPath geometryPath4 = new GeometryPath();
                            geometryPath4.addPolygon(pointF2Arr5);
                            fillG2.renderScaled(geometryPath4, 0.6666667F);
                            chartView2.getOutline().drawPath(geometryPath4);
                        }
                        PointF2[] pointF2Arr8 = (PointF2[]) list12.get(i4);
                        if (crossing[0].getY() >= pointF2Arr8[0].getY()) {
                            PointF2[] pointF2Arr9 = (PointF2[]) list8.get(i4);
                            pointF2Arr5[0] = pointF2Arr9[0];
                            pointF2Arr5[1] = pointF2Arr9[1];
                            pointF2Arr5[2] = crossing[1];
                            pointF2Arr5[3] = crossing[0];
                            GeometryPath geometryPath5 = new GeometryPath();
                            geometryPath5.addPolygon(pointF2Arr5);
                            fillG2.renderScaled(geometryPath5, 0.6666667F);
                            chartView2.getOutline().drawPath(geometryPath5);
                        } else {
                            pointF2Arr5[0] = pointF2Arr8[0];
                            pointF2Arr5[1] = pointF2Arr8[1];
                            pointF2Arr5[2] = crossing[1];
                            pointF2Arr5[3] = crossing[0];
                            GeometryPath geometryPath6 = new GeometryPath();
                            geometryPath6.addPolygon(pointF2Arr5);
                            fillG2.renderScaled(geometryPath6, 0.6666667F);
                            chartView2.getOutline().drawPath(geometryPath6);
                        }
                    }
                } else if (!chartRenderer.getValueAxis().isReversed()) {
                }
            }
            // End caps join each pair of neighbouring layers at the last slot for rotations up to
            // 180 and at the first slot above 180, filled with the lower layer's series at scale
            // 0.5.
            for (int i5 = 1; i5 < list2.size(); i5++) {
                ChartView chartView3 = (ChartView) list.get(i5 - 1);
                Fill2 fillG3 = chartView3.getFill();
                List list13 = (List) list2.get(i5 - 1);
                List list14 = (List) list2.get(i5);
                PointF2[] lowerEnds;
                PointF2[] upperEnds;
                if (chartRenderer.getRotation() <= 180) {
                    lowerEnds = (PointF2[]) list13.get(list13.size() - 1);
                    upperEnds = (PointF2[]) list14.get(list14.size() - 1);
                } else {
                    lowerEnds = (PointF2[]) list13.get(0);
                    upperEnds = (PointF2[]) list14.get(0);
                }
                GeometryPath geometryPath8 = new GeometryPath();
                geometryPath8.addPolygon(new PointF2[]{lowerEnds[0], lowerEnds[1], upperEnds[1], upperEnds[0]});
                fillG3.renderScaled(geometryPath8, 0.5F);
                chartView3.getOutline().drawPath(geometryPath8);
            }
            // Each layer's wall runs along the lower layer's edge and back along its own, using
            // back ends for rotations in (90, 270] or above 360 and front ends otherwise, filled
            // with that series' full fill.
            for (int i6 = 1; i6 < list2.size(); i6++) {
                ChartView chartView4 = (ChartView) list.get(i6 - 1);
                Fill2 fillG4 = chartView4.getFill();
                List list15 = (List) list2.get(i6 - 1);
                List list16 = (List) list2.get(i6);
                // The polygon has two corners per slot; lower-layer corners fill it from the start
                // and upper-layer corners from the end, so slot 0 of the upper layer becomes the
                // last corner.
                int cornerCount = list16.size() * 2;
                PointF2[] pointF2Arr18 = new PointF2[cornerCount];
                MathUtil.fillWithDefaults(pointF2Arr18);
                for (int i7 = 0; i7 < list15.size(); i7++) {
                    PointF2[] pointF2Arr19 = (PointF2[]) list15.get(i7);
                    PointF2[] pointF2Arr20 = (PointF2[]) list16.get(i7);
                    if (chartRenderer.getRotation() > 90 && chartRenderer.getRotation() != 360
                            && (chartRenderer.getRotation() <= 270 || chartRenderer.getRotation() >= 360)) {
                        pointF2Arr18[i7] = pointF2Arr19[1];
                        pointF2Arr18[cornerCount - i7 - 1] = pointF2Arr20[1];
                    } else {
                        pointF2Arr18[i7] = pointF2Arr19[0];
                        pointF2Arr18[cornerCount - i7 - 1] = pointF2Arr20[0];
                    }
                }
                GeometryPath geometryPath9 = new GeometryPath();
                geometryPath9.addPolygon(pointF2Arr18);
                fillG4.render(geometryPath9);
                chartView4.getOutline().drawPath(geometryPath9);
            }
        }
    }
}
