/*
 * Collects the data values an axis must show, turns them into cached major and minor tick arrays,
 * and answers position queries such as the nearest tick, the crossing value and the tick-label
 * value. forAxis picks a subclass from the axis type and flags. Callers then feed values through
 * applyRange or addValue, may widen them with padBounds, and only afterwards read ticks.
 * getMajorTicks builds its array once from the stored values and layoutTicks. The minimum,
 * maximum, span, minor ticks and counts all derive from that cached array, so values added after
 * the first tick read are not reflected.
 */
package com.belvovio.editor.internal.layout4;

import java.util.Arrays;

abstract class AxisScale2
{
    private int baseTimeUnit;
    private int majorUnitScale;
    private double majorUnit;
    private ComparableValue[] majorTicks;
    private ComparableValue[] minorTicks;
    /**
     * Lazy counters: -1 means the count has not been computed yet.
     */
    private int visibleCount = -1;
    private int valueCount = -1;
    /**
     * Stored values keyed by index. For types 0 and 1 there is one entry per category index; for
     * type 2 there are only slot 0, holding the smallest value seen, and slot 1, holding the
     * largest.
     */
    private com.belvovio.editor.internal.support.internal.IntKeyMap<ComparableValue> values =
        new com.belvovio.editor.internal.support.internal.IntKeyMap<ComparableValue>();
    /**
     * Set by the first addRange call, even one with count 0, so only the first value of the first
     * range can set the axis number format.
     */
    private boolean formatApplied;
    ChartAxis axis;
    /**
     * NaN marks the crossing value as not yet computed, so a computed NaN is recomputed on every
     * call.
     */
    private double crossingValue = Double.NaN;

    /**
     * Copies the axis's base time unit, major unit scale and major unit, so the setters below
     * change this scale's copies without touching the axis.
     */
    protected AxisScale2(ChartAxis axis)
    {
        this.axis = axis;
        this.baseTimeUnit = this.axis.getBaseTimeUnit();
        this.majorUnitScale = this.axis.getMajorUnitScale();
        this.majorUnit = this.axis.getMajorUnit();
    }

    /**
     * Type 0 gives a date tick calculator for time categories and an adjuster otherwise. Type 2
     * gives a logarithmic or a linear scaler. Any other type falls back to the adjuster.
     */
    static AxisScale2 forAxis(ChartAxis axis)
    {
        switch (axis.getType())
        {
            case 0:
                if (axis.isTimeCategory())
                {
                    return new DateAxisTickCalculator(axis);
                }
                else
                {
                    return new AxisScaleAdjuster(axis);
                }
            case 2:
                if (axis.isLogarithmicScale())
                {
                    return new LogarithmicTickGenerator(axis);
                }
                else
                {
                    return new ValueAxisScaler(axis);
                }
        }

        return new AxisScaleAdjuster(axis);
    }

    /**
     * The holder's values go first, so the number format comes from its first value. The error
     * bars' plus and minus ends only add values.
     */
    final void applyRange(StyleValueHolder holder, ChartErrorBars options, int count)
    {
        this.addRange(holder, count);

        if (options == null)
        {
            return;
        }

        if (options.hasPlusValues())
        {
            this.addRange(options.getPlusValues(), count);
        }

        if (options.hasMinusValues())
        {
            this.addRange(options.getMinusValues(), count);
        }
    }

    /**
     * Widens the type 2 minimum and maximum by a gap computed from the bubble group. It does
     * nothing unless the chart model is a ChartSeriesGroup, the axis is type 2 and both slots hold
     * non-NaN numbers.
     */
    final void padBounds()
    {
        ChartSeriesGroup group;
        if ((group = com.belvovio.editor.internal.support.internal.MapUtil.castTo(this.axis.getChartModel(),
            ChartSeriesGroup.class))
            == null)
        {
            return;
        }

        if (this.axis.getType() != 2)
        {
            return;
        }

        if (this.values.getCount() < 2)
        {
            return;
        }

        FormattedNumber low = com.belvovio.editor.internal.support.internal.MapUtil.castTo(
            this.values.get(0), FormattedNumber.class);
        FormattedNumber high = com.belvovio.editor.internal.support.internal.MapUtil.castTo(
            this.values.get(1), FormattedNumber.class);
        if (ComparableValue.isNaNValue(low) || ComparableValue.isNaNValue(high))
        {
            return;
        }

        float range;
        // The range counts from zero when the low value is positive. Example: low 10 and high 90
        // give range 90; with bubble scale 100 the pad is 90 / 8 = 11.25 in either size mode, so
        // the bounds become -1.25 and 101.25.
        float pad = computeGap(group, group.getMaxValue(), range =
            (float)(high.getValue() - Math.min(low.getValue(), 0.0)));
        // Both values go through addValue, which keeps a value only if it beats the current slot,
        // so a zero or negative pad leaves the bounds unchanged.
        this.addValue(new FormattedNumber(0, low.getValue() - pad, low.getFormatCode()));
        this.addValue(new FormattedNumber(1, high.getValue() + pad,
            high.getFormatCode()));
    }

