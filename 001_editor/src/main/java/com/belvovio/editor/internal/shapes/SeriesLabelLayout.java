/*
 * Turns chart series values into pixel points for area charts, fills each area or stacked band on
 * a DrawingCanvas and gathers data-label anchor entries. The 2-D entry points choose the primary
 * or secondary axis pair and hand off to a date-scale variant when the category axis type is 2.
 * They pass parallel coordinate and index lists to drawSeriesLeaderLines or
 * drawStackedLeaderLines, which write coordinates onto each DrawingObject, draw inside a clip and
 * append label tuples to the caller's list. The 3-D entry points build corner-point pairs through
 * SeriesLabelLayout2, draw faces via drawLeaderSet or drawSeriesConnections and pass label entries
 * to SeriesLabelLayout2.applyLayout.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.drawing.core.NumberConverter;
import com.belvovio.editor.internal.shapes.drawing.core.ValueConverter;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.shapes.drawing.core.geometry.drawing2d.GraphicsState;
import com.belvovio.editor.internal.shapes.graphics.pens.Pen;
import com.belvovio.editor.internal.bytestreams.util.PathBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out and draws area-chart series (plain, stacked, percent-stacked and 3-D variants),
 * draws their drop lines clipped to the plot area and collects the data label anchors.
 */
final class SeriesLabelLayout {

    /**
     * Lays out one plain area series and draws it. Returns the Object[4] label tuples {series
     * index, category index, anchor point, category axis} that drawSeriesLeaderLines appends. Axis
     * type 1 selects the primary axes and any other value selects the secondary ones. Values are
     * placed relative to refValue and the given baseline y, so a point whose value equals refValue
     * lands on the baseline. Each non-empty point is also registered with the series render state,
     * and a polarity code summarising the signs seen is passed on to the drawing step.
     */
    static ArrayList layoutPointsByIndex(DrawingCanvas canvas, ChartModel chartModel, ChartSeries series,
                                         Bounds bounds, float baseline, double refValue, int maxPoints)
            throws Exception {
        ArrayList points = new ArrayList<>();
        // Fewer than two categories cannot enclose an area, so an empty list is returned and
        // nothing is drawn.
        if (maxPoints < 2) {
            return points;
        }
        Axis categoryAxis;
        Axis valueAxis;
        if (series.getAxisType() == 1) {
            categoryAxis = chartModel.getCategoryAxis();
            valueAxis = chartModel.getValueAxis();
        } else {
            categoryAxis = chartModel.getSecondaryCategoryAxis();
            valueAxis = chartModel.getSecondaryValueAxis();
        }
        // A category axis of type 2 is placed by date scale units instead of by index. refValue is
        // narrowed to float for that path, and the log-scale handling below does not apply there.
        if (categoryAxis.getType() == 2) {
            return layoutPointsRotated(canvas, chartModel, series, bounds, baseline, (float) refValue);
        }
        chartModel.getSeriesCollection().getCount();
        // On a log-scale value axis the axis bounds and refValue are all passed through
        // MathUtils.logValue, so the span (axisMax - axisMin) and refAdj are measured on the same
        // transformed scale before points are placed.
        double axisMax = valueAxis.isLogScale() ? MathUtils.logValue(valueAxis.getMax()) : valueAxis.getMax();
        double axisMin = valueAxis.isLogScale() ? MathUtils.logValue(valueAxis.getMin()) : valueAxis.getMin();
        double refAdj = valueAxis.isLogScale() ? MathUtils.logValue(refValue) : refValue;
        boolean showLeaders = series.isShowLeaders();
        ShapeContext leaderCtx = series.getShapeContext();
        // numSlots decides both the x spacing and how many categories are visited. A category axis
        // with fixedCount uses its max, truncated to int, in place of maxPoints.
        int numSlots = maxPoints;
        if (categoryAxis.fixedCount) {
            numSlots = (int) categoryAxis.getMax();
        }
        int divisor;
        // Points on tick marks span numSlots - 1 gaps, while between-tick placement gives each
        // point its own slot. Example with width 300 and 4 slots: on ticks the step is 100 and x
        // runs 0, 100, 200, 300; between ticks the step is 75 and, after the half-step shift
        // below, x runs 37.5, 112.5, 187.5, 262.5. A single slot on ticks would divide by zero,
        // hence the fallback to 1.
        if (!categoryAxis.isBetweenTicks() && !chartModel.isBetweenTicks()) {
            divisor = numSlots - 1;
            if (divisor == 0) {
                divisor = 1;
            }
        } else {
            divisor = numSlots;
        }
        double stepX = (double) bounds.getWidth() / divisor;
        series.getIndex();
        ArrayList pointCoords = new ArrayList<>();
        ArrayList pointIndices = new ArrayList<>();
        ArrayList nullIndices = new ArrayList<>();
        ShapeList dataPoints = series.getPoints();
        int signPos = -1;
        int signNeg = 1;
        for (int i = 0; i < numSlots; i++) {
            DrawingObject dp = dataPoints.getItemAt(i);
            // The step is narrowed to float before multiplying, so x positions carry float
            // rounding even though px is a double.
            double rawX = (float) stepX * i;
            if (categoryAxis.isBetweenTicks() || chartModel.isBetweenTicks()) {
                rawX += (double) (float) (stepX / 2.0);
            }
            double px;
            // A reversed category axis measures the same offset from the right edge, so category 0
            // sits at the right-hand side of bounds.
            if (categoryAxis.isReversed()) {
                px = bounds.getX() + bounds.getWidth() - rawX;
            } else {
                px = bounds.getX() + rawX;
            }
            if (dp != null && !dp.isEmpty()) {
                // signPos starts at -1 and becomes 1 once any positive value is seen; signNeg
                // starts at 1 and becomes -1 once any negative value is seen. Zero values change
                // neither flag.
                if (dp.getValue() > 0.0 && signPos != 1) {
                    signPos = 1;
                } else if (dp.getValue() < 0.0 && signNeg != -1) {
                    signNeg = -1;
                }
                double valFrac = baseline;
                double value = dp.getValue();
                // Vertical offset from the baseline in pixels: the value's distance from refAdj as
                // a fraction of the axis span, times the plot height. Example: axis 0..100, height
                // 200, baseline 250, refAdj 0 and value 40 give rangeVal 80, so py is 170 on a
                // normal axis and 330 on a reversed one.
                double rangeVal = (value - refAdj) / (axisMax - axisMin) * bounds.getHeight();
                double py;
                if (!valueAxis.isReversed()) {
                    py = valFrac - rangeVal;
                } else {
                    py = valFrac + rangeVal;
                }
                PointF2 pt = new PointF2((float) px, (float) py);
                // When the series has no enabled border and the last slot lies no more than one
                // pixel left of the right edge of bounds, the point is moved one pixel to the
                // right.
                if (!series.getBorderContext().isEnabled() && i == numSlots - 1 && bounds.getRight() - pt.getX() <= 1.0F) {
                    pt.setX(pt.getX() + 1.0F);
                }
                // insertSortedEntry stores the point in pointCoords and the category index in
                // pointIndices at the same position, keeping the two lists parallel;
                // drawSeriesLeaderLines reads them by position.
                ConnectorRouteUtils.insertSortedEntry(pt, pointCoords, pointIndices, i);
                // The render state receives each placed point together with two extra pixel
                // amounts derived from its settings, one for fill and one for stroke.
                ShapeRenderState rs = series.getRenderState();
                double fillVal = 0.0;
                double strokeVal = 0.0;
                float fillPx = 0.0F;
                float strokePx = 0.0F;
                if (rs != null) {
                    // getLineWidth selects how the fill and stroke amounts are found: 0 reads
                    // per-category entries from the fill and stroke transform lists (0 when a list
                    // is shorter than i + 1), 1 uses the opacity for both, 2 takes the opacity as
                    // a percentage of the point value, and any other code leaves both at 0.
                    switch (rs.getLineWidth()) {
                        case 0:
                            fillVal = rs.getFillTransforms().size() > i ? rs.toNumber(rs.getFillTransforms().get(i)) : 0.0;
                            strokeVal = rs.getStrokeTransforms().size() > i ? rs.toNumber(rs.getStrokeTransforms().get(i)) : 0.0;
                            break;
                        case 1:
                            fillVal = rs.getOpacity();
                            strokeVal = fillVal;
                            break;
                        case 2:
                            fillVal = rs.getOpacity() * value / 100.0;
                            strokeVal = fillVal;
                            break;
                        default:
                            break;
                    }
                    // Amounts are converted from value units to pixels with the same
                    // span-to-height scale as the point itself. Example: mode 2 with opacity 10
                    // and value 50 gives 5; on a 0..100 axis with height 200 that is 10 pixels.
                    fillPx = (float) fillVal / (float) (axisMax - axisMin) * bounds.getHeight();
                    strokePx = (float) strokeVal / (float) (axisMax - axisMin) * bounds.getHeight();
                }
                rs.addPoint(pt, fillPx, strokePx);
            } else if (dp == null) {
                ListUtil.add(nullIndices, Integer.valueOf(i));
            } else {
                ConnectorRouteUtils.insertSortedEntry(new PointF2((float) px, baseline), pointCoords, pointIndices, i);
            }
        }
        // polarity encodes the signs seen: 1 when only positive values occurred, 2 when only
        // negative ones, 3 when both, and 0 when every placed value was zero or no non-empty point
        // was found. Example: values 3 and -2 give signPos 1 and signNeg -1, so polarity is 3.
        int polarity = 0;
        if (signPos > 0 && signNeg > 0) {
            polarity = 1;
        } else if (signPos < 0 && signNeg < 0) {
            polarity = 2;
        } else if (signPos > 0 && signNeg < 0) {
            polarity = 3;
        }
        drawSeriesLeaderLines(canvas, series, pointCoords, pointIndices, nullIndices, baseline,
                showLeaders, leaderCtx, points, categoryAxis, bounds, polarity);
        return points;
    }

    /**
     * Date-scale variant of layoutPointsByIndex for a category axis of type 2. Category values
     * come from the collection's category range for the primary axes and from its value range
     * otherwise, and each x is the step times the number of scale units between the category and
     * the axis minimum. The loop runs over the collected categories rather than a slot count, the
     * value axis is used without log conversion, and the drawing step always receives polarity 1.
     */
    private static ArrayList layoutPointsRotated(DrawingCanvas canvas, ChartModel chartModel,
                                                 ChartSeries series, Bounds bounds, float baseline,
                                                 float refValue) throws Exception {
        ArrayList points = new ArrayList<>();
        int axisType = series.getAxisType();
        chartModel.getSeriesCollection().getCount();
        Axis catAxis;
        Axis valAxis;
        ArrayList rawCategories;
        if (axisType == 1) {
            catAxis = chartModel.getCategoryAxis();
            valAxis = chartModel.getValueAxis();
            rawCategories = RangeChecker.collectRange(chartModel.getSeriesCollection().getCategoryRange(), chartModel.isDateAxis());
        } else {
            catAxis = chartModel.getSecondaryCategoryAxis();
            valAxis = chartModel.getSecondaryValueAxis();
            rawCategories = RangeChecker.collectRange(chartModel.getSeriesCollection().getValueRange(), chartModel.isDateAxis());
        }
        double minVal = valAxis.getMin();
        double maxVal = valAxis.getMax();
        boolean showLeaders = series.isShowLeaders();
        ShapeContext leaderCtx = series.getShapeContext();
        int catCount = rawCategories.size();
        int scaleType = catAxis.getScaleType();
        int axisMin = (int) catAxis.getMin();
        int axisMax = (int) catAxis.getMax();
        int slotCount;
        // slotCount is the number of scale units between the axis minimum and maximum, plus one
        // when points sit between ticks. Example: if dateDifference reports 6 units between the
        // bounds, points on ticks use 6 slots and between-tick points use 7; a zero difference on
        // ticks falls back to 1 to keep the division defined.
        if (!catAxis.isBetweenTicks() && !chartModel.isBetweenTicks()) {
            slotCount = AxisTickRenderer.dateDifference(scaleType, axisMax, axisMin, chartModel.isDateAxis());
            if (slotCount == 0) {
                slotCount = 1;
            }
        } else {
            slotCount = AxisTickRenderer.dateDifference(scaleType, axisMax, axisMin, chartModel.isDateAxis()) + 1;
        }
        double stepX = (double) bounds.getWidth() / slotCount;
        series.getIndex();
        ArrayList pointCoords = new ArrayList<>();
        ArrayList pointIndices = new ArrayList<>();
        ArrayList nullIndices = new ArrayList<>();
        for (int i = 0; i < catCount; i++) {
            DrawingObject point = series.getPoints().getItemAt(i);
            // The category value is converted to a number, then an index, then a scale unit; xOff
            // is the step times the unit distance from the axis minimum. Example: with a step of
            // 50 and a distance of 3 units, the point sits 150 pixels from the left edge of bounds
            // before any half-step shift.
            int unit = AxisTickRenderer.toScaleUnit(scaleType,
                    ValueConverter.toIndex(NumberConverter.toNumber(rawCategories.get(i))),
                    chartModel.isDateAxis());
            float xOff = (float) (stepX * AxisTickRenderer.dateDifference(scaleType, unit, axisMin, chartModel.isDateAxis()));
            float nextOff = (float) (stepX * AxisTickRenderer.dateDifference(scaleType,
                    AxisTickRenderer.addDateInterval(catAxis.getScaleType(), catAxis.getStep(), (int) catAxis.getStart(), unit, chartModel.isDateAxis()),
                    unit, chartModel.isDateAxis()));
            if (catAxis.isBetweenTicks() || chartModel.isBetweenTicks()) {
                xOff += (float) (stepX / 2.0);
            }
            float px;
            if (catAxis.isReversed()) {
                px = bounds.getX() + bounds.getWidth() - xOff;
            } else {
                px = bounds.getX() + xOff;
            }
            if (point != null && !point.isEmpty()) {
                float dp = baseline;
                float value = (float) point.getValue();
                // Same value-to-pixel mapping as the index layout, computed in float: the offset
                // from the baseline is (value - refValue) / span * height, subtracted on a normal
                // axis and added on a reversed one.
                float normalizedY = (float) ((value - refValue) / (maxVal - minVal) * bounds.getHeight());
                float py;
                if (!valAxis.isReversed()) {
                    py = dp - normalizedY;
                } else {
                    py = dp + normalizedY;
                }
                PointF2 pt = new PointF2(px, py);
                ConnectorRouteUtils.insertSortedEntry(pt, pointCoords, pointIndices, i);
                // Fill and stroke amounts follow the same three modes as in layoutPointsByIndex,
                // indexed by the category position i.
                ShapeRenderState rs = series.getRenderState();
                double fillVal = 0.0;
                double strokeVal = 0.0;
                float fillPx = 0.0F;
                float strokePx = 0.0F;
                if (rs != null) {
                    switch (rs.getLineWidth()) {
                        case 0:
                            fillVal = rs.getFillTransforms().size() > i ? rs.toNumber(rs.getFillTransforms().get(i)) : 0.0;
                            strokeVal = rs.getStrokeTransforms().size() > i ? rs.toNumber(rs.getStrokeTransforms().get(i)) : 0.0;
                            break;
                        case 1:
                            fillVal = rs.getOpacity();
                            strokeVal = fillVal;
                            break;
                        case 2:
                            fillVal = rs.getOpacity() * value / 100.0;
                            strokeVal = fillVal;
                            break;
                        default:
                            break;
                    }
                    // The pixel scale here reads the unconverted axis bounds, the same span used
                    // to place the point on this path.
                    fillPx = (float) fillVal / (float) (valAxis.getMax() - valAxis.getMin()) * bounds.getHeight();
                    strokePx = (float) strokeVal / (float) (valAxis.getMax() - valAxis.getMin()) * bounds.getHeight();
                }
                // Every non-empty point is registered, whichever branch the mode switch took; zero
                // amounts are passed when no mode applied.
                rs.addPoint(pt, fillPx, strokePx);
            } else if (point == null) {
                ListUtil.add(nullIndices, Integer.valueOf(i));
            } else {
                ConnectorRouteUtils.insertSortedEntry(new PointF2(px, baseline), pointCoords, pointIndices, i);
            }
        }
        // The date-scale path always reports polarity 1 to the drawing step, whatever signs the
        // values have.
        drawSeriesLeaderLines(canvas, series, pointCoords, pointIndices, nullIndices, baseline, showLeaders,
                leaderCtx, points, catAxis, bounds, 1);
        return points;
    }

