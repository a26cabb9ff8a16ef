/*
 * Lays out sized point markers for a chart series and widens the primary axes so that markers fit
 * inside them. layoutSeries maps each point into the plot bounds using either the primary or the
 * secondary axes, with values log-converted on log-scale axes. It also hands error-bar extents to
 * the series' error-bar objects and draws one marker per point. Marker radii are scaled against
 * the largest value among series of chart type 12 or 13. adjustAxes runs findExtremes and uses the
 * marker radius as a margin to decide whether to add ticks beyond the data, or to double the step
 * and rebuild the tick list in the order chosen by chooseTickMode. It then writes min, max and
 * units back to the axis and re-lays out its labels. No instance state exists; all data passes
 * through parameters, axis objects and out-parameter arrays.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.core.impl.shapes.platform.system.graphics.state.GraphicsState;
import com.belvovio.editor.internal.core.impl.shapes.render.strokes.Canvas;
import java.util.ArrayList;
import java.util.Collections;
import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Holds no fields; every member is static.
 */
final class PointLayout
{
    /**
     * Returns one Object[4] per drawn marker: the series group index, the point index, the marker
     * center and the X axis used. Each drawn point's zOrder field also receives the marker width.
     * pointCount bounds the loop over the series points.
     */
    static ArrayList layoutSeries(final DrawingCanvas canvas, final ChartSeries chartSeries, final Bounds plotBounds, final float baseY, final double originValue, final int pointCount) throws Exception {
        // The canvas state is saved, reset and clipped to the plot bounds so markers cannot draw
        // outside it; the saved state is restored just before returning.
        final GraphicsState savedState = canvas.saveState();
        canvas.reset();
        canvas.setClip(plotBounds);
        final ChartModel model = chartSeries.getModel();
        Axis primaryAxisX, primaryAxisY;
        // Direction 1 selects the primary axes and any other value selects the secondary ones, so
        // primaryAxisX and primaryAxisY may hold secondary axes.
        if (chartSeries.getDirection() == 1) {
            primaryAxisX = model.getPrimaryAxisX();
            primaryAxisY = model.getPrimaryAxisY();
        }
        else {
            primaryAxisX = model.getSecondaryAxisX();
            primaryAxisY = model.getSecondaryAxisY();
        }
        final SeriesCollection2 seriesCollection = model.getSeriesCollection();
        seriesCollection.getCount();
        // Limits and the origin are converted once with toLog on log-scale axes, so the later
        // arithmetic works in axis space.
        final double minY = primaryAxisY.isLogScale() ? MathUtils.toLog(primaryAxisY.getMin()) : primaryAxisY.getMin();
        final double maxY = primaryAxisY.isLogScale() ? MathUtils.toLog(primaryAxisY.getMax()) : primaryAxisY.getMax();
        final double origin = primaryAxisY.isLogScale() ? MathUtils.toLog(originValue) : originValue;
        final double minX = primaryAxisX.isLogScale() ? MathUtils.toLog(primaryAxisX.getMin()) : primaryAxisX.getMin();
        final double maxX = primaryAxisX.isLogScale() ? MathUtils.toLog(primaryAxisX.getMax()) : primaryAxisX.getMax();
        final double stepX = primaryAxisX.isLogScale() ? MathUtils.toLog(primaryAxisX.getStep()) : primaryAxisX.getStep();
        final ArrayList list = new ArrayList();
        final double rangeX = maxX - minX;
        // Pixels per X unit. A width of 400 over an axis from 0 to 100 gives 4.
        final double scaleX = plotBounds.getWidth() / rangeX;
        // Computed once per call and shared by every marker of this series.
        final double maxAbsValue = maxAbsValue(seriesCollection);
        final int groupIndex = chartSeries.getGroupIndex();
        final ArrayList emptyPoints = new ArrayList();
        final ShapeList points = chartSeries.getPoints();
        for (int i = 0; i < pointCount; ++i) {
            final DrawingObject drawingObject = points.getItemAt(i);
            // Null or empty points add a null placeholder to emptyPoints, while blank points are
            // passed over without one.
            if (drawingObject == null || drawingObject.isEmpty()) {
                ListUtil.add(emptyPoints, (Object) null);
            }
            else if (!drawingObject.isBlank()) {
                // Points outside the axis range on either axis are dropped, not clamped.
                if (drawingObject.getY() > maxY || drawingObject.getY() < minY) {
                    continue;
                }
                if (drawingObject.getX() > maxX || drawingObject.getX() < minX) {
                    continue;
                }
                // With the scale above, X = 25 gives an offset of 100 px. A reversed axis measures
                // from the right edge instead, giving left + 400 - 100.
                final double offsetX = (float)scaleX * (drawingObject.getX() - minX);
                double pointX;
                if (primaryAxisX.isReversed()) {
                    pointX = plotBounds.getLeft() + plotBounds.getWidth() - offsetX;
                }
                else {
                    pointX = plotBounds.getLeft() + offsetX;
                }
                double pointY = baseY;
                // Measured from the origin value, not from the axis minimum. With a height of 300,
                // a range of 0 to 60 and origin 0, Y = 20 gives 100 px.
                final double offsetY = (drawingObject.getY() - origin) / (maxY - minY) * plotBounds.getHeight();
                final ShapeRenderState errorBarX = chartSeries.getErrorBarX();
                // The error-bar anchor starts at the baseline and is moved by offsetY only when an
                // X error bar is present.
                final PointF2 barPoint = new PointF2((float)pointX, baseY);
                double firstAmountX = 0.0;
                double secondAmountX = 0.0;
                float firstLengthX = 0.0f;
                float secondLengthX = 0.0f;
                if (errorBarX != null) {
                    // The line-width code selects how the error amount is read. Code 0 reads
                    // per-point values from the fill and stroke transform lists at index i, using
                    // 0 when a list is shorter than i. Code 2 takes getOpacity as a percentage of
                    // the point's X, so 10 and X = 50 give 5 in each direction. Code 1 uses
                    // getOpacity directly as the amount on both sides.
                    switch (errorBarX.getLineWidth()) {
                        case 0: {
                            firstAmountX = ((errorBarX.getFillTransforms().size() > i) ? errorBarX.toNumber(errorBarX.getFillTransforms().get(i)) : 0.0);
                            secondAmountX = ((errorBarX.getStrokeTransforms().size() > i) ? errorBarX.toNumber(errorBarX.getStrokeTransforms().get(i)) : 0.0);
                            break;
                        }
                        case 2: {
                            secondAmountX = (firstAmountX = errorBarX.getOpacity() * drawingObject.getX() / 100.0);
                            break;
                        }
                        case 1: {
                            secondAmountX = (firstAmountX = errorBarX.getOpacity());
                            break;
                        }
                    }
                    // Data amounts become pixels. An amount of 5 on a range of 100 over a width of
                    // 400 gives 20 px.
                    firstLengthX = (float)(firstAmountX / rangeX * plotBounds.getWidth());
                    secondLengthX = (float)(secondAmountX / rangeX * plotBounds.getWidth());
                    // Screen Y grows downward, so a normal axis subtracts the offset and a
                    // reversed axis adds it.
                    if (!primaryAxisY.isReversed()) {
                        barPoint.setY(barPoint.getY() - (float)offsetY);
                    }
                    else {
                        barPoint.setY(barPoint.getY() + (float)offsetY);
                    }
                }
                errorBarX.addPoint(barPoint, firstLengthX, secondLengthX);
                final ShapeRenderState errorBarY = chartSeries.getErrorBarY();
                double firstAmountY = 0.0;
                double secondAmountY = 0.0;
                float firstLengthY = 0.0f;
                float secondLengthY = 0.0f;
                if (errorBarY != null) {
                    // Same amount modes as the X error bar, with percentages taken of the point's
                    // Y.
                    switch (errorBarY.getLineWidth()) {
                        case 0: {
                            firstAmountY = ((errorBarY.getFillTransforms().size() > i) ? errorBarY.toNumber(errorBarY.getFillTransforms().get(i)) : 0.0);
                            secondAmountY = ((errorBarY.getStrokeTransforms().size() > i) ? errorBarY.toNumber(errorBarY.getStrokeTransforms().get(i)) : 0.0);
                            break;
                        }
                        case 2: {
                            secondAmountY = (firstAmountY = errorBarY.getOpacity() * drawingObject.getY() / 100.0);
                            break;
                        }
                        case 1: {
                            secondAmountY = (firstAmountY = errorBarY.getOpacity());
                            break;
                        }
                    }
                    // Y amounts are scaled by the plot height over the Y range. An amount of 6 on
                    // a range of 60 over a height of 300 gives 30 px.
                    firstLengthY = (float)firstAmountY / (float)(maxY - minY) * plotBounds.getHeight();
                    secondLengthY = (float)secondAmountY / (float)(maxY - minY) * plotBounds.getHeight();
                }
                errorBarY.addPoint(barPoint, firstLengthY, secondLengthY);
                // The marker center follows the same direction rule as the error-bar anchor.
                if (!primaryAxisY.isReversed()) {
                    pointY -= offsetY;
                }
                else {
                    pointY += offsetY;
                }
                final PointF2 center = new PointF2((float)pointX, (float)pointY);
                // Single-element array used as an out parameter for the width that placeMarker
                // computes.
                final float[] widthHolder = { 0.0f };
                // The marker size is truncated to int. Bounds of 400 by 300 give 300 / 8 = 37.5,
                // which becomes 37.
                final boolean placed = placeMarker(canvas, center, chartSeries, drawingObject, maxAbsValue, (int)plotMarkerSize(plotBounds), widthHolder);
                final float markerWidth = widthHolder[0];
                // Points that placeMarker rejects get neither an entry nor a zOrder update.
                if (placed) {
                    final Object[] entry = new Object[4];
                    entry[0] = groupIndex;
                    entry[1] = i;
                    entry[2] = center;
                    entry[3] = primaryAxisX;
                    drawingObject.zOrder = markerWidth;
                    ListUtil.add(list, (Object) entry);
                }
            }
        }
        canvas.restoreState(savedState);
        return list;
    }