    /**
     * Takes an eighth of the range and scales it by extent over the group maximum, through a
     * square root when the size mode is 0, then by the bubble scale as a percentage. padBounds
     * passes the group maximum itself as extent, so for a nonzero maximum the ratio is 1 and the
     * result is range / 8 times scale / 100.
     */
    private static float computeGap(ChartSeriesGroup group, float extent, float range)
    {
        float bubbleWidth;
        float bubbleRange = range / 8.0f;
        float gapRatio = extent / group.getMaxValue();

        if (group.getSizeRepresents() == 0)
        {
            bubbleWidth = (float)Math.sqrt(gapRatio * bubbleRange * bubbleRange);
        }
        else
        {
            bubbleWidth = gapRatio * bubbleRange;
        }

        return bubbleWidth * (group.getBubbleScale() / 100.0f);
    }

    /**
     * Pushes this scale's stored values into other through other.addValue, so the other scale's
     * axis type decides which of them it keeps.
     */
    final void addAllFrom(AxisScale2 other)
    {
        for (ComparableValue value : this.values.values())
        {
            other.addValue(value);
        }
    }

    /**
     * Snaps a value, after transformValue, to the closest major tick. Values outside the first and
     * last tick come back transformed but not snapped.
     */
    public final double nearestTick(double input) throws Exception
    {
        double transformed = transformValue(input);

        // These calls build the major ticks if needed, which is what makes the direct field reads
        // below non-null.
        if (transformed < this.getMinValue() || transformed > this.getMaxValue())
        {
            return transformed;
        }

        // Binary search for the major ticks bracketing the value.
        int index1 = -1;
        int index2 = this.majorTicks.length;

        // Invariant: index1 is the last tick at or below the value, and index2 is the first tick
        // above it. Example: ticks 0, 10, 20 and value 14 end with index1 at 1 and index2 at 2.
        while (index2 - index1 > 1)
        {
            int mid = (int)Math.floor(
                (index1 + index2) / 2.0);
            if (com.belvovio.editor.internal.support.internal.NumberUtil.lessOrEqual(
                this.majorTicks[mid].getValue(), transformed))
            {
                index1 = mid;
            }
            else
            {
                index2 = mid;
            }
        }

        // A value equal to the last tick leaves index2 one past the end, so it is pulled back onto
        // the array.
        if (index2 >= this.majorTicks.length)
        {
            index2 = this.majorTicks.length - 1;
        }

        if (index1 < 0)
        {
            index1 = 0;
        }

        // On a tie the upper tick wins: between 10 and 20, value 14 gives 10 but value 15 gives
        // 20.
        if (Math.abs(this.majorTicks[index2].getValue() - transformed) > Math.abs(
            this.majorTicks[index1].getValue() - transformed))
        {
            return this.majorTicks[index1].getValue();
        }
        else
        {
            return this.getMajorTicks()[index2].getValue();
        }
    }

    /**
     * Identity here; a subclass can override it to map the input onto its tick scale before
     * nearestTick compares it.
     */
    protected double transformValue(double value) throws Exception
    {
        return value;
    }

    /**
     * Adds the holder's first count values in index order, and lets only the first of them try to
     * set the axis number format.
     */
    private void addRange(StyleValueHolder holder, int count)
    {
        for (int i = 0; i < count; i++)
        {
            ComparableValue value = holder.getValueForIndex(i);
            if (i == 0)
            {
                applyNumberFormat(holder, value);
            }

            this.addValue(value);
        }

        this.formatApplied = true;
    }

