/*
 * Computes axis value ranges and shared plot rectangles for every chart group that has axes.
 * arrangeAxes drives the work: it gives each axis the drawing context and its owning group, then
 * for each group it swaps hidden axes for visible ones and feeds every non-hidden series' values,
 * error bars and trendlines into the axis range settings. The plot area is computed once, from the
 * first group with axes. Hidden numeric axes are then mirrored, smoothing adds extra range values,
 * final bounds go to every axis, and hidden non-numeric axes are mirrored last. The chart model is
 * fetched again through the context's document on every access.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.UnitConverter;

final class ChartAxisLayout {
    /**
     * Outer rectangle; computeAxisBounds insets it by the plot option offsets, and the polar case
     * reuses its bottom edge.
     */
    private RectF plotBounds;
    /**
     * Supplies the scale, metrics and document, and is handed to every axis in initAxes.
     */
    private DrawingContext chartContext;

    ChartAxisLayout(RectF plotBounds, DrawingContext chartContext) {
        this.plotBounds = plotBounds;
        this.chartContext = chartContext;
    }

    /**
     * Order matters: linkSeriesToAxes has to run before the loop, because findVisibleAxis reads
     * each axis's owning group.
     */
    final void arrangeAxes() throws Exception {
        initAxes();
        boolean isMarginDrawn = false;
        RectF plotArea = RectF.empty();
        linkSeriesToAxes();

        for (ChartModel2 chartModel : getChartModel().getChartGroups()) {
            if (chartModel.hasAxes()) {
                AxisPair axisPair = (AxisPair) chartModel;
                ChartAxis primaryAxis = this.findVisibleAxis(axisPair.getPrimaryAxis());
                ChartAxis secondaryAxis = this.findVisibleAxis(axisPair.getSecondaryAxis());
                // When a hidden primary axis was swapped for a visible one in a non-stacked chart
                // with several groups, the replaced axis's series take on the categories of the
                // substitute.
                if (axisPair.getPrimaryAxis() != primaryAxis && !chartModel.isStacked() && this.getChartModel().getChartGroups().size() > 1) {
                    linkSeriesCategories(primaryAxis, axisPair.getPrimaryAxis());
                }

                // Set once any group's resolved primary axis is a non-numeric time category;
                // layoutAxisBounds later uses it to choose between the default bounds and the
                // label-adjusted bounds.
                if (!isMarginDrawn && !primaryAxis.isNumericAxis() && primaryAxis.isTimeCategory()) {
                    isMarginDrawn = true;
                }

                // The count comes from all series in the group, hidden ones included, while
                // applySeriesGroup skips hidden series.
                applySeriesGroup(chartModel, primaryAxis, secondaryAxis, maxPointCount(chartModel));
                if (plotArea.isEmpty()) {
                    plotArea = this.computeAxisBounds(chartModel, secondaryAxis, primaryAxis);
                }

                secondaryAxis.setCacheSource(plotArea);
                if (chartModel.needsPadding()) {
                    primaryAxis.getAxisSettings().padBounds();
                    secondaryAxis.getAxisSettings().padBounds();
                }

                secondaryAxis.setFormatLinked(chartModel.isFormatLinked());
                // Auto layout is kept only when the format is not linked. The two lines after this
                // OR the flags in, so a flag set by any group that shares the axis stays set.
                secondaryAxis.setAutoLayout(chartModel.isAutoLayout() && !chartModel.isFormatLinked());
                secondaryAxis.setMultiLevel(secondaryAxis.isMultiLevel() | chartModel.isStacked());
                secondaryAxis.setAutoZeroDisplay(secondaryAxis.isAutoZeroDisplay() | chartModel.isAutoZeroDisplay());
            }
        }

        // Hidden numeric axes are mirrored first (true); hidden non-numeric axes are mirrored
        // after the bounds are laid out (false).
        this.refreshMirroredAxes(true);
        this.smoothSeries();
        this.layoutAxisBounds(isMarginDrawn, plotArea);
        this.refreshMirroredAxes(false);
    }

    /**
     * The starting rectangle is plotBounds inset by the plot options. A polar non-stacked group
     * restores the outer bottom edge, and a hidden first group shifts the rectangle up by the gap
     * offset.
     */
    private RectF computeAxisBounds(ChartModel2 chartModel, ChartAxis secondaryAxis, ChartAxis primaryAxis) throws Exception {
        RectF maxArea = ChartRenderHelper.applyRectOffsets(this.plotBounds, this.getChartModel().getPlotOptions(), this.chartContext);
        RectF dataBounds;
        if (this.isPolar() && !chartModel.isStacked()) {
            dataBounds = new RectF(maxArea.getLeft(), maxArea.getTop(), maxArea.getRight(), this.plotBounds.getBottom());
        } else if (this.getChartModel().hasHiddenFirstGroup()) {
            dataBounds = RectF.offset(maxArea, 0.0F,-VerticalCenteringLayout.computeGapOffset(maxArea.getRight(), maxArea.getBottom()));
        } else {
            dataBounds = maxArea;
        }

        // A polar group bound to chart type 0 works on its non-numeric axis: the primary axis when
        // the secondary one is numeric, otherwise the secondary axis.
        if (this.isPolar() && chartModel.isAxisBound() && ((ChartAxisBinding) chartModel).getChartType() == 0) {
            ChartAxis axis = secondaryAxis.isNumericAxis() ? primaryAxis : secondaryAxis;
            axis.getCrossAxis().setCacheSource(dataBounds);
            float extraOffset = axis.getLabelOffsetPoints() + axis.getTextMetrics().getExtraSpacing();
            // The label spacing is subtracted only when the axis crosses at the edge and its
            // labels sit on the crossing side.
            float edgeCompensation = !axis.isCrossingAtEdge() || !axis.isLabelOnCrossingSide() ? 0.0F : extraOffset;
            // Example: if the scale converts to 40000 points, the height is 8000 and the
            // compensation is 0, then 40000-8000-0-30000 = 2000, which is not negative, so the
            // bounds stay the same. A negative result widens the bounds to the inset page
            // rectangle but keeps the current bottom.
            float availableRadius = UnitConverter.toPoints(this.chartContext.getScale()) - maxArea.getHeight() - edgeCompensation - (float)30000;
            if (availableRadius < 0.0F) {
                RectF pageBounds = new RectF(PointFactory.create(0.0F, 0.0F), this.chartContext.getScale());
                pageBounds.translate(-this.chartContext.getMetrics().inset, -this.chartContext.getMetrics().inset);
                dataBounds = new RectF(pageBounds.getLeft(), pageBounds.getTop(), pageBounds.getRight(), dataBounds.getBottom());
            }
        }

        return this.getChartModel().computeLayout(chartModel, dataBounds, this.chartContext, secondaryAxis.isNumericAxis());
    }

    /**
     * Gives both axes of every group with axes a back-reference to that group. findVisibleAxis,
     * layoutAxisBounds and the format logic read that reference.
     */
    private void linkSeriesToAxes() {
        for (ChartModel2 chartModel : this.getChartModel().getChartGroups()) {
            if (chartModel.hasAxes()) {
                AxisPair axisPair = (AxisPair) chartModel;
                axisPair.getPrimaryAxis().setChartModel(chartModel);
                axisPair.getSecondaryAxis().setChartModel(chartModel);
            }
        }
    }

    /**
     * Hidden series are skipped, so they never widen an axis range.
     */
    private void applySeriesGroup(ChartModel2 chartModel, ChartAxis primaryAxis, ChartAxis secondaryAxis, int pointCount) {
        for (ChartSeries chartSeries : chartModel.getSeries()) {
            if (chartSeries.getHidden()) {
                continue;
            } else {
                applySeries(chartSeries, primaryAxis, secondaryAxis, pointCount);
            }
        }
    }

    /**
     * Covers every axis in the model, including axes of groups that have none of their own.
     */
    private void initAxes() {
        for (ChartAxis chartAxis : this.getChartModel().getAxes()) {
            chartAxis.setContext(this.chartContext);
        }
    }

    /**
     * Example: a series whose numeric X values end at index 3 and Y values at index 6 counts
     * min(3,6)+1 = 4 points, not its own point count. The result is the maximum over all series
     * and 0 for a group with no series.
     */
    private static int maxPointCount(ChartModel2 chartModel) {
        int count = 0;

        for (ChartSeries series : chartModel.getSeries()) {
            int pointCount = series.getPointCount();

            if (series.getXValues().isSet() &&
                    !series.getXValues().isEmpty() &&
                    series.getXValues().getRawValue().isNumeric() &&
                    !series.getYValues().isEmpty() &&
                    series.getYValues().getRawValue().isNumeric()) {

                pointCount = Math.min(
                        series.getXValues().getRawValue().getLastIndex(),
                        series.getYValues().getRawValue().getLastIndex()
                ) + 1;
            }

            count = Math.max(count, pointCount);
        }

        return count;
    }


    /**
     * The i parameter is the group-wide maximum point count from maxPointCount.
     */
    private void applySeries(ChartSeries series, ChartAxis primary, ChartAxis secondary, int i) {
        applyNumberFormat(series.getXValues(), primary);
        applyNumberFormat(series.getXValues(), primary);

        // The X range is fed only when the series has X values or the primary axis has no values
        // yet. Within that, it is applied only to an empty axis, the series at index 0, or a
        // stacked series with value type 2.
        if (!series.getXValues().isEmpty() || !primary.getAxisSettings().hasValues()) {
            configureLabelSpacing(primary, series);

            if (!primary.getAxisSettings().hasValues() ||
                    series.getIndex() == 0 ||
                    (series.isStacked() && series.getXValues().getValueType() == 2)) {
                primary.getAxisSettings().applyRange(series.getXValues(), series.getXErrorBars(), i);
            }
        }

        // The group maximum is used only when exactly one group is non-empty and the series is not
        // smooth; otherwise the series' own point count is used. Example: with two non-empty
        // groups, every series uses getPointCount.
        int yCount = getChartModel().getNonEmptyGroups().size() == 1 && !series.getSmooth() ? i : series.getPointCount();
        secondary.getAxisSettings().applyRange(series.getYValues(), series.getYErrorBars(), yCount);
        applyDisplayUnits(secondary, series);
        applyPointLabels(primary, secondary, series);
    }

    /**
     * Returns the axis unchanged when it is visible or its group is stacked. Otherwise it scans
     * axes with the same numeric-ness, and a numeric category axis accepts only category
     * candidates. It returns the first visible candidate whose group is not deleted. If none
     * passes, it returns the fallback, which is null when no candidate matched the filters.
     */
    private ChartAxis findVisibleAxis(ChartAxis axis) {
        if (!axis.getHidden() || axis.getChartModel().isStacked()) return axis;

        ChartAxis fallback = null;

        for (ChartAxis candidate : getChartModel().getAxes()) {
            if (candidate.isNumericAxis() != axis.isNumericAxis()) continue;
            if (axis.isCategoryAxis() && axis.isNumericAxis() && !candidate.isCategoryAxis()) continue;

            // numeric axes keep the first match, others the last one
            if (!axis.isNumericAxis() || fallback == null) {
                fallback = candidate;
            }

            if (!candidate.getHidden() &&
                    !candidate.getChartModel().isDeleted() &&
                    !(axis.getChartModel().getChartType() == 6 && axis.isNumericAxis())) {
                return candidate;
            }
        }

        return fallback;
    }

    /**
     * Works only on category axes. The linked flag passed to setFormat is true when the axis has
     * no number format source or when that source is linked.
     */
    private static void applyNumberFormat(StyleValueHolder data, ChartAxis axis) {
        if (!axis.isCategoryAxis()) return;

        // Skip if it's a time category and already set
        if (axis.isTimeCategory() && data.isSet()) return;

        // Skip date categories whose points are all blank
        if (axis.getCategoryType() == 2 && !data.isEmpty() && data.getValueType() == 2 && allPointsEmpty(data)) {
            return;
        }

        // Skip if empty or wrong value type
        if (data.isEmpty() || data.getWrapper().getValueType() != 2) return;

        // Linked source format that is not time-only → skip formatting
        if (axis.getCategoryType() == 0 &&
                data.isSet() &&
                !axis.getChartModel().isDeleted() &&
                axis.getNumberFormatSource() != null &&
                !NumberFormatUtils.isTimeOnlyFormat(axis.getNumberFormatSource().getFormatText()) &&
                axis.getNumberFormatSource().isSourceLinked()) {
            return;
        }

        // Otherwise apply format
        data.getWrapper().setFormat(
                axis.getFormatCode(),
                axis.getNumberFormatSource() == null || axis.getNumberFormatSource().isSourceLinked()
        );
    }

    /**
     * Returns true for an empty series as well, since NaN counts as blank and the loop then finds
     * nothing.
     */
    private static boolean allPointsEmpty(StyleValueHolder data) {
        for (ComparableValue point : data.getRawValue()) {
            if (!Double.isNaN(point.getValue())) {
                return false; // Found something = not all points are empty
            }
        }
        return true; // All points were blank
    }


    /**
     * Installs a tick adjuster only for a time category axis with no values yet whose series has
     * non-empty, unset X values of type 1. Fixed units are truncated and clamped: a major unit of
     * 0.5 becomes (int)0, so the spacing is 1.
     */
    private static void configureLabelSpacing(ChartAxis axis, ChartSeries series) {
        if (!axis.isTimeCategory()) return;
        if (axis.getAxisSettings().hasValues()) return;
        if (series.getXValues().isEmpty() || series.getXValues().isSet()) return;
        if (series.getXValues().getValueType() != 1) return;

        axis.setTickAdjuster(new ChartTickAdjuster(axis));

        if (!axis.getMajorUnitIsAuto()) {
            axis.setTickLabelSpacing(Math.max(1, (int) axis.getMajorUnit()));
        }

        if (!axis.getMinorUnitIsAuto()) {
            axis.setTickMarkSpacing(Math.max(1, (int) axis.getMinorUnit()));
        }
    }

    /**
     * Gives each non-NaN Y point the divisor of the axis display unit. Nothing happens when the
     * axis has no unit.
     */
    private static void applyDisplayUnits(ChartAxis axis, ChartSeries series) {
        if (!axis.getDisplayUnit().hasUnit()) return;

        for (int i = 0; i < series.getPointCount(); i++) {
            FormattedNumber point = MapUtil.cast(series.getYValues().getWrapper().getItem(i), FormattedNumber.class);
            if (ComparableValue.isNaNValue(point)) continue;

            point.setDivisor(axis.getDisplayUnit().getDivisor());
        }
    }

    /**
     * Feeds each valid trendline's X values into the primary range and its fitted values into the
     * secondary range, with no error bars and using each holder's own size as the count.
     */
    private static void applyPointLabels(ChartAxis primary, ChartAxis secondary, ChartSeries series) {
        for (Trendline trendline : series.getTrendlines()) {
            if (!trendline.isValid()) continue;

            primary.getAxisSettings().applyRange(
                    trendline.getXValues(),
                    null,
                    trendline.getXValues().getWrapper().size()
            );

            secondary.getAxisSettings().applyRange(
                    trendline.getFittedCache(),
                    null,
                    trendline.getFittedCache().getWrapper().size()
            );
        }
    }


    /**
     * Runs for every series of a group when the group can be cast to the accessor and reports
     * smooth, or for a single series when that series is smooth. Each series is processed for both
     * ends of both resolved axes.
     */
    private void smoothSeries() {
        for (ChartModel2 chartModel : this.getChartModel().getChartGroups()) {
            if (chartModel.hasAxes()) {
                SeriesAxisAccessor smoothSource = MapUtil.cast(chartModel, SeriesAxisAccessor.class);
                AxisPair axisPair = (AxisPair) chartModel;
                ChartAxis primaryAxis = this.findVisibleAxis(axisPair.getPrimaryAxis());
                ChartAxis secondaryAxis = this.findVisibleAxis(axisPair.getSecondaryAxis());

                for (ChartSeries chartSeries : chartModel.getSeries()) {
                    if (smoothSource != null && smoothSource.getSmooth() || chartSeries.getSmooth()) {
                        smoothValues(primaryAxis, chartSeries.getXValues(), true);
                        smoothValues(secondaryAxis, chartSeries.getYValues(), true);
                        smoothValues(primaryAxis, chartSeries.getXValues(), false);
                        smoothValues(secondaryAxis, chartSeries.getYValues(), false);
                    }
                }
            }
        }
    }

    /**
     * Acts only when spansZero holds and the checked end is NaN: flag true checks the value at
     * index 1, false the value at index 0. It then walks consecutive non-NaN points, with d1
     * holding the last point it kept. At most one value is added per call.
     */
    private static void smoothValues(ChartAxis axis, StyleValueHolder styleValue, boolean flag) {
        if (!spansZero(axis)) return;

        double d0 = flag
                ? ((ComparableValue) axis.getAxisSettings().getValues().get(1)).getValue()
                : ((ComparableValue) axis.getAxisSettings().getValues().get(0)).getValue();
        if (!NumberUtil.isNaN(d0)) return;

        IStyleValueSource source = styleValue.getWrapper();
        if (source == null) return;

        double d1 = Double.NaN;

        for (int i = 0; i < source.size() - 1; i++) {
            FormattedNumber p0 = MapUtil.cast(styleValue.getValueForIndex(i), FormattedNumber.class);
            if (ComparableValue.isNaNValue(p0)) continue;

            double v0 = p0.getValue();
            ComparableValue p1 = styleValue.getValueForIndex(i + 1);

            if (Double.isNaN(d1) ||
                    ComparableValue.isNaNValue(p1) ||
                    !NumberUtil.isEqual(v0, d0) ||
                    NumberUtil.isEqual(v0, d1) &&
                            NumberUtil.isEqual(v0, p1.getValue())) {
                d1 = v0;
                continue;
            }

            // d2 is the difference to the next point and d3 the difference to the previous kept
            // point. Both must have the sign that the flag selects.
            double d2 = v0 - p1.getValue();
            double d3 = v0 - d1;

            if (!isMonotonic(flag, d2, d3)) continue;

            adjustSmoothPoint(flag, d2, d3, axis, p0);
            return;
        }
    }

    /**
     * With the flag true, both values must be at or above zero; with it false, both must be at or
     * below zero.
     */
    private static boolean isMonotonic(boolean dirFlag, double v0, double v1) {
        double dir = dirFlag ? 1.0 : -1.0;
        return NumberUtil.isGreaterOrEqual(dir * v0, 0.0) &&
                NumberUtil.isGreaterOrEqual(dir * v1, 0.0);
    }

    private static void adjustSmoothPoint(boolean dirFlag, double v0, double v1, ChartAxis axis, FormattedNumber base) {
        double a = NumberUtil.isNaN(v0) ? v1 : v0;
        double b = NumberUtil.isNaN(v1) ? a : v1;
        // Example: flag true, v0=4, v1=6 gives min 4, so a value of 0.4 is added at the base
        // point's index with its format code. A NaN difference takes the other difference's value.
        double result = dirFlag ? Math.min(a, b) : Math.max(a, b);

        axis.getAxisSettings().addValue(
                new FormattedNumber(base.getIndex(), result / 10.0, base.getFormatCode())
        );
    }

    /**
     * True only for axis type 2 when exactly one of the first two axis values is NaN, which the
     * XOR tests. It reads index 1, so it needs at least two values.
     */
    private static boolean spansZero(ChartAxis axis) {
        AxisScale2 axisSettings = axis.getAxisSettings();
        if ((axisSettings.axis.getType()) != 2) {
            return false;
        } else {
            return NumberUtil.isNaN(((ComparableValue) axis.getAxisSettings().getValues().get(0)).getValue()) ^
                    NumberUtil.isNaN(((ComparableValue) axis.getAxisSettings().getValues().get(1)).getValue());
        }
    }


    /**
     * Mirroring is skipped for charts with fewer than two groups or with no axes.
     */
    private void refreshMirroredAxes(boolean flag0) {
        if (this.getChartModel().getChartGroups().size() < 2) {
            return;
        } else if (this.getChartModel().getAxes().size() == 0) {
            return;
        }

        this.mirrorHiddenAxes(flag0);
    }

    private void mirrorHiddenAxes(boolean flag0) {
        // The candidates are collected first because createMirrorAxis removes axes from the model
        // and adds new ones.
        ArrayList<ChartAxis> list = new ArrayList<ChartAxis>();

        for (ChartAxis axis : getChartModel().getAxes()) {
            if (axis.isNumericAxis() == flag0 && axis.getHidden()) {
                ListUtil.add(list, axis);
            }
        }

        for (ChartAxis axis : list) {
            ChartAxis visibleAxis = this.findVisibleAxis(axis);
            // No mirror is made when the lookup returns the axis itself, for example when its
            // group is stacked.
            if (visibleAxis == axis) continue;

            this.createMirrorAxis(visibleAxis, axis);
        }
    }


    /**
     * Replaces the target in the model with a hidden deep copy of the source. The copy carries the
     * target's ids, the cross-between of the source's cross axis and no gridlines. removeAxis uses
     * the target's id, so the target is dropped before the copy is added.
     */
    private void createMirrorAxis(ChartAxis source, ChartAxis target) {
        ChartAxis copy = source.deepCopy();
        copy.setAxisId(target.getAxisId());
        copy.setCrossAxisId(target.getCrossAxisId());
        copy.getCrossAxis().setCrossBetween(source.getCrossAxis().getCrossBetween());
        copy.setMajorGridlines((CloneableStyleSet) null);
        copy.setMinorGridlines((CloneableStyleSet) null);
        copy.setHidden(true);
        getChartModel().removeAxis(copy.getAxisId());
        getChartModel().addAxis(copy);

        if (!target.isCategoryAxis()) return;
    }

    /**
     * Copies the first category link's categories into the X values of each series on the source
     * axis. When the primary axis's group has no links, it applies the primary axis's number
     * format instead.
     */
    private static void linkSeriesCategories(ChartAxis primary, ChartAxis source) {
        StyleValueHolder categories = primary.getChartModel().getCategoryLinks().size() > 0
                ? primary.getChartModel().getFirstLink().getCategories()
                : null;

        for (ChartSeries series : source.getSeries()) {
            if (categories == null) {
                applyNumberFormat(series.getXValues(), primary);
            } else {
                series.getXValues().assignFrom(categories);
            }
        }
    }

    /**
     * The starting rectangle comes from the first axis: default bounds when the chart is not
     * polar, no margin is drawn and the axis's group is not stacked, otherwise adjustedBounds.
     * When a margin is drawn, each visible numeric axis then shrinks the rectangle it receives, so
     * the adjustments add up. Every axis ends with the same rectangle.
     */
    private void layoutAxisBounds(boolean isMarginDrawn, RectF adjustedBounds) throws Exception {
        RectF plotArea = RectF.empty();

        for (ChartAxis axis : getChartModel().getAxes()) {
            if (plotArea.isEmpty()) {
                if (!isPolar() && !isMarginDrawn && !axis.getChartModel().isStacked()) {
                    plotArea = computeDefaultBounds(adjustedBounds);
                } else {
                    plotArea = adjustedBounds;
                }
            }

            if (axis.isNumericAxis() && !axis.getHidden() && isMarginDrawn) {
                plotArea = adjustBoundsForLabels(plotArea, adjustedBounds, axis.getChartModel(), chartContext);
            }
        }

        for (ChartAxis axis : getChartModel().getAxes()) {
            axis.setCacheSource(plotArea);
        }
    }

    /**
     * Example: with left 20, right 200 and a spacing of 10, newLeft is 30 and newRight is 190. If
     * the scale width minus a bounds width of 180 is not below 10, extraOffset is 0 and the right
     * edge becomes 180. A left edge below the spacing is clamped to the spacing, and the right
     * edge moves in by the same shortfall.
     */
    private RectF computeDefaultBounds(RectF bounds) {
        float leftMargin = bounds.getLeft();
        float rightMargin = bounds.getRight();
        float defaultSpacing = MapUtil.defaultSpacing(11);

        float newLeft;
        float newRight;

        if (leftMargin < defaultSpacing) {
            newLeft = defaultSpacing;
            newRight = rightMargin - (defaultSpacing - bounds.getLeft());
        } else {
            newLeft = bounds.getLeft() + defaultSpacing;
            newRight = rightMargin - defaultSpacing;
        }

        // the low 32 bits of the packed scale hold a float
        float plotWidth = Float.intBitsToFloat((int) chartContext.getScale()) - bounds.getWidth();
        // A leftover width smaller than the spacing is given back to the right edge.
        float extraOffset = plotWidth < defaultSpacing ? plotWidth : 0.0F;

        return new RectF(
                newLeft,
                bounds.getTop(),
                newRight - (defaultSpacing - extraOffset),
                bounds.getBottom()
        );
    }


    /**
     * Changes the bounds only for a non-polar, non-deleted, non-stacked group whose secondary axis
     * is visible and numeric. The offset is the measured label spacing plus the label offset.
     */
    private RectF adjustBoundsForLabels(RectF origBounds, RectF maxBounds, ChartModel2 chartModel, DrawingContext context) throws Exception {
        AxisPair axisPair = (AxisPair) chartModel;
        if (!this.isPolar() &&
                !chartModel.isDeleted() &&
                !chartModel.isStacked() &&
                !axisPair.getSecondaryAxis().getHidden() &&
                axisPair.getSecondaryAxis().isNumericAxis()) {

            AxisLabelLayout labelLayout = new AxisLabelLayout(
                    context, this.isPolar(), axisPair.getPrimaryAxis(),
                    axisPair.getSecondaryAxis().getAxisSettings().getMinValue(),
                    chartModel, maxBounds
            );

            long labelSpacing = labelLayout.getLabelSpacing(
                    context.getHalfScale(), false,
                    axisPair.getSecondaryAxis(), maxBounds.getRight()
            );

            // the low 32 bits of the packed result hold a float
            float extraOffset = Float.intBitsToFloat((int) labelSpacing) + axisPair.getSecondaryAxis().getLabelOffsetPoints();

            // Example: with an offset of 12 and bounds from 30 to 180, crossing position 1 gives
            // 42 to 168; any other position gives 30 to 168.
            float adjustedLeft = axisPair.getSecondaryAxis().getCrossingPosition() == 1
                    ? origBounds.getLeft() + extraOffset
                    : origBounds.getLeft();

            float adjustedRight = origBounds.getRight() - extraOffset;

            return new RectF(adjustedLeft, origBounds.getTop(), adjustedRight, origBounds.getBottom());
        } else {
            return origBounds;
        }
    }


    /**
     * Resolved through the context's document on every call, so model changes made during layout,
     * such as mirrored axes, are seen at once.
     */
    private ChartGroupCollection getChartModel() {
        return this.chartContext.getDocument().getChartData().getChartModel();
    }

    private boolean isPolar() {
        // True only when plot options exist and their mode is 0.
        return this.getChartModel().getPlotOptions() != null && this.getChartModel().getPlotOptions().getMode() == 0;
    }
}