    /**
     * Lays out one series of a stacked area group (grouping 1) together with the series directly
     * below it, and draws only the band between the two. Each y comes from the running total of
     * this series and every earlier series in the group at the same category, measured from the y
     * of value zero rather than from the baseline argument. Returns the label tuples that
     * drawStackedLeaderLines adds for the top series; a category axis of type 2 is handed to the
     * date-scale variant.
     */
    static ArrayList layoutStackedPoints(DrawingCanvas canvas, ChartModel chartModel,
                                         ChartSeries series, Bounds bounds, float baseline,
                                         int maxPoints) throws Exception {
        ArrayList points = new ArrayList<>();
        if (maxPoints < 2) {
            return points;
        }
        int axisType = series.getAxisType();
        int grouping = 1;
        Axis catAxis;
        Axis valueAxis;
        if (axisType == 1) {
            catAxis = chartModel.getCategoryAxis();
            valueAxis = chartModel.getValueAxis();
        } else {
            catAxis = chartModel.getSecondaryCategoryAxis();
            valueAxis = chartModel.getSecondaryValueAxis();
        }
        if (catAxis.getType() == 2) {
            return layoutStackedPointsRotated(canvas, chartModel, series, bounds, baseline, axisType);
        }
        float posOrigin;
        // posOrigin is the y of value zero: the top of bounds plus the share of the axis that lies
        // above zero. Example: axis -50..150, top 20, height 200 gives 20 + 150 / 200 * 200 = 170.
        // On a reversed axis it is measured up from the bottom instead, 220 - 150 = 70.
        if (!valueAxis.isReversed()) {
            posOrigin = bounds.getY() + (float) valueAxis.getMax() / (float) (valueAxis.getMax() - valueAxis.getMin()) * bounds.getHeight();
        } else {
            posOrigin = bounds.getBottom() - (float) valueAxis.getMax() / (float) (valueAxis.getMax() - valueAxis.getMin()) * bounds.getHeight();
        }
        SeriesCollection2 seriesColl = chartModel.getSeriesCollection();
        seriesColl.getCount();
        valueAxis.getMin();
        valueAxis.getMax();
        boolean showLeaders = series.isShowLeaders();
        ShapeContext leaderCtx = series.getShapeContext();
        int numSlots = maxPoints;
        if (catAxis.fixedCount) {
            numSlots = (int) catAxis.getMax();
        }
        int divisor;
        if (!catAxis.isBetweenTicks() && !chartModel.isBetweenTicks()) {
            divisor = numSlots - 1;
            if (divisor == 0) {
                divisor = 1;
            }
        } else {
            divisor = numSlots;
        }
        double dx = (double) bounds.getWidth() / divisor;
        ArrayList seriesCoords = new ArrayList<>();
        ArrayList seriesIndices = new ArrayList<>();
        // allSeries is the group in stacking order; idx is this series' position in it, and the
        // series just before it (when idx > 0) becomes the lower edge of the band.
        List allSeries = seriesColl.getSeriesList(axisType, grouping);
        ArrayList relevantSeries = new ArrayList<>();
        int idx = seriesColl.indexOfSeries(series, axisType, grouping);
        ChartSeries prev = null;
        if (idx > 0) {
            prev = seriesColl.getSeriesAt(idx - 1, axisType, grouping);
        }
        if (prev != null) {
            ListUtil.add(relevantSeries, prev);
        }
        ListUtil.add(relevantSeries, series);
        // relevantSeries holds one or two entries: the lower series first when there is one, then
        // the target series. seriesCoords and seriesIndices receive one list per entry in the same
        // order, which drawStackedLeaderLines relies on when it treats the last list as the top
        // edge and the one before it as the bottom edge.
        for (int si = 0; si < relevantSeries.size(); si++) {
            ChartSeries sp = (ChartSeries) relevantSeries.get(si);
            int spIdx = seriesColl.indexOfSeries(sp, axisType, grouping);
            int spRealIdx = sp.getIndex();
            ArrayList pointCoords = new ArrayList<>();
            ArrayList pointIndices = new ArrayList<>();
            ShapeList points2 = seriesColl.getSeriesByIndex(spRealIdx).getPoints();
            // Every category up to maxPoints is visited, while x spacing uses numSlots from above,
            // so a fixedCount axis changes the spacing but not how many points are placed.
            for (int i = 0; i < maxPoints; i++) {
                DrawingObject point = points2.getItemAt(i);
                double rawX = (float) dx * i;
                if (catAxis.isBetweenTicks() || chartModel.isBetweenTicks()) {
                    rawX += (double) (float) (dx / 2.0);
                }
                double px;
                if (catAxis.isReversed()) {
                    px = bounds.getX() + bounds.getWidth() - rawX;
                } else {
                    px = bounds.getX() + rawX;
                }
                if (point == null || point.isEmpty()) {
                    // an empty point sits on the nearest filled point of the series below
                    PointF2 newPt = new PointF2((float) px, baseline);
                    // Looks through the lists already built for lower entries, at the same
                    // position i, and copies the first non-null point found. At si 0 there is no
                    // lower list, so the point stays on the baseline; the assignment below makes
                    // that explicit.
                    for (int back = si; back > 0; back--) {
                        if (((ArrayList) seriesCoords.get(back - 1)).get(i) != null) {
                            newPt = (PointF2) ((ArrayList) seriesCoords.get(back - 1)).get(i);
                            break;
                        }
                    }
                    if (si == 0) {
                        newPt = new PointF2((float) px, baseline);
                    }
                    ConnectorRouteUtils.insertSortedEntry(newPt, pointCoords, pointIndices, i);
                } else {
                    double value = point.getValue();
                    double accumulated = value;
                    // accumulated is the stack height at this category: this value plus the values
                    // of every series earlier in the group, skipping null points. Example: two
                    // earlier series with 10 and 20 and this series with 5 give 35.
                    for (int sidx = 0; sidx < spIdx; sidx++) {
                        DrawingObject below = ((ChartSeries) allSeries.get(sidx)).getPoints().getItemAt(i);
                        if (below != null) {
                            accumulated += below.getValue();
                        }
                    }
                    // The absolute total is converted to pixels and applied up or down from
                    // posOrigin by its sign, with the direction flipped on a reversed axis.
                    // Example: axis -50..150, height 200, origin 170: a total of 35 gives y 135, a
                    // total of -20 gives y 190, and a total of exactly zero takes the downward
                    // branch with an offset of 0.
                    float offset = (float) (Math.abs(accumulated) / (valueAxis.getMax() - valueAxis.getMin()) * bounds.getHeight());
                    float py;
                    if (!valueAxis.isReversed()) {
                        if (accumulated <= 0.0) {
                            py = posOrigin + offset;
                        } else {
                            py = posOrigin - offset;
                        }
                    } else if (accumulated <= 0.0) {
                        py = posOrigin - offset;
                    } else {
                        py = posOrigin + offset;
                    }
                    PointF2 pt = new PointF2((float) px, py);
                    ConnectorRouteUtils.insertSortedEntry(pt, pointCoords, pointIndices, i);
                    // Only the target series registers points with its render state; the lower
                    // series is computed only to form the band's lower edge.
                    if (sp.equals(series)) {
                        ShapeRenderState rs = series.getRenderState();
                        double dval = 0.0;
                        double sval = 0.0;
                        float roundPx = 0.0F;
                        float roundSpx = 0.0F;
                        if (rs != null) {
                            switch (rs.getLineWidth()) {
                                case 0:
                                    dval = rs.getFillTransforms().size() > i ? rs.toNumber(rs.getFillTransforms().get(i)) : 0.0;
                                    sval = rs.getStrokeTransforms().size() > i ? rs.toNumber(rs.getStrokeTransforms().get(i)) : 0.0;
                                    break;
                                case 1:
                                    dval = rs.getOpacity();
                                    sval = dval;
                                    break;
                                case 2:
                                    dval = rs.getOpacity() * value / 100.0;
                                    sval = dval;
                                    break;
                                default:
                                    break;
                            }
                            roundPx = (float) dval / (float) (valueAxis.getMax() - valueAxis.getMin()) * bounds.getHeight();
                            roundSpx = (float) sval / (float) (valueAxis.getMax() - valueAxis.getMin()) * bounds.getHeight();
                        }
                        rs.addPoint(pt, roundPx, roundSpx);
                    }
                }
            }
            // Appended after the inner loop, so each entry holds a full set of positions; the
            // empty-point lookup for the next entry reads this list by position.
            ListUtil.add(seriesCoords, (Object) pointCoords);
            ListUtil.add(seriesIndices, (Object) pointIndices);
        }
        drawStackedLeaderLines(canvas, relevantSeries, seriesCoords, seriesIndices, baseline, showLeaders, leaderCtx, points, catAxis, bounds);
        return points;
    }

    /**
     * Date-scale variant of layoutStackedPoints. It returns an empty list when the group has no
     * first series, takes categories from the category range (primary) or value range (secondary),
     * positions x by scale units from the axis minimum, and reads the leader flag and leader style
     * from the group's first series rather than from the target series.
     */
    private static ArrayList layoutStackedPointsRotated(DrawingCanvas canvas, ChartModel chartModel,
                                                        ChartSeries series, Bounds bounds, float baseline,
                                                        int axisType) throws Exception {
        ArrayList points = new ArrayList<>();
        int grouping = 1;
        SeriesCollection2 seriesColl = chartModel.getSeriesCollection();
        seriesColl.getCount();
        ChartSeries firstSeries = chartModel.getSeriesCollection().getFirstSeries(axisType, grouping);
        if (firstSeries == null) {
            return points;
        }
        Axis categoryAxis;
        Axis valueAxis;
        ArrayList categoryValues;
        if (axisType == 1) {
            categoryAxis = chartModel.getCategoryAxis();
            valueAxis = chartModel.getValueAxis();
            categoryValues = RangeChecker.collectRange(chartModel.getSeriesCollection().getCategoryRange(), chartModel.isDateAxis());
        } else {
            categoryAxis = chartModel.getSecondaryCategoryAxis();
            valueAxis = chartModel.getSecondaryValueAxis();
            categoryValues = RangeChecker.collectRange(chartModel.getSeriesCollection().getValueRange(), chartModel.isDateAxis());
        }
        // Zero-value y computed as in layoutStackedPoints: top plus the share of the axis above
        // zero, or measured from the bottom on a reversed axis.
        float posOrigin;
        if (!valueAxis.isReversed()) {
            posOrigin = bounds.getY() + (float) valueAxis.getMax() / (float) (valueAxis.getMax() - valueAxis.getMin()) * bounds.getHeight();
        } else {
            posOrigin = bounds.getBottom() - (float) valueAxis.getMax() / (float) (valueAxis.getMax() - valueAxis.getMin()) * bounds.getHeight();
        }
        valueAxis.getMin();
        valueAxis.getMax();
        boolean showLeaders = firstSeries.isShowLeaders();
        ShapeContext leaderCtx = firstSeries.getShapeContext();
        int catCount = categoryValues.size();
        int axisScaleType = categoryAxis.getScaleType();
        int axisMin = (int) categoryAxis.getMin();
        int axisMax = (int) categoryAxis.getMax();
        int slotCount;
        if (!categoryAxis.isBetweenTicks() && !chartModel.isBetweenTicks()) {
            // Slot count from the unit distance between the axis bounds, as in the non-stacked
            // date layout; a zero result on ticks becomes 1.
            slotCount = AxisTickRenderer.dateDifference(axisScaleType, axisMax, axisMin, chartModel.isDateAxis());
            if (slotCount == 0) {
                slotCount = 1;
            }
        } else {
            slotCount = AxisTickRenderer.dateDifference(axisScaleType, axisMax, axisMin, chartModel.isDateAxis()) + 1;
        }
        double dx = (double) bounds.getWidth() / slotCount;
        ArrayList seriesCoords = new ArrayList<>();
        ArrayList seriesIndices = new ArrayList<>();
        List allSeries = seriesColl.getSeriesList(axisType, grouping);
        ArrayList relevantSeries = new ArrayList<>();
        // The band's lower edge is again the series just before this one in the group order.
        int idx = seriesColl.indexOfSeries(series, axisType, grouping);
        ChartSeries prev = null;
        if (idx > 0) {
            prev = seriesColl.getSeriesAt(idx - 1, axisType, grouping);
        }
        if (prev != null) {
            ListUtil.add(relevantSeries, prev);
        }
        ListUtil.add(relevantSeries, series);
        for (int si = 0; si < relevantSeries.size(); si++) {
            ChartSeries sp = (ChartSeries) relevantSeries.get(si);
            int spIdx = seriesColl.indexOfSeries(sp, axisType, grouping);
            int spRealIdx = sp.getIndex();
            ArrayList pointCoords = new ArrayList<>();
            ArrayList pointIndices = new ArrayList<>();
            for (int i = 0; i < catCount; i++) {
                // Points are looked up through the collection by the series' own index
                // (sp.getIndex()), while the stacking loop below walks the group by position
                // spIdx; the two numberings are kept separate.
                DrawingObject point = seriesColl.getSeriesByIndex(spRealIdx).getPoints().getItemAt(i);
                int dateIndex = AxisTickRenderer.toScaleUnit(axisScaleType,
                        ValueConverter.toIndex(NumberConverter.toNumber(categoryValues.get(i))),
                        chartModel.isDateAxis());
                float xOff = (float) (dx * AxisTickRenderer.dateDifference(axisScaleType, dateIndex, axisMin, chartModel.isDateAxis()));
                float nextOff = (float) (dx * AxisTickRenderer.dateDifference(axisScaleType,
                        AxisTickRenderer.addDateInterval(categoryAxis.getScaleType(), categoryAxis.getStep(), (int) categoryAxis.getStart(), dateIndex, chartModel.isDateAxis()),
                        dateIndex, chartModel.isDateAxis()));
                if (categoryAxis.isBetweenTicks() || chartModel.isBetweenTicks()) {
                    xOff += (float) (dx / 2.0);
                }
                float px;
                if (categoryAxis.isReversed()) {
                    px = bounds.getX() + bounds.getWidth() - xOff;
                } else {
                    px = bounds.getX() + xOff;
                }
                // Empty or missing points take the lower series' point at the same position, so
                // the band closes to zero thickness there; the first entry falls back to the
                // baseline.
                if (point == null || point.isEmpty()) {
                    // an empty point sits on the nearest filled point of the series below
                    PointF2 newPt = new PointF2(px, baseline);
                    for (int back = si; back > 0; back--) {
                        if (((ArrayList) seriesCoords.get(back - 1)).get(i) != null) {
                            newPt = (PointF2) ((ArrayList) seriesCoords.get(back - 1)).get(i);
                            break;
                        }
                    }
                    if (si == 0) {
                        newPt = new PointF2(px, baseline);
                    }
                    ConnectorRouteUtils.insertSortedEntry(newPt, pointCoords, pointIndices, i);
                } else {
                    double value = point.getValue();
                    double accumulated = value;
                    // Stack total at this category from every earlier series in the group, null
                    // points skipped, as in the index-based stacked layout.
                    for (int sidx = 0; sidx < spIdx; sidx++) {
                        DrawingObject below = ((ChartSeries) allSeries.get(sidx)).getPoints().getItemAt(i);
                        if (below != null) {
                            accumulated += below.getValue();
                        }
                    }
                    float offset = (float) (Math.abs(accumulated) / (valueAxis.getMax() - valueAxis.getMin()) * bounds.getHeight());
                    float pyRotated;
                    if (!valueAxis.isReversed()) {
                        if (accumulated <= 0.0) {
                            pyRotated = posOrigin + offset;
                        } else {
                            pyRotated = posOrigin - offset;
                        }
                    } else if (accumulated <= 0.0) {
                        pyRotated = posOrigin - offset;
                    } else {
                        pyRotated = posOrigin + offset;
                    }
                    PointF2 pt = new PointF2(px, pyRotated);
                    ConnectorRouteUtils.insertSortedEntry(pt, pointCoords, pointIndices, i);
                    // Render-state registration again applies only to the target series.
                    if (sp.equals(series)) {
                        ShapeRenderState rs = series.getRenderState();
                        double dval = 0.0;
                        double sval = 0.0;
                        float roundPx = 0.0F;
                        float roundSpx = 0.0F;
                        if (rs != null) {
                            switch (rs.getLineWidth()) {
                                case 0:
                                    dval = rs.getFillTransforms().size() > i ? rs.toNumber(rs.getFillTransforms().get(i)) : 0.0;
                                    sval = rs.getStrokeTransforms().size() > i ? rs.toNumber(rs.getStrokeTransforms().get(i)) : 0.0;
                                    break;
                                case 1:
                                    dval = rs.getOpacity();
                                    sval = dval;
                                    break;
                                case 2:
                                    dval = rs.getOpacity() * value / 100.0;
                                    sval = dval;
                                    break;
                                default:
                                    break;
                            }
                            roundPx = (float) dval / (float) (valueAxis.getMax() - valueAxis.getMin()) * bounds.getHeight();
                            roundSpx = (float) sval / (float) (valueAxis.getMax() - valueAxis.getMin()) * bounds.getHeight();
                        }
                        rs.addPoint(pt, roundPx, roundSpx);
                    }
                }
            }
            ListUtil.add(seriesCoords, (Object) pointCoords);
            ListUtil.add(seriesIndices, (Object) pointIndices);
        }
        // Only the last entry of relevantSeries is drawn and labelled; the lower entry supplies
        // the band's bottom edge.
        drawStackedLeaderLines(canvas, relevantSeries, seriesCoords, seriesIndices, baseline, showLeaders, leaderCtx, points, categoryAxis, bounds);
        return points;
    }