    /**
     * Returns false without drawing when the value is 0, or when it is negative on a series that
     * is not absolute. Absolute series use the magnitude. On success the marker square is filled
     * and outlined, and its width is written to widthHolder[0].
     */
    private static boolean placeMarker(final DrawingCanvas canvas, final PointF2 center, final ChartSeries chartSeries, final DrawingObject drawingObject, double maxValue, final int markerSize, final float[] widthHolder) throws Exception {
        double value = drawingObject.getValue();
        final float sizeScale = chartSeries.getSizePercent() / 100.0f;
        final int sizeType = chartSeries.getSizeType();
        final boolean absolute = chartSeries.isAbsolute();
        if (value == 0.0) {
            return false;
        }
        if (absolute) {
            value = Math.abs(value);
        }
        else if (value < 0.0) {
            return false;
        }
        // size type 0 scales the area, otherwise the diameter
        if (sizeType == 0) {
            // The pi factors cancel, leaving markerSize times the square root of value over
            // maxValue. With markerSize 37, maxValue 100 and value 25 the result is 18.5, while
            // the other branch gives 25 * 74 / 100 / 2 = 9.25.
            value = Math.sqrt(value * (3.141592653589793 * Math.pow(markerSize, 2.0) / maxValue) / 3.141592653589793);
        }
        else {
            value = value * (2 * markerSize / maxValue) / 2.0;
        }
        // The size percent then scales the result, so 50 percent turns 18.5 into 9.25.
        final double radius = value * sizeScale;
        // The square that encloses the circle. A radius of 18.5 at (100, 50) gives (81.5, 31.5,
        // 37, 37).
        final RectF markerRect = new RectF(center.getX() - (float)radius, center.getY() - (float)radius, 2.0f * (float)radius, 2.0f * (float)radius);
        // Stores the center and the radius, not the square's corner and size.
        drawingObject.setBounds(new RectF(center.getX(), center.getY(), (float)radius, (float)radius));
        // A fill of type 0 skips filling, but the outline below is still drawn.
        if (drawingObject.getFill3().getType() != 0) {
            // Zero and rejected negative values have already returned, so the white branch is
            // reached only by negative values on absolute series.
            if (drawingObject.getValue() > 0.0) {
                final Brush2 brush = FillHelper.createBrush(drawingObject.getFill3(), markerRect);
                // Each brush and pen is disposed in a finally block, even if drawing throws.
                try {
                    canvas.fillRect(brush, markerRect);
                }
                finally {
                    if (brush != null) {
                        brush.dispose();
                    }
                }
            }
            else {
                final Brush2 brush2 = new SolidBrush2(Color.getWhite());
                try {
                    canvas.fillRect(brush2, markerRect);
                }
                finally {
                    if (brush2 != null) {
                        brush2.dispose();
                    }
                }
            }
        }
        final Canvas pen = BorderPainter.createPen(drawingObject.getLine2());
        try {
            canvas.drawCanvas(pen, markerRect);
        }
        finally {
            if (pen != null) {
                pen.dispose();
            }
        }
        // The width is twice the radius, and layoutSeries copies it into zOrder.
        widthHolder[0] = markerRect.getWidth();
        return true;
    }