    private void applyNumberFormat(StyleValueHolder holder, ComparableValue value)
    {
        // Skips when the axis has a number format source that is not source-linked, or when a
        // range was already added; the && binds before the ||.
        if (this.axis.getNumberFormatSource() != null &&
            !this.axis.getNumberFormatSource().isSourceLinked() || this.formatApplied)
        {
            return;
        }

        FormattedNumber number =
            com.belvovio.editor.internal.support.internal.MapUtil.castTo(value,
                FormattedNumber.class);
        String formatCode = "";
        // Priority order: a fixed percent code for a format-linked chart on a type 2 axis, then
        // the value's own format code, then the holder wrapper's. A General or empty result leaves
        // the axis format unchanged.
        if (this.axis.getChartModel().isFormatLinked() && this.axis.getType() == 2)
        {
            formatCode = "0%";
        }
        else if (number != null && number.getFormatCode() != null)
        {
            formatCode = number.getFormatCode();
        }
        else if (holder.getWrapper() != null &&
            holder.getWrapper().getFormatCode() != null)
        {
            formatCode = holder.getWrapper().getFormatCode();
        }

        if (!NumberFormatUtils.isGeneralOrEmpty(formatCode))
        {
            this.axis.setFormatCode(formatCode);
        }
    }

    /**
     * Null values are ignored, and types other than 0, 1 and 2 store nothing.
     */
    final void addValue(ComparableValue value)
    {
        if (value == null)
        {
            return;
        }

        switch (this.axis.getType())
        {
            case 0:
            case 1:
                // Keyed by the value's index, so a later value with the same index replaces the
                // earlier one.
                this.values.set(value.getIndex(), value);
                return;
            case 2:
                // Values the render helper says to skip, and NaN values, never reach the min/max
                // slots.
                if (!ChartRenderHelper.shouldSkipAxisValue(this.axis, value.getValue()) && !Double.isNaN(value.getValue()))
                {
                    ComparableValue ref;
                    // The first accepted value fills both slots. After that, slot 0 changes only
                    // for a smaller value and slot 1 only for a larger one, so a value equal to
                    // the maximum does not replace it.
                    if ((ref = this.values.get(0)) == null || value.getValue() < ref.getValue())
                    {
                        this.values.set(0, value);
                    }
                    if ((ref = this.values.get(1)) != null && !(value.getValue() > ref.getValue()))
                    {
                        break;
                    }
                    this.values.set(1, value);
                }
                break;
        }
    }

    /**
     * Takes all stored values and pads them to at least two ticks, unless the axis crosses between
     * categories and already has values. It then sorts them and hands them to the subclass layout.
     * Example: with no values the ticks are index 0 at 0 and index 1 at 1; with one value 5, the
     * filler gets 6.
     */
    private ComparableValue[] buildTicks() throws Exception
    {
        int count = this.axis.isCrossBetweenCategories() && this.values.getCount() != 0 ||
            this.values.getCount() > 2 ? this.values.getCount() : 2;
        ComparableValue[] ticks = new ComparableValue[count];
        int filled = 0;
        for (ComparableValue value : this.values.values())
        {
            ticks[filled++] = value;
        }

        for (int k = filled; k < count; k++)
        {
            // Each filler takes the previous tick's value, truncated to int, plus one, or 0 when
            // it is the first tick.
            int val = k == 0 ? 0 : (int)ticks[k - 1].getValue() + 1;
            ticks[k] = new RtfFixedBorder(k, val);
        }

        Arrays.sort(ticks);
        return layoutTicks(ticks);
    }

    protected abstract ComparableValue[] layoutTicks(ComparableValue[] ticks)
        throws Exception;

    /**
     * For an axis that crosses between categories, returns a copy one longer with an extra tick
     * past the edge. With reversed order the extra tick goes at the front and the originals shift
     * right; otherwise it goes at the end.
     */
    protected final ComparableValue[] withExtraTick(ComparableValue[] ticks)
        throws Exception
    {
        if (!this.axis.isCrossBetweenCategories())
        {
            return ticks;
        }

        ComparableValue[] extended = new ComparableValue[ticks.length + 1];
        System.arraycopy(ticks, 0, extended, this.axis.getReverseOrder() ? 1 : 0, ticks.length);
        // edgeIndex is taken on the longer array here, so it names the free slot, while
        // createExtraTick takes it on the original array to read the edge tick.
        extended[edgeIndex(extended)] = createExtraTick(ticks);
        return extended;
    }

    protected RtfFixedBorder createExtraTick(ComparableValue[] ticks)
    {
        int index = this.axis.getReverseOrder() ? 0 : ticks.length;
        ComparableValue edge = ticks[edgeIndex(ticks)];

        float step = computeStep(edge, ticks);
        return new RtfFixedBorder(index, step, true);
    }