    /**
     * Percent-stacked counterpart of layoutStackedPoints (grouping 2). Each y is the stack total
     * at a category expressed as a percentage of the sum of absolute values of every series in the
     * group at that category, then scaled by the value axis span, so a 0..100 axis maps 100
     * percent to the full height. It draws the band between this series and the one before it and
     * returns the label tuples.
     */
    static ArrayList layoutPercentPoints(DrawingCanvas canvas, ChartModel chartModel,
                                         ChartSeries series, Bounds bounds, float baseline,
                                         int maxPoints) throws Exception {
        ArrayList points = new ArrayList<>();
        if (maxPoints < 2) {
            return points;
        }
        int axisType = series.getAxisType();
        int grouping = 2;
        Axis catAxis;
        Axis valAxis;
        if (axisType == 1) {
            catAxis = chartModel.getCategoryAxis();
            valAxis = chartModel.getValueAxis();
        } else {
            catAxis = chartModel.getSecondaryCategoryAxis();
            valAxis = chartModel.getSecondaryValueAxis();
        }
        if (catAxis.getType() == 2) {
            return layoutPercentPointsRotated(canvas, chartModel, series, bounds, baseline, axisType);
        }
        float posOrigin2;
        // posOrigin2 is the y of value zero, found the same way as in the stacked layout; percent
        // heights are measured from it.
        if (!valAxis.isReversed()) {
            posOrigin2 = bounds.getY() + (float) valAxis.getMax() / (float) (valAxis.getMax() - valAxis.getMin()) * bounds.getHeight();
        } else {
            posOrigin2 = bounds.getBottom() - (float) valAxis.getMax() / (float) (valAxis.getMax() - valAxis.getMin()) * bounds.getHeight();
        }
        SeriesCollection2 seriesColl = chartModel.getSeriesCollection();
        seriesColl.getCount();
        valAxis.getMin();
        valAxis.getMax();
        boolean showLeaders = series.isShowLeaders();
        ShapeContext leaderCtx = series.getShapeContext();
        int numSlots = maxPoints;
        if (catAxis.fixedCount) {
            numSlots = (int) catAxis.getMax();
        }
        int divisor;
        if (!catAxis.isBetweenTicks() && !chartModel.isBetweenTicks()) {
            divisor = numSlots - 1;
            if (divisor == 0) {
                divisor = 1;
            }
        } else {
            divisor = numSlots;
        }
        // Same slot spacing rule as the other index-based layouts.
        double stepX2 = (double) bounds.getWidth() / divisor;
        ArrayList seriesCoords = new ArrayList<>();
        ArrayList seriesIndices = new ArrayList<>();
        List seriesListMapped = seriesColl.getSeriesList(axisType, grouping);
        ArrayList relevantSeries2 = new ArrayList<>();
        // Group position of the target series in the percent group; the series before it supplies
        // the band's lower edge.
        int resolvedIdx2 = seriesColl.indexOfSeries(series, axisType, grouping);
        ChartSeries priorSeries2 = null;
        if (resolvedIdx2 > 0) {
            priorSeries2 = seriesColl.getSeriesAt(resolvedIdx2 - 1, axisType, grouping);
        }
        if (priorSeries2 != null) {
            ListUtil.add(relevantSeries2, priorSeries2);
        }
        ListUtil.add(relevantSeries2, series);
        // One coordinate list per relevant series, lower series first, built as in the stacked
        // layout apart from the percentage scaling.
        for (int si2 = 0; si2 < relevantSeries2.size(); si2++) {
            ChartSeries sp2 = (ChartSeries) relevantSeries2.get(si2);
            int spIdx2 = seriesColl.indexOfSeries(sp2, axisType, grouping);
            int spRealIdx2 = sp2.getIndex();
            ArrayList pointCoords2 = new ArrayList<>();
            ArrayList pointIndices2 = new ArrayList<>();
            ShapeList points2 = seriesColl.getSeriesByIndex(spRealIdx2).getPoints();
            for (int i = 0; i < maxPoints; i++) {
                DrawingObject point = points2.getItemAt(i);
                double rawX = (float) stepX2 * i;
                if (catAxis.isBetweenTicks() || chartModel.isBetweenTicks()) {
                    rawX += (double) (float) (stepX2 / 2.0);
                }
                double px;
                if (catAxis.isReversed()) {
                    px = bounds.getX() + bounds.getWidth() - rawX;
                } else {
                    px = bounds.getX() + rawX;
                }
                // Empty points copy the lower series' coordinate at the same position, or the
                // baseline for the first entry.
                if (point == null || point.isEmpty()) {
                    // an empty point sits on the nearest filled point of the series below
                    PointF2 newPt = new PointF2((float) px, baseline);
                    for (int back = si2; back > 0; back--) {
                        if (((ArrayList) seriesCoords.get(back - 1)).get(i) != null) {
                            newPt = (PointF2) ((ArrayList) seriesCoords.get(back - 1)).get(i);
                            break;
                        }
                    }
                    if (si2 == 0) {
                        newPt = new PointF2((float) px, baseline);
                    }
                    ConnectorRouteUtils.insertSortedEntry(newPt, pointCoords2, pointIndices2, i);
                } else {
                    // accumulated is the signed stack total up to this series; totalVal is the sum
                    // of absolute values over the whole group at this category, null points
                    // skipped.
                    double fv = point.getValue();
                    double accumulated = fv;
                    double totalVal = 0.0;
                    for (int sidx = 0; sidx < spIdx2; sidx++) {
                        DrawingObject below = ((ChartSeries) seriesListMapped.get(sidx)).getPoints().getItemAt(i);
                        if (below != null) {
                            accumulated += below.getValue();
                        }
                    }
                    for (int si3 = 0; si3 < seriesListMapped.size(); si3++) {
                        DrawingObject point3 = ((ChartSeries) seriesListMapped.get(si3)).getPoints().getItemAt(i);
                        if (point3 != null) {
                            totalVal += Math.abs(point3.getValue());
                        }
                    }
                    float py2 = 0.0F;
                    // Example: group values 10, 30 and 60 at one category give totalVal 100. For
                    // the second series accumulated is 40, which is 40 percent; on a 0..100 axis
                    // with height 200 that is 80 pixels from posOrigin2. When every value is zero
                    // or missing, totalVal stays 0 and the point is placed on posOrigin2 instead
                    // of dividing by zero.
                    if (totalVal != 0.0) {
                        py2 = (float) Math.abs(accumulated) * 100.0F / (float) totalVal
                                / (float) (valAxis.getMax() - valAxis.getMin()) * bounds.getHeight();
                    }
                    float py;
                    if (!valAxis.isReversed()) {
                        if (accumulated <= 0.0) {
                            py = posOrigin2 + py2;
                        } else {
                            py = posOrigin2 - py2;
                        }
                    } else if (accumulated <= 0.0) {
                        py = posOrigin2 - py2;
                    } else {
                        py = posOrigin2 + py2;
                    }
                    PointF2 pt = new PointF2((float) px, py);
                    ConnectorRouteUtils.insertSortedEntry(pt, pointCoords2, pointIndices2, i);
                    // Only the target series registers its points and percentage-scaled amounts
                    // with the render state.
                    if (sp2.equals(series)) {
                        ShapeRenderState rs = series.getRenderState();
                        double dval2 = 0.0;
                        double sval2 = 0.0;
                        float ffp = 0.0F;
                        float fsp = 0.0F;
                        if (rs != null) {
                            switch (rs.getLineWidth()) {
                                case 0:
                                    dval2 = rs.getFillTransforms().size() > i ? rs.toNumber(rs.getFillTransforms().get(i)) : 0.0;
                                    sval2 = rs.getStrokeTransforms().size() > i ? rs.toNumber(rs.getStrokeTransforms().get(i)) : 0.0;
                                    break;
                                case 1:
                                    dval2 = rs.getOpacity();
                                    sval2 = dval2;
                                    break;
                                case 2:
                                    dval2 = rs.getOpacity() * fv / 100.0;
                                    sval2 = dval2;
                                    break;
                                default:
                                    break;
                            }
                            // Fill and stroke amounts are also turned into percentages of totalVal
                            // before the pixel scaling, so they stay proportional to the point
                            // heights.
                            double fspPercent = sval2 * 100.0 / totalVal;
                            ffp = (float) (dval2 * 100.0 / totalVal) / (float) (valAxis.getMax() - valAxis.getMin()) * bounds.getHeight();
                            fsp = (float) fspPercent / (float) (valAxis.getMax() - valAxis.getMin()) * bounds.getHeight();
                        }
                        rs.addPoint(pt, ffp, fsp);
                    }
                }
            }
            ListUtil.add(seriesCoords, (Object) pointCoords2);
            ListUtil.add(seriesIndices, (Object) pointIndices2);
        }
        drawStackedLeaderLines(canvas, relevantSeries2, seriesCoords, seriesIndices, baseline, showLeaders, leaderCtx, points, catAxis, bounds);
        return points;
    }

    /**
     * Date-scale variant of layoutPercentPoints: returns nothing when the percent group has no
     * first series, positions x by scale units, takes leader settings from the group's first
     * series and uses totalAll, the sum of absolute values over the whole group, as the percentage
     * base.
     */
    private static ArrayList layoutPercentPointsRotated(DrawingCanvas canvas, ChartModel chartModel,
                                                        ChartSeries series, Bounds bounds, float baseline,
                                                        int axisType) throws Exception {
        ArrayList points = new ArrayList<>();
        int grouping = 2;
        SeriesCollection2 seriesColl = chartModel.getSeriesCollection();
        seriesColl.getCount();
        ChartSeries firstSeries = chartModel.getSeriesCollection().getFirstSeries(axisType, grouping);
        if (firstSeries == null) {
            return points;
        }
        Axis categoryAxis2;
        Axis valueAxis2;
        ArrayList categoryValues2;
        if (axisType == 1) {
            categoryAxis2 = chartModel.getCategoryAxis();
            valueAxis2 = chartModel.getValueAxis();
            categoryValues2 = RangeChecker.collectRange(chartModel.getSeriesCollection().getCategoryRange(), chartModel.isDateAxis());
        } else {
            categoryAxis2 = chartModel.getSecondaryCategoryAxis();
            valueAxis2 = chartModel.getSecondaryValueAxis();
            categoryValues2 = RangeChecker.collectRange(chartModel.getSeriesCollection().getValueRange(), chartModel.isDateAxis());
        }
        float posOrigin2;
        // Zero level of the percent axis, as in layoutPercentPoints.
        if (!valueAxis2.isReversed()) {
            posOrigin2 = bounds.getY() + (float) valueAxis2.getMax() / (float) (valueAxis2.getMax() - valueAxis2.getMin()) * bounds.getHeight();
        } else {
            posOrigin2 = bounds.getBottom() - (float) valueAxis2.getMax() / (float) (valueAxis2.getMax() - valueAxis2.getMin()) * bounds.getHeight();
        }
        valueAxis2.getMin();
        valueAxis2.getMax();
        boolean showLeaders = firstSeries.isShowLeaders();
        ShapeContext leaderCtx = firstSeries.getShapeContext();
        int catCount2 = categoryValues2.size();
        int axisScaleType = categoryAxis2.getScaleType();
        int axisMin2 = (int) categoryAxis2.getMin();
        int axisMax2 = (int) categoryAxis2.getMax();
        int slotCount2;
        if (!categoryAxis2.isBetweenTicks() && !chartModel.isBetweenTicks()) {
            slotCount2 = AxisTickRenderer.dateDifference(axisScaleType, axisMax2, axisMin2, chartModel.isDateAxis());
            if (slotCount2 == 0) {
                slotCount2 = 1;
            }
        } else {
            slotCount2 = AxisTickRenderer.dateDifference(axisScaleType, axisMax2, axisMin2, chartModel.isDateAxis()) + 1;
        }
        double dx = (double) bounds.getWidth() / slotCount2;
        ArrayList seriesCoords = new ArrayList<>();
        ArrayList seriesIndices = new ArrayList<>();
        List allSeries = seriesColl.getSeriesList(axisType, grouping);
        ArrayList relevantSeries2 = new ArrayList<>();
        int idx = seriesColl.indexOfSeries(series, axisType, grouping);
        ChartSeries prev = null;
        if (idx > 0) {
            prev = seriesColl.getSeriesAt(idx - 1, axisType, grouping);
        }
        if (prev != null) {
            ListUtil.add(relevantSeries2, prev);
        }
        ListUtil.add(relevantSeries2, series);
        for (int si2 = 0; si2 < relevantSeries2.size(); si2++) {
            ChartSeries sp2 = (ChartSeries) relevantSeries2.get(si2);
            int spIdx2 = seriesColl.indexOfSeries(sp2, axisType, grouping);
            int spRealIdx2 = sp2.getIndex();
            ArrayList pointCoords2 = new ArrayList<>();
            ArrayList pointIndices3 = new ArrayList<>();
            // ci runs over the collected categories; each x comes from the unit distance of
            // category ci from the axis minimum.
            for (int ci = 0; ci < catCount2; ci++) {
                DrawingObject point = seriesColl.getSeriesByIndex(spRealIdx2).getPoints().getItemAt(ci);
                int dateIndex2 = AxisTickRenderer.toScaleUnit(axisScaleType,
                        ValueConverter.toIndex(NumberConverter.toNumber(categoryValues2.get(ci))),
                        chartModel.isDateAxis());
                float xOff = (float) (dx * AxisTickRenderer.dateDifference(axisScaleType, dateIndex2, axisMin2, chartModel.isDateAxis()));
                float nextOff = (float) (dx * AxisTickRenderer.dateDifference(axisScaleType,
                        AxisTickRenderer.addDateInterval(categoryAxis2.getScaleType(), categoryAxis2.getStep(), (int) categoryAxis2.getStart(), dateIndex2, chartModel.isDateAxis()),
                        dateIndex2, chartModel.isDateAxis()));
                if (categoryAxis2.isBetweenTicks() || chartModel.isBetweenTicks()) {
                    xOff += (float) (dx / 2.0);
                }
                float px;
                if (categoryAxis2.isReversed()) {
                    px = bounds.getX() + bounds.getWidth() - xOff;
                } else {
                    px = bounds.getX() + xOff;
                }
                if (point == null || point.isEmpty()) {
                    // an empty point sits on the nearest filled point of the series below
                    PointF2 newPt = new PointF2(px, baseline);
                    for (int back = si2; back > 0; back--) {
                        if (((ArrayList) seriesCoords.get(back - 1)).get(ci) != null) {
                            newPt = (PointF2) ((ArrayList) seriesCoords.get(back - 1)).get(ci);
                            break;
                        }
                    }
                    if (si2 == 0) {
                        newPt = new PointF2(px, baseline);
                    }
                    ConnectorRouteUtils.insertSortedEntry(newPt, pointCoords2, pointIndices3, ci);
                } else {
                    double fval = point.getValue();
                    double accumulated = fval;
                    double totalAll = 0.0;
                    // accumulated is the signed total of this and all earlier series at category
                    // ci; empty points still add their value, only null ones are skipped.
                    for (int stkIdx = 0; stkIdx < spIdx2; stkIdx++) {
                        DrawingObject below = ((ChartSeries) allSeries.get(stkIdx)).getPoints().getItemAt(ci);
                        if (below != null) {
                            accumulated += below.getValue();
                        }
                    }
                    // totalAll runs over every series in the group, not just those below, so when
                    // every value is positive the top series of the group reaches exactly 100
                    // percent.
                    for (int ti = 0; ti < allSeries.size(); ti++) {
                        DrawingObject point3 = ((ChartSeries) allSeries.get(ti)).getPoints().getItemAt(ci);
                        if (point3 != null) {
                            totalAll += Math.abs(point3.getValue());
                        }
                    }
                    float py2 = 0.0F;
                    // A zero total keeps the point on posOrigin2 rather than dividing by zero.
                    if (totalAll != 0.0) {
                        py2 = (float) Math.abs(accumulated) * 100.0F / (float) totalAll
                                / (float) (valueAxis2.getMax() - valueAxis2.getMin()) * bounds.getHeight();
                    }
                    float py;
                    if (!valueAxis2.isReversed()) {
                        if (accumulated <= 0.0) {
                            py = posOrigin2 + py2;
                        } else {
                            py = posOrigin2 - py2;
                        }
                    } else if (accumulated <= 0.0) {
                        py = posOrigin2 - py2;
                    } else {
                        py = posOrigin2 + py2;
                    }
                    PointF2 pt = new PointF2(px, py);
                    ConnectorRouteUtils.insertSortedEntry(pt, pointCoords2, pointIndices3, ci);
                    // Render-state amounts for the target series are converted to percent of
                    // totalAll, matching the point heights.
                    if (sp2.equals(series)) {
                        ShapeRenderState rs = series.getRenderState();
                        double fpVal = 0.0;
                        double spVal = 0.0;
                        float roundFp = 0.0F;
                        float roundSp = 0.0F;
                        if (rs != null) {
                            switch (rs.getLineWidth()) {
                                case 0:
                                    fpVal = rs.getFillTransforms().size() > ci ? rs.toNumber(rs.getFillTransforms().get(ci)) : 0.0;
                                    spVal = rs.getStrokeTransforms().size() > ci ? rs.toNumber(rs.getStrokeTransforms().get(ci)) : 0.0;
                                    break;
                                case 1:
                                    fpVal = rs.getOpacity();
                                    spVal = fpVal;
                                    break;
                                case 2:
                                    fpVal = rs.getOpacity() * fval / 100.0;
                                    spVal = fpVal;
                                    break;
                                default:
                                    break;
                            }
                            double spPercent = spVal * 100.0 / totalAll;
                            roundFp = (float) (fpVal * 100.0 / totalAll) / (float) (valueAxis2.getMax() - valueAxis2.getMin()) * bounds.getHeight();
                            roundSp = (float) spPercent / (float) (valueAxis2.getMax() - valueAxis2.getMin()) * bounds.getHeight();
                        }
                        rs.addPoint(pt, roundFp, roundSp);
                    }
                }
            }
            ListUtil.add(seriesCoords, (Object) pointCoords2);
            ListUtil.add(seriesIndices, (Object) pointIndices3);
        }
        drawStackedLeaderLines(canvas, relevantSeries2, seriesCoords, seriesIndices, baseline, showLeaders, leaderCtx, points, categoryAxis2, bounds);
        return points;
    }

    /**
     * Axis-aligned bounding box of the points, returned as x, y, width, height. Example: (1,5),
     * (4,2) and (3,8) give left 1, top 2, width 3, height 6. An empty array yields a zero
     * rectangle at the origin; every element must be non-null.
     */
    static RectF boundsOfPoints(PointF2[] pts) {
        float left = 0.0F;
        float right = 0.0F;
        float top = 0.0F;
        float bottom = 0.0F;
        if (pts.length > 0) {
            left = pts[0].getX();
            right = pts[0].getX();
            top = pts[0].getY();
            bottom = pts[0].getY();
        }
        for (int i = 1; i < pts.length; i++) {
            PointF2 p = pts[i];
            if (p.getX() < left) {
                left = p.getX();
            }
            if (p.getX() > right) {
                right = p.getX();
            }
            if (p.getY() < top) {
                top = p.getY();
            }
            if (p.getY() > bottom) {
                bottom = p.getY();
            }
        }
        return new RectF(left, top, right - left, bottom - top);
    }

    /**
     * Attaches geometry to each data point, then, when there are at least two coordinates, draws
     * the series inside a clip: label tuples first, then filled runs, then optional leader lines.
     * pointCoords and pointIndices are parallel, nullIndices is compared against positions in
     * pointCoords by containsIndex, and points is the caller's result list that receives the
     * tuples.
     */
    private static void drawSeriesLeaderLines(DrawingCanvas canvas, ChartSeries series,
                                              List pointCoords, List pointIndices,
                                              ArrayList nullIndices, float baseline,
                                              boolean showLeaders, ShapeContext leaderCtx,
                                              ArrayList points, Axis catAxis, Bounds bounds,
                                              int polarity) throws Exception {
        for (int i = 0; i < pointCoords.size(); i++) {
            PointF2 point = (PointF2) pointCoords.get(i);
            // The DrawingObject is found through the category index stored beside the coordinate;
            // its bounds become a zero-size rectangle at the point, children gets the point and
            // bindings gets its foot on the baseline.
            DrawingObject dp = series.getPoints().getItemAt(((Integer) pointIndices.get(i)).intValue());
            if (dp != null) {
                dp.setBounds(new RectF(point.getX(), point.getY(), 0.0F, 0.0F));
                ListUtil.add(dp.children, new PointF2(point.getX(), point.getY()));
                ListUtil.add(dp.bindings, new PointF2(point.getX(), baseline));
            }
        }
        // With fewer than two coordinates the method returns before touching canvas state, so no
        // fill, outline, leader or label tuple is produced.
        if (pointCoords.size() < 2) {
            return;
        }
        // The clip starts one pixel below bounds and is two pixels wider. The previous graphics
        // state is saved, reset and restored at the end, so the clip does not carry over to later
        // drawing.
        Bounds plotArea = new Bounds(bounds.getX(), bounds.getY() + 1, bounds.getWidth() + 2, bounds.getHeight());
        GraphicsState prevState = canvas.saveState();
        canvas.resetState();
        canvas.clipToBounds(plotArea);
        if (!series.isAveraged()) {
            for (int i = 0; i < pointCoords.size(); i++) {
                PointF2 point = (PointF2) pointCoords.get(i);
                // A tuple is added only for positions not listed in nullIndices whose series has a
                // label at that position; the anchor is halfway between the point and the
                // baseline. Example: point y 170 and baseline 250 give anchor y 210.
                if (!containsIndex(i, nullIndices) && series.getDataLabels().getLabelAt(i) != null) {
                    Object[] tuple = new Object[4];
                    tuple[0] = series.getIndex();
                    tuple[1] = (Integer) pointIndices.get(i);
                    tuple[2] = new PointF2(point.getX(), (point.getY() + baseline) / 2.0F);
                    tuple[3] = catAxis;
                    ListUtil.add(points, (Object) tuple);
                }
            }
        } else {
            // one label for the whole series, placed at the middle of the area
            PointF2 avgPt = PointF2.empty();
            // With an even number of coordinates the anchor averages the two middle points and
            // their midpoints to the baseline; with an odd number it uses the middle one. Example:
            // 4 coordinates use positions 1 and 2.
            if (pointCoords.size() % 2 == 0) {
                PointF2 pCenter = (PointF2) pointCoords.get(pointCoords.size() / 2);
                PointF2 pCenterM1 = (PointF2) pointCoords.get(pointCoords.size() / 2 - 1);
                avgPt.setX((pCenter.getX() + pCenterM1.getX()) / 2.0F);
                avgPt.setY(((pCenter.getY() + baseline) / 2.0F + (pCenterM1.getY() + baseline) / 2.0F) / 2.0F);
            } else {
                PointF2 point = (PointF2) pointCoords.get(pointCoords.size() / 2);
                avgPt = new PointF2(point.getX(), (point.getY() + baseline) / 2.0F);
            }
            // For an averaged series only label 0 is consulted, and the tuple's category index is
            // fixed at 0.
            if (series.getDataLabels().getLabelAt(0) != null) {
                Object[] tuple = new Object[4];
                tuple[0] = series.getIndex();
                tuple[1] = 0;
                tuple[2] = avgPt;
                tuple[3] = catAxis;
                ListUtil.add(points, (Object) tuple);
            }
        }
        // fill each run of consecutive non-null points down to the baseline
        ArrayList run = new ArrayList<>();
        // Consecutive positions not in nullIndices collect in run; a listed position or the last
        // position closes it, and a run is drawn only if it has at least two points. Example: 6
        // positions with position 2 listed draw {0,1} when position 2 is reached and {3,4,5} at
        // the end; a single point between two listed positions draws nothing.
        for (int i = 0; i < pointCoords.size(); i++) {
            PointF2 point = (PointF2) pointCoords.get(i);
            if (!containsIndex(i, nullIndices) && i != pointCoords.size() - 1) {
                ListUtil.add(run, point);
            } else {
                if (!containsIndex(i, nullIndices) && i == pointCoords.size() - 1) {
                    ListUtil.add(run, point);
                }
                if (run.size() > 1) {
                    // The polygon lists the run's points forward and then their baseline feet
                    // backward, so it closes along the baseline. Example: run A, B, C gives A, B,
                    // C, C', B', A' where each primed point has the baseline y.
                    PointF2[] p2 = new PointF2[2 * run.size()];
                    MathUtils.fillWithInstances(p2);
                    for (int j = 0; j < run.size(); j++) {
                        PointF2 runPoint = (PointF2) run.get(j);
                        p2[j] = runPoint;
                        p2[p2.length - 1 - j] = new PointF2(runPoint.getX(), baseline);
                    }
                    RectF bounds2 = boundsOfPoints(p2);
                    // The brush is created for this polygon's bounding box and disposed in the
                    // finally block even when filling or stroking throws.
                    Brush2 brush = FillHelper.createBrush(series.getBrush(), bounds2);
                    try {
                        canvas.fillPoints(brush, p2);
                        canvas.strokePoints(BorderPainter.createPen(series.getBorderContext()), p2);
                    } finally {
                        if (brush != null) {
                            brush.dispose();
                        }
                    }
                    // Draws the run's left edge from its first point straight to the baseline with
                    // the series border style.
                    PointF2 baseRef = p2[0];
                    BorderPainter.strokeLine(canvas, baseRef.getX(), baseRef.getY(), baseRef.getX(), baseline,
                            series.getBorderContext());
                }
                run = new ArrayList<>();
            }
        }
        // Leader lines go from each interior position not in nullIndices to the baseline; the
        // first and last positions never get one.
        if (showLeaders) {
            for (int i = 1; i < pointCoords.size() - 1; i++) {
                PointF2 point = (PointF2) pointCoords.get(i);
                if (!containsIndex(i, nullIndices)) {
                    BorderPainter.strokeLine(canvas, point.getX(), point.getY(), point.getX(), baseline, leaderCtx);
                }
            }
        }
        canvas.restoreState(prevState);
    }