    /**
     * Scans only series of chart type 12 or 13 and skips null or empty points. Magnitudes are used
     * for absolute series. Because the scan starts at 0, a set of only negative, non-absolute
     * values returns 0.
     */
    private static double maxAbsValue(final SeriesCollection2 seriesCollection) {
        double maxValue = 0.0;
        for (int i = 0; i < seriesCollection.getCount(); ++i) {
            final ChartSeries seriesAt = seriesCollection.getSeriesAt(i);
            final boolean isAbsolute = seriesAt.isAbsolute();
            if (seriesAt.getChartType() == 12 || seriesAt.getChartType() == 13) {
                final ShapeList points = seriesAt.getPoints();
                for (int j = 0; j < points.getCount(); ++j) {
                    final DrawingObject drawingObject = points.getItemAt(j);
                    if (drawingObject != null && !drawingObject.isEmpty()) {
                        double value = drawingObject.getValue();
                        if (isAbsolute) {
                            value = Math.abs(value);
                        }
                        if (maxValue < value) {
                            maxValue = value;
                        }
                    }
                }
            }
        }
        return maxValue;
    }

    /**
     * Copies the bounds into a RectF so it can share markerSize.
     */
    static float plotMarkerSize(final Bounds bounds) {
        return markerSize(new RectF(bounds.getLeft(), bounds.getTop(), bounds.getWidth(), bounds.getHeight()));
    }