    /**
     * The step is the manual major unit when it is not auto and the axis is not a time category,
     * else 1, and it is negated for reversed order. When the first tick is empty and the base time
     * unit is 0, it becomes the mean tick spacing instead; e.g. ticks 0, 10, 20 give (20 - 0) / 2
     * = 10. The extra tick sits one step beyond the edge tick.
     */
    private float computeStep(ComparableValue edge, ComparableValue[] ticks)
    {
        float step = !this.axis.getMajorUnitIsAuto() &&
            !this.axis.isTimeCategory() ? (float)this.axis.getMajorUnit() : 1.0f;

        if (this.axis.getReverseOrder())
        {
            step = -step;
        }

        if (ticks[0].isEmpty() && this.axis.getBaseTimeUnit() == 0)
        {
            step = ((float)ticks[ticks.length - 1].getValue() -
                (float)ticks[0].getValue()) / (float)(ticks.length - 1);
        }

        return (float)edge.getValue() + step;
    }

    private int edgeIndex(ComparableValue[] ticks)
    {
        return this.axis.getReverseOrder() ? 0 : ticks.length - 1;
    }

    protected final ComparableValue edgeTick(ComparableValue[] ticks)
    {
        return ticks[edgeIndex(ticks)];
    }

    /**
     * Minor spacing comes from the gap between the first two major ticks: half of it on a category
     * axis and a fifth otherwise, when the minor unit is auto or the axis is a time category, and
     * never below a hundredth. The count is then clamped, and if that changes it the span is split
     * evenly. Example: a major step of 10, a span of 50 and an auto unit give spacing 2 and 25
     * ticks; clamped to 10, the unit becomes 5.
     */
    protected ComparableValue[] buildMinorTicks() throws Exception
    {
        double minorUnit = this.axis.getMinorUnit();
        int tickSpacing = this.axis.isTickMarkSpacingAuto() ? 1 : this.axis.getTickMarkSpacing();
        double majorStep = Math.abs(this.getMajorTicks()[1].getValue() -
            this.getMajorTicks()[0].getValue());

        if (this.axis.getMinorUnitIsAuto() || this.axis.isTimeCategory())
        {
            minorUnit = this.axis.isCategoryAxis() ? majorStep / 2.0 : majorStep / 5.0;
        }

        if (minorUnit < majorStep / 100.0)
        {
            minorUnit = majorStep / 100.0;
        }

        int calculatedTickCount = (int)Math.floor(span() / minorUnit);

        int effectiveCount = clampTickCount(calculatedTickCount, tickSpacing);

        double adjustedUnit;
        if (calculatedTickCount != effectiveCount)
        {
            adjustedUnit = span() / effectiveCount;
        }
        else
        {
            adjustedUnit = minorUnit;
        }

        // There is one more entry than intervals, so both ends of the span get a tick, starting at
        // the minimum.
        ComparableValue[] minor = new ComparableValue[effectiveCount + 1];
        for (int i = 0; i <= effectiveCount; i++)
        {
            minor[i] = new FormattedNumber(i, this.getMinValue() + adjustedUnit * i,
                this.axis.getFormatCode(), this.axis.getDisplayUnit().getDivisor());
        }

        return minor;
    }

    /**
     * Limits the count so that ticks sit no closer than 635 units along the axis height (numeric
     * axis) or width. Example: distance 6350, count 25 and divisor 1 give 254 per tick, which is
     * below 635, so the result is 6350 / 635 = 10.
     */
    protected final int clampTickCount(int count, int divisor)
    {
        float totalDistance = this.axis.isNumericAxis() ?
            this.axis.getCacheSource().getHeight() :
            this.axis.getCacheSource().getWidth();

        int limitedCount = count / divisor;
        int result;

        // A zero-length axis gets 2. For a positive distance where count / divisor is 0, the float
        // division gives infinity, which falls through to count; the result is at least 1.
        if (com.belvovio.editor.internal.support.internal.NumberUtil.areClose(totalDistance, 0.0f))
        {
            result = 2;
        }
        else if (totalDistance / limitedCount < 635.0)
        {
            result = (int)(totalDistance / 635.0);
        }
        else
        {
            result = count;
        }

        return Math.max(1, result);
    }

    /**
     * Crosses mode 1 uses the axis settings maximum, mode 2 the minimum, mode 3 the explicit
     * crossesAt value, and any other mode defaultCrossing.
     */
    private double computeCrossingValue() throws Exception
    {
        switch (this.axis.getCrossAxis().getCrosses())
        {
            case 1:
                return this.axis.getAxisSettings().getMaxValue();
            case 2:
                return this.axis.getAxisSettings().getMinValue();
            case 3:
                return crossesAtValue();
            default:
                return defaultCrossing();
        }
    }