    /**
     * Linear search of a list of Integer values for i; an empty list gives false.
     */
    private static boolean containsIndex(int i, ArrayList array) {
        for (int j = 0; j < array.size(); j++) {
            if (((Integer) array.get(j)).intValue() == i) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stacked-band drawing for the lists built by the stacked and percent layouts. The last list
     * in seriesCoords is the band's upper edge and the list before it, if any, its lower edge;
     * with a single list the lower edge is the baseline. Besides drawing, it writes coordinates to
     * the upper series' data points and appends label tuples to points.
     */
    private static void drawStackedLeaderLines(DrawingCanvas canvas, List seriesList,
                                               List seriesCoords, List seriesIndices, float baseline,
                                               boolean showLeaders, ShapeContext leaderCtx,
                                               ArrayList points, Axis catAxis, Bounds bounds)
            throws Exception {
        // only the topmost series of the list is drawn; the one before it is its lower edge
        for (int s = seriesCoords.size() - 1; s < seriesCoords.size(); s++) {
            // Each point's DrawingObject gets a zero-size bounds rectangle at the point, the point
            // in children and its baseline foot in bindings, even when the band's real lower edge
            // is another series.
            ArrayList pointList = (ArrayList) seriesCoords.get(s);
            ArrayList indices = (ArrayList) seriesIndices.get(s);
            ChartSeries sp = (ChartSeries) seriesList.get(s);
            for (int i = 0; i < pointList.size(); i++) {
                PointF2 point = (PointF2) pointList.get(i);
                DrawingObject dp = sp.getPoints().getItemAt(((Integer) indices.get(i)).intValue());
                if (dp != null) {
                    dp.setBounds(new RectF(point.getX(), point.getY(), 0.0F, 0.0F));
                    ListUtil.add(dp.children, new PointF2(point.getX(), point.getY()));
                    ListUtil.add(dp.bindings, new PointF2(point.getX(), baseline));
                }
            }
        }
        // The clip begins half a pixel below bounds and is one pixel taller; canvas state is
        // saved, reset and restored around all drawing.
        RectF clipRect = new RectF(bounds.getX(), bounds.getY() + 0.5F, bounds.getWidth(), bounds.getHeight() + 1);
        GraphicsState prevState = canvas.saveState();
        canvas.resetState();
        canvas.clip(clipRect);
        // The loop again touches only the last list; prevList is the one before it and is null
        // when the series has nothing below it.
        for (int s = seriesCoords.size() - 1; s < seriesCoords.size(); s++) {
            ArrayList pointList = (ArrayList) seriesCoords.get(s);
            ArrayList indices = (ArrayList) seriesIndices.get(s);
            ChartSeries sp = (ChartSeries) seriesList.get(s);
            ArrayList prevList = null;
            if (s > 0) {
                prevList = (ArrayList) seriesCoords.get(s - 1);
            }
            // At least two points are needed to form a band; the left edge of the upper series is
            // drawn from its first point to the baseline.
            if (pointList.size() >= 2) {
                PointF2 firstPoint = (PointF2) pointList.get(0);
                BorderPainter.strokeLine(canvas, firstPoint.getX(), firstPoint.getY(), firstPoint.getX(),
                        baseline, sp.getBorderContext());
                // The band polygon is the upper points forward followed by the lower edge
                // backward. Example: upper U0, U1, U2 and lower L0, L1, L2 give U0, U1, U2, L2,
                // L1, L0. Without a lower list the lower edge is each upper point's foot on the
                // baseline. The lower list is read at the same positions, so it must have at least
                // as many entries as the upper one.
                PointF2[] p = new PointF2[2 * pointList.size()];
                MathUtils.fillWithInstances(p);
                for (int i = 0; i < pointList.size(); i++) {
                    PointF2 point = (PointF2) pointList.get(i);
                    p[i] = point;
                    if (prevList == null) {
                        p[p.length - 1 - i] = new PointF2(point.getX(), baseline);
                    } else {
                        p[p.length - 1 - i] = (PointF2) prevList.get(i);
                    }
                }
                // Per-point labels use every position that has a label, including positions that
                // came from empty points.
                if (!sp.isAveraged()) {
                    for (int i = 0; i < pointList.size(); i++) {
                        if (sp.getDataLabels().getLabelAt(i) != null) {
                            PointF2 point = (PointF2) pointList.get(i);
                            Object[] tuple = new Object[4];
                            tuple[0] = sp.getIndex();
                            tuple[1] = (Integer) indices.get(i);
                            // The label anchor is midway between the upper point and the
                            // lower-edge point at the same position, found at the mirrored index
                            // of p. Example: upper y 100 and lower y 160 give 130.
                            tuple[2] = new PointF2(point.getX(), (point.getY() + p[p.length - 1 - i].getY()) / 2.0F);
                            tuple[3] = catAxis;
                            ListUtil.add(points, (Object) tuple);
                        }
                    }
                } else {
                    // one label for the whole series, placed at the middle of the band
                    PointF2 pAvg = PointF2.empty();
                    // For an averaged series the anchor uses the middle position, or the two
                    // middle positions for an even count, and takes the midpoint between the upper
                    // edge and either the lower series or the baseline.
                    if (pointList.size() % 2 == 0) {
                        PointF2 pCenter = (PointF2) pointList.get(pointList.size() / 2);
                        PointF2 pCenterM1 = (PointF2) pointList.get(pointList.size() / 2 - 1);
                        if (prevList == null) {
                            pAvg.setX((pCenter.getX() + pCenterM1.getX()) / 2.0F);
                            pAvg.setY(((pCenter.getY() + baseline) / 2.0F + (pCenterM1.getY() + baseline) / 2.0F) / 2.0F);
                        } else {
                            PointF2 pPrevCenter = (PointF2) prevList.get(pointList.size() / 2);
                            PointF2 pPrevCenterM1 = (PointF2) prevList.get(pointList.size() / 2 - 1);
                            pAvg.setX((pCenter.getX() + pCenterM1.getX()) / 2.0F);
                            pAvg.setY(((pCenter.getY() + pPrevCenter.getY()) / 2.0F + (pCenterM1.getY() + pPrevCenterM1.getY()) / 2.0F) / 2.0F);
                        }
                    } else {
                        PointF2 point = (PointF2) pointList.get(pointList.size() / 2);
                        if (prevList == null) {
                            pAvg = new PointF2(point.getX(), (point.getY() + baseline) / 2.0F);
                        } else {
                            PointF2 pPrevMid = (PointF2) prevList.get(pointList.size() / 2);
                            pAvg = new PointF2(point.getX(), (point.getY() + pPrevMid.getY()) / 2.0F);
                        }
                    }
                    // The averaged anchor is reported as category 0 and only when label 0 exists.
                    if (sp.getDataLabels().getLabelAt(0) != null) {
                        Object[] tuple = new Object[4];
                        tuple[0] = sp.getIndex();
                        tuple[1] = 0;
                        tuple[2] = pAvg;
                        tuple[3] = catAxis;
                        ListUtil.add(points, (Object) tuple);
                    }
                }
                // The band is filled with a brush sized to its bounding box and then outlined with
                // the series border; the brush is disposed in finally.
                RectF bounds2 = boundsOfPoints(p);
                Brush2 brush = FillHelper.createBrush(sp.getBrush(), bounds2);
                try {
                    canvas.fillPoints(brush, p);
                } finally {
                    if (brush != null) {
                        brush.dispose();
                    }
                }
                canvas.strokePoints(BorderPainter.createPen(sp.getBorderContext()), p);
            }
        }
        // Leaders are drawn for every list, including the lower series, from each interior point
        // to the baseline.
        if (showLeaders) {
            for (int s = 0; s < seriesCoords.size(); s++) {
                ArrayList pointList = (ArrayList) seriesCoords.get(s);
                for (int i = 1; i < pointList.size() - 1; i++) {
                    PointF2 point = (PointF2) pointList.get(i);
                    BorderPainter.strokeLine(canvas, point.getX(), point.getY(), point.getX(), baseline, leaderCtx);
                }
            }
        }
        canvas.restoreState(prevState);
    }

    /**
     * 3-D layout for non-stacked areas on the primary axes. For each series, in an order set by
     * rotation and orientation, it computes a reference-level and a value-level corner pair per
     * category through SeriesLabelLayout2.calcPoints, records a label entry {series index,
     * category index, anchor} for non-empty points, draws the series through drawLeaderSet and
     * then passes its entries to SeriesLabelLayout2.applyLayout. A rotation outside 0..360 matches
     * neither branch and nothing is drawn.
     */
    static void layoutDataLabels(DrawingCanvas canvas, ChartModel chartModel,
                                 float baseline, double refValue, int maxPoints) throws Exception {
        if (maxPoints < 2) {
            return;
        }
        SeriesCollection2 seriesColl = chartModel.getSeriesCollection();
        seriesColl.getCount();
        Axis valAxis = chartModel.getValueAxis();
        Axis catAxis = chartModel.getCategoryAxis();
        if (catAxis.getType() == 2) {
            layoutDataLabelsRotated(canvas, chartModel, baseline, refValue);
            return;
        }
        // Both chart percentages become fractions; the width passed to calcPoints is dx *
        // categoryWidth / (1 + seriesOverlap). Example: plot width 400 with 5 points on ticks
        // gives dx 100; 150 and 50 percent give 100 * 1.5 / 1.5 = 100.
        float categoryWidth = chartModel.getGapWidthPercent() / 100.0F;
        float seriesOverlap = chartModel.getOverlapPercent() / 100.0F;
        ArrayList points = new ArrayList<>();
        boolean flag = catAxis.isBetweenTicks() || chartModel.isBetweenTicks();
        int divisor;
        if (flag) {
            divisor = maxPoints;
        } else {
            divisor = maxPoints - 1;
            if (divisor == 0) {
                divisor = 1;
            }
        }
        // dx uses the plot area width, not bounds as in the 2-D layouts; placement on ticks
        // spreads maxPoints over maxPoints - 1 gaps.
        float dx = chartModel.getPlotArea().getWidth() / divisor;
        float barWidth2 = dx * categoryWidth / (1.0F + seriesOverlap);
        ArrayList points2 = new ArrayList<>();
        List sortedSeries = seriesColl.getAllSeries();
        // For rotations in [0,90) or [180,270) series are visited last to first; [180,270) turns
        // that back to first to last, and a reversed orientation flips the order once more.
        // Example with 3 series and no reversed orientation: rotation 45 visits 2, 1, 0; rotation
        // 200 visits 0, 1, 2.
        if (chartModel.getRotation() >= 0 && chartModel.getRotation() < 90
                || chartModel.getRotation() >= 180 && chartModel.getRotation() < 270) {
            for (int rowIdx = 0; rowIdx < sortedSeries.size(); rowIdx++) {
                int drawIdx = sortedSeries.size() - 1 - rowIdx;
                if (chartModel.getRotation() >= 180 && chartModel.getRotation() < 270) {
                    drawIdx = sortedSeries.size() - 1 - drawIdx;
                }
                if (chartModel.getOrientation().isReversed()) {
                    drawIdx = sortedSeries.size() - 1 - drawIdx;
                }
                // seriesIdx is passed to calcPoints one-based, together with the total number of
                // series.
                ChartSeries srs = (ChartSeries) sortedSeries.get(drawIdx);
                int seriesIdx = srs.getIndex();
                ShapeList items = srs.getPoints();
                DrawingObject lastNonEmptyPoint = null;
                ArrayList itemPoints = new ArrayList<>();
                for (int ci = 0; ci < maxPoints; ci++) {
                    int effectiveCi = ci;
                    // In [180,270) the categories are also visited in reverse, so drawing runs in
                    // the opposite screen direction.
                    if (chartModel.getRotation() >= 180 && chartModel.getRotation() < 270) {
                        effectiveCi = maxPoints - 1 - effectiveCi;
                    }
                    // x is the category's slot position from the plot's left edge, moved half a
                    // step right for between-tick placement.
                    float x = chartModel.getPlotArea().getLeft() + dx * effectiveCi;
                    if (flag) {
                        x += dx / 2.0F;
                    }
                    int origIdx = effectiveCi;
                    // effectiveCi is the screen slot; origIdx is the data index, mirrored for a
                    // reversed category axis, and is what the label entry records.
                    if (catAxis.isReversed()) {
                        origIdx = maxPoints - 1 - effectiveCi;
                    }
                    DrawingObject point = items.getItemAt(origIdx);
                    ListUtil.add(itemPoints, point);
                    double pointValue = 0.0;
                    if (point != null && !point.isEmpty()) {
                        pointValue = point.getValue();
                        lastNonEmptyPoint = point;
                    }
                    // yf is the value's offset from refValue in pixels; null or empty points use a
                    // value of 0. Example: refValue 0, axis 0..100, height 200 and value 25 give
                    // yf -50; a reversed axis negates it.
                    float yf = (float) ((refValue - pointValue) / (valAxis.getMax() - valAxis.getMin())
                            * chartModel.getPlotArea().getHeight());
                    if (valAxis.isReversed()) {
                        yf = -yf;
                    }
                    // Pairs are appended two per category, reference level (offset 0) first and
                    // value level second; drawLeaderSet reads even entries as reference corners
                    // and odd entries as value corners.
                    PointF2[] pts1 = SeriesLabelLayout2.calcPoints(canvas, chartModel, baseline, 0.0F, x, barWidth2,
                            seriesIdx + 1, sortedSeries.size());
                    ListUtil.add(points2, (Object) pts1);
                    PointF2[] pts2 = SeriesLabelLayout2.calcPoints(canvas, chartModel, baseline, yf, x, barWidth2,
                            seriesIdx + 1, sortedSeries.size());
                    ListUtil.add(points2, (Object) pts2);
                    // Labels are recorded only for present, non-empty points; the other categories
                    // still contribute corner pairs, so the faces stay continuous.
                    if (point != null && !point.isEmpty()) {
                        if (!srs.isAveraged()) {
                            PointF2 labelPt = new PointF2(0.0F, 0.0F);
                            // Rotations in [90,270) anchor on corner 1 of each pair, others on
                            // corner 0; the anchor is the midpoint between the reference and value
                            // corners.
                            if (chartModel.getRotation() >= 90 && chartModel.getRotation() < 270) {
                                labelPt.setX((pts1[1].getX() + pts2[1].getX()) / 2.0F);
                                labelPt.setY((pts1[1].getY() + pts2[1].getY()) / 2.0F);
                            } else {
                                labelPt.setX((pts1[0].getX() + pts2[0].getX()) / 2.0F);
                                labelPt.setY((pts1[0].getY() + pts2[0].getY()) / 2.0F);
                            }
                            Object[] entry = new Object[3];
                            entry[0] = seriesIdx;
                            entry[1] = origIdx;
                            entry[2] = labelPt;
                            ListUtil.add(points, (Object) entry);
                        } else if (origIdx == 0) {
                            // one label for the whole series, placed at the middle category
                            float midX = chartModel.getPlotArea().getWidth() / 2.0F;
                            // The averaged label sits at the horizontal middle of the plot, using
                            // the average of the two middle values for an even count or the middle
                            // value for an odd one; those middle points must be non-null. The
                            // entry is added while visiting data index 0, and only when that point
                            // is non-empty.
                            float midXOff = chartModel.getPlotArea().getLeft() + midX;
                            double avgVal;
                            if (maxPoints % 2 == 0) {
                                DrawingObject upper = items.getItemAt(maxPoints / 2);
                                DrawingObject lower = items.getItemAt(maxPoints / 2 - 1);
                                avgVal = (upper.getValue() + lower.getValue()) / 2.0;
                            } else {
                                avgVal = items.getItemAt(maxPoints / 2).getValue();
                            }
                            float avgYf = (float) (refValue - avgVal) / (float) (valAxis.getMax() - valAxis.getMin())
                                    * chartModel.getPlotArea().getHeight();
                            if (valAxis.isReversed()) {
                                avgYf = -avgYf;
                            }
                            PointF2[] avgPts1 = SeriesLabelLayout2.calcPoints(canvas, chartModel, baseline, 0.0F, midXOff,
                                    barWidth2, seriesIdx + 1, sortedSeries.size());
                            PointF2[] avgPts2 = SeriesLabelLayout2.calcPoints(canvas, chartModel, baseline, avgYf, midXOff,
                                    barWidth2, seriesIdx + 1, sortedSeries.size());
                            PointF2 labelPt = new PointF2(0.0F, 0.0F);
                            if (chartModel.getRotation() >= 90 && chartModel.getRotation() < 270) {
                                labelPt.setX((avgPts1[1].getX() + avgPts2[1].getX()) / 2.0F);
                                labelPt.setY((avgPts1[1].getY() + avgPts2[1].getY()) / 2.0F);
                            } else {
                                labelPt.setX((avgPts1[0].getX() + avgPts2[0].getX()) / 2.0F);
                                labelPt.setY((avgPts1[0].getY() + avgPts2[0].getY()) / 2.0F);
                            }
                            Object[] entry = new Object[3];
                            entry[0] = seriesIdx;
                            entry[1] = origIdx;
                            entry[2] = labelPt;
                            ListUtil.add(points, (Object) entry);
                        }
                    }
                }
                // Each series is drawn and its labels laid out before the next one, and the shared
                // lists are cleared so the next series starts empty; the visiting order therefore
                // decides which faces cover others.
                drawLeaderSet(canvas, chartModel, srs, lastNonEmptyPoint, points2, itemPoints);
                itemPoints.clear();
                points2.clear();
                SeriesLabelLayout2.applyLayout(canvas, chartModel, points);
                points.clear();
            }
        } else if (chartModel.getRotation() >= 90 && chartModel.getRotation() < 180
                || chartModel.getRotation() >= 270 && chartModel.getRotation() < 360) {
            for (int rowIdx = 0; rowIdx < sortedSeries.size(); rowIdx++) {
                int drawIdx = rowIdx;
                if (chartModel.getRotation() >= 270 && chartModel.getRotation() < 360) {
                    drawIdx = sortedSeries.size() - 1 - drawIdx;
                }
                if (chartModel.getOrientation().isReversed()) {
                    drawIdx = sortedSeries.size() - 1 - drawIdx;
                }
                ChartSeries srs = (ChartSeries) sortedSeries.get(drawIdx);
                int seriesIdx = srs.getIndex();
                ShapeList items = srs.getPoints();
                DrawingObject lastNonEmptyPoint = null;
                ArrayList itemPoints = new ArrayList<>();
                // Same per-category steps as the other branch; only the visiting order differs.
                for (int ci = 0; ci < maxPoints; ci++) {
                    int effectiveCi = ci;
                    if (chartModel.getRotation() >= 270 && chartModel.getRotation() < 360) {
                        effectiveCi = maxPoints - 1 - effectiveCi;
                    }
                    float x = chartModel.getPlotArea().getLeft() + dx * effectiveCi;
                    if (flag) {
                        x += dx / 2.0F;
                    }
                    int origIdx = effectiveCi;
                    if (catAxis.isReversed()) {
                        origIdx = maxPoints - 1 - effectiveCi;
                    }
                    DrawingObject point = items.getItemAt(origIdx);
                    ListUtil.add(itemPoints, point);
                    double pointValue = 0.0;
                    if (point != null && !point.isEmpty()) {
                        pointValue = point.getValue();
                        lastNonEmptyPoint = point;
                    }
                    float yf = (float) ((refValue - pointValue) / (valAxis.getMax() - valAxis.getMin())
                            * chartModel.getPlotArea().getHeight());
                    if (valAxis.isReversed()) {
                        yf = -yf;
                    }
                    PointF2[] pts1 = SeriesLabelLayout2.calcPoints(canvas, chartModel, baseline, 0.0F, x, barWidth2,
                            seriesIdx + 1, sortedSeries.size());
                    ListUtil.add(points2, (Object) pts1);
                    PointF2[] pts2 = SeriesLabelLayout2.calcPoints(canvas, chartModel, baseline, yf, x, barWidth2,
                            seriesIdx + 1, sortedSeries.size());
                    ListUtil.add(points2, (Object) pts2);
                    if (point != null && !point.isEmpty()) {
                        if (!srs.isAveraged()) {
                            PointF2 labelPt = new PointF2(0.0F, 0.0F);
                            if (chartModel.getRotation() >= 90 && chartModel.getRotation() < 270) {
                                labelPt.setX((pts1[1].getX() + pts2[1].getX()) / 2.0F);
                                labelPt.setY((pts1[1].getY() + pts2[1].getY()) / 2.0F);
                            } else {
                                labelPt.setX((pts1[0].getX() + pts2[0].getX()) / 2.0F);
                                labelPt.setY((pts1[0].getY() + pts2[0].getY()) / 2.0F);
                            }
                            Object[] entry = new Object[3];
                            entry[0] = seriesIdx;
                            entry[1] = origIdx;
                            entry[2] = labelPt;
                            ListUtil.add(points, (Object) entry);
                        } else if (origIdx == 0) {
                            // one label for the whole series, placed at the middle category
                            float midX = chartModel.getPlotArea().getWidth() / 2.0F;
                            float midXOff = chartModel.getPlotArea().getLeft() + midX;
                            double avgVal;
                            if (maxPoints % 2 == 0) {
                                DrawingObject upper = items.getItemAt(maxPoints / 2);
                                DrawingObject lower = items.getItemAt(maxPoints / 2 - 1);
                                avgVal = (upper.getValue() + lower.getValue()) / 2.0;
                            } else {
                                avgVal = items.getItemAt(maxPoints / 2).getValue();
                            }
                            float avgYf = (float) (refValue - avgVal) / (float) (valAxis.getMax() - valAxis.getMin())
                                    * chartModel.getPlotArea().getHeight();
                            if (valAxis.isReversed()) {
                                avgYf = -avgYf;
                            }
                            PointF2[] avgPts1 = SeriesLabelLayout2.calcPoints(canvas, chartModel, baseline, 0.0F, midXOff,
                                    barWidth2, seriesIdx + 1, sortedSeries.size());
                            PointF2[] avgPts2 = SeriesLabelLayout2.calcPoints(canvas, chartModel, baseline, avgYf, midXOff,
                                    barWidth2, seriesIdx + 1, sortedSeries.size());
                            PointF2 labelPt = new PointF2(0.0F, 0.0F);
                            if (chartModel.getRotation() >= 90 && chartModel.getRotation() < 270) {
                                labelPt.setX((avgPts1[1].getX() + avgPts2[1].getX()) / 2.0F);
                                labelPt.setY((avgPts1[1].getY() + avgPts2[1].getY()) / 2.0F);
                            } else {
                                labelPt.setX((avgPts1[0].getX() + avgPts2[0].getX()) / 2.0F);
                                labelPt.setY((avgPts1[0].getY() + avgPts2[0].getY()) / 2.0F);
                            }
                            Object[] entry = new Object[3];
                            entry[0] = seriesIdx;
                            entry[1] = origIdx;
                            entry[2] = labelPt;
                            ListUtil.add(points, (Object) entry);
                        }
                    }
                }
                drawLeaderSet(canvas, chartModel, srs, lastNonEmptyPoint, points2, itemPoints);
                itemPoints.clear();
                points2.clear();
                SeriesLabelLayout2.applyLayout(canvas, chartModel, points);
                points.clear();
            }
        }
    }

    /**
     * Date-scale variant of layoutDataLabels. Categories come from the category range, each x is
     * the step times the scale-unit distance from the axis minimum, and series and category
     * ordering by rotation follow the same rules; entries collect in points3 and are applied after
     * each series.
     */
    private static void layoutDataLabelsRotated(DrawingCanvas canvas, ChartModel chartModel,
                                                float baseline, double refValue) throws Exception {
        SeriesCollection2 seriesColl = chartModel.getSeriesCollection();
        seriesColl.getCount();
        Axis valAxis = chartModel.getValueAxis();
        Axis catAxis = chartModel.getCategoryAxis();
        float categoryWidth = chartModel.getGapWidthPercent() / 100.0F;
        float seriesOverlap = chartModel.getOverlapPercent() / 100.0F;
        ArrayList points3 = new ArrayList<>();
        int axisScaleType = catAxis.getScaleType();
        int axisMin = (int) catAxis.getMin();
        int axisMax = (int) catAxis.getMax();
        boolean flag = catAxis.isBetweenTicks() || chartModel.isBetweenTicks();
        int endIdx;
        // endIdx is the slot count from the axis bounds, one more between ticks; a zero on ticks
        // becomes 1 so the division by it stays defined.
        if (flag) {
            endIdx = AxisTickRenderer.dateDifference(axisScaleType, axisMax, axisMin, chartModel.isDateAxis()) + 1;
        } else {
            endIdx = AxisTickRenderer.dateDifference(axisScaleType, axisMax, axisMin, chartModel.isDateAxis());
            if (endIdx == 0) {
                endIdx = 1;
            }
        }
        float dx = chartModel.getPlotArea().getWidth() / endIdx;
        float barWidth2 = dx * categoryWidth / (1.0F + seriesOverlap);
        ArrayList points2 = new ArrayList<>();
        List sortedSeries = seriesColl.getAllSeries();
        // catCount replaces maxPoints both for iteration and for picking the middle categories of
        // an averaged label.
        ArrayList categoryValues = RangeChecker.collectRange(chartModel.getSeriesCollection().getCategoryRange(), chartModel.isDateAxis());
        int catCount = categoryValues.size();
        if (chartModel.getRotation() >= 0 && chartModel.getRotation() < 90
                || chartModel.getRotation() >= 180 && chartModel.getRotation() < 270) {
            for (int rowIdx = 0; rowIdx < sortedSeries.size(); rowIdx++) {
                int drawIdx = sortedSeries.size() - 1 - rowIdx;
                if (chartModel.getRotation() >= 180 && chartModel.getRotation() < 270) {
                    drawIdx = sortedSeries.size() - 1 - drawIdx;
                }
                if (chartModel.getOrientation().isReversed()) {
                    drawIdx = sortedSeries.size() - 1 - drawIdx;
                }
                ChartSeries srs = (ChartSeries) sortedSeries.get(drawIdx);
                int seriesIdx = srs.getIndex();
                ShapeList items = srs.getPoints();
                DrawingObject lastNonEmptyPoint = null;
                ArrayList itemPoints = new ArrayList<>();
                for (int ci = 0; ci < catCount; ci++) {
                    int effectiveCi = ci;
                    if (chartModel.getRotation() >= 180 && chartModel.getRotation() < 270) {
                        effectiveCi = catCount - 1 - effectiveCi;
                    }
                    // The category visited at screen position effectiveCi supplies the x offset,
                    // measured in scale units from the axis minimum.
                    float off = dx * AxisTickRenderer.dateDifference(axisScaleType,
                            AxisTickRenderer.toScaleUnit(axisScaleType,
                                    ValueConverter.toIndex(NumberConverter.toNumber(categoryValues.get(effectiveCi))),
                                    chartModel.isDateAxis()),
                            (int) catAxis.getMin(), chartModel.isDateAxis());
                    float x = chartModel.getPlotArea().getLeft() + off;
                    if (flag) {
                        x += dx / 2.0F;
                    }
                    int origIdx = effectiveCi;
                    if (catAxis.isReversed()) {
                        origIdx = catCount - 1 - effectiveCi;
                    }
                    DrawingObject point = items.getItemAt(origIdx);
                    ListUtil.add(itemPoints, point);
                    double pointValue = 0.0;
                    if (point != null && !point.isEmpty()) {
                        pointValue = point.getValue();
                        lastNonEmptyPoint = point;
                    }
                    float yf = (float) ((refValue - pointValue) / (valAxis.getMax() - valAxis.getMin())
                            * chartModel.getPlotArea().getHeight());
                    if (valAxis.isReversed()) {
                        yf = -yf;
                    }
                    PointF2[] pts1 = SeriesLabelLayout2.calcPoints(canvas, chartModel, baseline, 0.0F, x, barWidth2,
                            seriesIdx + 1, sortedSeries.size());
                    ListUtil.add(points2, (Object) pts1);
                    PointF2[] pts2 = SeriesLabelLayout2.calcPoints(canvas, chartModel, baseline, yf, x, barWidth2,
                            seriesIdx + 1, sortedSeries.size());
                    ListUtil.add(points2, (Object) pts2);
                    if (point != null && !point.isEmpty()) {
                        if (!srs.isAveraged()) {
                            PointF2 labelPt = new PointF2(0.0F, 0.0F);
                            if (chartModel.getRotation() >= 90 && chartModel.getRotation() < 270) {
                                labelPt.setX((pts1[1].getX() + pts2[1].getX()) / 2.0F);
                                labelPt.setY((pts1[1].getY() + pts2[1].getY()) / 2.0F);
                            } else {
                                labelPt.setX((pts1[0].getX() + pts2[0].getX()) / 2.0F);
                                labelPt.setY((pts1[0].getY() + pts2[0].getY()) / 2.0F);
                            }
                            Object[] entry = new Object[3];
                            entry[0] = seriesIdx;
                            entry[1] = origIdx;
                            entry[2] = labelPt;
                            ListUtil.add(points3, (Object) entry);
                        } else if (origIdx == 0) {
                            // one label for the whole series, placed at the middle category
                            float midX = chartModel.getPlotArea().getWidth() / 2.0F;
                            float midXOff = chartModel.getPlotArea().getLeft() + midX;
                            double avgVal;
                            if (catCount % 2 == 0) {
                                DrawingObject upper = items.getItemAt(catCount / 2);
                                DrawingObject lower = items.getItemAt(catCount / 2 - 1);
                                avgVal = (upper.getValue() + lower.getValue()) / 2.0;
                            } else {
                                avgVal = items.getItemAt(catCount / 2).getValue();
                            }
                            float avgYf = (float) (refValue - avgVal) / (float) (valAxis.getMax() - valAxis.getMin())
                                    * chartModel.getPlotArea().getHeight();
                            if (valAxis.isReversed()) {
                                avgYf = -avgYf;
                            }
                            PointF2[] avgPts1 = SeriesLabelLayout2.calcPoints(canvas, chartModel, baseline, 0.0F, midXOff,
                                    barWidth2, seriesIdx + 1, sortedSeries.size());
                            PointF2[] avgPts2 = SeriesLabelLayout2.calcPoints(canvas, chartModel, baseline, avgYf, midXOff,
                                    barWidth2, seriesIdx + 1, sortedSeries.size());
                            PointF2 labelPt = new PointF2(0.0F, 0.0F);
                            if (chartModel.getRotation() >= 90 && chartModel.getRotation() < 270) {
                                labelPt.setX((avgPts1[1].getX() + avgPts2[1].getX()) / 2.0F);
                                labelPt.setY((avgPts1[1].getY() + avgPts2[1].getY()) / 2.0F);
                            } else {
                                labelPt.setX((avgPts1[0].getX() + avgPts2[0].getX()) / 2.0F);
                                labelPt.setY((avgPts1[0].getY() + avgPts2[0].getY()) / 2.0F);
                            }
                            Object[] entry = new Object[3];
                            entry[0] = seriesIdx;
                            entry[1] = origIdx;
                            entry[2] = labelPt;
                            ListUtil.add(points3, (Object) entry);
                        }
                    }
                }
                // Draw, apply labels and clear per series, as in layoutDataLabels.
                drawLeaderSet(canvas, chartModel, srs, lastNonEmptyPoint, points2, itemPoints);
                itemPoints.clear();
                points2.clear();
                SeriesLabelLayout2.applyLayout(canvas, chartModel, points3);
                points3.clear();
            }
        } else if (chartModel.getRotation() >= 90 && chartModel.getRotation() < 180
                || chartModel.getRotation() >= 270 && chartModel.getRotation() < 360) {
            for (int rowIdx = 0; rowIdx < sortedSeries.size(); rowIdx++) {
                int drawIdx = rowIdx;
                if (chartModel.getRotation() >= 270 && chartModel.getRotation() < 360) {
                    drawIdx = sortedSeries.size() - 1 - drawIdx;
                }
                if (chartModel.getOrientation().isReversed()) {
                    drawIdx = sortedSeries.size() - 1 - drawIdx;
                }
                ChartSeries srs = (ChartSeries) sortedSeries.get(drawIdx);
                int seriesIdx = srs.getIndex();
                ShapeList items = srs.getPoints();
                DrawingObject lastNonEmptyPoint = null;
                ArrayList itemPoints = new ArrayList<>();
                for (int ci = 0; ci < catCount; ci++) {
                    int effectiveCi = ci;
                    if (chartModel.getRotation() >= 270 && chartModel.getRotation() < 360) {
                        effectiveCi = catCount - 1 - effectiveCi;
                    }
                    float off = dx * AxisTickRenderer.dateDifference(axisScaleType,
                            AxisTickRenderer.toScaleUnit(axisScaleType,
                                    ValueConverter.toIndex(NumberConverter.toNumber(categoryValues.get(effectiveCi))),
                                    chartModel.isDateAxis()),
                            (int) catAxis.getMin(), chartModel.isDateAxis());
                    float x = chartModel.getPlotArea().getLeft() + off;
                    if (flag) {
                        x += dx / 2.0F;
                    }
                    int origIdx = effectiveCi;
                    if (catAxis.isReversed()) {
                        origIdx = catCount - 1 - effectiveCi;
                    }
                    DrawingObject point = items.getItemAt(origIdx);
                    ListUtil.add(itemPoints, point);
                    double pointValue = 0.0;
                    if (point != null && !point.isEmpty()) {
                        pointValue = point.getValue();
                        lastNonEmptyPoint = point;
                    }
                    float yf = (float) ((refValue - pointValue) / (valAxis.getMax() - valAxis.getMin())
                            * chartModel.getPlotArea().getHeight());
                    if (valAxis.isReversed()) {
                        yf = -yf;
                    }
                    PointF2[] pts1 = SeriesLabelLayout2.calcPoints(canvas, chartModel, baseline, 0.0F, x, barWidth2,
                            seriesIdx + 1, sortedSeries.size());
                    ListUtil.add(points2, (Object) pts1);
                    PointF2[] pts2 = SeriesLabelLayout2.calcPoints(canvas, chartModel, baseline, yf, x, barWidth2,
                            seriesIdx + 1, sortedSeries.size());
                    ListUtil.add(points2, (Object) pts2);
                    if (point != null && !point.isEmpty()) {
                        if (!srs.isAveraged()) {
                            PointF2 labelPt = new PointF2(0.0F, 0.0F);
                            if (chartModel.getRotation() >= 90 && chartModel.getRotation() < 270) {
                                labelPt.setX((pts1[1].getX() + pts2[1].getX()) / 2.0F);
                                labelPt.setY((pts1[1].getY() + pts2[1].getY()) / 2.0F);
                            } else {
                                labelPt.setX((pts1[0].getX() + pts2[0].getX()) / 2.0F);
                                labelPt.setY((pts1[0].getY() + pts2[0].getY()) / 2.0F);
                            }
                            Object[] entry = new Object[3];
                            entry[0] = seriesIdx;
                            entry[1] = origIdx;
                            entry[2] = labelPt;
                            ListUtil.add(points3, (Object) entry);
                        } else if (origIdx == 0) {
                            // one label for the whole series, placed at the middle category
                            float midX = chartModel.getPlotArea().getWidth() / 2.0F;
                            float midXOff = chartModel.getPlotArea().getLeft() + midX;
                            double avgVal;
                            if (catCount % 2 == 0) {
                                DrawingObject upper = items.getItemAt(catCount / 2);
                                DrawingObject lower = items.getItemAt(catCount / 2 - 1);
                                avgVal = (upper.getValue() + lower.getValue()) / 2.0;
                            } else {
                                avgVal = items.getItemAt(catCount / 2).getValue();
                            }
                            float avgYf = (float) (refValue - avgVal) / (float) (valAxis.getMax() - valAxis.getMin())
                                    * chartModel.getPlotArea().getHeight();
                            if (valAxis.isReversed()) {
                                avgYf = -avgYf;
                            }
                            PointF2[] avgPts1 = SeriesLabelLayout2.calcPoints(canvas, chartModel, baseline, 0.0F, midXOff,
                                    barWidth2, seriesIdx + 1, sortedSeries.size());
                            PointF2[] avgPts2 = SeriesLabelLayout2.calcPoints(canvas, chartModel, baseline, avgYf, midXOff,
                                    barWidth2, seriesIdx + 1, sortedSeries.size());
                            PointF2 labelPt = new PointF2(0.0F, 0.0F);
                            if (chartModel.getRotation() >= 90 && chartModel.getRotation() < 270) {
                                labelPt.setX((avgPts1[1].getX() + avgPts2[1].getX()) / 2.0F);
                                labelPt.setY((avgPts1[1].getY() + avgPts2[1].getY()) / 2.0F);
                            } else {
                                labelPt.setX((avgPts1[0].getX() + avgPts2[0].getX()) / 2.0F);
                                labelPt.setY((avgPts1[0].getY() + avgPts2[0].getY()) / 2.0F);
                            }
                            Object[] entry = new Object[3];
                            entry[0] = seriesIdx;
                            entry[1] = origIdx;
                            entry[2] = labelPt;
                            ListUtil.add(points3, (Object) entry);
                        }
                    }
                }
                drawLeaderSet(canvas, chartModel, srs, lastNonEmptyPoint, points2, itemPoints);
                itemPoints.clear();
                points2.clear();
                SeriesLabelLayout2.applyLayout(canvas, chartModel, points3);
                points3.clear();
            }
        }
    }

    /**
     * 3-D stacked layout over every series on the primary axes. A base layer of corner pairs at
     * value zero is built first, then one layer per series whose height is the cumulative absolute
     * total up to that series, in value units when stacked is false and as a percentage of the
     * category's total when stacked is true. Label entries go midway between a layer and the one
     * below it, all layers are drawn together by drawSeriesConnections, and the entries are
     * applied once at the end.
     */
    static void layoutDataLabelsWithLeaders(DrawingCanvas canvas, ChartModel chartModel,
                                            float baseline, double refValue, int maxPoints,
                                            boolean stacked) throws Exception {
        if (maxPoints < 2) {
            return;
        }
        SeriesCollection2 seriesColl = chartModel.getSeriesCollection();
        seriesColl.getCount();
        Axis valAxis = chartModel.getValueAxis();
        Axis catAxis = chartModel.getCategoryAxis();
        if (catAxis.getType() == 2) {
            layoutDataLabelsRotatedWithLeaders(canvas, chartModel, baseline, refValue, stacked);
            return;
        }
        float categoryWidth = chartModel.getGapWidthPercent() / 100.0F;
        float seriesOverlap = chartModel.getOverlapPercent() / 100.0F;
        float spacingVal = chartModel.getSpacingPercent() / 100.0F;
        float categoryOffset;
        // categoryOffset is the y of value zero in the plot area: bottom minus height gives the
        // top, plus the share of the axis above zero. Example: plot top 20, height 200, axis
        // -50..150 gives 170; a reversed axis measures up from the bottom instead.
        if (!valAxis.isReversed()) {
            categoryOffset = chartModel.getPlotArea().getBottom() - chartModel.getPlotArea().getHeight()
                    + (float) valAxis.getMax() / (float) (valAxis.getMax() - valAxis.getMin()) * chartModel.getPlotArea().getHeight();
        } else {
            categoryOffset = chartModel.getPlotArea().getBottom()
                    - (float) valAxis.getMax() / (float) (valAxis.getMax() - valAxis.getMin()) * chartModel.getPlotArea().getHeight();
        }
        ArrayList points = new ArrayList<>();
        // flag selects between-tick placement, which gives each category a full slot and a
        // half-step shift.
        boolean flag = catAxis.isBetweenTicks() || chartModel.isBetweenTicks();
        int divisor;
        if (flag) {
            divisor = maxPoints;
        } else {
            divisor = maxPoints - 1;
            if (divisor == 0) {
                divisor = 1;
            }
        }
        float dx = chartModel.getPlotArea().getWidth() / divisor;
        float barWidth2 = dx * categoryWidth / (1.0F + seriesOverlap);
        ArrayList cachedPoints = new ArrayList<>();
        ArrayList basePoints = new ArrayList<>();
        // basePoints holds one corner pair per category at the zero level; it becomes entry 0 of
        // cachedPoints, and each series later adds its own layer, so entry si + 1 belongs to
        // series si.
        for (int i = 0; i < maxPoints; i++) {
            float x = chartModel.getPlotArea().getLeft() + dx * i;
            if (flag) {
                x += dx / 2.0F;
            }
            ListUtil.add(basePoints, (Object) buildPointPair(chartModel, x, barWidth2, categoryOffset, canvas));
        }
        ListUtil.add(cachedPoints, (Object) basePoints);
        List allSeries = seriesColl.getAllSeries();
        DrawingObject[] firstNonEmptyPoints = new DrawingObject[allSeries.size()];
        ArrayList[] pointsLists = new ArrayList[allSeries.size()];
        ArrayList prevJoinPointsList = null;
        for (int si = 0; si < allSeries.size(); si++) {
            ChartSeries srs = (ChartSeries) allSeries.get(si);
            int seriesIdx = srs.getIndex();
            ShapeList items = srs.getPoints();
            ArrayList joinPointsList = new ArrayList<>();
            // The first series stacks on the base layer; later series use the layer built in the
            // previous iteration.
            if (si == 0) {
                prevJoinPointsList = basePoints;
            }
            ArrayList itemPoints = new ArrayList<>();
            // ci is the screen slot; origIdx, mirrored on a reversed axis, is the data index used
            // for the values and the label.
            for (int ci = 0; ci < maxPoints; ci++) {
                float x = chartModel.getPlotArea().getLeft() + dx * ci;
                if (flag) {
                    x += dx / 2.0F;
                }
                int origIdx = ci;
                if (catAxis.isReversed()) {
                    origIdx = maxPoints - 1 - ci;
                }
                DrawingObject point = items.getItemAt(origIdx);
                ListUtil.add(itemPoints, point);
                double fVal = 0.0;
                double sumValues = 0.0;
                // fVal is the absolute value of this point plus the absolute values of every
                // earlier series at the same category; a null point leaves it 0 and its pair lands
                // on the zero level. firstNonEmptyPoints[si] ends up holding the last non-null
                // point met for the series.
                if (point != null) {
                    firstNonEmptyPoints[si] = point;
                    fVal = Math.abs(point.getValue());
                    for (int j = 0; j < si; j++) {
                        DrawingObject below = ((ChartSeries) allSeries.get(j)).getPoints().getItemAt(origIdx);
                        if (below != null) {
                            fVal += Math.abs(Math.abs(below.getValue()));
                        }
                    }
                }
                // sumValues adds the absolute values of every series at this category, null points
                // skipped, for the percent mode.
                for (int k = 0; k < allSeries.size(); k++) {
                    DrawingObject other = ((ChartSeries) allSeries.get(k)).getPoints().getItemAt(origIdx);
                    if (other != null) {
                        sumValues += Math.abs(other.getValue());
                    }
                }
                float height;
                if (!stacked) {
                    height = (float) fVal / (float) (valAxis.getMax() - valAxis.getMin()) * chartModel.getPlotArea().getHeight();
                } else {
                    // In percent mode a category whose total is 0 reuses the lower layer's pair,
                    // giving zero thickness, and continue skips the label for that category.
                    // Example: if every series is 0 at category 2, layer si copies layer si - 1
                    // there.
                    if (sumValues == 0.0) {
                        ListUtil.add(joinPointsList, prevJoinPointsList.get(ci));
                        continue;
                    }
                    // Percent height: fVal as a share of sumValues, times 100, scaled by the axis
                    // span. Example: fVal 30 and sumValues 120 give 25 percent; with span 100 and
                    // height 200 that is 50 pixels from the zero level. In the other mode, fVal 30
                    // on the same axis gives 60 pixels.
                    height = (float) fVal * 100.0F / (float) sumValues / (float) (valAxis.getMax() - valAxis.getMin())
                            * chartModel.getPlotArea().getHeight();
                }
                // A reversed value axis negates the height so the layer grows the other way from
                // the zero level.
                if (valAxis.isReversed()) {
                    height = -height;
                }
                // For present points fVal only grows with si, so each layer lies at or beyond the
                // layer below; a null point drops its pair back to the zero level.
                PointF2[] pts = buildPointPair(chartModel, x, barWidth2, categoryOffset - height, canvas);
                ListUtil.add(joinPointsList, (Object) pts);
                if (point != null && !point.isEmpty()) {
                    // A per-point label goes at this pair's x and halfway in y between this layer
                    // and the layer below at the same category, using corner 1 for rotations in
                    // [90,270) and corner 0 otherwise.
                    if (!srs.isAveraged() && prevJoinPointsList.size() > ci) {
                        PointF2 labelPt = new PointF2(0.0F, 0.0F);
                        PointF2[] prevPts = (PointF2[]) prevJoinPointsList.get(ci);
                        if (chartModel.getRotation() >= 90 && chartModel.getRotation() < 270) {
                            labelPt.setX(pts[1].getX());
                            labelPt.setY((prevPts[1].getY() + pts[1].getY()) / 2.0F);
                        } else {
                            labelPt.setX(pts[0].getX());
                            labelPt.setY((prevPts[0].getY() + pts[0].getY()) / 2.0F);
                        }
                        Object[] entry = new Object[3];
                        entry[0] = seriesIdx;
                        entry[1] = origIdx;
                        entry[2] = labelPt;
                        ListUtil.add(points, (Object) entry);
                    }
                    if (ci == maxPoints - 1) {
                        // label anchor averaged over the middle categories of this band
                        PointF2[] currLower = (PointF2[]) joinPointsList.get(maxPoints / 2 - 1);
                        // At the last category, when it holds a non-empty point, one extra entry
                        // for category 0 is added whatever isAveraged says. It averages four
                        // corners: this layer and the one below at index maxPoints / 2 - 1 and at
                        // maxPoints / 2, or maxPoints / 2 + 1 for an odd count. Example: 4
                        // categories use indices 1 and 2, 5 categories use 1 and 3.
                        PointF2[] currUpper = (PointF2[]) joinPointsList.get(maxPoints / 2);
                        PointF2[] prevLower = (PointF2[]) prevJoinPointsList.get(maxPoints / 2 - 1);
                        PointF2[] prevUpper = (PointF2[]) prevJoinPointsList.get(maxPoints / 2);
                        if (maxPoints % 2 != 0) {
                            currUpper = (PointF2[]) joinPointsList.get(maxPoints / 2 + 1);
                            prevUpper = (PointF2[]) prevJoinPointsList.get(maxPoints / 2 + 1);
                        }
                        PointF2 labelPt = new PointF2(0.0F, 0.0F);
                        if (chartModel.getRotation() >= 90 && chartModel.getRotation() < 270) {
                            labelPt.setX((currLower[1].getX() + prevLower[1].getX() + currUpper[1].getX() + prevUpper[1].getX()) / 4.0F);
                            labelPt.setY((currLower[1].getY() + prevLower[1].getY() + currUpper[1].getY() + prevUpper[1].getY()) / 4.0F);
                        } else {
                            labelPt.setX((currLower[0].getX() + prevLower[0].getX() + currUpper[0].getX() + prevUpper[0].getX()) / 4.0F);
                            labelPt.setY((currLower[0].getY() + prevLower[0].getY() + currUpper[0].getY() + prevUpper[0].getY()) / 4.0F);
                        }
                        Object[] entry = new Object[3];
                        entry[0] = seriesIdx;
                        entry[1] = 0;
                        entry[2] = labelPt;
                        ListUtil.add(points, (Object) entry);
                    }
                }
            }
            // The layer list, the per-slot items and the new lower layer are stored together,
            // keeping cachedPoints, pointsLists and allSeries aligned by series.
            ListUtil.add(cachedPoints, (Object) joinPointsList);
            pointsLists[si] = itemPoints;
            prevJoinPointsList = joinPointsList;
        }
        // Drawing waits until all layers exist because faces are built from neighbouring layers;
        // labels are applied after the faces are drawn.
        drawSeriesConnections(canvas, chartModel, allSeries, firstNonEmptyPoints, cachedPoints, pointsLists);
        SeriesLabelLayout2.applyLayout(canvas, chartModel, points);
    }

    /**
     * Date-scale variant of layoutDataLabelsWithLeaders. Category x positions come from scale
     * units measured from the axis minimum; the rest follows the same layering and labelling,
     * except that the percent-mode total skips empty points as well as null ones.
     */
    private static void layoutDataLabelsRotatedWithLeaders(DrawingCanvas canvas,
                                                           ChartModel chartModel,
                                                           float baseline,
                                                           double refValue,
                                                           boolean stacked) throws Exception {
        SeriesCollection2 seriesColl = chartModel.getSeriesCollection();
        seriesColl.getCount();
        Axis valAxis = chartModel.getValueAxis();
        Axis catAxis = chartModel.getCategoryAxis();
        float categoryWidth = chartModel.getGapWidthPercent() / 100.0F;
        float seriesOverlap = chartModel.getOverlapPercent() / 100.0F;
        float spacingVal = chartModel.getSpacingPercent() / 100.0F;
        // Zero-level y in the plot area, as in the index-based version.
        float categoryOffset;
        if (!valAxis.isReversed()) {
            categoryOffset = chartModel.getPlotArea().getBottom() - chartModel.getPlotArea().getHeight()
                    + (float) valAxis.getMax() / (float) (valAxis.getMax() - valAxis.getMin()) * chartModel.getPlotArea().getHeight();
        } else {
            categoryOffset = chartModel.getPlotArea().getBottom()
                    - (float) valAxis.getMax() / (float) (valAxis.getMax() - valAxis.getMin()) * chartModel.getPlotArea().getHeight();
        }
        ArrayList points = new ArrayList<>();
        int axisScaleType = catAxis.getScaleType();
        int axisMin = (int) catAxis.getMin();
        int axisMax = (int) catAxis.getMax();
        boolean flag = catAxis.isBetweenTicks() || chartModel.isBetweenTicks();
        int endIdx;
        if (flag) {
            endIdx = AxisTickRenderer.dateDifference(axisScaleType, axisMax, axisMin, chartModel.isDateAxis()) + 1;
        } else {
            endIdx = AxisTickRenderer.dateDifference(axisScaleType, axisMax, axisMin, chartModel.isDateAxis());
            if (endIdx == 0) {
                endIdx = 1;
            }
        }
        float dx = chartModel.getPlotArea().getWidth() / endIdx;
        float barWidth2 = dx * categoryWidth / (1.0F + seriesOverlap);
        ArrayList categoryValues = RangeChecker.collectRange(chartModel.getSeriesCollection().getCategoryRange(), chartModel.isDateAxis());
        int catCount = categoryValues.size();
        ArrayList cachedPoints = new ArrayList<>();
        ArrayList basePoints = new ArrayList<>();
        // Base-layer pairs use the same unit-based x positions as the series layers below.
        for (int i = 0; i < catCount; i++) {
            float off = dx * AxisTickRenderer.dateDifference(axisScaleType,
                    AxisTickRenderer.toScaleUnit(axisScaleType,
                            ValueConverter.toIndex(NumberConverter.toNumber(categoryValues.get(i))),
                            chartModel.isDateAxis()),
                    (int) catAxis.getMin(), chartModel.isDateAxis());
            float x2 = chartModel.getPlotArea().getLeft() + off;
            if (flag) {
                x2 += dx / 2.0F;
            }
            ListUtil.add(basePoints, (Object) buildPointPair(chartModel, x2, barWidth2, categoryOffset, canvas));
        }
        ListUtil.add(cachedPoints, (Object) basePoints);
        List allSeries = seriesColl.getAllSeries();
        DrawingObject[] firstNonEmptyPoints = new DrawingObject[allSeries.size()];
        ArrayList[] pointsLists = new ArrayList[allSeries.size()];
        ArrayList prevJoinPointsList = null;
        for (int si = 0; si < allSeries.size(); si++) {
            ChartSeries srs = (ChartSeries) allSeries.get(si);
            int seriesIdx = srs.getIndex();
            ShapeList items = srs.getPoints();
            ArrayList joinPointsList = new ArrayList<>();
            if (si == 0) {
                prevJoinPointsList = basePoints;
            }
            ArrayList itemPoints = new ArrayList<>();
            for (int ci = 0; ci < catCount; ci++) {
                float off = dx * AxisTickRenderer.dateDifference(axisScaleType,
                        AxisTickRenderer.toScaleUnit(axisScaleType,
                                ValueConverter.toIndex(NumberConverter.toNumber(categoryValues.get(ci))),
                                chartModel.isDateAxis()),
                        (int) catAxis.getMin(), chartModel.isDateAxis());
                float x = chartModel.getPlotArea().getLeft() + off;
                if (flag) {
                    x += dx / 2.0F;
                }
                // effectiveCi is the data index, mirrored for a reversed category axis, while ci
                // is the screen slot used for the layer lists.
                int effectiveCi = ci;
                if (catAxis.isReversed()) {
                    effectiveCi = catCount - 1 - ci;
                }
                DrawingObject point = items.getItemAt(effectiveCi);
                ListUtil.add(itemPoints, point);
                double deltaVal = 0.0;
                double fVal = 0.0;
                double sumValues = 0.0;
                if (point != null) {
                    firstNonEmptyPoints[si] = point;
                    deltaVal = Math.abs(point.getValue());
                    fVal = deltaVal;
                    for (int j = 0; j < si; j++) {
                        DrawingObject below = ((ChartSeries) allSeries.get(j)).getPoints().getItemAt(effectiveCi);
                        if (below != null) {
                            fVal += Math.abs(below.getValue());
                        }
                    }
                }
                // Unlike the index-based version, empty points are left out of sumValues as well
                // as null ones.
                for (int k = 0; k < allSeries.size(); k++) {
                    DrawingObject other = ((ChartSeries) allSeries.get(k)).getPoints().getItemAt(effectiveCi);
                    if (other != null && !other.isEmpty()) {
                        sumValues += Math.abs(other.getValue());
                    }
                }
                float refHeight = (float) ((refValue - deltaVal) / (valAxis.getMax() - valAxis.getMin())
                        * chartModel.getPlotArea().getHeight());
                float height;
                // Non-percent mode scales the cumulative absolute total directly by the axis span.
                if (!stacked) {
                    height = (float) (fVal / (valAxis.getMax() - valAxis.getMin()) * chartModel.getPlotArea().getHeight());
                } else {
                    if (sumValues == 0.0) {
                        ListUtil.add(joinPointsList, prevJoinPointsList.get(ci));
                        continue;
                    }
                    height = (float) fVal * 100.0F / (float) sumValues / (float) (valAxis.getMax() - valAxis.getMin())
                            * chartModel.getPlotArea().getHeight();
                }
                if (valAxis.isReversed()) {
                    height = -height;
                }
                PointF2[] pts = buildPointPair(chartModel, x, barWidth2, categoryOffset - height, canvas);
                ListUtil.add(joinPointsList, (Object) pts);
                if (point != null && !point.isEmpty()) {
                    // The label entry records effectiveCi, the data index, as its category.
                    if (!srs.isAveraged() && prevJoinPointsList.size() > ci) {
                        PointF2 labelPt = new PointF2(0.0F, 0.0F);
                        PointF2[] prevPts = (PointF2[]) prevJoinPointsList.get(ci);
                        if (chartModel.getRotation() >= 90 && chartModel.getRotation() < 270) {
                            labelPt.setX(pts[1].getX());
                            labelPt.setY((prevPts[1].getY() + pts[1].getY()) / 2.0F);
                        } else {
                            labelPt.setX(pts[0].getX());
                            labelPt.setY((prevPts[0].getY() + pts[0].getY()) / 2.0F);
                        }
                        Object[] entry = new Object[3];
                        entry[0] = seriesIdx;
                        entry[1] = effectiveCi;
                        entry[2] = labelPt;
                        ListUtil.add(points, (Object) entry);
                    }
                    // Extra middle-of-band entry at the last category, built as in the index-based
                    // version with catCount in place of maxPoints.
                    if (ci == catCount - 1) {
                        // label anchor averaged over the middle categories of this band
                        PointF2[] currLower = (PointF2[]) joinPointsList.get(catCount / 2 - 1);
                        PointF2[] currUpper = (PointF2[]) joinPointsList.get(catCount / 2);
                        PointF2[] prevLower = (PointF2[]) prevJoinPointsList.get(catCount / 2 - 1);
                        PointF2[] prevUpper = (PointF2[]) prevJoinPointsList.get(catCount / 2);
                        if (catCount % 2 != 0) {
                            currUpper = (PointF2[]) joinPointsList.get(catCount / 2 + 1);
                            prevUpper = (PointF2[]) prevJoinPointsList.get(catCount / 2 + 1);
                        }
                        PointF2 labelPt = new PointF2(0.0F, 0.0F);
                        if (chartModel.getRotation() >= 90 && chartModel.getRotation() < 270) {
                            labelPt.setX((currLower[1].getX() + prevLower[1].getX() + currUpper[1].getX() + prevUpper[1].getX()) / 4.0F);
                            labelPt.setY((currLower[1].getY() + prevLower[1].getY() + currUpper[1].getY() + prevUpper[1].getY()) / 4.0F);
                        } else {
                            labelPt.setX((currLower[0].getX() + prevLower[0].getX() + currUpper[0].getX() + prevUpper[0].getX()) / 4.0F);
                            labelPt.setY((currLower[0].getY() + prevLower[0].getY() + currUpper[0].getY() + prevUpper[0].getY()) / 4.0F);
                        }
                        Object[] entry = new Object[3];
                        entry[0] = seriesIdx;
                        entry[1] = 0;
                        entry[2] = labelPt;
                        ListUtil.add(points, (Object) entry);
                    }
                }
            }
            prevJoinPointsList = joinPointsList;
            pointsLists[si] = itemPoints;
            ListUtil.add(cachedPoints, (Object) joinPointsList);
        }
        drawSeriesConnections(canvas, chartModel, allSeries, firstNonEmptyPoints, cachedPoints, pointsLists);
        SeriesLabelLayout2.applyLayout(canvas, chartModel, points);
    }

    /**
     * Attaches each category's value corners to the item's children and reference corners to its
     * bindings, then draws the 3-D faces of one series. pointPairs must hold two entries per entry
     * of itemPoints. Faces need at least two categories and a non-null styling point, which
     * supplies the brush and border.
     */
    private static void drawLeaderSet(DrawingCanvas canvas, ChartModel chartModel, ChartSeries series,
                                      DrawingObject point, List pointPairs,
                                      ArrayList itemPoints) throws Exception {
        // pointPairs alternates reference-level and value-level corner pairs per category
        for (int j = 0; j < itemPoints.size(); j++) {
            DrawingObject item = (DrawingObject) itemPoints.get(j);
            if (item != null) {
                // Item j owns entries 2j (reference) and 2j + 1 (value); corners are appended in
                // matching order, so the k-th added child and binding belong together.
                PointF2[] coords = (PointF2[]) pointPairs.get(j * 2 + 1);
                PointF2[] bindings = (PointF2[]) pointPairs.get(j * 2);
                for (int k = 0; k < coords.length; k++) {
                    ListUtil.add(item.children, coords[k]);
                    ListUtil.add(item.bindings, bindings[k]);
                }
            }
        }
        if (pointPairs.size() >= 4 && point != null) {
            // The pairs are split into four rails by category: near and far corners at the
            // reference level and at the value level.
            int n = pointPairs.size() / 2;
            PointF2[] refNear = new PointF2[n];
            PointF2[] refFar = new PointF2[n];
            PointF2[] valueNear = new PointF2[n];
            PointF2[] valueFar = new PointF2[n];
            MathUtils.fillWithInstances(refNear);
            MathUtils.fillWithInstances(refFar);
            MathUtils.fillWithInstances(valueNear);
            MathUtils.fillWithInstances(valueFar);
            // Entry i is the reference pair and entry i + 1 the value pair of category i / 2.
            for (int i = 0; i < pointPairs.size(); i += 2) {
                PointF2[] pair1 = (PointF2[]) pointPairs.get(i);
                PointF2[] pair2 = (PointF2[]) pointPairs.get(i + 1);
                refNear[i / 2] = pair1[0];
                refFar[i / 2] = pair1[1];
                valueNear[i / 2] = pair2[0];
                valueFar[i / 2] = pair2[1];
            }
            // Each adjacent pair of categories gives one slice: eight points, the reference quad
            // (near i-1, near i, far i, far i-1) followed by the value quad in the same order,
            // passed to fillSingleBand.
            for (int i = 1; i < n; i++) {
                PointF2[] fillPoints = new PointF2[8];
                MathUtils.fillWithInstances(fillPoints);
                PointF2[] nearHit = {null};
                // When the value rail crosses the reference rail inside this slice on both the
                // near and far sides, the slice is cut at the crossing and drawn as two halves.
                boolean nearCrosses = intersectSegments(refNear[i - 1], refNear[i], valueNear[i - 1], valueNear[i], nearHit);
                PointF2 nearCross = nearHit[0];
                if (nearCrosses) {
                    PointF2[] farHit = {null};
                    boolean farCrosses = intersectSegments(refFar[i - 1], refFar[i], valueFar[i - 1], valueFar[i], farHit);
                    PointF2 farCross = farHit[0];
                    if (farCrosses) {
                        // the band crosses the reference level: draw the two halves separately
                        fillPoints[0] = refNear[i - 1];
                        // First half: from category i - 1 to the crossing, with the crossing
                        // points in place of the category-i corners in both quads; the second half
                        // reuses the array with the crossing in place of the category i - 1
                        // corners. Reusing fillPoints works because fillSingleBand copies the
                        // entries it needs into new arrays before drawing.
                        fillPoints[1] = nearCross;
                        fillPoints[2] = farCross;
                        fillPoints[3] = refFar[i - 1];
                        fillPoints[4] = valueNear[i - 1];
                        fillPoints[5] = nearCross;
                        fillPoints[6] = farCross;
                        fillPoints[7] = valueFar[i - 1];
                        fillSingleBand(canvas, chartModel, point, fillPoints);
                        fillPoints[0] = nearCross;
                        fillPoints[1] = refNear[i];
                        fillPoints[2] = refFar[i];
                        fillPoints[3] = farCross;
                        fillPoints[4] = nearCross;
                        fillPoints[5] = valueNear[i];
                        fillPoints[6] = valueFar[i];
                        fillPoints[7] = farCross;
                        fillSingleBand(canvas, chartModel, point, fillPoints);
                    }
                } else {
                    // No crossing: one slice spanning the whole category step.
                    fillPoints[0] = refNear[i - 1];
                    fillPoints[1] = refNear[i];
                    fillPoints[2] = refFar[i];
                    fillPoints[3] = refFar[i - 1];
                    fillPoints[4] = valueNear[i - 1];
                    fillPoints[5] = valueNear[i];
                    fillPoints[6] = valueFar[i];
                    fillPoints[7] = valueFar[i - 1];
                    fillSingleBand(canvas, chartModel, point, fillPoints);
                }
            }
            // After the slices, the front or back face of the whole series is drawn, depending on
            // rotation.
            fillDoubleBand(canvas, chartModel, point, refNear, refFar, valueNear, valueFar);
        }
    }

    /**
     * Intersects the lines through p1-p2 and p3-p4 in slope-intercept form and reports whether the
     * hit lies strictly inside both x ranges. coords[0] always receives a new point, which stays
     * (0,0) when a segment is vertical or the slopes are exactly equal. Example: (0,0)-(10,10)
     * against (0,10)-(10,0) has slopes 1 and -1 and intercepts 0 and 10, so x = 10 / 2 = 5, y = 5,
     * and the result is true.
     */
    private static boolean intersectSegments(PointF2 p1, PointF2 p2, PointF2 p3,
                                             PointF2 p4, PointF2[] coords) {
        coords[0] = new PointF2(0.0F, 0.0F);
        if (p1.getX() != p2.getX() && p3.getX() != p4.getX()) {
            float slope1 = (p1.getY() - p2.getY()) / (p1.getX() - p2.getX());
            float intercept1 = p1.getY() - slope1 * p1.getX();
            float slope2 = (p3.getY() - p4.getY()) / (p3.getX() - p4.getX());
            float intercept2 = p3.getY() - slope2 * p3.getX();
            if (slope1 == slope2) {
                return false;
            }
            coords[0].setX((intercept2 - intercept1) / (slope1 - slope2));
            coords[0].setY(slope1 * coords[0].getX() + intercept1);
            // Strict comparisons mean a hit exactly at an endpoint returns false; both segments
            // must also run in the same x direction, otherwise the result is false even when the
            // lines meet between their endpoints.
            if (p1.getX() < coords[0].getX() && p2.getX() > coords[0].getX() && p3.getX() < coords[0].getX() && p4.getX() > coords[0].getX()
                    || p1.getX() > coords[0].getX() && p2.getX() < coords[0].getX() && p3.getX() > coords[0].getX() && p4.getX() < coords[0].getX()) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Draws one slice: pairCoords[0..3] is the reference quad and [4..7] the value quad, each
     * filled with a brush tinted 0.6666667F and outlined, then the side quad from corners 1, 2, 6
     * and 5 with a 0.5F tint. The later face paints over the earlier, so the order is chosen by
     * refBelow and the stack count. The border pen is disposed in the outer finally.
     */
    private static void fillSingleBand(DrawingCanvas canvas, ChartModel chartModel,
                                       DrawingObject point, PointF2[] pairCoords) throws Exception {
        BrushStyle brushStyle = point.getBrushStyle();
        Pen borderPen = BorderPainter.createPen(point.getBorderContext());
        try {
            // refBelow compares the summed y values; a larger sum means the reference quad lies
            // lower on screen. Example: reference ys summing to 800 and value ys summing to 600
            // make refBelow true.
            boolean refBelow = pairCoords[0].getY() + pairCoords[1].getY() + pairCoords[2].getY() + pairCoords[3].getY()
                    > pairCoords[4].getY() + pairCoords[5].getY() + pairCoords[6].getY() + pairCoords[7].getY();
            // With a positive stack count the reference face is drawn first when it lies lower,
            // and the value face first otherwise; both faces are always drawn.
            if (chartModel.getStackCount() > 0) {
                if (refBelow) {
                    GeometryPath refFace = new GeometryPath();
                    refFace.setPoints(new PointF2[]{pairCoords[0], pairCoords[1], pairCoords[2], pairCoords[3]});
                    Brush2 refBrush = FillHelper.createTintedBrush(brushStyle, PathBounds.getBounds(refFace), 0.6666667F);
                    try {
                        canvas.fillGeometry(refBrush, refFace);
                    } finally {
                        if (refBrush != null) {
                            refBrush.dispose();
                        }
                    }
                    canvas.strokeGeometry(borderPen, refFace);
                    GeometryPath valueFace = new GeometryPath();
                    valueFace.setPoints(new PointF2[]{pairCoords[4], pairCoords[5], pairCoords[6], pairCoords[7]});
                    Brush2 valueBrush = FillHelper.createTintedBrush(brushStyle, PathBounds.getBounds(valueFace), 0.6666667F);
                    try {
                        canvas.fillGeometry(valueBrush, valueFace);
                    } finally {
                        if (valueBrush != null) {
                            valueBrush.dispose();
                        }
                    }
                    canvas.strokeGeometry(borderPen, valueFace);
                } else {
                    GeometryPath valueFace = new GeometryPath();
                    valueFace.setPoints(new PointF2[]{pairCoords[4], pairCoords[5], pairCoords[6], pairCoords[7]});
                    Brush2 valueBrush = FillHelper.createTintedBrush(brushStyle, PathBounds.getBounds(valueFace), 0.6666667F);
                    try {
                        canvas.fillGeometry(valueBrush, valueFace);
                    } finally {
                        if (valueBrush != null) {
                            valueBrush.dispose();
                        }
                    }
                    canvas.strokeGeometry(borderPen, valueFace);
                    GeometryPath refFace = new GeometryPath();
                    refFace.setPoints(new PointF2[]{pairCoords[0], pairCoords[1], pairCoords[2], pairCoords[3]});
                    Brush2 refBrush = FillHelper.createTintedBrush(brushStyle, PathBounds.getBounds(refFace), 0.6666667F);
                    try {
                        canvas.fillGeometry(refBrush, refFace);
                    } finally {
                        if (refBrush != null) {
                            refBrush.dispose();
                        }
                    }
                    canvas.strokeGeometry(borderPen, refFace);
                }
            } else if (!refBelow) {
                GeometryPath refFace = new GeometryPath();
                refFace.setPoints(new PointF2[]{pairCoords[0], pairCoords[1], pairCoords[2], pairCoords[3]});
                Brush2 refBrush = FillHelper.createTintedBrush(brushStyle, PathBounds.getBounds(refFace), 0.6666667F);
                try {
                    canvas.fillGeometry(refBrush, refFace);
                } finally {
                    if (refBrush != null) {
                        refBrush.dispose();
                    }
                }
                canvas.strokeGeometry(borderPen, refFace);
                GeometryPath valueFace = new GeometryPath();
                valueFace.setPoints(new PointF2[]{pairCoords[4], pairCoords[5], pairCoords[6], pairCoords[7]});
                Brush2 valueBrush = FillHelper.createTintedBrush(brushStyle, PathBounds.getBounds(valueFace), 0.6666667F);
                try {
                    canvas.fillGeometry(valueBrush, valueFace);
                } finally {
                    if (valueBrush != null) {
                        valueBrush.dispose();
                    }
                }
                canvas.strokeGeometry(borderPen, valueFace);
            } else {
                GeometryPath valueFace = new GeometryPath();
                valueFace.setPoints(new PointF2[]{pairCoords[4], pairCoords[5], pairCoords[6], pairCoords[7]});
                Brush2 valueBrush = FillHelper.createTintedBrush(brushStyle, PathBounds.getBounds(valueFace), 0.6666667F);
                try {
                    canvas.fillGeometry(valueBrush, valueFace);
                } finally {
                    if (valueBrush != null) {
                        valueBrush.dispose();
                    }
                }
                canvas.strokeGeometry(borderPen, valueFace);
                GeometryPath refFace = new GeometryPath();
                refFace.setPoints(new PointF2[]{pairCoords[0], pairCoords[1], pairCoords[2], pairCoords[3]});
                Brush2 refBrush = FillHelper.createTintedBrush(brushStyle, PathBounds.getBounds(refFace), 0.6666667F);
                try {
                    canvas.fillGeometry(refBrush, refFace);
                } finally {
                    if (refBrush != null) {
                        refBrush.dispose();
                    }
                }
                canvas.strokeGeometry(borderPen, refFace);
            }
            // Each of the three rotation ranges above 90 draws the same side quad as the else
            // branch; only rotations above 360 draw none.
            if (chartModel.getRotation() > 90 && chartModel.getRotation() != 360) {
                if (chartModel.getRotation() > 90 && chartModel.getRotation() <= 180) {
                    GeometryPath sideGeomPath = new GeometryPath();
                    sideGeomPath.setPoints(new PointF2[]{pairCoords[1], pairCoords[2], pairCoords[6], pairCoords[5]});
                    Brush2 brush = FillHelper.createTintedBrush(brushStyle, PathBounds.getBounds(sideGeomPath), 0.5F);
                    try {
                        canvas.fillGeometry(brush, sideGeomPath);
                    } finally {
                        if (brush != null) {
                            brush.dispose();
                        }
                    }
                    canvas.strokeGeometry(borderPen, sideGeomPath);
                } else if (chartModel.getRotation() > 180 && chartModel.getRotation() <= 270) {
                    GeometryPath sideGeomPath = new GeometryPath();
                    sideGeomPath.setPoints(new PointF2[]{pairCoords[1], pairCoords[2], pairCoords[6], pairCoords[5]});
                    Brush2 brush = FillHelper.createTintedBrush(brushStyle, PathBounds.getBounds(sideGeomPath), 0.5F);
                    try {
                        canvas.fillGeometry(brush, sideGeomPath);
                    } finally {
                        if (brush != null) {
                            brush.dispose();
                        }
                    }
                    canvas.strokeGeometry(borderPen, sideGeomPath);
                } else if (chartModel.getRotation() > 270 && chartModel.getRotation() < 360) {
                    GeometryPath sideGeomPath = new GeometryPath();
                    sideGeomPath.setPoints(new PointF2[]{pairCoords[1], pairCoords[2], pairCoords[6], pairCoords[5]});
                    Brush2 brush = FillHelper.createTintedBrush(brushStyle, PathBounds.getBounds(sideGeomPath), 0.5F);
                    try {
                        canvas.fillGeometry(brush, sideGeomPath);
                    } finally {
                        if (brush != null) {
                            brush.dispose();
                        }
                    }
                    canvas.strokeGeometry(borderPen, sideGeomPath);
                }
            } else {
                GeometryPath sideGeomPath = new GeometryPath();
                sideGeomPath.setPoints(new PointF2[]{pairCoords[1], pairCoords[2], pairCoords[6], pairCoords[5]});
                Brush2 brush = FillHelper.createTintedBrush(brushStyle, PathBounds.getBounds(sideGeomPath), 0.5F);
                try {
                    canvas.fillGeometry(brush, sideGeomPath);
                } finally {
                    if (brush != null) {
                        brush.dispose();
                    }
                }
                canvas.strokeGeometry(borderPen, sideGeomPath);
            }
        } finally {
            if (borderPen != null) {
                borderPen.dispose();
            }
        }
    }

    /**
     * Draws the long face of a whole series as one polygon with an untinted brush: the far rails
     * for rotations in (90,270], the near rails for rotations up to 90 or in (270,360], and
     * nothing for rotations above 360. The polygon runs along the reference rail and back along
     * the value rail. Example: three categories give R0, R1, R2, V2, V1, V0.
     */
    private static void fillDoubleBand(DrawingCanvas canvas, ChartModel chartModel,
                                       DrawingObject point, PointF2[] refNear, PointF2[] refFar,
                                       PointF2[] valueNear, PointF2[] valueFar) throws Exception {
        BrushStyle brushStyle = point.getBrushStyle();
        Pen borderPen = BorderPainter.createPen(point.getBorderContext());
        try {
            if (chartModel.getRotation() > 90 && chartModel.getRotation() != 360
                    && (chartModel.getRotation() <= 270 || chartModel.getRotation() >= 360)) {
                if (chartModel.getRotation() > 90 && chartModel.getRotation() <= 180
                        || chartModel.getRotation() > 180 && chartModel.getRotation() <= 270) {
                    PointF2[] allPoints = new PointF2[refFar.length * 2];
                    MathUtils.fillWithInstances(allPoints);
                    for (int j = 0; j < refFar.length; j++) {
                        allPoints[j] = refFar[j];
                        allPoints[allPoints.length - 1 - j] = valueFar[j];
                    }
                    GeometryPath farFace = new GeometryPath();
                    farFace.setPoints(allPoints);
                    Brush2 brush = FillHelper.createBrush(brushStyle, PathBounds.getBounds(farFace));
                    try {
                        canvas.fillGeometry(brush, farFace);
                    } finally {
                        if (brush != null) {
                            brush.dispose();
                        }
                    }
                    canvas.strokeGeometry(borderPen, farFace);
                }
            } else {
                PointF2[] allPoints = new PointF2[refNear.length * 2];
                MathUtils.fillWithInstances(allPoints);
                for (int j = 0; j < refNear.length; j++) {
                    allPoints[j] = refNear[j];
                    allPoints[allPoints.length - 1 - j] = valueNear[j];
                }
                GeometryPath nearFace = new GeometryPath();
                nearFace.setPoints(allPoints);
                Brush2 brush = FillHelper.createBrush(brushStyle, PathBounds.getBounds(nearFace));
                try {
                    canvas.fillGeometry(brush, nearFace);
                } finally {
                    if (brush != null) {
                        brush.dispose();
                    }
                }
                canvas.strokeGeometry(borderPen, nearFace);
            }
        } finally {
            if (borderPen != null) {
                borderPen.dispose();
            }
        }
    }

    /**
     * Returns two corner points for one category at the given y level via calcCornerPoint.
     * Categories at or left of the plot's center use corners 0 and 3, those to the right use 1 and
     * 2, and the offset passed on is twice the distance from the center. Example: center 200 and x
     * 150 give offset 100 with corners 0 and 3; x 260 gives 120 with corners 1 and 2.
     */
    private static PointF2[] buildPointPair(ChartModel chartModel, float categoryX, float barWidth,
                                            float baseline, DrawingCanvas canvas) {
        PointF2[] pointPair = new PointF2[2];
        MathUtils.fillWithInstances(pointPair);
        float centerX = chartModel.getPlotArea().getCenterX();
        if (categoryX <= centerX) {
            float offset = 2.0F * (centerX - categoryX);
            pointPair[0] = SeriesLabelLayout2.calcCornerPoint(chartModel, baseline, offset, barWidth, 0);
            pointPair[1] = SeriesLabelLayout2.calcCornerPoint(chartModel, baseline, offset, barWidth, 3);
        } else {
            float offset = 2.0F * (categoryX - centerX);
            pointPair[0] = SeriesLabelLayout2.calcCornerPoint(chartModel, baseline, offset, barWidth, 1);
            pointPair[1] = SeriesLabelLayout2.calcCornerPoint(chartModel, baseline, offset, barWidth, 2);
        }
        return pointPair;
    }

    /**
     * Draws the stacked 3-D layers built by layoutDataLabelsWithLeaders. points holds the base
     * layer at index 0 and series i at index i + 1, and pointsLists[i] holds series i's items by
     * screen slot. Children of each item get its layer's corners and bindings get the base layer's
     * corners. It then draws the top face between the base and the top layer, the end face of each
     * band and the front face of each band, in that order.
     */
    private static void drawSeriesConnections(DrawingCanvas canvas, ChartModel chartModel,
                                              List allSeries, DrawingObject[] firstNonEmptyPoints,
                                              List points, ArrayList[] pointsLists)
            throws Exception {
        for (int i = 0; i < pointsLists.length; i++) {
            ArrayList pointsList = pointsLists[i];
            List currPointsList = (List) points.get(i + 1);
            List basePointsList = (List) points.get(0);
            for (int j = 0; j < pointsList.size(); j++) {
                DrawingObject item = (DrawingObject) pointsList.get(j);
                if (item == null) {
                    continue;
                }
                PointF2[] pair1 = (PointF2[]) currPointsList.get(j);
                PointF2[] pair2 = (PointF2[]) basePointsList.get(j);
                for (int k = 0; k < pair1.length; k++) {
                    ListUtil.add(item.children, pair1[k]);
                    ListUtil.add(item.bindings, pair2[k]);
                }
            }
        }
        // With only the base layer there is nothing to draw.
        if (points.size() < 2) {
            return;
        }
        // Top faces use the last series' brush and border, comparing the top layer (axisPoints)
        // with the base layer (prev) over each category step j - 1 to j.
        List prev = (List) points.get(0);
        ChartSeries lastSeries = (ChartSeries) allSeries.get(allSeries.size() - 1);
        BrushStyle brushStyle = lastSeries.getBrush();
        if (points.size() >= 2) {
            List axisPoints = (List) points.get(points.size() - 1);
            PointF2[] zeroLevelPair = null;
            // j walks the category steps of the base layer; each step needs pairs at j - 1 and j.
            for (int j = 1; j < prev.size(); j++) {
                // Top faces are drawn for any non-negative stack count; a new border pen is
                // created and disposed for each step.
                if (chartModel.getStackCount() >= 0) {
                    int lastLayer = points.size() - 1;
                    Pen borderPen = BorderPainter.createPen(lastSeries.getBorderContext());
                    try {
                        PointF2[][] zeroLevelPairWrapper = {zeroLevelPair};
                        // zeroLevelPair receives the near and far crossing points of the top and
                        // base rails on this step; crosses reports only the near-rail crossing.
                        boolean crosses = findSegmentCrossing(axisPoints, prev, j, zeroLevelPairWrapper);
                        zeroLevelPair = zeroLevelPairWrapper[0];
                        // With a reversed value axis, a step where the rails cross is drawn as two
                        // quads that meet at the crossing: each side uses the base pair when the
                        // crossing's near y is at or below the top pair's near y, and the top pair
                        // otherwise.
                        if (chartModel.getValueAxis().isReversed()) {
                            if (crosses) {
                                List topList = (List) points.get(lastLayer);
                                PointF2[] origPrevLineCut = new PointF2[4];
                                MathUtils.fillWithInstances(origPrevLineCut);
                                PointF2[] topPrevPair = (PointF2[]) topList.get(j - 1);
                                if (zeroLevelPair[0].getY() >= topPrevPair[0].getY()) {
                                    PointF2[] axisPrevPair = (PointF2[]) prev.get(j - 1);
                                    origPrevLineCut[0] = axisPrevPair[0];
                                    origPrevLineCut[1] = axisPrevPair[1];
                                    origPrevLineCut[2] = zeroLevelPair[1];
                                    origPrevLineCut[3] = zeroLevelPair[0];
                                    GeometryPath complexPathGeomPath = new GeometryPath();
                                    complexPathGeomPath.setPoints(origPrevLineCut);
                                    Brush2 brush = FillHelper.createTintedBrush(brushStyle, PathBounds.getBounds(complexPathGeomPath), 0.6666667F);
                                    try {
                                        canvas.fillGeometry(brush, complexPathGeomPath);
                                    } finally {
                                        if (brush != null) {
                                            brush.dispose();
                                        }
                                    }
                                    canvas.strokeGeometry(borderPen, complexPathGeomPath);
                                } else {
                                    origPrevLineCut[0] = topPrevPair[0];
                                    origPrevLineCut[1] = topPrevPair[1];
                                    origPrevLineCut[2] = zeroLevelPair[1];
                                    origPrevLineCut[3] = zeroLevelPair[0];
                                    GeometryPath complexPathGeomPath = new GeometryPath();
                                    complexPathGeomPath.setPoints(origPrevLineCut);
                                    Brush2 brush = FillHelper.createTintedBrush(brushStyle, PathBounds.getBounds(complexPathGeomPath), 0.6666667F);
                                    try {
                                        canvas.fillGeometry(brush, complexPathGeomPath);
                                    } finally {
                                        if (brush != null) {
                                            brush.dispose();
                                        }
                                    }
                                    canvas.strokeGeometry(borderPen, complexPathGeomPath);
                                }
                                PointF2[] topNextPair = (PointF2[]) topList.get(j);
                                if (zeroLevelPair[0].getY() >= topNextPair[0].getY()) {
                                    PointF2[] axisNextPair = (PointF2[]) prev.get(j);
                                    origPrevLineCut[0] = axisNextPair[0];
                                    origPrevLineCut[1] = axisNextPair[1];
                                    origPrevLineCut[2] = zeroLevelPair[1];
                                    origPrevLineCut[3] = zeroLevelPair[0];
                                    GeometryPath complexPathGeomPath = new GeometryPath();
                                    complexPathGeomPath.setPoints(origPrevLineCut);
                                    Brush2 brush = FillHelper.createTintedBrush(brushStyle, PathBounds.getBounds(complexPathGeomPath), 0.6666667F);
                                    try {
                                        canvas.fillGeometry(brush, complexPathGeomPath);
                                    } finally {
                                        if (brush != null) {
                                            brush.dispose();
                                        }
                                    }
                                    canvas.strokeGeometry(borderPen, complexPathGeomPath);
                                    // continue skips the top-pair quad for the category-j side
                                    // after the base-pair quad has been drawn.
                                    continue;
                                }
                                origPrevLineCut[0] = topNextPair[0];
                                origPrevLineCut[1] = topNextPair[1];
                                origPrevLineCut[2] = zeroLevelPair[1];
                                origPrevLineCut[3] = zeroLevelPair[0];
                                GeometryPath complexPathGeomPath = new GeometryPath();
                                complexPathGeomPath.setPoints(origPrevLineCut);
                                Brush2 brush = FillHelper.createTintedBrush(brushStyle, PathBounds.getBounds(complexPathGeomPath), 0.6666667F);
                                try {
                                    canvas.fillGeometry(brush, complexPathGeomPath);
                                } finally {
                                    if (brush != null) {
                                        brush.dispose();
                                    }
                                }
                                canvas.strokeGeometry(borderPen, complexPathGeomPath);
                            }
                            continue;
                        }
                        // On a normal axis a step is skipped unless the top layer's near corners
                        // are at or above the base's at both ends; the quad then runs near j-1,
                        // far j-1, far j, near j.
                        if (!isClearOfNeighbors(axisPoints, prev, j)) {
                            continue;
                        }
                        // The top-layer quad is drawn only when the top layer has a pair at j.
                        List topList = (List) points.get(lastLayer);
                        if (topList.size() > j) {
                            PointF2[] pairCoords = new PointF2[4];
                            MathUtils.fillWithInstances(pairCoords);
                            PointF2[] topPrevPair = (PointF2[]) topList.get(j - 1);
                            pairCoords[0] = topPrevPair[0];
                            pairCoords[1] = topPrevPair[1];
                            PointF2[] topNextPair = (PointF2[]) topList.get(j);
                            pairCoords[2] = topNextPair[1];
                            pairCoords[3] = topNextPair[0];
                            GeometryPath complexPathGeomPath = new GeometryPath();
                            complexPathGeomPath.setPoints(pairCoords);
                            Brush2 brush = FillHelper.createTintedBrush(brushStyle, PathBounds.getBounds(complexPathGeomPath), 0.6666667F);
                            try {
                                canvas.fillGeometry(brush, complexPathGeomPath);
                            } finally {
                                if (brush != null) {
                                    brush.dispose();
                                }
                            }
                            canvas.strokeGeometry(borderPen, complexPathGeomPath);
                        }
                    } finally {
                        if (borderPen != null) {
                            borderPen.dispose();
                        }
                    }
                }
            }
            // end faces of each band
            for (int j = 1; j < points.size(); j++) {
                // End faces: each band between layer j - 1 and layer j gets a quad at its last
                // category for rotations up to 180 and at its first category otherwise, tinted
                // 0.5F with the brush of the series that owns layer j.
                ChartSeries layerSeries = (ChartSeries) allSeries.get(j - 1);
                BrushStyle layerBrush = layerSeries.getBrush();
                Pen borderPen = BorderPainter.createPen(layerSeries.getBorderContext());
                try {
                    List pairs1 = (List) points.get(j - 1);
                    List pairs2 = (List) points.get(j);
                    PointF2[] point1;
                    PointF2[] point2;
                    if (chartModel.getRotation() <= 180) {
                        point1 = (PointF2[]) pairs1.get(pairs1.size() - 1);
                        point2 = (PointF2[]) pairs2.get(pairs2.size() - 1);
                    } else {
                        point1 = (PointF2[]) pairs1.get(0);
                        point2 = (PointF2[]) pairs2.get(0);
                    }
                    GeometryPath complexPathGeomPath = new GeometryPath();
                    complexPathGeomPath.setPoints(new PointF2[]{point1[0], point1[1], point2[1], point2[0]});
                    Brush2 brush = FillHelper.createTintedBrush(layerBrush, PathBounds.getBounds(complexPathGeomPath), 0.5F);
                    try {
                        canvas.fillGeometry(brush, complexPathGeomPath);
                    } finally {
                        if (brush != null) {
                            brush.dispose();
                        }
                    }
                    canvas.strokeGeometry(borderPen, complexPathGeomPath);
                } finally {
                    if (borderPen != null) {
                        borderPen.dispose();
                    }
                }
            }
            // front faces of each band
            for (int j = 1; j < points.size(); j++) {
                // Front faces: one polygon per band, the lower layer's corners forward and the
                // upper layer's corners backward, using corner 1 for rotations in (90,270] or
                // above 360 and corner 0 otherwise. Example: lower L0, L1 and upper U0, U1 give
                // L0, L1, U1, U0.
                ChartSeries layerSeries = (ChartSeries) allSeries.get(j - 1);
                BrushStyle layerBrush = layerSeries.getBrush();
                Pen borderPen = BorderPainter.createPen(layerSeries.getBorderContext());
                try {
                    List pairs1 = (List) points.get(j - 1);
                    List pairs2 = (List) points.get(j);
                    // Twice as many slots as the upper layer has pairs, filled from both ends
                    // toward the middle; slots without a matching lower pair keep the instances
                    // placed by fillWithInstances.
                    int pointsNum = pairs2.size() * 2;
                    PointF2[] currentPointCoords = new PointF2[pointsNum];
                    MathUtils.fillWithInstances(currentPointCoords);
                    for (int k = 0; k < pairs1.size(); k++) {
                        if (pairs2.size() > k) {
                            PointF2[] lowerPair = (PointF2[]) pairs1.get(k);
                            PointF2[] upperPair = (PointF2[]) pairs2.get(k);
                            if (chartModel.getRotation() > 90 && chartModel.getRotation() != 360
                                    && (chartModel.getRotation() <= 270 || chartModel.getRotation() >= 360)) {
                                currentPointCoords[k] = lowerPair[1];
                                currentPointCoords[pointsNum - k - 1] = upperPair[1];
                            } else {
                                currentPointCoords[k] = lowerPair[0];
                                currentPointCoords[pointsNum - k - 1] = upperPair[0];
                            }
                        }
                    }
                    GeometryPath complexPathGeomPath = new GeometryPath();
                    complexPathGeomPath.setPoints(currentPointCoords);
                    Brush2 brush = FillHelper.createBrush(layerBrush, PathBounds.getBounds(complexPathGeomPath));
                    try {
                        canvas.fillGeometry(brush, complexPathGeomPath);
                    } finally {
                        if (brush != null) {
                            brush.dispose();
                        }
                    }
                    canvas.strokeGeometry(borderPen, complexPathGeomPath);
                } finally {
                    if (borderPen != null) {
                        borderPen.dispose();
                    }
                }
            }
        }
    }

    /**
     * Returns true when data1 has no entry at i, or when data1's near corners are at or above
     * data2's (smaller or equal y) at both i - 1 and i. Example: data1 y 100 and 120 against data2
     * y 150 and 150 give true.
     */
    private static boolean isClearOfNeighbors(List data1, List data2, int i) {
        if (data1.size() <= i) {
            return true;
        }
        PointF2 p1 = ((PointF2[]) data1.get(i - 1))[0];
        PointF2 p2 = ((PointF2[]) data1.get(i))[0];
        PointF2 p3 = ((PointF2[]) data2.get(i - 1))[0];
        PointF2 p4 = ((PointF2[]) data2.get(i))[0];
        if (p1.getY() <= p3.getY() && p2.getY() <= p4.getY()) {
            return true;
        }
        return false;
    }

    /**
     * Intersects the near rails and the far rails of data1 and data2 over the step i - 1 to i,
     * storing both hit points in a new two-element array at coords[0] and returning only the
     * near-rail result. When data1 has no entry at i it returns false with both elements null. The
     * far point is stored whether or not it lies inside its segments.
     */
    private static boolean findSegmentCrossing(List data1, List data2, int i, PointF2[][] coords) {
        coords[0] = new PointF2[2];
        if (data1.size() <= i) {
            return false;
        }
        PointF2 p1 = ((PointF2[]) data1.get(i - 1))[0];
        PointF2 p2 = ((PointF2[]) data1.get(i))[0];
        PointF2 p3 = ((PointF2[]) data2.get(i - 1))[0];
        PointF2 p4 = ((PointF2[]) data2.get(i))[0];
        PointF2[] nearResult = {null};
        boolean intersects = intersectSegments(p1, p2, p3, p4, nearResult);
        PointF2 intersection = nearResult[0];
        PointF2 q1 = ((PointF2[]) data1.get(i - 1))[1];
        PointF2 q2 = ((PointF2[]) data1.get(i))[1];
        PointF2 q3 = ((PointF2[]) data2.get(i - 1))[1];
        PointF2 q4 = ((PointF2[]) data2.get(i))[1];
        PointF2[] farResult = {null};
        intersectSegments(q1, q2, q3, q4, farResult);
        PointF2 intersection2 = farResult[0];
        MathUtils.fillWithInstances(coords[0]);
        coords[0][0] = intersection;
        coords[0][1] = intersection2;
        return intersects;
    }
}