    /**
     * An eighth of the shorter side, so 400 by 300 gives 37.5.
     */
    static float markerSize(final RectF rectF) {
        float size;
        if (rectF.getWidth() > rectF.getHeight()) {
            size = rectF.getHeight();
        }
        else {
            size = rectF.getWidth();
        }
        return size / 8.0f;
    }

    /**
     * Works on the primary axes of series 0's model and uses series 0's size percent, so the
     * collection must hold at least one series. The value axis is handled first and the category
     * axis second, and log-scale axes are left untouched. Each boolean pair decides whether a tick
     * may be added past the data at either end, whether the step may be doubled, and whether the
     * minor unit is reset.
     */
    static void adjustAxes(final DrawingCanvas canvas, final SeriesCollection2 seriesCollection, final Bounds bounds, final int pointCount, final boolean fitCategoryTicks, final boolean setCategoryMinor, final boolean extendCategoryStart, final boolean extendCategoryEnd, final boolean fitValueTicks, final boolean setValueMinor, final boolean extendValueStart, final boolean extendValueEnd) throws Exception {
        final ChartModel model = seriesCollection.getSeriesAt(0).getModel();
        final Axis primaryAxisX = model.getPrimaryAxisX();
        final Axis primaryAxisY = model.getPrimaryAxisY();
        double minY = primaryAxisY.isLogScale() ? MathUtils.toLog(primaryAxisY.getMin()) : primaryAxisY.getMin();
        final double maxY = primaryAxisY.isLogScale() ? MathUtils.toLog(primaryAxisY.getMax()) : primaryAxisY.getMax();
        double stepY = primaryAxisY.isLogScale() ? MathUtils.toLog(primaryAxisY.getStep()) : primaryAxisY.getStep();
        double minX = primaryAxisX.isLogScale() ? MathUtils.toLog(primaryAxisX.getMin()) : primaryAxisX.getMin();
        double maxX = primaryAxisX.isLogScale() ? MathUtils.toLog(primaryAxisX.getMax()) : primaryAxisX.getMax();
        double stepX = primaryAxisX.isLogScale() ? MathUtils.toLog(primaryAxisX.getStep()) : primaryAxisX.getStep();
        // The extreme holders are seeded with half the axis range. findExtremes replaces a seed
        // only when it finds a qualifying point, so an axis from 0 to 100 with no points keeps 50.
        final double halfRangeX = (maxX - minX) / 2.0;
        final double halfRangeY = (maxY - minY) / 2.0;
        final double[] maxXHolder = { halfRangeX };
        final double[] minXHolder = { halfRangeX };
        final double[] maxYHolder = { halfRangeY };
        final double[] minYHolder = { halfRangeY };
        findExtremes(seriesCollection, pointCount, maxXHolder, minXHolder, maxYHolder, minYHolder);
        final double maxPointX = maxXHolder[0];
        final double minPointX = minXHolder[0];
        final double maxPointY = maxYHolder[0];
        final double minPointY = minYHolder[0];
        // The marker radius in pixels, not truncated to int here. Bounds of 400 by 300 at 100
        // percent give 37.5.
        final double markerRadius = (double)plotMarkerSize(bounds) * (seriesCollection.getSeriesAt(0).getSizePercent() / 100.0f);
        // The radius expressed in axis units. 37.5 px over a range of 100 and a width of 400 gives
        // 9.375.
        double marginX = markerRadius * (maxX - minX) / bounds.getWidth();
        double marginY = markerRadius * (maxY - minY) / bounds.getHeight();
        if (!primaryAxisY.isLogScale()) {
            final ArrayList items = primaryAxisY.items;
            boolean changed = false;
            // When the padded lowest point reaches the minimum, the minimum is aligned down by the
            // step and appended as a tick, and the margin is recomputed for the wider range.
            if (extendValueEnd && minPointY - marginY <= minY) {
                minY = MathUtils.alignDown(minY, stepY);
                ListUtil.add(items, Double.valueOf(minY));
                marginY = markerRadius * (maxY - minY) / bounds.getHeight();
                changed = true;
            }
            // When the padded highest point reaches the maximum, an aligned-up maximum is inserted
            // at index 0 and used only for the new margin.
            if (extendValueStart && maxPointY + marginY >= maxY) {
                final double newMaxY = MathUtils.alignUp(maxY, stepY);
                items.add(0, Double.valueOf(newMaxY));
                marginY = markerRadius * (newMaxY - minY) / bounds.getHeight();
                changed = true;
            }
            // The rebuild is considered only with more than 11 ticks. Its gap limit is 0.35 of the
            // step, so a step of 10 gives 3.5.
            if (fitValueTicks && primaryAxisY.items.size() > 11) {
                final double minGap = stepY * 0.35;
                // too crowded near the ends: double the step and rebuild the ticks
                if (minPointY - marginY - (Double)items.get(items.size() - 1) < minGap || (Double)items.get(0) - (maxPointY + marginY) < minGap) {
                    // The step doubles and the old first and last ticks bound the new list. Each
                    // tick is rounded to the decimal places of the new step so that repeated
                    // adding does not drift.
                    changed = true;
                    stepY *= 2.0;
                    final double first = (Double)items.get(0);
                    final double last = (Double)items.get(items.size() - 1);
                    final double tickStep = stepY;
                    final int decimalPlaces = MathUtils.decimalPlaces(tickStep);
                    items.clear();
                    final int tickMode = chooseTickMode(extendValueStart, extendValueEnd, first, last);
                    // Mode 1 starts at the old first tick and keeps subtracting the step. Mode 2
                    // starts at the old last tick, adds the step, and then reverses the list. Mode
                    // 3 first counts up from 0 and reverses that part, then appends values counted
                    // down from 0.
                    if (tickMode == 1) {
                        double tick = first;
                        while (tick > last || MathUtils.alignDown(last, tick) < tickStep) {
                            final double rounded = MathUtils.roundTo(tick, decimalPlaces);
                            ListUtil.add(items, Double.valueOf(rounded));
                            tick = rounded - tickStep;
                        }
                    }
                    else if (tickMode == 2) {
                        double rounded;
                        for (double tick = last; tick <= first || MathUtils.alignDown(tick, first) < tickStep; tick = rounded + tickStep) {
                            rounded = MathUtils.roundTo(tick, decimalPlaces);
                            ListUtil.add(items, Double.valueOf(rounded));
                        }
                        Collections.reverse(items);
                    }
                    else {
                        double rounded;
                        for (double tick = 0.0; tick <= first || MathUtils.alignDown(tick, first) < tickStep; tick = rounded + tickStep) {
                            rounded = MathUtils.roundTo(tick, decimalPlaces);
                            ListUtil.add(items, Double.valueOf(rounded));
                        }
                        Collections.reverse(items);
                        double roundedBelow;
                        for (double tick = 0.0; tick > last || MathUtils.alignDown(last, tick) < tickStep; tick = roundedBelow - tickStep) {
                            roundedBelow = MathUtils.roundTo(tick, decimalPlaces);
                            ListUtil.add(items, Double.valueOf(roundedBelow));
                        }
                    }
                }
            }
            // Nothing is written back to the axis unless a tick was added or rebuilt. With fewer
            // than 2 ticks only the labels are re-measured.
            if (changed) {
                if (items.size() >= 2) {
                    if (extendValueStart) {
                        primaryAxisY.setMin((Double)items.get(0));
                    }
                    if (extendValueEnd) {
                        primaryAxisY.setMax((Double)items.get(items.size() - 1));
                    }
                    if (fitValueTicks) {
                        // The major unit takes the possibly doubled step and the minor unit a
                        // fifth of it, so a step of 20 gives 4.
                        primaryAxisY.setMajorUnit(stepY);
                    }
                    if (setValueMinor) {
                        primaryAxisY.setMinorUnit(stepY / 5.0);
                    }
                }
                // Labels are re-measured so that their bounds match the new ticks.
                AxisTickRenderer.measureLabelBounds(canvas, primaryAxisY, seriesCollection.getSeriesAt(0), false);
            }
        }
        if (!primaryAxisX.isLogScale()) {
            final ArrayList items = primaryAxisX.items;
            boolean changed = false;
            // Same end-extension rule as the value axis, using the category flags and X values.
            if (extendCategoryEnd && minPointX - marginX <= minX) {
                minX = MathUtils.alignDown(minX, stepX);
                ListUtil.add(items, Double.valueOf(minX));
                marginX = markerRadius * (maxX - minX) / bounds.getWidth();
                changed = true;
            }
            if (extendCategoryStart && maxPointX + marginX >= maxX) {
                maxX = MathUtils.alignUp(maxX, stepX);
                items.add(0, Double.valueOf(maxX));
                marginX = markerRadius * (maxX - minX) / bounds.getWidth();
                changed = true;
            }
            if (extendCategoryEnd) {
                final int decimalPlaces = MathUtils.decimalPlaces(stepX);
                // Compares the padded data extent with the distance from minX to the padded
                // maximum. With a padded maximum of 100 and minX 0, a padded minimum of 5 gives
                // 0.95 and adds nothing, while 2 gives 0.98 and appends minX minus one step.
                if ((minPointX - marginX - (maxPointX + marginX)) / (minX - (maxPointX + marginX)) > 0.9523809523809523) {
                    final double rounded = MathUtils.roundTo(minX - stepX, decimalPlaces);
                    ListUtil.add(items, Double.valueOf(rounded));
                    minX = rounded;
                    marginX = markerRadius * (maxX - minX) / bounds.getWidth();
                    changed = true;
                }
            }
            if (extendCategoryStart) {
                final int decimalPlaces = MathUtils.decimalPlaces(stepX);
                // The mirror test at the top inserts maxX plus one step at index 0; the local maxX
                // keeps its old value.
                if ((maxPointX + marginX - (minPointX - marginX)) / (maxX - (minPointX - marginX)) > 0.9523809523809523) {
                    final double rounded = MathUtils.roundTo(maxX + stepX, decimalPlaces);
                    items.add(0, Double.valueOf(rounded));
                    final double newMarginX = markerRadius * (rounded - minX) / bounds.getWidth();
                    changed = true;
                }
            }
            // Unlike the value axis, more than 11 category ticks always trigger the rebuild, with
            // no gap test.
            if (fitCategoryTicks && items.size() > 11) {
                changed = true;
                stepX *= 2.0;
                final double first = (Double)items.get(0);
                final double last = (Double)items.get(items.size() - 1);
                final double tickStep = stepX;
                final int decimalPlaces = MathUtils.decimalPlaces(tickStep);
                items.clear();
                final int tickMode = chooseTickMode(extendCategoryStart, extendCategoryEnd, first, last);
                if (tickMode == 1) {
                    double tick = first;
                    while (tick > last || MathUtils.alignDown(last, tick) < tickStep) {
                        final double rounded = MathUtils.roundTo(tick, decimalPlaces);
                        ListUtil.add(items, Double.valueOf(rounded));
                        tick = rounded - tickStep;
                    }
                }
                else if (tickMode == 2) {
                    double rounded;
                    for (double tick = last; tick <= first || MathUtils.alignDown(tick, first) < tickStep; tick = rounded + tickStep) {
                        rounded = MathUtils.roundTo(tick, decimalPlaces);
                        ListUtil.add(items, Double.valueOf(rounded));
                    }
                    Collections.reverse(items);
                }
                else {
                    double rounded;
                    for (double tick = 0.0; tick <= first || MathUtils.alignDown(tick, first) < tickStep; tick = rounded + tickStep) {
                        rounded = MathUtils.roundTo(tick, decimalPlaces);
                        ListUtil.add(items, Double.valueOf(rounded));
                    }
                    Collections.reverse(items);
                    double roundedBelow;
                    for (double tick = 0.0; tick > last || MathUtils.alignDown(last, tick) < tickStep; tick = roundedBelow - tickStep) {
                        roundedBelow = MathUtils.roundTo(tick, decimalPlaces);
                        ListUtil.add(items, Double.valueOf(roundedBelow));
                    }
                }
            }
            if (changed) {
                if (items.size() >= 2) {
                    if (extendCategoryStart) {
                        primaryAxisX.setMin((Double)items.get(0));
                    }
                    if (extendCategoryEnd) {
                        primaryAxisX.setMax((Double)items.get(items.size() - 1));
                    }
                    if (fitCategoryTicks) {
                        primaryAxisX.setMajorUnit(stepX);
                    }
                    if (setCategoryMinor) {
                        primaryAxisX.setMinorUnit(stepX / 5.0);
                    }
                }
                // Category labels are laid out again against the plot bounds and point count.
                AxisTickRenderer.layoutLabels(canvas, primaryAxisX, bounds, pointCount, false, seriesCollection.getSeriesAt(0));
            }
        }
    }

