/*
 * Measures how much room a chart's axis tick labels need before the plot is laid out, and works
 * out the spacing between the axis and its labels. computeLabelSizes is the entry point. It
 * measures the series-axis category labels, then the value labels of the primary cross axis, then
 * the primary axis labels, and stores each size on the matching AxisRenderer2 through
 * setFillFormat. The primary axis goes to one of three measurers, chosen by the rotated flag and
 * the label angle. Two of those measurers loop, changing the renderer's tick label spacing, label
 * rotation or fill ratios until the labels fit. Every result is also written into public fields of
 * the AxisRenderer2 passed in (margins, width, height, label position), so the renderer is both
 * input and output and the call order in computeLabelSizes matters.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Holds only static methods and no state of its own; all state shared between the steps lives on
 * the AxisRenderer2 and ChartLayout objects passed in.
 */
class ChartAxisLabelLayout {
    /**
     * Each size array and the spacing array act as out parameters and only element 0 is read or
     * written, so each must have at least one element. seriesGroups[0] must hold at least one
     * series adapter, and that adapter must have at least one point, because the value and axis
     * measurers read point 0.
     */
    public static void computeLabelSizes(final ChartLayout chartLayout, final List<ChartSeriesAdapter>[] seriesGroups, final Rectangle2 plotArea, final Size2[] seriesLabelSizes, final Size2[] axisLabelSizes, final Size2[] catLabelSizes, final int[] axisTickLabelSpacings) {
        // Starts all four outputs at zero, so the caller sees defined values even where a measurer
        // returns early with an empty size.
        Size2.zero.copyTo(seriesLabelSizes[0]);
        Size2.zero.copyTo(axisLabelSizes[0]);
        Size2.zero.copyTo(catLabelSizes[0]);
        axisTickLabelSpacings[0] = 0;
        AxisRenderer2 axisRenderer = chartLayout.getPrimaryAxis();
        AxisRenderer2 axisRenderer2 = chartLayout.getPrimaryCrossAxis();
        boolean isHorizontal = ChartTypeCharacterizer.isChartTypeBar(chartLayout.getChart().getType());
        AxisRenderer2 catRenderer = chartLayout.getSeriesAxis2();
        // The category renderer's own entries list is passed as the value list, so the count and
        // the label texts come from the same list.
        measureCategoryLabels(catRenderer.entries, plotArea.getRectangle(), catRenderer).copyTo(catLabelSizes[0]);
        measureValueLabels(axisRenderer2, seriesGroups[0].get_Item(0), isHorizontal).copyTo(seriesLabelSizes[0]);
        // The measured value-label size is written back onto the cross-axis renderer as its fill
        // format, for the later layout to read.
        axisRenderer2.setFillFormat(seriesLabelSizes[0].toSize());
        // The largest category level count over all series sets how many slots the primary axis
        // labels are spread over.
        final int maxCategoryLevelCount = ChartLayout.getMaxCategoryLevelCount(chartLayout.getAllSeries());
        measureAxisLabels(axisRenderer, plotArea.getRectangle(), maxCategoryLevelCount, isHorizontal, seriesGroups[0].get_Item(0)).copyTo(axisLabelSizes[0]);
        axisRenderer.setFillFormat(axisLabelSizes[0].toSize());
        // Without an axis model there is no text style to read, so the font height falls back to
        // zero and only the label position feeds the spacing.
        final float major = (axisRenderer.getAxis() != null) ? axisRenderer.getScaledTextStyle().getFontHeight() : 0.0f;
        // The spacing is the label position plus the major and minor spacings derived from the
        // font height, with 0.5 added before the int conversion; for example 3 + 4 + 2 + 0.5 = 9.5
        // before converting.
        axisTickLabelSpacings[0] = TypeHelper.toInt(axisRenderer.getLabelPosition() + AxisLabelLayout2.getMajorSpacing(major) + AxisLabelLayout2.getMinorSpacing(major) + 0.5, 14);
        // For multi-level categories, each level adds one more full spacing: a spacing of 6 with 2
        // levels gives 6 + 6*2 = 18.
        if (chartLayout.getCategoryLevels() != null) {
            final int[] array = axisTickLabelSpacings;
            final int n = 0;
            array[n] += axisTickLabelSpacings[0] * chartLayout.getCategoryLevels().length;
        }
    }
    
