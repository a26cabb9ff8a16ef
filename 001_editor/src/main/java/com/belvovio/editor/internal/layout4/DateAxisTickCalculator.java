/*
 * Builds date-axis ticks: when the axis leaves them unset or automatic, it picks the base time
 * unit, major unit scale and major unit from data gaps and from how many measured labels fit the
 * plot area, then steps through the range in base units and labels the steps that land on major
 * positions. Unit codes 1, 2 and 3 step days, months and years in addUnits, and 0 marks a unit not
 * yet resolved. The resolved units are stored through the inherited setters and also drive minor
 * ticks, value snapping and the extra edge tick.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.support.internal.UnitConverter;
import java.util.ArrayList;

final class DateAxisTickCalculator extends AxisScale2 {
    DateAxisTickCalculator(ChartAxis axis) {
        super(axis);
    }

    /**
     * Counts base steps from the first date up to the last, with at least one; Jan 1 to Apr 1 in
     * months ends with count 3. Each step gets a slot, and iteration holds the next major date: an
     * exact match gets a FormattedNumber label and advances iteration, while any other slot gets
     * an RtfFixedBorder with false. With a major unit of 3 months, labels sit at slots 0, 3 and 6.
     */
    @Override
    protected final ComparableValue[] layoutTicks(ComparableValue[] dataSet) throws Exception {
        this.resolveAutoUnits(dataSet);
        DateValue from = minimumDate(dataSet);
        DateValue to = maximumDate(dataSet);
        int count = 1;
        DateValue tmp = addUnits(from.getDate(), 1, this.getBaseTimeUnit());
        if (DateValue.isBefore(tmp, to)) {
            for (DateValue iteration = from; DateValue.isBefore(iteration, to); iteration = addUnits(from.getDate(), count, this.getBaseTimeUnit())) {
                ++count;
            }
        }
        // Every step is recomputed from this year-month-day origin instead of being chained, so
        // addUnits applies its month-end rule to the origin each time.
        DateValue origin = new DateValue(from.getYear(), from.getMonth(), from.getDay());
        DateValue start = origin;
        DateValue iteration = origin;
        ComparableValue[] labels = new ComparableValue[count];
        int majorTicksCount = 1;
        for (int i = 0; i < count; ++i) {
            if (DateValue.areEqual(iteration, start)) {
                labels[i] = new FormattedNumber(i, start.toOADate(), this.axis.getFormatCode(), this.axis.getDisplayUnit().getDivisor());
                iteration = addUnits(origin, majorTicksCount * this.getMajorUnit(), this.getMajorUnitScale());
                ++majorTicksCount;
            } else {
                labels[i] = new RtfFixedBorder(i, start.toOADate(), false);
            }
            start = addUnits(origin, i + 1, this.getBaseTimeUnit());
        }
        return this.withExtraTick(labels);
    }

    /**
     * Code 3 adds whole years, 1 adds days with fractions kept, and any other code adds whole
     * months; years and months truncate units to int, so 2.5 months adds 2.
     */
    private static DateValue addUnits(DateValue value, double units, int dateUnit) {
        DateValue result;
        switch (dateUnit) {
            case 3: {
                result = value.addYears((int)units);
                break;
            }
            case 1: {
                result = value.addDays(units);
                break;
            }
            // Example: Jan 31 ends its month, so adding one month goes to Feb 1, then Mar 1, then
            // back a day to February's last day.
            default: {
                // A date on the last day of its month stays at the month end.
                result = value.getDay() == DateValue.daysInMonth(value.getYear(), value.getMonth())
                        ? value.addDays(1.0).addMonths((int)units).addDays(-1.0)
                        : value.addMonths((int)units);
            }
        }
        return result;
    }

    /**
     * Returns early only when the base unit and scale are both set and the major unit is fixed.
     * Otherwise singleDaySize estimates days per label as the larger of days per point (only with
     * more than two points) and days per fitting label: 366 days, 12 points and 10 labels give
     * max(30.5, 36.6) = 36.6. It becomes 0.5 when it is zero or when more labels fit than there
     * are days.
     */
    private void resolveAutoUnits(ComparableValue[] dataSet) throws Exception {
        if (this.axis.getBaseTimeUnit() != 0 && this.axis.getMajorUnitScale() != 0 && !this.axis.getMajorUnitIsAuto()) {
            return;
        }
        DateValue from = minimumDate(dataSet);
        DateValue to = maximumDate(dataSet);
        int yearsCount = to.getYear() - from.getYear() + 1;
        int monthsCount = (to.getYear() - from.getYear()) * 12 + to.getMonth() - from.getMonth() + 1;
        // Both counts are inclusive; spans of more than two calendar years are counted in years,
        // shorter ones in months.
        int timeLen3 = yearsCount > 2 ? yearsCount : monthsCount;
        double categoryLabelsWidth = this.measureLabelExtent(dataSet, timeLen3);
        int timeLen4 = monthsCount - 1;
        double categoryLabelsHeight = Math.floor(categoryLabelsWidth);
        double totalDays = Math.abs(to.subtract(from).getDays()) + 1;
        double singleDayWidth = dataSet.length > 2 ? totalDays / (double)dataSet.length : 0.0;
        double singleDayHeight = totalDays / categoryLabelsHeight;
        double singleDaySize = Math.max(singleDayWidth, singleDayHeight);
        if (singleDaySize == 0.0 || categoryLabelsHeight > totalDays) {
            singleDaySize = 0.5;
        }
        double singleDayInYears = singleDaySize / 365.0;
        double yearCounter = MathUtil.round(singleDayInYears);
        boolean fewerItemsThanLabels = timeLen4 > 0 && dataSet.length < categoryLabelsHeight;
        boolean majorUnitIsUnknown = this.axis.getMajorUnitScale() == 0;
        // Order matters: the base unit is resolved first because the scale choice reads it, and
        // applyAutoMajorUnit switches on the scale chosen just before it. minimumDate above ran
        // with the base unit as it stood on entry.
        this.resolveBaseTimeUnit(dataSet);
        this.applyMajorUnitScale(majorUnitIsUnknown, singleDaySize, fewerItemsThanLabels);
        this.applyAutoMajorUnit(yearCounter, timeLen4, singleDaySize, majorUnitIsUnknown, totalDays, categoryLabelsHeight);
    }

    /**
     * With an automatic major unit it picks the step in the chosen scale: years use the rounded
     * years per label, at least 1; months on a month base divide the month span by the fitting
     * labels, so 11 / 10 truncates to 1, plus 1 gives 2; other cases use the threshold tables.
     * With a fixed unit it reselects a scale that was unset on entry.
     */
    private void applyAutoMajorUnit(double yearCounter, int monthLength, double singleDaySize, boolean majorUnitIsUnknown, double totalDays, double categoryLabelsHeight) {
        if (this.axis.getMajorUnitIsAuto()) {
            switch (this.getMajorUnitScale()) {
                case 3: {
                    this.setMajorUnit(Math.max(1, (int)MathUtil.round(yearCounter)));
                    return;
                }
                case 2: {
                    if (this.getBaseTimeUnit() == 2) {
                        this.setMajorUnit((int)((double)monthLength / categoryLabelsHeight) + 1);
                        return;
                    }
                    this.setMajorUnit(DateAxisTickCalculator.monthScaleIndexFor(singleDaySize));
                    return;
                }
                default: {
                    this.setMajorUnit(DateAxisTickCalculator.dayStepFor(singleDaySize));
                }
            }
            return;
        }
        // Day base: days when totalDays / majorUnit labels fit, else months when the count of
        // 28-day blocks fits, else years; 400 days, major unit 5 and 20 labels give 80, then
        // floor(400 / 140) = 2, so months.
        if (majorUnitIsUnknown) {
            if (this.getBaseTimeUnit() == 1) {
                if (totalDays / (double)this.getMajorUnit() <= categoryLabelsHeight) {
                    this.setMajorUnitScale(1);
                } else if (Math.floor(totalDays / ((double)this.getMajorUnit() * 28.0)) <= categoryLabelsHeight) {
                    this.setMajorUnitScale(2);
                } else {
                    this.setMajorUnitScale(3);
                }
            } else {
                this.setMajorUnitScale(this.getBaseTimeUnit());
            }
        }
    }

    /**
     * Days per label above 14, 7, 2 and 1 give steps of 21, 14, 7 and 2, else 1; 5 days per label
     * gives 7.
     */
    private static int dayStepFor(double singleDaySize) {
        int result;
        if (singleDaySize > 14.0) {
            result = 21;
        } else if (singleDaySize > 7.0) {
            result = 14;
        } else if (singleDaySize > 2.0) {
            result = 7;
        } else {
            result = singleDaySize > 1.0 ? 2 : 1;
        }
        return result;
    }

    /**
     * The bounds lie close to multiples of 30.4 days and give 1 to 8 months; 100 days per label
     * passes 91.0 but not 121.6, giving 4.
     */
    private static int monthScaleIndexFor(double singleDaySize) {
        int result;
        if (singleDaySize > 213.0) {
            result = 8;
        } else if (singleDaySize > 182.4) {
            result = 7;
        } else if (singleDaySize > 151.8) {
            result = 6;
        } else if (singleDaySize > 121.6) {
            result = 5;
        } else if (singleDaySize > 91.0) {
            result = 4;
        } else if (singleDaySize > 60.8) {
            result = 3;
        } else if (singleDaySize > 30.4) {
            result = 2;
        } else {
            result = 1;
        }
        return result;
    }

    /**
     * Only fills an unset scale: a day base becomes years above 217 days per label, months from 18
     * or when fewerItemsThanLabels holds, else days; a month base stays months and any other base
     * becomes years.
     */
    private void applyMajorUnitScale(boolean majorUnitIsUnknown, double singleDayLength, boolean fewerItemsThanLabels) {
        if (majorUnitIsUnknown) {
            if (this.getBaseTimeUnit() == 1) {
                if (singleDayLength > 217.0) {
                    this.setMajorUnitScale(3);
                } else if (singleDayLength >= 18.0 || fewerItemsThanLabels) {
                    this.setMajorUnitScale(2);
                } else {
                    this.setMajorUnitScale(1);
                }
            } else if (this.getBaseTimeUnit() == 2) {
                this.setMajorUnitScale(2);
            } else {
                this.setMajorUnitScale(3);
            }
        }
    }

    /**
     * Returns the smallest absolute gap in days between successive counted entries, capped at 365,
     * so weekly data gives 7. Only non-null, non-NaN entries whose isEmpty() returns true count,
     * and the loop stops before the last entry.
     */
    private static int minimumGapDays(ComparableValue[] dataSet) {
        int minDaysDiff = 365;
        DateValue previous = new DateValue();
        for (int i = 0; i < dataSet.length - 1; ++i) {
            if (dataSet[i] == null || Double.isNaN(dataSet[i].getValue()) || !dataSet[i].isEmpty()) continue;
            DateValue dateNumber = DateValue.fromOADate((float)dataSet[i].getValue());
            if (i > 0) {
                int dayDiff = previous.subtract(dateNumber).getDays();
                minDaysDiff = Math.min(minDaysDiff, Math.abs(dayDiff));
            }
            previous = dateNumber;
        }
        return minDaysDiff;
    }

    /**
     * A gap of at least 365 days gives years, at least 28 gives months, else days; gaps of 28 to
     * 31 days give months. An empty or one-entry set keeps the cap and so gives years.
     */
    private void resolveBaseTimeUnit(ComparableValue[] dataSet) {
        if (this.axis.getBaseTimeUnit() == 0) {
            int minDaysDiff = DateAxisTickCalculator.minimumGapDays(dataSet);
            if ((double)minDaysDiff >= 365.0) {
                this.setBaseTimeUnit(3);
            } else if ((double)minDaysDiff >= 28.0) {
                this.setBaseTimeUnit(2);
            } else {
                this.setBaseTimeUnit(1);
            }
        }
    }

    /**
     * Returns how many labels fit. The size starts as the font's external leading and is replaced
     * by the widest measured word when a rotation is set and isVerticalAngle rejects the axis
     * angle. Category axes space labels by 1.2, except under such a rotation that is non-zero;
     * with auto label fit, adjustOverlapFactor may lower this to 1.1.
     */
    private double measureLabelExtent(ComparableValue[] dataSet, int normalizedCount) throws Exception {
        FontData2 textSize = this.axis.getContext();
        RectF plotArea = this.axis.getCacheSource();
        FontData2 rotation = (FontData2)this.axis.getTextProperties().getActiveStyle().getProperty(8);
        long labelSize = this.axisExtentBits(textSize);
        boolean hasRotation = rotation != null;
        boolean majorUnitIsUnknown = this.axis.getMajorUnitScale() == 0;
        float mapCoeff = 1.0f;
        if (hasRotation && !ChartRenderHelper.isVerticalAngle(this.axis.getOffsetInMinutes())) {
            labelSize = this.measureLabels(textSize, dataSet, plotArea);
            if (!this.axis.isNumericAxis() && NumberUtil.isZero(rotation.toDegrees())) {
                mapCoeff = 1.2f;
            }
        } else if (!this.axis.isNumericAxis()) {
            mapCoeff = 1.2f;
        }
        if (this.axis.getChartModel().getChartSpace().isAutoLabelFit() && !this.axis.isNumericAxis()) {
            mapCoeff = this.adjustOverlapFactor(mapCoeff, textSize, plotArea, Float.intBitsToFloat((int)labelSize), hasRotation);
        }
        if (!hasRotation && majorUnitIsUnknown && this.axis.getBaseTimeUnit() == 1 && normalizedCount > 2) {
            return this.fitLabelCount(plotArea, labelSize, normalizedCount, dataSet[0], mapCoeff);
        }
        return this.maxLabelCount(plotArea, labelSize, mapCoeff);
    }

    /**
     * Measures only the first item and compares two needs over normalizedCount - 1 gaps: twice its
     * width plus 4.15 in layout units, and the leading-based size times 1.2. If the first exceeds
     * the plot width while the second fits, every period gets a slot; otherwise maxLabelCount
     * decides.
     */
    private int fitLabelCount(RectF plotArea, long labelSize, int normalizedCount, ComparableValue firstItem, float mapCoeff) throws Exception {
        FontData2 context = this.axis.getContext();
        ComparableValue[] labelCount = new ComparableValue[]{firstItem};
        new RotationValue(0.0);
        long labelExtentBits = this.measureLabels(context, labelCount, plotArea);
        float space = (Float.intBitsToFloat((int)labelExtentBits) + MapUtil.toLayoutUnits(4.15)) * 2.0f * (normalizedCount - 1);
        float available = Float.intBitsToFloat((int)labelSize) * (normalizedCount - 1) * 1.2f;
        int maxCount = space > plotArea.getWidth() && available < plotArea.getWidth() ? normalizedCount : this.maxLabelCount(plotArea, labelSize, mapCoeff);
        // The rotation is written into the axis's active text style, so it persists after this
        // call.
        if (space < plotArea.getWidth()) {
            // Rotate the labels by -90 degrees; angles are kept in 1/60000 of a degree.
            this.axis.getTextProperties().getActiveStyle().setRotation(new FontData2(-90.0 * 60000.0));
        }
        return maxCount;
    }

    /**
     * A numeric axis divides the plot height by the packed height; a category axis divides the
     * plot width by the low 32 bits of the packed size, read as a float, times mapCoeff: 400 / (40
     * × 1.2) truncates to 8. A zero size gives -1.
     */
    private int maxLabelCount(RectF plotArea, long labelSize, float mapCoeff) {
        float space = this.axis.isNumericAxis() ? plotArea.getHeight() : plotArea.getWidth();
        float labelSizeValue = this.axis.isNumericAxis() ? UnitConverter.unpackHeight(labelSize) : Float.intBitsToFloat((int)labelSize) * mapCoeff;
        int n = labelSizeValue != 0.0f ? (int)(space / labelSizeValue) : -1;
        return n;
    }

    /**
     * Returns 1.1 when half a label would cross the plot area's left edge or, with offsetX added,
     * pass the available width on the right, unless a set rotation is at an angle neither vertical
     * nor zero.
     */
    private float adjustOverlapFactor(float mapCoeff, FontData2 textSize, RectF cache, float realSize, boolean hasRotation) {
        float offset = textSize.getLayoutState().offsetX;
        float availableWidth = Float.intBitsToFloat((int)textSize.getPackedSize());
        boolean underflow = cache.getLeft() < realSize / 2.0f;
        boolean overflow = cache.getRight() + offset + realSize / 2.0f > availableWidth;
        boolean rotated = !ChartRenderHelper.isVerticalAngle(this.axis.getOffsetInMinutes()) && !NumberUtil.isZero(this.axis.getOffsetInMinutes()) && hasRotation;
        if ((overflow || underflow) && !rotated) {
            return 1.1f;
        }
        return mapCoeff;
    }

    /**
     * Lays out the widest word with the axis text and shape properties, the context defaults and
     * the plot width, then packs its width and height, each clamped at zero.
     */
    private long measureLabels(FontData2 context, ComparableValue[] dataSet, RectF cache) throws Exception {
        FormattingProperties formatting = context.getLayoutState().getTextDefaults().getFormatting();
        ParagraphProperties2 paragraph = context.getLayoutState().getTextDefaults().getParagraph();
        ChartStyleDefaults defaults = context.getLayoutState().getStyleDefaults();
        String longestString = this.findWidestLabelToken(dataSet);
        LayoutGeometry parsed = ChartRenderHelper.parseLinesToText(longestString);
        InheritedStyle style = new InheritedStyle(this.axis.getTextProperties(), this.axis.getShapeProperties(), formatting, paragraph, defaults, cache.getWidth());
        BlockLayout probe = BlockLayout.layoutDefault(parsed, style, context, true);
        float labelHeight = Math.max(probe.getBounds().getHeight(), 0.0f);
        float labelWidth = Math.max(probe.getBounds().getWidth(), 0.0f);
        return UnitConverter.packSize(labelWidth, labelHeight);
    }

    private long axisExtentBits(FontData2 context) throws Exception {
        float leading = ChartRenderHelper.measureExternalLeading(this.axis.getTextProperties(), context);
        return UnitConverter.packSize(leading, leading);
    }

    /**
     * Picks the format from the axis format, its link-to-source flag (taken as linked when no
     * source exists), the first item's format code and the first series' number format. Each
     * counted item is formatted as a date and split at whitespace and commas; the widest word
     * wins, the first among equals, and an empty string results when nothing counts. dataSet must
     * not be empty.
     */
    private String findWidestLabelToken(ComparableValue[] dataSet) throws Exception {
        float measuredWidth = 0.0f;
        String label = "";
        FormattedNumber axisFormat = MapUtil.castOrNull(dataSet[0], FormattedNumber.class);
        String formatCode = axisFormat == null ? null : axisFormat.getFormatCode();
        String dataFormat = this.axis.getChartModel().getFirstSeries() != null && this.axis.getChartModel().getFirstSeries().getValues().getNumberFormat() != null ? this.axis.getChartModel().getFirstSeries().getValues().getNumberFormat().getFormatCode() : null;
        String formattedValues = NumberFormatUtils.selectValue(this.axis.getFormatCode(), this.axis.getNumberFormatSource() == null || this.axis.getNumberFormatSource().isLinkedToSource(), formatCode, dataFormat);
        for (ComparableValue item : dataSet) {
            if (item == null || Double.isNaN(item.getValue()) || !item.isEmpty()) continue;
            String itemDate = ChartRenderHelper.formatDateValue(DateValue.fromOADate((float)item.getValue()), formattedValues);
            String[] words = new RegexPattern("[\\s,]").split(itemDate);
            for (String word : words) {
                float wordWidth = ChartRenderHelper.measureStringWidth(word, this.axis.getTextProperties(), this.axis.getContext());
                if (!(wordWidth > measuredWidth)) continue;
                label = word;
                measuredWidth = wordWidth;
            }
        }
        return label;
    }

    /**
     * Snaps a value onto the base-unit grid anchored at the axis minimum: months count whole
     * months from it, years whole years. Minimum Jan 31 and value Mar 15 give two months, which
     * the month-end rule in addUnits turns into Mar 31. Other base units only apply getDate().
     */
    @Override
    protected final double transformValue(double value) throws Exception {
        DateValue source = DateValue.fromOADate(value).getDate();
        DateValue minimum = DateValue.fromOADate(this.getMinValue()).getDate();
        switch (this.getBaseTimeUnit()) {
            case 2: {
                int monthLength = (source.getYear() - minimum.getYear()) * 12;
                int n = monthLength + (source.getMonth() - minimum.getMonth());
                source = DateAxisTickCalculator.addUnits(minimum, n, 2);
                break;
            }
            case 3: {
                source = DateAxisTickCalculator.addUnits(minimum, source.getYear() - minimum.getYear(), 3);
            }
        }
        return source.toOADate();
    }

    /**
     * An automatic minor unit is half the major unit on a category axis, a fifth otherwise, and at
     * least 1. Ticks run from the first to the last major tick inclusive, each recomputed from the
     * start; in months or years the product truncates, so a 3.5 step gives offsets 3, 7 and 10.
     */
    @Override
    protected final ComparableValue[] buildMinorTicks() throws Exception {
        double minorSize = this.axis.getMinorUnit();
        if (this.axis.getMinorUnitIsAuto()) {
            minorSize = this.axis.isCategoryAxis() ? this.getMajorUnit() / 2.0 : this.getMajorUnit() / 5.0;
        }
        if (minorSize < 1.0) {
            minorSize = 1.0;
        }
        DateValue from = minimumDate(this.getMajorTicks());
        DateValue to = maximumDate(this.getMajorTicks());
        ArrayList<ComparableValue> list = new ArrayList<ComparableValue>();
        DateValue current = from;
        int index = 0;
        while (DateValue.isBeforeOrEqual(current, to)) {
            ListUtil.add(list, new FormattedNumber(index, current.toOADate(), "", this.axis.getDisplayUnit().getDivisor()));
            ++index;
            current = DateAxisTickCalculator.addUnits(from.getDate(), minorSize * (double)index, this.axis.getMinorUnitScale());
        }
        ComparableValue[] result = new ComparableValue[0];
        return list.toArray(result);
    }

    /**
     * The extra tick goes at index 0 on a reversed axis, else after the last tick, one base unit
     * past the edge tick. Its flag is true when the outermost visible tick plus one major step
     * gives the same value: base months, major 3, visible Oct and edge Dec both reach Jan.
     */
    @Override
    protected final RtfFixedBorder createExtraTick(ComparableValue[] withoutExtraTick) {
        int position = this.axis.getReverseOrder() ? 0 : withoutExtraTick.length;
        ComparableValue edgeTick = this.edgeTick(withoutExtraTick);
        float valueFloat = DateAxisTickCalculator.addUnitsToValue(edgeTick, this.axis.getReverseOrder() ? -1 : 1, this.getBaseTimeUnit());
        boolean hasTick = this.hasVisibleCrossing(withoutExtraTick, valueFloat);
        return new RtfFixedBorder(position, valueFloat, hasTick);
    }

    private boolean hasVisibleCrossing(ComparableValue[] withoutExtraTick, float valueFloat) {
        ComparableValue visibleTick = this.findEdgeVisibleLabel(withoutExtraTick);
        if (visibleTick == null) {
            return false;
        }
        float visibleTickValueFloat = DateAxisTickCalculator.addUnitsToValue(visibleTick, this.getMajorUnit(), this.getMajorUnitScale());
        return NumberUtil.areEqual(valueFloat, visibleTickValueFloat);
    }

    private ComparableValue findEdgeVisibleLabel(ComparableValue[] withoutExtraTick) {
        ComparableValue visibleTick = null;
        if (this.axis.getReverseOrder()) {
            for (int i = 0; i < withoutExtraTick.length; ++i) {
                if (!withoutExtraTick[i].isVisible()) continue;
                visibleTick = withoutExtraTick[i];
                break;
            }
        } else {
            for (int i = withoutExtraTick.length - 1; i >= 0; --i) {
                if (!withoutExtraTick[i].isVisible()) continue;
                visibleTick = withoutExtraTick[i];
                break;
            }
        }
        return visibleTick;
    }

    private static float addUnitsToValue(ComparableValue edgeTick, double shiftUnits, int shiftUnit) {
        DateValue c = DateValue.fromOADate(edgeTick.getValue());
        return DateAxisTickCalculator.addUnits(c, shiftUnits, shiftUnit).toOADate();
    }

    /**
     * Uses the first non-NaN value when the minimum is automatic, else the fixed minimum, then
     * applies adjustDateForUnit for the current base unit. Entries must be non-null; with all
     * values NaN, MIN_VALUE is adjusted.
     */
    private DateValue minimumDate(ComparableValue[] dataSet) {
        DateValue minimumDate = DateValue.MIN_VALUE;
        if (this.axis.getScaling().getMinimum().isAuto()) {
            for (int i = 0; i < dataSet.length; ++i) {
                if (Double.isNaN(dataSet[i].getValue())) continue;
                minimumDate = DateValue.fromOADate(dataSet[i].getValue());
                break;
            }
        } else {
            minimumDate = DateValue.fromOADate(this.axis.getScaling().getMinimum().getValue());
        }
        minimumDate = ChartRenderHelper.adjustDateForUnit(minimumDate, this.getBaseTimeUnit());
        return minimumDate;
    }

    /**
     * Mirrors minimumDate from the end of the array but with no unit adjustment; with all values
     * NaN and an automatic maximum it returns MAX_VALUE.
     */
    private DateValue maximumDate(ComparableValue[] dataSet) {
        DateValue maximumDate = DateValue.MAX_VALUE;
        if (this.axis.getScaling().getMaximum().isAuto()) {
            for (int i = dataSet.length - 1; i >= 0; --i) {
                if (Double.isNaN(dataSet[i].getValue())) continue;
                return DateValue.fromOADate(dataSet[i].getValue());
            }
        } else {
            maximumDate = DateValue.fromOADate(this.axis.getScaling().getMaximum().getValue());
        }
        return maximumDate;
    }
}