    // 1: step down from the first tick, 2: step up from the last tick, 3: step out from zero both ways
    private static int chooseTickMode(final boolean extendStart, final boolean extendEnd, final double first, final double last) {
        // The default is mode 2, which is also used when only the start may extend or neither may.
        // When both may extend, mode 3 is used unless an old end tick is exactly 0. The last-tick
        // check runs second, so if both are 0 the result is 1. When only the end may extend, the
        // result is 1.
        int mode = 2;
        if (extendStart && extendEnd) {
            mode = 3;
            if (first == 0.0) {
                mode = 2;
            }
            if (last == 0.0) {
                mode = 1;
            }
        }
        else if (!extendStart && extendEnd) {
            mode = 1;
        }
        return mode;
    }

    /**
     * X extremes come from non-null, non-blank points and Y extremes from non-null, non-empty
     * points, across all series up to pointCount. The first qualifying point overwrites the
     * caller's seed, and later points widen the range.
     */
    private static void findExtremes(final SeriesCollection2 seriesCollection, final int pointCount, final double[] maxX, final double[] minX, final double[] maxY, final double[] minY) {
        boolean hasX = false;
        boolean hasY = false;
        for (int i = 0; i < seriesCollection.getCount(); ++i) {
            final ShapeList points = seriesCollection.getSeriesAt(i).getPoints();
            for (int j = 0; j < pointCount; ++j) {
                final DrawingObject drawingObject = points.getItemAt(j);
                if (drawingObject != null && !drawingObject.isBlank()) {
                    if (!hasX) {
                        maxX[0] = drawingObject.getX();
                        minX[0] = maxX[0];
                        hasX = true;
                    }
                    else {
                        if (drawingObject.getX() > maxX[0]) {
                            maxX[0] = drawingObject.getX();
                        }
                        if (drawingObject.getX() < minX[0]) {
                            minX[0] = drawingObject.getX();
                        }
                    }
                }
                if (drawingObject != null && !drawingObject.isEmpty()) {
                    if (!hasY) {
                        maxY[0] = drawingObject.getY();
                        minY[0] = maxY[0];
                        hasY = true;
                    }
                    else {
                        if (drawingObject.getY() > maxY[0]) {
                            maxY[0] = drawingObject.getY();
                        }
                        if (drawingObject.getY() < minY[0]) {
                            minY[0] = drawingObject.getY();
                        }
                    }
                }
            }
        }
    }
}