    /**
     * Returns an empty size when there is no axis model, the tick label position is 3, or there
     * are no values. The count comes from values, but the text at each index is taken from
     * axisRend.entries, so that list must be at least as long.
     */
    static Size2 measureCategoryLabels(final List<Object> values, final Rectangle2 plotArea, final AxisRenderer2 axisRend) {
        if (axisRend.getAxis() == null || axisRend.getAxis().getTickLabelPosition() == 3 || values.size() == 0) {
            return new Size2(0, 0);
        }
        final int defaultCategoryPlotWidth = 250;
        final SizeF2 fillFormat = new SizeF2(0.0f, 0.0f);
        final int valuesCount = values.size();
        // Each label may use one category's share of the plot width times the tick label spacing,
        // and half the plot height; a 500-wide, 400-high plot with 10 values and spacing 2 gives a
        // 100 by 200 box.
        fillFormat.setWidth((float)plotArea.getWidth() / valuesCount * axisRend.getTickLabelSpacing());
        fillFormat.setHeight(plotArea.getHeight() * 0.5f);
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < values.size(); ++i) {
            String label = "";
            // Measures the bounding box of the formatted text rotated by the renderer's label
            // angle, with the text limited to the per-category box.
            final Size2 textBounds = ShapeTextLayout.measureTextBoxBounds(AxisLabelLayout2.formatValue(axisRend.entries.get_Item(i), axisRend), axisRend.getLabelRotation(), axisRend.getScaledTextStyle(), fillFormat.toSizeF(), 1, 1).toSize();
            if (textBounds.getWidth() > maxWidth) {
                maxWidth = textBounds.getWidth();
            }
            if (textBounds.getHeight() > maxHeight) {
                maxHeight = textBounds.getHeight();
            }
            // Only on the first label, the label position is set from the width of a single "a"
            // scaled by the tick label offset over 250; an 8-wide "a" with offset 100 gives
            // 800/250.
            if (i == 0) {
                final Size2 sizeA = ShapeTextLayout.measureTextBoxBounds("a", axisRend.getLabelRotation(), axisRend.getScaledTextStyle(), plotArea.getSize().toSize(), 1, 1).toSize();
                axisRend.setLabelPosition(sizeA.getWidth() * axisRend.getTickLabelOffset() / defaultCategoryPlotWidth);
            }
        }
        // The largest label width and height become the renderer's left and top margins, as well
        // as the returned size.
        axisRend.leftMargin = maxWidth;
        axisRend.topMargin = maxHeight;
        return new Size2(maxWidth, maxHeight);
    }
    
    /**
     * Measures the widest and tallest value label on a numeric axis, then pads the side facing
     * away from the plot by twice a DPI-scaled gap. It returns an empty size when the axis model
     * is missing, hidden, or has tick label position 3.
     */
    static Size2 measureValueLabels(final AxisRenderer2 axisRend, final ChartSeriesAdapter seriesAdapter, final boolean isHorizontal) {
        final ChartLayout chart = axisRend.getChartContext();
        if (axisRend.getAxis() == null || !axisRend.getAxis().isVisible() || axisRend.getAxis().getTickLabelPosition() == 3) {
            return new Size2(0, 0);
        }
        // Reads the display format from the first point of the given series, so that series must
        // have at least one point.
        final ChartDataPointView point = (ChartDataPointView) seriesAdapter.getPoints().get_Item(0);
        String oldFormat = point.getDisplayFormat();
        boolean sourceFormatting = false;
        int maxWidth = 0;
        int maxHeight = 0;
        final List<Object> fmtVals = axisRend.entries;
        // On a logarithmic axis the major unit is compared in log space, because the entries
        // themselves are stored in log space and are converted back only for display.
        final double majorUnit = axisRend.getAxis().isLogarithmic() ? axisRend.toLog(axisRend.getMajorUnit()) : axisRend.getMajorUnit();
        final double baseValue = 1.0E-10;
        for (int i = 0; i < axisRend.entries.size(); ++i) {
            final double val = TypeHelper.checkNotNull(fmtVals.get_Item(i), double.class).doubleValue();
            double displayVal = axisRend.getAxis().isLogarithmic() ? axisRend.fromLog(val) : val;
            final boolean label;
            // From index 2 on, an entry is compared with the previous one: it is skipped when the
            // difference between that gap and the major unit, divided by the major unit, exceeds
            // 1E10.
            if (i - 1 > 0) {
                label = !(MathHelper.abs(ChartScaleUtil.subtractWithPrecision(majorUnit, MathHelper.abs(ChartScaleUtil.subtractWithPrecision(val, TypeHelper.checkNotNull(fmtVals.get_Item(i - 1), double.class).doubleValue())))) / majorUnit > 1E10);
            }
            else {
                // Index 0 and index 1 are compared with the next entry instead, and the deviation
                // is divided by 1.0E-10. They are therefore skipped once the gap differs from the
                // major unit by more than 1. An entry with no next entry is always measured.
                label = i + 1 >= fmtVals.size() || !(MathHelper.abs(ChartScaleUtil.subtractWithPrecision(majorUnit, MathHelper.abs(ChartScaleUtil.subtractWithPrecision(val, TypeHelper.checkNotNull(fmtVals.get_Item(i + 1), double.class).doubleValue())))) / baseValue > 1E10);
            }
            if (!label) {
                continue;
            }
            // For series types matched by b4 the value is divided by 100 and shown as a whole
            // percent. The format override stays set for all later entries in this loop.
            if (ChartTypeCharacterizer.b4(seriesAdapter.getSeries().getType())) {
                displayVal /= 100.0;
                oldFormat = "0%";
            }
            // Display units are applied only on linear axes; a display unit of 2 scales by 10^-3,
            // so 5000 is measured as 5.
            final double areasFormat = axisRend.getAxis().isLogarithmic() ? displayVal : displayVal * getDisplayScale(axisRend);
            // A linked number format uses the first point's display format; otherwise the axis
            // formats the value itself.
            final String labelValue = axisRend.isNumberFormatLinked() ? NumberFormatter2.format(areasFormat, oldFormat, sourceFormatting) : AxisLabelLayout2.formatValue(areasFormat, axisRend);
            // Value labels are measured against the inner plot area of the chart that owns the
            // renderer, not against a per-tick box.
            final Size2 textbounds = ShapeTextLayout.measureTextBoxBounds(labelValue, axisRend.getLabelRotation(), axisRend.getScaledTextStyle(), chart.plotArea.inner.getSize().toSize(), 1, 1).toSize();
            if (textbounds.getWidth() > maxWidth) {
                maxWidth = textbounds.getWidth();
            }
            if (textbounds.getHeight() > maxHeight) {
                maxHeight = textbounds.getHeight();
            }
        }
        // The gap is 0.4 times the font height times the DPI scale; a 10-unit font at scale 1
        // gives 4, so 8 (plus 0.5 before conversion) is added.
        final float minGap = scaleByDpi(axisRend.getScaledTextStyle().getFontHeight());
        // Bar charts lay the value axis horizontally, so the padding goes on the label height
        // there and on the label width otherwise.
        if (isHorizontal) {
            maxHeight += TypeHelper.toInt(minGap * 2.0f + 0.5, 14);
        }
        else {
            maxWidth += TypeHelper.toInt(minGap * 2.0f + 0.5, 14);
        }
        axisRend.leftMargin = maxWidth;
        axisRend.topMargin = maxHeight;
        return new Size2(maxWidth, maxHeight);
    }
    
    /**
     * Chooses one of three measurers for the primary axis. It returns an empty size when the axis
     * is missing, hidden, has tick label position 3, or the plot rectangle is degenerate.
     */
    static Size2 measureAxisLabels(final AxisRenderer2 axisRend, final Rectangle2 plotArea, final int categoryLevels, final boolean isHorizontal, final ChartSeriesAdapter seriesAdapter) {
        if (axisRend.getAxis() == null || !axisRend.getAxis().isVisible() || axisRend.getAxis().getTickLabelPosition() == 3 || ChartScaleUtil.isDegenerateSize(plotArea.getRectangle())) {
            return new Size2(0, 0);
        }
        // Bar charts never use the rotated path: the flag is cleared on the renderer here, and
        // that change stays on it for later calls.
        if (isHorizontal && axisRend.isRotated()) {
            axisRend.setRotated(false);
        }
        if (axisRend.isRotated()) {
            return measureCategoryAxis(axisRend, plotArea.getRectangle(), categoryLevels, isHorizontal, seriesAdapter);
        }
        // Any angle other than 0, 90 or -90 is measured as slanted labels with per-label overhang;
        // axis-aligned angles go through the wrap-and-space path.
        if (axisRend.getLabelRotation() != 0 && axisRend.getLabelRotation() != 90 && axisRend.getLabelRotation() != -90) {
            return measureStaggeredLabels(axisRend, plotArea.getRectangle(), categoryLevels, isHorizontal, seriesAdapter);
        }
        return measureWrappedLabels(axisRend, plotArea.getRectangle(), categoryLevels, isHorizontal, seriesAdapter);
    }
    
    /**
     * Measures labels drawn at a slant. Each label's box shrinks with its distance from the axis
     * end it leans toward. The measurer also tracks how far the longest label so far reaches past
     * either end of the axis, and returns those two overhangs as x0 and x2 for applyLabelBounds.
     */
    private static Size2 measureStaggeredLabels(final AxisRenderer2 axisRend, final Rectangle2 plotArea, final int categoryLevels, final boolean isHorizontal, final ChartSeriesAdapter seriesAdapter) {
        final ChartLayout chart = axisRend.getChartContext();
        boolean dateAxis = false;
        // In the dateAxis case (category axis type 1) every entry is labelled: automatic spacing
        // is switched off and the spacing is fixed at 1.
        if (axisRend.getAxis().getCategoryAxisType() == 1) {
            dateAxis = true;
            axisRend.setAutoTickLabelSpacing(false);
            axisRend.setTickLabelSpacing(1);
        }
        final List<Object> fmtVals = new List<Object>(axisRend.entries);
        // Logarithmic entries are converted back to display values in fmtVals before formatting.
        if (axisRend.getAxis().isLogarithmic()) {
            for (int j = 0; j < fmtVals.size(); ++j) {
                fmtVals.set_Item(j, axisRend.fromLog(HexParser.toDouble(fmtVals.get_Item(j))));
            }
        }
        final List<CategoryTreeNode> categories;
        final List<CategoryTreeNode>[] catLevels;
        // Axis type 0 reads the primary category lists; every other type reads the secondary ones.
        if (axisRend.getAxisType() == 0) {
            categories = chart.getCategories2();
            catLevels = chart.getCategoryLevels();
        }
        else {
            categories = chart.getSecondaryCategories2();
            catLevels = chart.getSecondaryCategoryLevels();
        }
        final int defaultCategoryPlotWidth = 300;
        final ChartDataPointView point = (ChartDataPointView) seriesAdapter.getPoints().get_Item(0);
        String oldFormat = point.getXNumberFormat();
        boolean sourceFormatting = false;
        // Scatter and bubble series follow the renderer's link flag. Other types use source
        // formatting when the axis is linked to source or multi-level categories exist, and in
        // both cases only if there are categories.
        if (ChartTypeCharacterizer.isChartTypeScatter(seriesAdapter.getSeries().getType()) || ChartTypeCharacterizer.isChartTypeBubble(seriesAdapter.getSeries().getType())) {
            sourceFormatting = axisRend.isNumberFormatLinked();
        }
        else {
            if (axisRend.getAxis().isNumberFormatLinkedToSource() && categories.size() > 0) {
                sourceFormatting = true;
            }
            if (catLevels != null && catLevels.length > 0 && categories.size() > 0) {
                sourceFormatting = true;
            }
        }
        final SizeF2 fillFormat = new SizeF2(0.0f, 0.0f);
        int maxCategoryCount;
        if (!dateAxis) {
            // Labels that sit on tick marks, not between categories, and a chart without a data
            // table use one slot fewer than the level count, with a floor of 1; 5 gives 4 slots
            // and 1 stays 1.
            if (!axisRend.isBetweenCategories() && !axisRend.getChartContext().getChart().hasDataTable()) {
                maxCategoryCount = categoryLevels - 1;
                if (maxCategoryCount == 0) {
                    maxCategoryCount = 1;
                }
            }
            else {
                maxCategoryCount = categoryLevels;
            }
        }
        else {
            maxCategoryCount = fmtVals.size();
        }
        float maxWidth = 0.0f;
        float maxHeight = 0.0f;
        int x0 = 0;
        int x2 = 0;
        final float heightRatio = 0.5f;
        final float widthRatio2 = 0.0f;
        float borderBounds;
        // borderBounds is the length of axis given to one label. For series positioned by X value
        // it is the plot extent divided by the entry count, plus the overhang of the glyph "3".
        // Otherwise it is the extent divided by the slot count, times the spacing: 600 wide, 4
        // slots, spacing 1 gives 150.
        if (ChartTypeCharacterizer.isSeriesUsesXValueCoordinate(seriesAdapter.getSeries().getType())) {
            final SizeF2 textOverhang = ShapeTextLayout.measureTextOverhang("3", axisRend.getScaledTextStyle()).toSizeF();
            if (isHorizontal) {
                borderBounds = (float)plotArea.getHeight() / fmtVals.size() + textOverhang.getHeight();
            }
            else {
                borderBounds = (float)plotArea.getWidth() / fmtVals.size() + textOverhang.getWidth();
            }
        }
        else if (isHorizontal) {
            borderBounds = (float)plotArea.getHeight() / maxCategoryCount * axisRend.getTickLabelSpacing();
        }
        else {
            borderBounds = (float)plotArea.getWidth() / maxCategoryCount * axisRend.getTickLabelSpacing();
        }
        final Size2 labelSizeA = new Size2(0, 0);
        for (int c = 0; c < fmtVals.size(); ++c) {
            // idx counts the same label from the other end of the axis, so the lean direction can
            // pick which end the distance is measured from.
            final int idx = fmtVals.size() - 1 - c;
            final SizeF2[] refFillFormat_ = { fillFormat };
            // heightRatio is passed for both the width ratio and the height ratio, so both clamps
            // use 0.5.
            adjustLabelOffset(axisRend, plotArea.getRectangle(), isHorizontal, fmtVals, c, refFillFormat_, heightRatio, borderBounds, heightRatio);
            // The helper may replace the array slot, so the result is copied back into the shared
            // fillFormat before it is used.
            refFillFormat_[0].copyTo(fillFormat);
            if (c == 0) {
                ShapeTextLayout.measureTextSize("a", axisRend.getScaledTextStyle()).copyTo(labelSizeA);
                axisRend.setLabelPosition(labelSizeA.getWidth() * axisRend.getTickLabelOffset() / defaultCategoryPlotWidth);
            }
            final String label = formatLabelText(axisRend, seriesAdapter, 0, sourceFormatting, c, categories, fmtVals, oldFormat, null);
            final Size2 labelSize = ShapeTextLayout.measureTextBoxBounds(label, axisRend.getLabelRotation(), axisRend.getScaledTextStyle(), fillFormat.toSizeF(), 1, 1).toSize();
            if (labelSize.getWidth() > maxWidth) {
                maxWidth = labelSize.getWidth();
            }
            if (labelSize.getHeight() > maxHeight) {
                maxHeight = labelSize.getHeight();
            }
            // The label's extent along the axis is its width on a horizontal axis line and its
            // height on a bar chart's vertical one.
            float maxText = maxWidth;
            if (isHorizontal) {
                maxText = maxHeight;
            }
            // A label centred in its slot reaches index*borderBounds + borderBounds/2 from the
            // axis end; anything longer spills past that end. With bb 150 and index 0 the centre
            // is at 75, so a 120 long label overhangs by 45. Positions 0 and 1 treat a positive
            // angle as leaning toward x0, and positions 2 and 3 treat a negative one that way.
            // Reversed plot order swaps which index, c or idx, measures the distance. Any other
            // position leaves both overhangs at zero.
            switch (axisRend.getAxis().getPosition()) {
                case 0: {
                    if (axisRend.getAxis().isPlotOrderReversed()) {
                        if (axisRend.getLabelRotation() > 0) {
                            if (maxText > idx * borderBounds + borderBounds / 2.0f && maxText - (idx * borderBounds + borderBounds / 2.0f) > x0) {
                                x0 = TypeHelper.toInt(maxText - (idx * borderBounds + borderBounds / 2.0f), 13);
                            }
                        }
                        else if (maxText > c * borderBounds + borderBounds / 2.0f && maxText - (c * borderBounds + borderBounds / 2.0f) > x2) {
                            x2 = TypeHelper.toInt(maxText - (c * borderBounds + borderBounds / 2.0f), 13);
                        }
                    }
                    else if (axisRend.getLabelRotation() > 0) {
                        if (maxText > c * borderBounds + borderBounds / 2.0f && maxText - (c * borderBounds + borderBounds / 2.0f) > x0) {
                            x0 = TypeHelper.toInt(maxText - (c * borderBounds + borderBounds / 2.0f), 13);
                        }
                    }
                    else if (maxText > idx * borderBounds + borderBounds / 2.0f && maxText - (idx * borderBounds + borderBounds / 2.0f) > x2) {
                        x2 = TypeHelper.toInt(maxText - (idx * borderBounds + borderBounds / 2.0f), 13);
                    }
                    break;
                }
                case 1: {
                    if (axisRend.getAxis().isPlotOrderReversed()) {
                        if (axisRend.getLabelRotation() > 0) {
                            if (maxText > idx * borderBounds + borderBounds / 2.0f && maxText - (idx * borderBounds + borderBounds / 2.0f) > x0) {
                                x0 = TypeHelper.toInt(maxText - (idx * borderBounds + borderBounds / 2.0f), 13);
                            }
                        }
                        else if (maxText > c * borderBounds + borderBounds / 2.0f && maxText - (c * borderBounds + borderBounds / 2.0f) > x2) {
                            x2 = TypeHelper.toInt(maxText - (c * borderBounds + borderBounds / 2.0f), 13);
                        }
                    }
                    else if (axisRend.getLabelRotation() > 0) {
                        if (maxText > c * borderBounds + borderBounds / 2.0f && maxText - (c * borderBounds + borderBounds / 2.0f) > x0) {
                            x0 = TypeHelper.toInt(maxText - (c * borderBounds + borderBounds / 2.0f), 13);
                        }
                    }
                    else if (maxText > idx * borderBounds + borderBounds / 2.0f && maxText - (idx * borderBounds + borderBounds / 2.0f) > x2) {
                        x2 = TypeHelper.toInt(maxText - (idx * borderBounds + borderBounds / 2.0f), 13);
                    }
                    break;
                }
                case 2: {
                    if (axisRend.getAxis().isPlotOrderReversed()) {
                        if (axisRend.getLabelRotation() < 0) {
                            if (maxText > idx * borderBounds + borderBounds / 2.0f && maxText - (idx * borderBounds + borderBounds / 2.0f) > x0) {
                                x0 = TypeHelper.toInt(maxText - (idx * borderBounds + borderBounds / 2.0f), 13);
                            }
                        }
                        else if (maxText > c * borderBounds + borderBounds / 2.0f && maxText - (c * borderBounds + borderBounds / 2.0f) > x2) {
                            x2 = TypeHelper.toInt(maxText - (c * borderBounds + borderBounds / 2.0f), 13);
                        }
                    }
                    else if (axisRend.getLabelRotation() < 0) {
                        if (maxText > c * borderBounds + borderBounds / 2.0f && maxText - (c * borderBounds + borderBounds / 2.0f) > x0) {
                            x0 = TypeHelper.toInt(maxText - (c * borderBounds + borderBounds / 2.0f), 13);
                        }
                    }
                    else if (maxText > idx * borderBounds + borderBounds / 2.0f && maxText - (idx * borderBounds + borderBounds / 2.0f) > x2) {
                        x2 = TypeHelper.toInt(maxText - (idx * borderBounds + borderBounds / 2.0f), 13);
                    }
                    break;
                }
                case 3: {
                    if (axisRend.getAxis().isPlotOrderReversed()) {
                        if (axisRend.getLabelRotation() < 0) {
                            if (maxText > idx * borderBounds + borderBounds / 2.0f && maxText - (idx * borderBounds + borderBounds / 2.0f) > x0) {
                                x0 = TypeHelper.toInt(maxText - (idx * borderBounds + borderBounds / 2.0f), 13);
                            }
                        }
                        else if (maxText > c * borderBounds + borderBounds / 2.0f && maxText - (c * borderBounds + borderBounds / 2.0f) > x2) {
                            x2 = TypeHelper.toInt(maxText - (c * borderBounds + borderBounds / 2.0f), 13);
                        }
                    }
                    else if (axisRend.getLabelRotation() < 0) {
                        if (maxText > c * borderBounds + borderBounds / 2.0f && maxText - (c * borderBounds + borderBounds / 2.0f) > x0) {
                            x0 = TypeHelper.toInt(maxText - (c * borderBounds + borderBounds / 2.0f), 13);
                        }
                    }
                    else if (maxText > idx * borderBounds + borderBounds / 2.0f && maxText - (idx * borderBounds + borderBounds / 2.0f) > x2) {
                        x2 = TypeHelper.toInt(maxText - (idx * borderBounds + borderBounds / 2.0f), 13);
                    }
                    break;
                }
                default:
                    break;
            }
        }
        // The margins are set from the single-level sizes before multi-level category rows are
        // added below.
        axisRend.bottomMargin = maxWidth;
        axisRend.rightMargin = maxHeight;
        final float[] refMaxWidth_ = { maxWidth };
        final float[] refMaxHeight_ = { maxHeight };
        // Adds the size of each multi-level category row to the running maxima through the
        // one-element arrays.
        updateLabelExtents(axisRend, plotArea.getRectangle(), isHorizontal, fillFormat.toSizeF(), refMaxWidth_, refMaxHeight_);
        maxWidth = refMaxWidth_[0];
        maxHeight = refMaxHeight_[0];
        // Overwrites the left and top margins and sets width and height from either the half label
        // size or the two overhangs.
        applyLabelBounds(axisRend, isHorizontal, seriesAdapter, maxWidth, maxHeight, x0, x2);
        return new Size2(TypeHelper.toInt(maxWidth, 13), TypeHelper.toInt(maxHeight, 13));
    }
    
    /**
     * Sets the fill box for label c. Along the axis, the box is the plot extent minus the distance
     * from the chosen end to the label's centre. Across the axis, it is the extent times the
     * ratio. Both are clamped to at least ratio times the extent.
     */
    private static void adjustLabelOffset(final AxisRenderer2 axisRend, final Rectangle2 plotArea, final boolean isHorizontal, final List<Object> fmtVals, final int c, final SizeF2[] refFillFormat, final float widthRatio, final float bb, final float heightRatio) {
        final int idx = fmtVals.size() - 1 - c;
        // The end to measure from depends on the lean: positive angles count from idx unless plot
        // order is reversed, and non-positive angles count from c unless reversed.
        if (isHorizontal) {
            if (axisRend.getAxis().isPlotOrderReversed()) {
                if (axisRend.getLabelRotation() > 0) {
                    refFillFormat[0].setWidth(plotArea.getWidth() * widthRatio);
                    refFillFormat[0].setHeight(plotArea.getHeight() - c * bb - bb / 2.0f);
                }
                else {
                    refFillFormat[0].setWidth(plotArea.getWidth() * widthRatio);
                    refFillFormat[0].setHeight(plotArea.getHeight() - idx * bb - bb / 2.0f);
                }
            }
            else if (axisRend.getLabelRotation() > 0) {
                refFillFormat[0].setWidth(plotArea.getWidth() * widthRatio);
                refFillFormat[0].setHeight(plotArea.getHeight() - idx * bb - bb / 2.0f);
            }
            else {
                refFillFormat[0].setWidth(plotArea.getWidth() * widthRatio);
                refFillFormat[0].setHeight(plotArea.getHeight() - c * bb - bb / 2.0f);
            }
        }
        else if (axisRend.getAxis().isPlotOrderReversed()) {
            if (axisRend.getLabelRotation() > 0) {
                refFillFormat[0].setWidth(plotArea.getWidth() - c * bb - bb / 2.0f);
                refFillFormat[0].setHeight(plotArea.getHeight() * heightRatio);
            }
            else {
                refFillFormat[0].setWidth(plotArea.getWidth() - idx * bb - bb / 2.0f);
                refFillFormat[0].setHeight(plotArea.getHeight() * heightRatio);
            }
        }
        else if (axisRend.getLabelRotation() > 0) {
            refFillFormat[0].setWidth(plotArea.getWidth() - idx * bb - bb / 2.0f);
            refFillFormat[0].setHeight(plotArea.getHeight() * heightRatio);
        }
        else {
            // With width 600, bb 150 and c 1 this gives 600 - 150 - 75 = 375; with c 3 it gives
            // 75, which the clamp below raises to 300.
            refFillFormat[0].setWidth(plotArea.getWidth() - c * bb - bb / 2.0f);
            refFillFormat[0].setHeight(plotArea.getHeight() * heightRatio);
        }
        // The clamp keeps labels near the far end from being squeezed into a box smaller than half
        // the plot.
        if (refFillFormat[0].getWidth() < plotArea.getWidth() * widthRatio) {
            refFillFormat[0].setWidth(plotArea.getWidth() * widthRatio);
        }
        if (refFillFormat[0].getHeight() < plotArea.getHeight() * heightRatio) {
            refFillFormat[0].setHeight(plotArea.getHeight() * heightRatio);
        }
    }
    
    /**
     * Always records the label size as left and top margins. Only one of the two branches below
     * changes width and height; otherwise they keep their earlier values.
     */
    private static void applyLabelBounds(final AxisRenderer2 axisRend, final boolean isHorizontal, final ChartSeriesAdapter seriesAdapter, final float maxWidth, final float maxHeight, final int x0, final int x2) {
        axisRend.leftMargin = maxWidth;
        axisRend.topMargin = maxHeight;
        // Axes whose labels sit at the ends of the axis reserve half of one label on each side,
        // using the height for bar charts and the width otherwise.
        if (isLabelVisible(axisRend, seriesAdapter)) {
            if (isHorizontal) {
                axisRend.width = maxHeight / 2.0f;
            }
            else {
                axisRend.width = maxWidth / 2.0f;
            }
            axisRend.height = axisRend.width;
        }
        else if (AxisLabelLayout2.shouldUseStaggeredLayout(axisRend, seriesAdapter)) {
            axisRend.width = x0;
            axisRend.height = x2;
        }
    }
    
    /**
     * Measures labels at 0 or ±90 degrees, letting them wrap inside a per-slot box. When automatic
     * spacing is on, it repeats the measurement while raising the tick label spacing until the
     * labels no longer crowd each other, then steps the spacing back once more. Labels are
     * formatted once on the first pass and read from labelCache after that.
     */
    private static Size2 measureWrappedLabels(final AxisRenderer2 axisRend, final Rectangle2 plotArea, final int categoryLevels, final boolean isHorizontal, final ChartSeriesAdapter seriesAdapter) {
        boolean dateAxis = false;
        if (axisRend.getAxis().getCategoryAxisType() == 1) {
            dateAxis = true;
            axisRend.setAutoTickLabelSpacing(false);
            axisRend.setTickLabelSpacing(1);
        }
        final List<Object> fmtVals = new List<Object>(axisRend.entries);
        if (axisRend.getAxis().isLogarithmic()) {
            for (int j = 0; j < fmtVals.size(); ++j) {
                fmtVals.set_Item(j, axisRend.fromLog(HexParser.toDouble(fmtVals.get_Item(j))));
            }
        }
        final ChartLayout chart = axisRend.getChartContext();
        final List<CategoryTreeNode> categories;
        final List<CategoryTreeNode>[] catLevels;
        if (axisRend.getAxisType() == 0) {
            categories = chart.getCategories2();
            catLevels = chart.getCategoryLevels();
        }
        else {
            categories = chart.getSecondaryCategories2();
            catLevels = chart.getSecondaryCategoryLevels();
        }
        // The interval from gaps between filled categories can widen each label's box beyond what
        // the spacing alone gives.
        final int tickInterval = computeTickInterval(axisRend);
        final int defaultCategoryPlotWidth = 300;
        final ChartDataPointView point = (ChartDataPointView) seriesAdapter.getPoints().get_Item(0);
        String oldFormat = point.getXNumberFormat();
        boolean sourceFormatting = false;
        if (ChartTypeCharacterizer.isChartTypeScatter(seriesAdapter.getSeries().getType()) || ChartTypeCharacterizer.isChartTypeBubble(seriesAdapter.getSeries().getType())) {
            sourceFormatting = axisRend.isNumberFormatLinked();
        }
        else {
            if (axisRend.getAxis().isNumberFormatLinkedToSource() && categories.size() > 0) {
                sourceFormatting = true;
            }
            if (catLevels != null && catLevels.length > 0 && categories.size() > 0) {
                sourceFormatting = true;
            }
        }
        final SizeF2 fillFmt = new SizeF2(0.0f, 0.0f);
        int maxCategoryCount;
        if (!dateAxis) {
            // Outside the dateAxis case, the slot count comes from toZeroBasedIndex, applied to
            // the level count for this renderer.
            maxCategoryCount = AxisRenderer2.toZeroBasedIndex(axisRend, categoryLevels);
        }
        else {
            maxCategoryCount = fmtVals.size();
        }
        // The amount the spacing grows by each time is 1, 10 or 100, depending on how many slots
        // share each unit of plot length.
        final int xOffset = computeStepCount(plotArea.getRectangle(), isHorizontal, seriesAdapter, maxCategoryCount);
        final float widthRatio = 0.5f;
        float lastWidth = 0.0f;
        float lastHeight = 0.0f;
        boolean wasAutoSpaced = false;
        int loopCount = 0;
        final String[] labelCache = new String[fmtVals.size()];
        float maxWidth;
        float maxHeight;
        int firstHalf;
        int lastHalf;
        // Repeats the measurement while the tick label spacing keeps being adjusted.
        while (true) {
            final SizeF2[] refFillFormat_ = { fillFmt };
            // A true result means the spacing was raised because even one "a" could not fit in the
            // slot; the box is recomputed at the new spacing before anything is measured.
            final boolean retry = placeLabelsAlongAxis(axisRend, plotArea.getRectangle(), isHorizontal, seriesAdapter, refFillFormat_, fmtVals, widthRatio, maxCategoryCount, xOffset, tickInterval);
            refFillFormat_[0].copyTo(fillFmt);
            if (retry) {
                continue;
            }
            // Fresh zeroed holders each pass make the maxima describe only the current spacing,
            // not earlier and denser ones.
            final float[] array = { 0.0f };
            final float[] array2 = { 0.0f };
            final int[] array3 = { 0 };
            final int[] array4 = { 0 };
            collectLabelExtents(axisRend, isHorizontal, seriesAdapter, fmtVals, loopCount, defaultCategoryPlotWidth, sourceFormatting, categories, oldFormat, labelCache, fillFmt.toSizeF(), array, array2, array3, array4);
            maxWidth = array[0];
            maxHeight = array2[0];
            firstHalf = array3[0];
            lastHalf = array4[0];
            // Incrementing loopCount makes later passes reuse cached label texts and leave the
            // label position alone.
            ++loopCount;
            axisRend.rightMargin = maxHeight;
            axisRend.bottomMargin = maxWidth;
            // Fixed spacing stops after one measurement; after tryAdjustStep has stepped back
            // once, one further pass is made and then the loop stops.
            if (!axisRend.isAutoTickLabelSpacing() || wasAutoSpaced) {
                break;
            }
            // The previous-slot value given to tryAdjustStep is taken from the current fill height
            // on every pass.
            final float space = fillFmt.getHeight();
            final float[] refLastWidth_ = { lastWidth };
            final float[] refLastHeight_ = { lastHeight };
            final float[] refLastBB_ = { space };
            final boolean[] refWasAutoSpaced_ = { wasAutoSpaced };
            final boolean adjusted = tryAdjustStep(axisRend, isHorizontal, maxWidth, refLastWidth_, maxHeight, fillFmt.toSizeF(), maxCategoryCount, xOffset, refLastHeight_, refLastBB_, refWasAutoSpaced_);
            lastWidth = refLastWidth_[0];
            lastHeight = refLastHeight_[0];
            wasAutoSpaced = refWasAutoSpaced_[0];
            if (!adjusted) {
                break;
            }
        }
        if (axisRend.getAxis().isPlotOrderReversed()) {
            final float firstOffset = firstHalf;
            final int lastOffset = lastHalf;
            TypeHelper.toInt(firstOffset, 13);
        }
        // The float maxima are converted with the same conversion mode used for the slanted and
        // rotated measurers.
        return new Size2(TypeHelper.toInt(maxWidth, 13), TypeHelper.toInt(maxHeight, 13));
    }
    
    /**
     * Measures every spacing-th label inside the box dim, raising maxWidth and maxHeight in place.
     * It also records half the along-axis extent of the first label in boundsA and of the last
     * label in boundsB.
     */
    private static void collectLabelExtents(final AxisRenderer2 axisRend, final boolean isHorizontal, final ChartSeriesAdapter seriesAdapter, final List<Object> fmtVals, final int loopCount, final int defaultCategoryPlotWidth, final boolean sourceFormatting, final List<CategoryTreeNode> categories, final String oldFormat, final String[] labelCache, final SizeF2 dim, final float[] maxWidth, final float[] maxHeight, final int[] boundsA, final int[] boundsB) {
        final ChartLayout chart = axisRend.getChartContext();
        final Size2 labelSizeA = ShapeTextLayout.measureTextSize("a", axisRend.getScaledTextStyle()).toSize();
        // Stepping by the spacing visits only labelled ticks: 10 entries at spacing 3 visit 0, 3,
        // 6 and 9, so the last entry is reached. At spacing 4 only 0, 4 and 8 are visited, and
        // boundsB stays 0.
        for (int i = 0; i < fmtVals.size(); i += axisRend.getTickLabelSpacing()) {
            // The label position is set once, on the first pass: for unrotated labels it is the
            // "a" width times the tick label offset over 300, rounded; rotated labels get 0.
            if (i == 0 && loopCount <= 0) {
                if (axisRend.getLabelRotation() == 0) {
                    axisRend.setLabelPosition(ChartScaleUtil.roundToInt((double) (labelSizeA.getWidth() * axisRend.getTickLabelOffset()) / defaultCategoryPlotWidth));
                }
                else {
                    axisRend.setLabelPosition(0);
                }
            }
            String label = formatLabelText(axisRend, seriesAdapter, loopCount, sourceFormatting, i, categories, fmtVals, oldFormat, labelCache);
            if (label == null) {
                label = "";
            }
            final SizeF2 tempSize = new SizeF2();
            // Upright labels on a horizontal axis line are laid out as wrapping text with the
            // renderer's unscaled text style; every other case measures the rotated box with the
            // scaled style.
            if (axisRend.getLabelRotation() == 0 && !isHorizontal) {
                ShapeTextLayout.measureTextInLayout(label, axisRend.getTextStyle(), chart, dim.toSizeF(), axisRend.getLabelRotation()).copyTo(tempSize);
            }
            else {
                Size2.toSizeF(ShapeTextLayout.measureTextBoxBounds(label, axisRend.getLabelRotation(), axisRend.getScaledTextStyle(), dim.toSizeF(), 1, 1)).copyTo(tempSize);
            }
            if (tempSize.getWidth() > maxWidth[0]) {
                maxWidth[0] = tempSize.getWidth();
            }
            if (tempSize.getHeight() > maxHeight[0]) {
                maxHeight[0] = tempSize.getHeight();
            }
            if (i == 0) {
                if (isHorizontal) {
                    boundsA[0] = TypeHelper.toInt(tempSize.getHeight(), 13) / 2;
                }
                else {
                    boundsA[0] = TypeHelper.toInt(tempSize.getWidth(), 13) / 2;
                }
            }
            if (i == fmtVals.size() - 1) {
                if (isHorizontal) {
                    boundsB[0] = TypeHelper.toInt(tempSize.getHeight(), 13) / 2;
                }
                else {
                    boundsB[0] = TypeHelper.toInt(tempSize.getWidth(), 13) / 2;
                }
            }
        }
    }
    
    /**
     * Sets the fill box for the wrap path. It returns true, after raising the spacing by xOffset,
     * when automatic spacing is on and a single "a" does not fit in the slot; the caller must then
     * call again.
     */
    private static boolean placeLabelsAlongAxis(final AxisRenderer2 axisRend, final Rectangle2 plotArea, final boolean isHorizontal, final ChartSeriesAdapter seriesAdapter, final SizeF2[] refFillFormat, final List<Object> fmtVals, final float widthRatio, final int maxCategoryCount, final int xOffset, final int tickInterval) {
        final ChartLayout chart = axisRend.getChartContext();
        final Size2 labelSizeA = ShapeTextLayout.measureTextSize("a", axisRend.getScaledTextStyle()).toSize();
        // Series positioned by X value get one entry's share of the axis plus the truncated
        // overhang of "3", and never trigger a spacing change.
        if (ChartTypeCharacterizer.isSeriesUsesXValueCoordinate(seriesAdapter.getSeries().getType())) {
            final SizeF2 textOverhang = ShapeTextLayout.measureTextOverhang("3", axisRend.getScaledTextStyle()).toSizeF();
            if (isHorizontal) {
                refFillFormat[0].setHeight((float)plotArea.getHeight() / fmtVals.size());
                refFillFormat[0].setWidth(plotArea.getWidth() * widthRatio);
                refFillFormat[0].setHeight(refFillFormat[0].getHeight() + ChartScaleUtil.truncateToInt(textOverhang.getHeight()));
            }
            else {
                refFillFormat[0].setWidth((float)plotArea.getWidth() / fmtVals.size());
                refFillFormat[0].setHeight(plotArea.getHeight() * widthRatio);
                refFillFormat[0].setWidth(refFillFormat[0].getWidth() + ChartScaleUtil.truncateToInt(textOverhang.getWidth()));
            }
        }
        else if (isHorizontal) {
            refFillFormat[0].setHeight((float)plotArea.getHeight() / maxCategoryCount * axisRend.getTickLabelSpacing());
            // On a bar chart with a manually placed plot area and reversed layout, the label box
            // width is the chart's manual label area width, not half the plot.
            if (!TypeHelper.asType(chart.getChart().getPlotArea(), ChartPlotArea.class).isLocationAutocalculated() && axisRend.getChartContext().isReversed()) {
                refFillFormat[0].setWidth(axisRend.getChartContext().getManualLabelAreaWidth());
            }
            else {
                refFillFormat[0].setWidth(plotArea.getWidth() * widthRatio);
            }
            if (axisRend.isAutoTickLabelSpacing()) {
                // On the vertical axis of a bar chart, upright labels are stacked, so the slot
                // height is compared with the "a" height. At 90 degrees it is compared with the
                // "a" width. In both cases the spacing grows only while it is below the slot
                // count.
                if (MathHelper.normalizeAngle(axisRend.getLabelRotation()) == 0 && axisRend.getTickLabelSpacing() < maxCategoryCount) {
                    if (refFillFormat[0].getHeight() < labelSizeA.getHeight()) {
                        axisRend.setTickLabelSpacing(axisRend.getTickLabelSpacing() + xOffset);
                        return true;
                    }
                }
                else if (MathHelper.normalizeAngle(axisRend.getLabelRotation()) == 90 && refFillFormat[0].getHeight() < labelSizeA.getWidth() && axisRend.getTickLabelSpacing() < maxCategoryCount) {
                    axisRend.setTickLabelSpacing(axisRend.getTickLabelSpacing() + xOffset);
                    return true;
                }
            }
        }
        else {
            // A larger tick interval widens the box: 600 wide, 12 slots, spacing 1 and interval 3
            // gives 150 instead of 50.
            if (tickInterval > axisRend.getTickLabelSpacing()) {
                refFillFormat[0].setWidth((float)plotArea.getWidth() / maxCategoryCount * tickInterval);
            }
            else {
                refFillFormat[0].setWidth((float)plotArea.getWidth() / maxCategoryCount * axisRend.getTickLabelSpacing());
            }
            refFillFormat[0].setHeight(plotArea.getHeight() * widthRatio);
            if (axisRend.isAutoTickLabelSpacing()) {
                // On a horizontal axis line, upright labels are compared with the "a" width and
                // 90-degree labels with its height, since rotation swaps the two.
                if (MathHelper.normalizeAngle(axisRend.getLabelRotation()) == 0) {
                    if (refFillFormat[0].getWidth() < labelSizeA.getWidth()) {
                        axisRend.setTickLabelSpacing(axisRend.getTickLabelSpacing() + xOffset);
                        return true;
                    }
                }
                else if (MathHelper.normalizeAngle(axisRend.getLabelRotation()) == 90 && refFillFormat[0].getWidth() < labelSizeA.getHeight()) {
                    axisRend.setTickLabelSpacing(axisRend.getTickLabelSpacing() + xOffset);
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Picks how far the spacing moves per step: 1 while each slot gets at least one unit of plot
     * length, 10 below that, and 100 below a tenth. A 50-long axis with 200 slots gives 0.25, so
     * 10; with 1000 slots it gives 0.05, so 100. Series positioned by X value always use 1.
     */
    private static int computeStepCount(final Rectangle2 plotArea, final boolean isHorizontal, final ChartSeriesAdapter seriesAdapter, final int maxCategoryCount) {
        int xOffset = 1;
        if (!ChartTypeCharacterizer.isSeriesUsesXValueCoordinate(seriesAdapter.getSeries().getType())) {
            if (isHorizontal) {
                if ((float)plotArea.getHeight() / maxCategoryCount < 1.0f) {
                    final float tmp = (float)plotArea.getHeight() / maxCategoryCount * 10.0f;
                    xOffset *= 10;
                    if (tmp < 1.0f) {
                        xOffset *= 10;
                    }
                }
            }
            else if ((float)plotArea.getWidth() / maxCategoryCount < 1.0f) {
                final float tmp = (float)plotArea.getWidth() / maxCategoryCount * 10.0f;
                xOffset *= 10;
                if (tmp < 1.0f) {
                    xOffset *= 10;
                }
            }
        }
        return xOffset;
    }
    
    /**
     * Applies only to multi-level categories, and only when the category list is not empty. It
     * forces spacing to 1 and adds the size of each level's row to the running totals: the width
     * on bar charts, the height otherwise. Three levels 20 high each add 60.
     */
    private static void updateLabelExtents(final AxisRenderer2 axisRend, final Rectangle2 plotArea, final boolean isHorizontal, final SizeF2 origDim, final float[] maxWidth, final float[] maxHeight) {
        // dim is the same object the caller passed, so the size changes made per level are made to
        // that object.
        final SizeF2 dim = origDim;
        final List<CategoryTreeNode> categories;
        final List<CategoryTreeNode>[] catLevels;
        if (axisRend.getAxisType() == 0) {
            categories = axisRend.getChartContext().getCategories2();
            catLevels = axisRend.getChartContext().getCategoryLevels();
        }
        else {
            categories = axisRend.getChartContext().getSecondaryCategories2();
            catLevels = axisRend.getChartContext().getSecondaryCategoryLevels();
        }
        if (catLevels != null && catLevels.length > 0 && categories.size() > 0) {
            axisRend.setTickLabelSpacing(1);
            int rotation = 0;
            // Bar charts draw their level rows at 90 degrees, so each row adds to the width, not
            // the height.
            if (isHorizontal) {
                rotation = 90;
            }
            for (int i = 0; i < catLevels.length; ++i) {
                final List<CategoryTreeNode> catGroup = catLevels[i];
                if (isHorizontal) {
                    // Each level divides the axis evenly among its own nodes, so a level with
                    // fewer nodes gets wider cells.
                    dim.setHeight((float)plotArea.getHeight() / catGroup.size());
                    dim.setWidth(plotArea.getWidth() * 0.5f);
                }
                else {
                    dim.setWidth((float)plotArea.getWidth() / catGroup.size());
                    dim.setHeight(plotArea.getHeight() * 0.5f);
                }
                final Size2 levelSize = measureTextBlock(catGroup, rotation, dim.toSizeF(), axisRend).toSize();
                if (isHorizontal) {
                    final float[] array = maxWidth;
                    final int n = 0;
                    array[n] += levelSize.getWidth();
                }
                else {
                    final float[] array2 = maxHeight;
                    final int n2 = 0;
                    array2[n2] += levelSize.getHeight();
                }
            }
        }
    }
    
    /**
     * Returns the widest and tallest label among the given category nodes, each formatted with its
     * value, its text as the format and its isLast flag as the link flag. An empty list gives a
     * zero size.
     */
    static Size2 measureTextBlock(final List<CategoryTreeNode> categories, final int rotation, final SizeF2 bounds, final AxisRenderer2 axisRend) {
        // The 4-unit widening is applied to the caller's bounds object itself, before any node is
        // measured.
        bounds.setWidth(bounds.getWidth() + 4.0f);
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < categories.size(); ++i) {
            final CategoryTreeNode catNode = categories.get_Item(i);
            final Size2 labelSize = ShapeTextLayout.measureTextBoxBounds(NumberFormatter2.format(catNode.getValue(), catNode.getText(), catNode.isLast()), rotation, axisRend.getScaledTextStyle(), bounds.toSizeF(), 1, 1).toSize();
            if (labelSize.getWidth() > maxWidth) {
                maxWidth = labelSize.getWidth();
            }
            if (labelSize.getHeight() > maxHeight) {
                maxHeight = labelSize.getHeight();
            }
        }
        return new Size2(maxWidth, maxHeight);
    }
    
    /**
     * A font height of 10 at DPI scale 1 gives 4.
     */
    static float scaleByDpi(final float val) {
        return val * 0.4f * SenderPhoneWorkField.getDpiScale();
    }
    
    /**
     * Display unit 0 or no axis model gives a factor of 1; any other unit u gives 10^-(u+1), so
     * unit 2 gives 0.001.
     */
    static double getDisplayScale(final AxisRenderer2 axisRend) {
        int factor = 0;
        if (axisRend.getAxis() != null) {
            factor = ((axisRend.getAxis().getDisplayUnit() == 0) ? 0 : (axisRend.getAxis().getDisplayUnit() + 1));
        }
        return MathHelper.pow(10.0, -factor);
    }
    
    /**
     * Decides whether the axis reserves half a label at each end of the axis. Axis types 2 and 3,
     * and scatter and bubble series, always do. Otherwise only radar charts do, and only with
     * upright labels that sit on tick marks.
     */
    static boolean isLabelVisible(final AxisRenderer2 axisRend, final ChartSeriesAdapter seriesAdapter) {
        if (axisRend.getAxis() == null || !axisRend.getAxis().isVisible() || axisRend.getAxis().getTickLabelPosition() == 3) {
            return false;
        }
        if (axisRend.getAxisType() == 2 || axisRend.getAxisType() == 3 || ChartTypeCharacterizer.isChartTypeScatter(seriesAdapter.getSeries().getType()) || ChartTypeCharacterizer.isChartTypeBubble(seriesAdapter.getSeries().getType())) {
            return true;
        }
        return !axisRend.isBetweenCategories() && axisRend.getLabelRotation() == 0 && ChartTypeCharacterizer.isChartTypeRadar(seriesAdapter.getSeries().getType());
    }
    
    /**
     * Measures labels on a rotated category axis. It tries, in turn: raising the spacing, rotating
     * the labels to 45 and then 90 degrees, and shrinking the fill ratio across the axis. After
     * that it adjusts the tick spacing as the wrap path does. Label texts and unconstrained sizes
     * are computed on the first pass and reused after that.
     */
    private static Size2 measureCategoryAxis(final AxisRenderer2 axisRend, final Rectangle2 plotArea, final int categoryLevels, final boolean isHorizontal, final ChartSeriesAdapter seriesAdapter) {
        final ChartLayout chart = axisRend.getChartContext();
        boolean dateAxis = false;
        if (axisRend.getAxis().getCategoryAxisType() == 1) {
            dateAxis = true;
            axisRend.setAutoTickLabelSpacing(false);
            axisRend.setTickLabelSpacing(1);
        }
        final List<Object> fmtVals = new List<Object>(axisRend.entries);
        if (axisRend.getAxis().isLogarithmic()) {
            for (int j = 0; j < fmtVals.size(); ++j) {
                fmtVals.set_Item(j, axisRend.fromLog(HexParser.toDouble(fmtVals.get_Item(j))));
            }
        }
        final List<CategoryTreeNode> categories;
        final List<CategoryTreeNode>[] catLevels;
        final boolean hasData;
        if (axisRend.getAxisType() == 0) {
            categories = chart.getCategories2();
            catLevels = chart.getCategoryLevels();
            // hasData depends on the chart data's category collection, not on the layout's
            // category lists. Without data, labels are measured without wrapping and their sizes
            // are cached per index.
            final IChartCategoryCollection chartCategories = chart.getChart().getChartData().getCategories();
            hasData = chartCategories != null && chartCategories.size() > 0;
        }
        else {
            categories = chart.getSecondaryCategories2();
            catLevels = chart.getSecondaryCategoryLevels();
            final IChartCategoryCollection secondaryCategories = chart.getChart().getChartData().getSecondaryCategories();
            hasData = secondaryCategories != null && secondaryCategories.size() > 0;
        }
        // Multi-level categories skip the 45-degree step and rotate straight to 90.
        final boolean categoriesMultiLevel = catLevels != null && catLevels.length > 0;
        final int tickInterval = computeTickInterval(axisRend);
        final int defaultCategoryPlotWidth = 300;
        final ChartDataPointView point = (ChartDataPointView) seriesAdapter.getPoints().get_Item(0);
        String oldFormat = point.getXNumberFormat();
        final boolean sourceFormatting = axisRend.isNumberFormatLinked();
        final SizeF2 fillFmt = new SizeF2(0.0f, 0.0f);
        int maxCategoryCount;
        if (dateAxis) {
            maxCategoryCount = fmtVals.size();
        }
        else {
            maxCategoryCount = AxisRenderer2.toZeroBasedIndex(axisRend, categoryLevels);
        }
        final int xOffset = computeStepCount(plotArea.getRectangle(), isHorizontal, seriesAdapter, maxCategoryCount);
        float heightRatio = 0.5f;
        float widthRatio = 0.5f;
        float lastWidth = 0.0f;
        float lastHeight = 0.0f;
        float lastBB = 0.0f;
        boolean wasAutoSpaced = false;
        final boolean is3D = ChartTypeCharacterizer.is3DChart(chart.getChart().getType());
        final Size2 labelSizeA = ShapeTextLayout.measureTextSize("a", axisRend.getScaledTextStyle()).toSize();
        int loopCount = 0;
        // labelBounds holds, for each label, the width of its longest line and its unwrapped
        // width, both filled only on the first pass.
        final float[][] labelBounds = new float[fmtVals.size()][2];
        final Size2[] labelSizes = (Size2[]) ArrayHelper2.toJavaArray(ArrayHelper2.createInstance(TypeHelper.typeOf(Size2.class), fmtVals.size()));
        final String[] labelCache = new String[fmtVals.size()];
        float maxWidth;
        float maxHeight;
        int ptAdjustment1;
        int ptAdjustment2;
        // Retries with changed spacing, rotation or fill ratios until the labels fit.
        while (true) {
            // All maxima and end adjustments restart on each pass, because rotation, spacing or
            // fill ratio may have changed.
            maxWidth = 0.0f;
            maxHeight = 0.0f;
            ptAdjustment1 = 0;
            ptAdjustment2 = 0;
            final SizeF2[] refFillFormat_ = { fillFmt };
            final float[] refOffset_ = { 0.0f };
            // bb receives the slot length along the axis, which is compared with the longest label
            // line below.
            final boolean retry = advanceLabelPlacement(axisRend, plotArea.getRectangle(), isHorizontal, seriesAdapter, refFillFormat_, fmtVals, widthRatio, heightRatio, maxCategoryCount, xOffset, tickInterval, refOffset_);
            refFillFormat_[0].copyTo(fillFmt);
            float bb = refOffset_[0];
            if (retry) {
                continue;
            }
            float xOffsetLocal = 0.0f;
            // At 45 degrees each label gets its own box, shrinking toward the far end as in the
            // slanted path, with the plain per-slot length as the step.
            if (axisRend.getLabelRotation() == 45) {
                xOffsetLocal = computeLabelSpacing(plotArea.getRectangle(), isHorizontal, seriesAdapter, fmtVals, maxCategoryCount);
            }
            float maxLabelBoundWidth = 0.0f;
            float maxLabelBoundHeight = 0.0f;
            for (int i = 0; i < fmtVals.size(); ++i) {
                if (axisRend.getLabelRotation() == 45) {
                    refFillFormat_[0] = fillFmt;
                    adjustLabelOffset(axisRend, plotArea.getRectangle(), isHorizontal, fmtVals, i, refFillFormat_, widthRatio, xOffsetLocal, heightRatio);
                    refFillFormat_[0].copyTo(fillFmt);
                }
                if (i == 0 && loopCount <= 0) {
                    axisRend.setLabelPosition(labelSizeA.getWidth() * axisRend.getTickLabelOffset() / defaultCategoryPlotWidth);
                }
                final String label = formatLabelText(axisRend, seriesAdapter, loopCount, sourceFormatting, i, categories, fmtVals, oldFormat, labelCache);
                float localWidth;
                float localHeight;
                // Unwrapped sizes do not depend on rotation or box size, so they are measured once
                // and reused.
                if (loopCount <= 0) {
                    localWidth = ShapeTextLayout.measureMaxLineWidth(label, axisRend.getScaledTextStyle(), !is3D);
                    // The unwrapped width is stored as the height hint, for use when judging
                    // whether a 45-degree label still fits.
                    localHeight = ShapeTextLayout.measureTextUnbounded(label, axisRend.getScaledTextStyle()).getWidth();
                    labelBounds[i][0] = localWidth;
                    labelBounds[i][1] = localHeight;
                }
                else {
                    localWidth = labelBounds[i][0];
                    localHeight = labelBounds[i][1];
                }
                if (localWidth > maxLabelBoundWidth) {
                    maxLabelBoundWidth = localWidth;
                }
                if (localHeight > maxLabelBoundHeight) {
                    maxLabelBoundHeight = localHeight;
                }
                final Size2 labelSize = new Size2(0, 0);
                // With category data, labels are measured as rotated boxes inside the current fill
                // box; without data, their plain size is used and cached.
                if (hasData) {
                    ShapeTextLayout.measureTextBoxBounds(label, axisRend.getLabelRotation(), axisRend.getScaledTextStyle(), fillFmt.toSizeF(), 1, 1).copyTo(labelSize);
                }
                else if (loopCount <= 0) {
                    ShapeTextLayout.measureTextSize(label, axisRend.getScaledTextStyle()).copyTo(labelSize);
                    labelSize.copyTo(labelSizes[i]);
                }
                else {
                    labelSizes[i].copyTo(labelSize);
                }
                if (labelSize.getWidth() > maxWidth) {
                    maxWidth = labelSize.getWidth();
                }
                if (labelSize.getHeight() > maxHeight) {
                    maxHeight = labelSize.getHeight();
                }
                // The first label's extent over the start of the axis: half its height on bar
                // charts. At 45 degrees it is its width minus 0.6 slot, so width 100 and slot 50
                // give 70. Otherwise it is 0.65 of its width, so 65.
                if (i == 0) {
                    if (isHorizontal) {
                        ptAdjustment1 = labelSize.getHeight() / 2;
                    }
                    else if (axisRend.getLabelRotation() == 45) {
                        ptAdjustment1 = TypeHelper.toInt(labelSize.getWidth() - xOffsetLocal * 0.6, 14);
                    }
                    else {
                        ptAdjustment1 = TypeHelper.toInt(labelSize.getWidth() * 0.65, 14);
                    }
                }
                // The last label's extent over the end of the axis is always half its along-axis
                // size.
                if (i == fmtVals.size() - 1) {
                    if (isHorizontal) {
                        ptAdjustment2 = labelSize.getHeight() / 2;
                    }
                    else {
                        ptAdjustment2 = labelSize.getWidth() / 2;
                    }
                }
            }
            ++loopCount;
            // At 45 degrees the slot is recomputed from the room left once the widest label is
            // taken out: (600 - 100 + 8) / 10 slots gives 50.8. The longest line is replaced by
            // the width of a slanted "a".
            if (axisRend.getLabelRotation() == 45) {
                bb = (plotArea.getWidth() - maxWidth + labelSizeA.getWidth()) / maxCategoryCount;
                maxLabelBoundWidth = ShapeTextLayout.measureTextBoxBounds("a", 45, axisRend.getScaledTextStyle(), fillFmt.toSizeF(), 1, 1).getWidth();
            }
            axisRend.rightMargin = maxHeight;
            axisRend.bottomMargin = maxWidth;
            // When the longest line takes more than 80 percent of a slot, rotation is tried first.
            // If rotation changes nothing, the ratio shrinking below is skipped and the spacing
            // check runs.
            if (hasData && maxLabelBoundWidth > bb * 0.8) {
                if (rotateLabelsIfNeeded(axisRend, isHorizontal, maxHeight, labelSizeA.toSize(), maxLabelBoundHeight, maxWidth, categoriesMultiLevel)) {
                    continue;
                }
            }
            else if (isHorizontal) {
                // On bar charts a roomy box is narrowed by multiplying heightRatio by 0.8 (0.5,
                // 0.4, 0.32, 0.256, 0.2048, 0.16384). It stops once the ratio is at or below 0.2,
                // or when the longest line no longer fits in 80 percent of the box width.
                if (fillFmt.getHeight() / maxHeight > 2.5 && heightRatio > 0.2 && fillFmt.getWidth() * 0.8 > maxLabelBoundWidth) {
                    heightRatio *= 0.8f;
                    continue;
                }
            }
            else if (axisRend.getLabelRotation() != 45 && fillFmt.getWidth() / maxWidth > 2.0f && widthRatio > 0.3) {
                widthRatio = widthRatio * 4.0f / 5.0f;
                continue;
            }
            if (!axisRend.isAutoTickLabelSpacing() || wasAutoSpaced) {
                break;
            }
            // Unlike the wrap path, the previous slot length is kept across passes here, so the
            // change check in tryAdjustStep compares against the last recorded box.
            final float[] refLastWidth_ = { lastWidth };
            final float[] refLastHeight_ = { lastHeight };
            final float[] refLastBB_ = { lastBB };
            final boolean[] refWasAutoSpaced_ = { wasAutoSpaced };
            final boolean adjusted = tryAdjustStep(axisRend, isHorizontal, maxWidth, refLastWidth_, maxHeight, fillFmt.toSizeF(), maxCategoryCount, xOffset, refLastHeight_, refLastBB_, refWasAutoSpaced_);
            lastWidth = refLastWidth_[0];
            lastHeight = refLastHeight_[0];
            lastBB = refLastBB_[0];
            wasAutoSpaced = refWasAutoSpaced_[0];
            if (!adjusted) {
                break;
            }
        }
        // With reversed plot order the first label sits at the far end, so the two end adjustments
        // swap.
        if (axisRend.getAxis().isPlotOrderReversed()) {
            final int tmp = ptAdjustment1;
            ptAdjustment1 = ptAdjustment2;
            ptAdjustment2 = tmp;
        }
        final float[] refMaxWidth_ = { maxWidth };
        final float[] refMaxHeight_ = { maxHeight };
        updateLabelExtents(axisRend, plotArea.getRectangle(), isHorizontal, fillFmt.toSizeF(), refMaxWidth_, refMaxHeight_);
        maxWidth = refMaxWidth_[0];
        maxHeight = refMaxHeight_[0];
        applyLabelBounds(axisRend, isHorizontal, seriesAdapter, maxWidth, maxHeight, ptAdjustment1, ptAdjustment2);
        return new Size2(TypeHelper.toInt(maxWidth, 13), TypeHelper.toInt(maxHeight, 13));
    }
    
    /**
     * Sets the fill box for the rotated path and returns the slot length along the axis in
     * refOffset. It returns true, after raising the spacing, only on bar charts with automatic
     * spacing when an "a" does not fit.
     */
    private static boolean advanceLabelPlacement(final AxisRenderer2 axisRend, final Rectangle2 plotArea, final boolean isHorizontal, final ChartSeriesAdapter seriesAdapter, final SizeF2[] refFillFormat, final List<Object> fmtVals, final float widthRatio, final float heightRatio, final int maxCategoryCount, final int xOffset, final int tickInterval, final float[] refOffset) {
        final Size2 labelSizeA = ShapeTextLayout.measureTextSize("a", axisRend.getScaledTextStyle()).toSize();
        if (ChartTypeCharacterizer.isSeriesUsesXValueCoordinate(seriesAdapter.getSeries().getType())) {
            final SizeF2 textOverhang = ShapeTextLayout.measureTextOverhang("3", axisRend.getScaledTextStyle()).toSizeF();
            if (isHorizontal) {
                refFillFormat[0].setHeight((float)plotArea.getHeight() / fmtVals.size());
                refFillFormat[0].setWidth(plotArea.getWidth() * widthRatio);
                refFillFormat[0].setHeight(refFillFormat[0].getHeight() + ChartScaleUtil.truncateToInt(textOverhang.getHeight()));
                refOffset[0] = refFillFormat[0].getHeight();
            }
            else {
                refFillFormat[0].setWidth((float)plotArea.getWidth() / fmtVals.size());
                refFillFormat[0].setHeight(plotArea.getHeight() * heightRatio);
                refFillFormat[0].setWidth(refFillFormat[0].getWidth() + ChartScaleUtil.truncateToInt(textOverhang.getWidth()));
                refOffset[0] = refFillFormat[0].getWidth();
            }
        }
        else if (isHorizontal) {
            // For bar charts without X-value positioning, the box width always comes from
            // widthRatio, so heightRatio does not affect it here.
            refFillFormat[0].setHeight((float)plotArea.getHeight() / maxCategoryCount * axisRend.getTickLabelSpacing());
            refFillFormat[0].setWidth(plotArea.getWidth() * widthRatio);
            if (axisRend.isAutoTickLabelSpacing()) {
                if (MathHelper.normalizeAngle(axisRend.getLabelRotation()) == 0 && axisRend.getTickLabelSpacing() < maxCategoryCount) {
                    if (refFillFormat[0].getHeight() < labelSizeA.getHeight()) {
                        axisRend.setTickLabelSpacing(axisRend.getTickLabelSpacing() + xOffset);
                        return true;
                    }
                }
                else if (MathHelper.normalizeAngle(axisRend.getLabelRotation()) == 90 && refFillFormat[0].getHeight() < labelSizeA.getWidth() && axisRend.getTickLabelSpacing() < maxCategoryCount) {
                    axisRend.setTickLabelSpacing(axisRend.getTickLabelSpacing() + xOffset);
                    return true;
                }
            }
            refOffset[0] = refFillFormat[0].getHeight();
        }
        else {
            // On a horizontal axis line the spacing never changes here; the caller handles
            // crowding by rotation and tryAdjustStep.
            if (tickInterval > axisRend.getTickLabelSpacing()) {
                refFillFormat[0].setWidth((float)plotArea.getWidth() / maxCategoryCount * tickInterval);
            }
            else {
                refFillFormat[0].setWidth((float)plotArea.getWidth() / maxCategoryCount * axisRend.getTickLabelSpacing());
            }
            refFillFormat[0].setHeight(plotArea.getHeight() * heightRatio);
            refOffset[0] = refFillFormat[0].getWidth();
        }
        return false;
    }
    
    // Derives the tick interval from the runs of empty category values between filled ones.
    private static int computeTickInterval(final AxisRenderer2 axisRend) {
        final ChartLayout chart = axisRend.getChartContext();
        final List<CategoryTreeNode> catLevels;
        final boolean hasData;
        if (axisRend.getAxisType() == 0) {
            catLevels = chart.getCategories2();
            hasData = chart.getCategories2().size() > 0;
        }
        else {
            catLevels = chart.getSecondaryCategories2();
            hasData = chart.getSecondaryCategories2().size() > 0;
        }
        if (!hasData) {
            return 1;
        }
        if (catLevels.size() == 1) {
            return 1;
        }
        int prevInterval = Integer.MAX_VALUE;
        float blanksBefore = 0.0f;
        float blanksAfter = 0.0f;
        boolean countingBlanks = true;
        for (int j = 0; j < catLevels.size(); ++j) {
            final CategoryTreeNode catNode = (CategoryTreeNode) catLevels.get_Item(j);
            if (catNode.getValue() != null && !catNode.getValue().equals("")) {
                if (countingBlanks) {
                    if (j == 0) {
                        blanksBefore = 100.0f;
                    }
                    if (!(blanksBefore > 0.0f)) {
                        return 1;
                    }
                    countingBlanks = false;
                }
                else {
                    if (j == catLevels.size()) {
                        blanksAfter = 100.0f;
                    }
                    // blanksAfter is not reset after a filled entry, so it keeps growing from the
                    // capped value across later runs.
                    blanksAfter = blanksBefore < blanksAfter / 2.0f ? blanksBefore : blanksAfter / 2.0f;
                    blanksBefore = blanksAfter;
                    final int tickInterval = ChartScaleUtil.roundToInt(blanksBefore + 1.0f + blanksAfter);
                    if (tickInterval <= 1) {
                        return 1;
                    }
                    if (tickInterval < prevInterval) {
                        prevInterval = tickInterval;
                    }
                }
            }
            else if (countingBlanks) {
                blanksBefore += 1.0f;
            }
            else {
                blanksAfter += 1.0f;
            }
        }
        // No filled entry after the first run leaves the sentinel, which becomes 1.
        return prevInterval == Integer.MAX_VALUE ? 1 : prevInterval;
    }
    
    /**
     * Decides one spacing step for automatic spacing and returns whether another pass is needed.
     * The along-axis size is the height on bar charts and the width otherwise. The last sizes and
     * slot are recorded in the one-element arrays, so a pass that repeats identical numbers does
     * not grow the spacing again.
     */
    private static boolean tryAdjustStep(final AxisRenderer2 axisRend, final boolean isHorizontal, final float requiresWidthL, final float[] lastRequiresWidthL, final float requiresHeightL, final SizeF2 fillFormat, final int maxCategoryCount, final int xOffset, final float[] lastRequiresHeightL, final float[] lastBB, final boolean[] wasAutoSpaced) {
        if (isHorizontal) {
            // The spacing grows when something changed since the last recorded pass, the label
            // needs more than the slot minus 5, and spacing is below the slot count.
            if ((requiresWidthL != lastRequiresWidthL[0] || requiresHeightL != lastRequiresHeightL[0] || lastBB[0] != fillFormat.getHeight()) && requiresHeightL > fillFormat.getHeight() - 5.0f && axisRend.getTickLabelSpacing() < maxCategoryCount) {
                lastRequiresWidthL[0] = requiresWidthL;
                lastRequiresHeightL[0] = requiresHeightL;
                lastBB[0] = fillFormat.getHeight();
                axisRend.setTickLabelSpacing(axisRend.getTickLabelSpacing() + xOffset);
                return true;
            }
            // When growth is not needed, the spacing drops by one step, floored at 1; with spacing
            // 3 and step 10 it becomes 1. The wasAutoSpaced flag then makes the caller stop after
            // one more pass.
            if (axisRend.getTickLabelSpacing() > 1) {
                axisRend.setTickLabelSpacing(axisRend.getTickLabelSpacing() - xOffset);
                if (axisRend.getTickLabelSpacing() < 1) {
                    axisRend.setTickLabelSpacing(1);
                }
                wasAutoSpaced[0] = true;
                return true;
            }
        }
        else {
            if ((requiresWidthL != lastRequiresWidthL[0] || requiresHeightL != lastRequiresHeightL[0] || lastBB[0] != fillFormat.getWidth()) && requiresWidthL > fillFormat.getWidth() - 5.0f && axisRend.getTickLabelSpacing() < maxCategoryCount) {
                lastRequiresWidthL[0] = requiresWidthL;
                lastRequiresHeightL[0] = requiresHeightL;
                lastBB[0] = fillFormat.getWidth();
                axisRend.setTickLabelSpacing(axisRend.getTickLabelSpacing() + xOffset);
                return true;
            }
            if (axisRend.getTickLabelSpacing() > 1) {
                axisRend.setTickLabelSpacing(axisRend.getTickLabelSpacing() - xOffset);
                if (axisRend.getTickLabelSpacing() < 1) {
                    axisRend.setTickLabelSpacing(1);
                }
                wasAutoSpaced[0] = true;
                return true;
            }
        }
        // Spacing 1 with nothing to grow leaves the layout as it is.
        return false;
    }
    
    /**
     * Rotates labels one step and returns true when the caller should measure again. The caller
     * passes the current max height as requiresWidthL and the largest unwrapped width as
     * cellWidthHint.
     */
    private static boolean rotateLabelsIfNeeded(final AxisRenderer2 axisRend, final boolean isHorizontal, final float requiresWidthL, final Size2 labelSizeA, final float cellWidthHint, final float maxWidth, final boolean categoriesMultiLevel) {
        if (isHorizontal) {
            // On bar charts upright labels tilt to 45 when they are more than 1.5 "a" heights
            // tall.
            if (axisRend.getLabelRotation() == 0 && requiresWidthL > labelSizeA.getHeight() * 1.5f) {
                axisRend.setLabelRotation(45);
                return true;
            }
            if (axisRend.getLabelRotation() == 45) {
                // At 45 degrees the projected extent is hint*cos + aHeight*sin: a hint of 100 and
                // an "a" height of 10 give about 70.7 + 7.1 = 77.8. When that exceeds maxWidth the
                // labels go to 90.
                final double rad = MathHelper.normalizeAngle(axisRend.getLabelRotation()) / 180.0 * 3.141592653589793;
                if (cellWidthHint * MathHelper.cos(rad) + labelSizeA.getHeight() * MathHelper.sin(rad) > maxWidth) {
                    axisRend.setLabelRotation(90);
                    return true;
                }
            }
        }
        else {
            // Single-level categories step 0, 45, 90; any other angle is left alone. Multi-level
            // ones go straight to 90 from any other angle.
            if (!categoriesMultiLevel) {
                switch (axisRend.getLabelRotation()) {
                    case 0: {
                        axisRend.setLabelRotation(45);
                        return true;
                    }
                    case 45: {
                        axisRend.setLabelRotation(90);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
            else if (axisRend.getLabelRotation() != 90) {
                axisRend.setLabelRotation(90);
                return true;
            }
        }
        return false;
    }
    
    /**
     * Returns the text for entry i. When a cache is given, later passes read it from there, and
     * the first pass fills it. With source formatting the category's text serves as the format and
     * its isLast flag as the link flag.
     */
    private static String formatLabelText(final AxisRenderer2 axisRend, final ChartSeriesAdapter seriesAdapter, final int loopCount, final boolean sourceFormatting, final int i, final List<CategoryTreeNode> categories, final List<Object> fmtVals, final String oldFormat, final String[] labelCache) {
        String label;
        if (loopCount > 0 && labelCache != null) {
            label = labelCache[i];
        }
        else {
            if (sourceFormatting) {
                String dataFormat = null;
                boolean dataLinked = false;
                // Entries beyond the category list get an empty format, which then falls back to
                // the axis number format.
                if (i < categories.size()) {
                    dataFormat = categories.get_Item(i).getText();
                    dataLinked = categories.get_Item(i).isLast();
                }
                else {
                    dataFormat = "";
                    dataLinked = false;
                }
                // An empty or "General" category format is replaced by the axis's own number
                // format.
                if ("".equals(dataFormat) || "General".equals(dataFormat)) {
                    dataFormat = axisRend.getAxis().getNumberFormat();
                }
                // Series positioned by X value ignore the category format: the entry must be
                // numeric, it is scaled by the display unit, and it is formatted with the point's
                // X number format.
                if (ChartTypeCharacterizer.isSeriesUsesXValueCoordinate(seriesAdapter.getSeries().getType())) {
                    final String sourceFormat = oldFormat;
                    final double val = TypeHelper.checkNotNull(fmtVals.get_Item(i), double.class).doubleValue() * getDisplayScale(axisRend);
                    label = NumberFormatter2.format(val, sourceFormat, false);
                }
                else {
                    label = NumberFormatter2.format(fmtVals.get_Item(i), dataFormat, dataLinked);
                }
            }
            else {
                label = AxisLabelLayout2.formatValue(fmtVals.get_Item(i), axisRend);
            }
            if (labelCache != null) {
                labelCache[i] = label;
            }
        }
        return label;
    }
    
    /**
     * Returns the plain slot length along the axis, with no spacing or overhang: per entry for
     * series positioned by X value, per slot otherwise. A 600-wide axis with 12 slots gives 50.
     */
    private static float computeLabelSpacing(final Rectangle2 plotArea, final boolean isHorizontal, final ChartSeriesAdapter seriesAdapter, final List<Object> fmtVals, final int maxCategoryCount) {
        float labelSpacing;
        if (ChartTypeCharacterizer.isSeriesUsesXValueCoordinate(seriesAdapter.getSeries().getType())) {
            if (isHorizontal) {
                labelSpacing = (float)plotArea.getHeight() / fmtVals.size();
            }
            else {
                labelSpacing = (float)plotArea.getWidth() / fmtVals.size();
            }
        }
        else if (isHorizontal) {
            labelSpacing = (float)plotArea.getHeight() / maxCategoryCount;
        }
        else {
            labelSpacing = (float)plotArea.getWidth() / maxCategoryCount;
        }
        return labelSpacing;
    }
}