    private double crossesAtValue() throws Exception
    {
        double minValue = this.axis.getAxisSettings().getMinValue();
        double maxValue = this.axis.getAxisSettings().getMaxValue();
        double specifiedValue = this.axis.getCrossAxis().getCrossesAt();

        // For type 1 and non-time category axes, the crossing is a 1-based position counted from
        // the minimum and floored at 1: minimum 1 and crossesAt 3 give 3, while crossesAt 0 gives
        // 1.
        if (this.axis.getType() == 1 ||
            this.axis.isCategoryAxis() && !this.axis.isTimeCategory())
        {
            return Math.max(specifiedValue, 1.0) + minValue - 1.0;
        }

        // On other axes the value is kept when it lies within the settings range, and otherwise
        // clamped to the nearer bound.
        if (com.belvovio.editor.internal.support.internal.NumberUtil.lessOrEqual(specifiedValue, maxValue) &&
            com.belvovio.editor.internal.support.internal.NumberUtil.isGreaterOrEqual(specifiedValue, minValue))
        {
            return specifiedValue;
        }

        return specifiedValue > maxValue ? maxValue : minValue;
    }

    /**
     * Defaults to the first major tick; a subclass can override it.
     */
    protected double defaultCrossing() throws Exception
    {
        return this.getMinValue();
    }

    /**
     * Built once on the first call and kept for the life of the scale, so every value must be
     * added before this is first read.
     */
    final ComparableValue[] getMajorTicks() throws Exception
    {
        if (this.majorTicks == null)
        {
            this.majorTicks = buildTicks();
        }

        return this.majorTicks;
    }

    final ComparableValue[] getMinorTicks() throws Exception
    {
        if (this.minorTicks == null)
        {
            this.minorTicks = buildMinorTicks();
        }

        return this.minorTicks;
    }

    /**
     * Uses the first and last major tick, made absolute so the span stays positive for descending
     * ticks.
     */
    double span() throws Exception
    {
        return Math.abs(this.getMaxValue() - this.getMinValue());
    }

    final double getMaxValue() throws Exception
    {
        return this.getMajorTicks()[this.getMajorTicks().length - 1].getValue();
    }

    final double getMinValue() throws Exception
    {
        return this.getMajorTicks()[0].getValue();
    }

    final boolean hasValues()
    {
        if (this.values.getCount() > 0)
        {
            return true;
        }

        return false;
    }

    /**
     * Counts the visible major ticks once and caches the result.
     */
    final int getVisibleCount() throws Exception
    {
        if (this.visibleCount < 0)
        {
            this.visibleCount = 0;

            ComparableValue[] ticks;
            for (int length = (ticks = this.getMajorTicks()).length, i = 0;
                 i < length; ++i)
            {
                ComparableValue tick = ticks[i];
                if (tick.isVisible())
                {
                    ++this.visibleCount;
                }
            }
        }

        return this.visibleCount;
    }

    /**
     * Counts the major ticks whose value type is not 0, and reports at least 2.
     */
    final int getValueCount() throws Exception
    {
        if (this.valueCount < 0)
        {
            this.valueCount = 0;

            ComparableValue[] ticks;
            for (int length = (ticks = this.getMajorTicks()).length, i = 0;
                 i < length; ++i)
            {
                ComparableValue tick = ticks[i];
                if (tick.getValueType() != 0)
                {
                    ++this.valueCount;
                }
            }

            this.valueCount = Math.max(2, this.valueCount);
        }

        return this.valueCount;
    }

    final double getCrossingValue() throws Exception
    {
        if (Double.isNaN(this.crossingValue))
        {
            this.crossingValue = this.computeCrossingValue();
        }

        return this.crossingValue;
    }

    /**
     * Tick label position 0 uses the last major tick, 1 the first, and anything else the crossing
     * value.
     */
    final double getTickLabelValue() throws Exception
    {
        switch (this.axis.getCrossAxis().getTickLabelPosition())
        {
            case 0:
                return this.getMaxValue();
            case 1:
                return this.getMinValue();
            default:
                return this.getCrossingValue();
        }
    }

    /**
     * Returns the live map, so any change the caller makes affects this scale.
     */
    final com.belvovio.editor.internal.support.internal.IntKeyMap<ComparableValue> getValues()
    {
        return this.values;
    }

    final int getBaseTimeUnit()
    {
        return this.baseTimeUnit;
    }

    final void setBaseTimeUnit(int baseTimeUnit)
    {
        this.baseTimeUnit = baseTimeUnit;
    }

    final int getMajorUnitScale()
    {
        return this.majorUnitScale;
    }

    final void setMajorUnitScale(int majorUnitScale)
    {
        this.majorUnitScale = majorUnitScale;
    }

    final double getMajorUnit()
    {
        return this.majorUnit;
    }

    final void setMajorUnit(double majorUnit)
    {
        this.majorUnit = majorUnit;
    }
}
