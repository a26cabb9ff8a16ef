/*
 * Computes a value axis's scale (minimum, maximum and major unit) from the data range and the axis
 * model's fixed or automatic settings, then turns it into major tick values and screen positions.
 * calculateScale takes computeScaleRange when the axis auto-scales and scaleNonZeroRange
 * otherwise. Each branches on the sign of the data into a sign-specific scaler and then calls
 * determineAxisMode to set axisType; only the auto-scaling path goes on to adjustScaleRange, which
 * retunes majorUnit. buildTicks later dispatches on axisType to one of three builders. It relies
 * on the scaleMin, scaleMax, majorUnit and axisType fields that calculateScale leaves behind. The
 * scalers also clear the inherited autoMinimum and autoMaximum flags to steer determineAxisMode.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ConvertHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Decimal;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DoubleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.IntConverter;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * axisType 0 builds from scaleMax downward, 1 from scaleMin upward and then reverses, and 2
 * outward from zero; each builder leaves the values ordered from highest to lowest, so index 0
 * holds the top of the scale and the last index the bottom.
 */
abstract class ValueAxisAutoScale extends ValueAxisBase {
    protected ValueAxisAutoScale(AxisRenderer2 axis) {
        super(axis);
    }

    @Override
    protected void buildTicks() {
        // Clearing first keeps ticks from an earlier build out of the new list; prepareTicks runs
        // before any value is added.
        ticks.clear();
        prepareTicks();

        if (axisType == 0) {
            buildTickValuesMinSide();
        } else if (axisType == 1) {
            buildTickValuesMaxSide();
        } else if (axisType == 2) {
            buildTickValuesBothSides();
        }

        // For chart or first-series types that use exact value bounds, a top tick past the scale
        // maximum is dropped; because values are ordered highest first, index 0 is the one
        // checked.
        if (ChartTypeCharacterizer.usesExactValueBounds(axis().getChart().getChartModel().getType())
                        || ChartTypeCharacterizer.usesExactValueBounds(seriesList.get_Item(0).getSeriesModel().getType())) {
            // drop the first tick when it lies above the scale maximum
            if (TypeHelper.checkNotNull(ticks.get_Item(0).getValue(), double.class) > scaleMax) {
                removeTick(ticks.get_Item(0));
            }
        }
    }


    /**
     * Builds ticks outward from zero: the positive half runs from 0 up past scaleMax, the list is
     * reversed, and the negative half runs down past scaleMin and is appended. After each half the
     * outermost tick may be removed or one more added, depending on how much of the span to that
     * tick the data fills, with 10/10.5 (about 0.952) as the threshold.
     */
    private void buildTickValuesBothSides() {

        // firstly iterate through positive half ...
        int significantDigits = ChartScaleUtil.countSignificantDigits(majorUnit);
        double dCurrentTick = 0;

        // The loop ends only once the value exceeds scaleMax by at least a major unit; with
        // scaleMax 7 and majorUnit 2 it adds 0, 2, 4, 6 and 8.
        while (dCurrentTick <= scaleMax ||
                ChartScaleUtil.subtractWithPrecision(dCurrentTick, scaleMax) < majorUnit) {
            // Rounding each value to the digit count taken from majorUnit, and stepping on from
            // the rounded value, stops binary floating-point error from building up over many
            // steps.
            double currentTickValue = MathHelper.round(dCurrentTick, significantDigits);

            // A fixed maximum clamps the tick value to scaleMax.
            if (axis().getAxisModel().isAutomaticMaxValue() || currentTickValue <= scaleMax) {
                addTick(currentTickValue);
            } else {
                addTick(scaleMax);
            }

            dCurrentTick = currentTickValue + majorUnit;
        }

        // Integer.MIN_VALUE is used as the top value when no tick was added.
        double dLastTickValue = Integer.MIN_VALUE;
        // The top is retuned only for an automatic maximum and only when isPositiveAxis is false.
        if (axis().getAxisModel().isAutomaticMaxValue() && !isPositiveAxis()) {
            if (ticks.size() > 0) {
                dLastTickValue = TypeHelper.checkNotNull(ticks.get_Item(ticks.size() - 1).getValue(), double.class);
            }

            // remove the last tick or add one more tick above scaleMax
            if (dLastTickValue - dataMax > majorUnit) {
                // The top is cut back only if the data would fill no more than 10/10.5 of the span
                // to the next lower tick: dataMin 0, dataMax 5, top 10 and majorUnit 2 give 5/8 =
                // 0.625, so 10 is removed.
                if ((dataMax - dataMin) / (dLastTickValue - majorUnit - dataMin) <= (10.0 / 10.5)) {
                    removeTick(ticks.get_Item(ticks.size() - 1));
                }
            } else if ((dataMax - dataMin) / (dLastTickValue - dataMin) > (10.0 / 10.5)) {
                // dataMin 0, dataMax 9.8, top 10 and majorUnit 2 give 9.8/10 = 0.98, above 0.952,
                // so 12 is added.
                addTick(MathHelper.round(dLastTickValue + majorUnit, significantDigits));
            }
        }

        // Reversing puts the positive half in descending order, so the negative ticks appended
        // next continue the sequence downward.
        ticks.reverse();

        // and then iterate through negative half
        dCurrentTick = 0 - majorUnit;

        // Starting at -majorUnit keeps zero from being added twice; the loop runs until the value
        // lies at least a major unit below scaleMin.
        while (dCurrentTick >= scaleMin ||
                ChartScaleUtil.subtractWithPrecision(scaleMin, dCurrentTick) < majorUnit) {
            double currentTickValue = MathHelper.round(dCurrentTick, significantDigits);

            // A fixed minimum clamps the tick value to scaleMin.
            if (axis().getAxisModel().isAutomaticMinValue() || currentTickValue >= scaleMin) {
                addTick(currentTickValue);
            } else {
                addTick(scaleMin);
            }

            dCurrentTick = currentTickValue - majorUnit;
        }

        // Unlike the top, the bottom is retuned whenever the minimum is automatic, regardless of
        // isPositiveAxis; Integer.MAX_VALUE is used when the list is empty.
        if (axis().getAxisModel().isAutomaticMinValue()) {
            if (0 < this.ticks.size()) {
                dLastTickValue = TypeHelper.checkNotNull(this.ticks.get_Item(this.ticks.size() - 1).getValue(), double.class);
            } else {
                dLastTickValue = Integer.MAX_VALUE;
            }
            // remove the last tick or add one more tick below scaleMin
            if (dataMin - dLastTickValue > majorUnit) {
                if ((dataMin - dataMax) / (dLastTickValue + majorUnit - dataMax) <= 10.0 / 10.5) {
                    removeTick(this.ticks.get_Item(this.ticks.size() - 1));
                }
            } else if ((dataMin - dataMax) / (dLastTickValue - dataMax) > 10.0 / 10.5) {
                // dataMin -9.8, dataMax 0, bottom -10 and majorUnit 2 give -9.8/-10 = 0.98, above
                // 0.952, so -12 is added.
                addTick(MathHelper.round(dLastTickValue - majorUnit, significantDigits));
            }
        }
    }

    /**
     * Builds ticks upward from scaleMin, trims or extends the top, then reverses the list so the
     * highest value comes first.
     */
    private void buildTickValuesMaxSide() {
        double dCurrentTick = this.scaleMin;
        int significantDigits = ChartScaleUtil.countSignificantDigits(majorUnit);
        double dLastTickValue;
        double currentTickValue;

        // For a positive majorUnit the first clause implies the second, so the loop runs until the
        // value reaches scaleMax + majorUnit: scaleMin 0, scaleMax 7 and majorUnit 2 add 0, 2, 4,
        // 6 and 8.
        while (dCurrentTick <= scaleMax ||
                dCurrentTick < scaleMax + majorUnit) {
            currentTickValue = MathHelper.round(dCurrentTick, significantDigits);

            // A fixed maximum clamps the tick value to scaleMax.
            if (axis().getAxisModel().isAutomaticMaxValue() || currentTickValue <= scaleMax) {
                addTick(currentTickValue);
            } else {
                addTick(scaleMax);
            }

            dCurrentTick = currentTickValue + majorUnit;
        }

        // With isPositiveAxis the top is trimmed against twice dataMax instead of the 10/10.5
        // test, and a zero top value stops the trimming: dataMax 4, ticks up to 12 and majorUnit 2
        // lose 12 and 10 and keep 8.
        if (isPositiveAxis()) {
            // Remove ticks while the last one lies above dataMax*2.0
            dLastTickValue = TypeHelper.checkNotNull(this.ticks.get_Item(this.ticks.size() - 1).getValue(), double.class);
            while (dLastTickValue != 0 && dLastTickValue > dataMax * 2.0) {
                removeTick(this.ticks.get_Item(this.ticks.size() - 1));

                dLastTickValue = TypeHelper.checkNotNull(this.ticks.get_Item(this.ticks.size() - 1).getValue(), double.class);
            }
        } else if (axis().getAxisModel().isAutomaticMaxValue()) {

            if (this.ticks.size() <= 0) {
                // Integer.MIN_VALUE is used as the top value when no tick was added.
                dLastTickValue = Integer.MIN_VALUE;
            } else {
                dLastTickValue = TypeHelper.checkNotNull(ticks.get_Item(ticks.size() - 1).getValue(), double.class);
            }
            // remove ticks far above dataMax or add one more tick above scaleMax
            if (( ChartScaleUtil.subtractWithPrecision(dLastTickValue, dataMax) > majorUnit)
                    && dLastTickValue != 0) {
                // dLastTickValue is walked down one unit per pass while it lies over a unit above
                // dataMax and is non-zero; the top tick is removed each time the data would fill
                // at most 10/10.5 of the span from scaleMin to the lowered value.
                while (( ChartScaleUtil.subtractWithPrecision(dLastTickValue, dataMax) > majorUnit)
                        && dLastTickValue != 0
                        && (dataMax - this.scaleMin) / (dLastTickValue - this.scaleMin) <= 10.0 / 10.5) {

                    dLastTickValue -= majorUnit;

                    if ((dataMax - this.scaleMin) / (dLastTickValue - this.scaleMin) <= 10.0 / 10.5) {
                        removeTick(ticks.get_Item(ticks.size() - 1));
                    }
                }
            } else if ((dataMax - this.scaleMin) / (dLastTickValue - this.scaleMin) > 10.0 / 10.5 && dLastTickValue != 0) {
                // A top tick the data nearly reaches gets one more tick above it, rounded like the
                // loop values.
                addTick(MathHelper.round(dLastTickValue + majorUnit, significantDigits));
            }
        }

        // Reversing leaves the highest value at index 0, matching the other builders.
        ticks.reverse();
    }

    /**
     * Builds ticks downward from scaleMax with the running value held as a Decimal, tunes the
     * bottom tick, and finally converts every stored value to a double.
     */
    private void buildTickValuesMinSide() {
        // The running value is a Decimal copy of scaleMax updated in place, so repeated
        // subtraction of majorUnit is done in Decimal rather than double arithmetic.
        Decimal dCurrentTick = TypeHelper.box(scaleMax, 14).copy();

        int significantDigits = ChartScaleUtil.countSignificantDigits(majorUnit);

        // The loop runs until the value lies at least a major unit below scaleMin: scaleMax 0,
        // scaleMin -7 and majorUnit 2 give 0, -2, -4, -6 and -8.
        while (Decimal.greaterThanOrEqual(dCurrentTick, TypeHelper.box(Double.valueOf(scaleMin), 14)) ||
               Decimal.lessThan(Decimal.subtract(TypeHelper.box(Double.valueOf(scaleMin), 14), dCurrentTick),
                       TypeHelper.box(Double.valueOf(majorUnit), 14))) {
            double currentTickValue = MathHelper.round(TypeHelper.toDouble(dCurrentTick, 15), significantDigits);

            boolean isAutomaticMinValue = axis().getAxisModel().isAutomaticMinValue();
            // For a fixed minimum, a value past scaleMin is replaced by scaleMin, so the bottom
            // tick lands exactly on it.
            if (isAutomaticMinValue || currentTickValue >= scaleMin) {
                addTick(currentTickValue);
            } else {
                addTick(scaleMin);
            }

            Decimal.subtract(dCurrentTick, TypeHelper.box(Double.valueOf(majorUnit), 14)).copyTo(dCurrentTick);
        }

        double dLastTickValue;
        if (axis().getAxisModel().isAutomaticMinValue()) {
            if (0 < ticks.size()) {
                dLastTickValue = TypeHelper.checkNotNull(ticks.get_Item(ticks.size() - 1).getValue(), double.class);
            } else {
                // Integer.MAX_VALUE is used as the bottom value when no tick was added.
                dLastTickValue = Integer.MAX_VALUE;
            }
            // remove the last tick or add one more tick below scaleMin
            if (dataMin - dLastTickValue > majorUnit && dLastTickValue != 0) {
                // A bottom tick over a unit below dataMin is removed if the data would fill at
                // most 10/10.5 of the span from the next tick up to scaleMax; a zero bottom value
                // is left alone in both branches.
                if ((dataMin - scaleMax) / (dLastTickValue + majorUnit - scaleMax) <= (10.0 / 10.5)) {
                    removeTick(ticks.get_Item(ticks.size() - 1));
                }
            } else if ((dataMin - scaleMax) / (dLastTickValue - scaleMax) > (10.0 / 10.5) && dLastTickValue != 0) {
                // The extra tick is rounded, written into the Decimal running value and added as a
                // copy, so the list can hold a Decimal at this point.
                TypeHelper.box(MathHelper.round(dLastTickValue - majorUnit, significantDigits), 14).copyTo(dCurrentTick);

                addTick(dCurrentTick.copy());
            }
        }


        for (int i = 0; i < this.ticks.size(); i++) {
            this.ticks.get_Item(i).setValue(ConvertHelper.toDouble(ticks.get_Item(i).getValue()));
        }
    }

    /**
     * The order of the final steps matters: the minor-unit floor comes first, a fixed major unit
     * from the model then overrides it, and last the unit is doubled until the range holds at most
     * 1000 units.
     */
    @Override
    protected void calculateScale() {
        // determineAxisMode reads these fields, not the model, so a scaler clearing one changes
        // the mode it picks.
        autoMinimum = axis().getAxisModel().isAutomaticMinValue();
        autoMaximum = axis().getAxisModel().isAutomaticMaxValue();

        if (axis().isAutoScaling()) {
            computeScaleRange();
        } else {
            scaleNonZeroRange();
        }


        // A fixed minor unit raises a smaller major unit to it, so no major interval is shorter
        // than a minor one.
        if (!axis().isMinorUnitAutomatic()) {
            if (majorUnit < axis().getMinorUnit()) {
                majorUnit = axis().getMinorUnit();
            }
        }

        if (!axis().getAxisModel().isAutomaticMajorUnit()) {
            majorUnit = axis().getAxisModel().getMajorUnit();
        }

        // A range of 5000 with majorUnit 1 doubles to 2, 4 and then 8, the first unit giving at
        // most 1000 intervals (625).
        while (((scaleMax - scaleMin) / majorUnit) > 1000) {
            majorUnit = 2 * majorUnit;
        }
    }

    /**
     * Each bound is the data value or the fixed one; the calculator runs on each to get a unit and
     * a second value. The larger unit wins, and the second values can only widen scaleMin and
     * scaleMax.
     */
    private void computeScaleRange() {
        double dMinumumEx, dMaximumEx;

        if (axis().getAxisModel().isAutomaticMinValue()) {
            dMinumumEx = dataMin;
        } else {
            dMinumumEx = getFixedMinimum();
        }

        // When isPositiveAxis holds, the fixed maximum is used even if the model marks the maximum
        // automatic.
        boolean waxisHasPercentCrossType = isPositiveAxis();
        if (axis().getAxisModel().isAutomaticMaxValue() && !waxisHasPercentCrossType) {
            dMaximumEx = dataMax;
        } else {
            dMaximumEx = getFixedMaximum();
        }

        // Single-element arrays carry the two results out of computeMajorUnit.
        double[] dMajorUnitMin = {0};
        double[] dMajorUnitDivisorMin = {0};
        MajorUnitCalculator.computeMajorUnit(dMinumumEx, dMajorUnitMin, dMajorUnitDivisorMin, axis());

        double dMajorUnitMax, dMajorUnitDivisorMax;
        double[] dMajorUnitMax_1 = {0};
        double[] dMajorUnitDivisorMax_1 = {0};
        MajorUnitCalculator.computeMajorUnit(dMaximumEx, dMajorUnitMax_1, dMajorUnitDivisorMax_1, axis());
        dMajorUnitMax = dMajorUnitMax_1[0];
        dMajorUnitDivisorMax = dMajorUnitDivisorMax_1[0];

        majorUnit = MathHelper.max(dMajorUnitMin[0], dMajorUnitMax);

        // Major unit must be positive
        majorUnit = MathHelper.abs(majorUnit);

        scaleMin = MathHelper.min(dMinumumEx, dMajorUnitDivisorMin[0]);
        scaleMax = MathHelper.max(dMaximumEx, dMajorUnitDivisorMax);

        // Equal bounds skip the sign scalers, and so does a minimum of exactly 0, which matches
        // none of the three tests.
        if (dMinumumEx != dMaximumEx) {
            if (dMinumumEx > 0 && dMaximumEx > 0) {
                scaleAllPositive();
            } else if (dMinumumEx < 0 && dMaximumEx < 0) {
                scaleAllNegative();
            } else if (dMinumumEx < 0 && dMaximumEx >= 0) {
                scaleCrossingZero();
            }
        }

        determineAxisMode();
        adjustScaleRange();
    }

    /**
     * Works out where the first and last ticks would fall for the current axisType, then uses
     * their span to move majorUnit one step up or down. The tick values are locals, so outside the
     * exact-bounds block only majorUnit changes.
     */
    private void adjustScaleRange() {

        double dFirstTickValue = scaleMin;
        double dLastTickValue = scaleMax;
        int signDigitTemp = ChartScaleUtil.countSignificantDigits(majorUnit);

        double dCurrentTick = 0;

        switch (axisType) {
        // Min side: a fixed minimum starts the span there; otherwise ticks step down from scaleMax
        // to find the bottom one.
        case 0:
            dCurrentTick = scaleMax;
            if (!axis().getAxisModel().isAutomaticMinValue()) {
                dFirstTickValue = getFixedMinimum();
                break;
            }

            // iterate through negative ticks
            // start calculate ticks from scaleMax
            while (dCurrentTick >= scaleMin ||
                            (scaleMin - dCurrentTick) < majorUnit) {

                // The loop stops one step past scaleMin: scaleMax 10, scaleMin -3 and majorUnit 2
                // step down to -2 and then -4, leaving dFirstTickValue at -4.
                dFirstTickValue = MathHelper.round(dCurrentTick, signDigitTemp);

                dCurrentTick = ChartScaleUtil.subtractWithPrecision(dFirstTickValue, majorUnit);
            }

            // No extra tick when the bottom is non-zero and already over a unit below dataMin, or
            // when the ratio test fails; otherwise, unless the bottom is zero, one more unit is
            // subtracted.
            if ((ChartScaleUtil.subtractWithPrecision(dataMin, dFirstTickValue) > majorUnit && dFirstTickValue != 0) ||
                            !((dataMin - scaleMin) / (dFirstTickValue - scaleMax) > (10.0 / 10.5)))
                break;

            // if not, add one more negative tick to avoid small range below
            if (dFirstTickValue == 0) break;
            dFirstTickValue = MathHelper.round(dFirstTickValue - majorUnit, signDigitTemp);
            break;
        // Max side: a fixed maximum ends the span there; otherwise the unit is shrunk first and
        // ticks then step up from scaleMin.
        case 1:
            dCurrentTick = scaleMin;
            if (!axis().getAxisModel().isAutomaticMaxValue()) {
                dLastTickValue = getFixedMaximum();
                break;
            }

            // iterate through positive ticks
            // start calculate ticks from scaleMin
            dCurrentTick = MathHelper.round(dCurrentTick, signDigitTemp);

            // Decrease the major unit until the range holds enough intervals
            double dPrevMajorUnit = majorUnit;
            // An isPositiveAxis axis asks for 20 intervals and any other for 10, counted over
            // dataMax - scaleMin plus one unit.
            int minRangeIntervals = isPositiveAxis() ? 20 : 10;
            while ((dataMax - scaleMin + majorUnit) / majorUnit < minRangeIntervals) {
                dPrevMajorUnit = majorUnit;
                decreaseMajorUnit();
            }

            // The loop ends on the first unit giving enough intervals and the unit before it is
            // kept: dataMax 9, scaleMin 0, majorUnit 5 and 10 intervals go 5 (2.8), 2 (5.5), 1
            // (10), so majorUnit becomes 2.
            majorUnit = dPrevMajorUnit;

            // The stepping target is twice dataMax for isPositiveAxis and one unit above dataMax
            // otherwise.
            double dMaxForScaling = isPositiveAxis() ? dataMax * 2.0 : dataMax + majorUnit;

            // dLastTickValue ends as the last tick below that target; rounding still uses
            // signDigitTemp, taken from the unit before it was shrunk.
            while (dCurrentTick < dMaxForScaling) {
                dLastTickValue = MathHelper.round(dCurrentTick, signDigitTemp);

                dCurrentTick = ChartScaleUtil.addWithPrecision(dLastTickValue, majorUnit);
            }

            if ((ChartScaleUtil.subtractWithPrecision(dLastTickValue, dataMax) > majorUnit && dLastTickValue != 0) ||
                            !((dataMax - scaleMin) / (dLastTickValue - scaleMin) > (10.0 / 10.5)))
                break;

            // if not, add one more positive tick to avoid small range above
            if (dLastTickValue == 0) break;
            dLastTickValue = MathHelper.round(dLastTickValue + majorUnit, signDigitTemp);

            break;
        // Both sides: the bottom is found stepping down from zero and the top stepping up from
        // zero, each possibly extended by one unit.
        case 2:
            // First handle axis with Scale minimum value
            {
                dCurrentTick = 0.0;
                if (axis().getAxisModel().isAutomaticMinValue()) {

                    // iterate through negative ticks
                    // start calculate ticks from zero
                    while (dCurrentTick >= scaleMin ||
                                    (scaleMin - dCurrentTick) < majorUnit) {
                        dFirstTickValue = MathHelper.round(dCurrentTick, signDigitTemp);

                        dCurrentTick = ChartScaleUtil.subtractWithPrecision(dFirstTickValue, majorUnit);
                    }

                    // Same extension rule as the min-side case, written as one condition.
                    if (!((ChartScaleUtil.subtractWithPrecision(dataMin, dFirstTickValue) > majorUnit)
                                    && dFirstTickValue != 0) &&
                                    (dataMin - scaleMin) / (dFirstTickValue - scaleMax) > (10.0 / 10.5)) {
                        // add one more negative tick to avoid small range below dataMin
                        if (dFirstTickValue != 0) {
                            dFirstTickValue = MathHelper.round(dFirstTickValue - majorUnit, signDigitTemp);
                        }
                    }
                } else {
                    dFirstTickValue = getFixedMinimum();
                }

                dCurrentTick = 0.0;

                // Now handle axis with a maximum value
                if (!axis().getAxisModel().isAutomaticMaxValue()) {
                    // A fixed maximum ends the span and skips the upward stepping.
                    dLastTickValue = getFixedMaximum();
                    break;
                }

                // iterate through positive ticks
                // start calculate ticks from zero
                while ((dCurrentTick <= scaleMax) ||
                                (dCurrentTick < scaleMax + majorUnit)) {

                    // The top stops at the first tick at or past scaleMax: scaleMax 7 and
                    // majorUnit 2 leave dLastTickValue at 8.
                    dLastTickValue = MathHelper.round(dCurrentTick, signDigitTemp);

                    dCurrentTick = ChartScaleUtil.addWithPrecision(dLastTickValue, majorUnit);
                }

                // add one more positive tick to avoid small range above dataMax
                if (!(((ChartScaleUtil.subtractWithPrecision(dLastTickValue, dataMax) > majorUnit)
                                && dLastTickValue != 0) ||
                                !((dataMax - scaleMin) / (dLastTickValue - scaleMin) > (10.0 / 10.5)))) {
                    if (dLastTickValue != 0) {
                        dLastTickValue = MathHelper.round(dLastTickValue + majorUnit, signDigitTemp);
                    }
                }
            }
        }

        // For exact-bounds types, data ending exactly at 1 or -1 pins the automatic bound there,
        // both for the scale and for the span used below.
        if (ChartTypeCharacterizer.usesExactValueBounds(axis().getChart().getChartModel().getType()) ||
                        ChartTypeCharacterizer.usesExactValueBounds(seriesList.get_Item(0).getSeriesModel().getType())) {
            if (dataMax == 1.0 && axis().getAxisModel().isAutomaticMaxValue()) {
                scaleMax = dLastTickValue = 1.0;
            }

            if (dataMin == -1.0 && axis().getAxisModel().isAutomaticMinValue()) {
                scaleMin = dFirstTickValue = -1.0;
            }
        }

        // Adjust majorUnit depending on the range
        double previousMajorUnit = majorUnit;
        // Above 21 units (11 unless isPositiveAxis) the unit grows one step. Otherwise it shrinks
        // one step and is restored if the span then exceeds ten units: first 0, last 10 and unit 2
        // shrink to 1 and keep it, while last 12 restores 2.
        int minRangeInterval = isPositiveAxis() ? 21 : 11;
        if ((dLastTickValue - dFirstTickValue) / majorUnit > minRangeInterval) {
            increaseMajorUnit();
        } else {
            decreaseMajorUnit();

            if (dLastTickValue - dFirstTickValue > 10 * majorUnit) {
                majorUnit = previousMajorUnit;
            }
        }
    }

    /**
     * Picks axisType from autoMinimum and autoMaximum: 2 when both are set, 0 when only the
     * minimum is, 1 otherwise. Zero or single-valued data and all-fixed bounds also reset
     * scaleMin, scaleMax or majorUnit.
     */
    private void determineAxisMode() {
        if (autoMinimum && autoMaximum) {
            // Both the majr values are calculated
            axisType = 2;

            if (dataMin == 0 ||
                    (dataMax == dataMin && dataMax > 0)) {
                // if minimum of dat is 0, or the max is equal to min and this value is larger than 0
                // then we use a tick value only on the max side
                axisType = 1;
                scaleMin = 0;
            }
            // This test runs after the one above, so data that is 0 at both ends gets axisType 0
            // with scaleMin and scaleMax both 0.
            if (dataMax == 0 ||
                    (dataMax == dataMin && dataMax < 0)) {
                // if maximum of dat is 0, or the max is equal to min and this value is less than 0
                // then we use a tick value only on the min side
                axisType = 0;

                scaleMax = 0;
            }
        } else if (autoMinimum && !autoMaximum) {
            // Only min value is auto.
            axisType = 0;

            scaleMax = getFixedMaximum();

            // positive dataMin and scaleMax more than 120% of dataMin
            if (dataMin > 0 && (dataMin / scaleMax) < (10 / 12f)) {
                // dataMin 5 with scaleMax 10 gives 0.5, below 10/12 (about 0.833), so scaleMin
                // becomes 0; dataMin 9 gives 0.9 and keeps scaleMin.
                scaleMin = 0;
            }
        } else if (!autoMinimum && autoMaximum) {
            // Only max value is auto.
            axisType = 1;

            scaleMin = getFixedMinimum();
        } else { // !minAuto && !maxAuto
            // Both min & max values are user defined
            axisType = 1;

            scaleMin = getFixedMinimum();
            scaleMax = getFixedMaximum();

            // With an automatic major unit, the calculator runs on the fixed range and its unit
            // replaces majorUnit.
            if (axis().getAxisModel().isAutomaticMajorUnit()) {
                double dTemp;
                double[] dTemp_1 = {0};
                double[] dTemp_2 = {0};
                MajorUnitCalculator.computeMajorUnit(ChartScaleUtil.subtractWithPrecision(scaleMax, scaleMin), dTemp_1, dTemp_2, axis());
                dTemp = dTemp_1[0];
                double dMajorUnitDivisor = dTemp_2[0];
                majorUnit = dTemp;
            }
        }
    }

    /**
     * For data above zero: if dataMin is at least five times the data range, the base stays near
     * the data; otherwise scaleMin is zero. Clearing autoMinimum when both flags were set sends
     * determineAxisMode to its branch where only the maximum is automatic.
     */
    private void scaleAllPositive() {
        double dTemp;
        double dMajorUnitDivisor;
        double[] dTemp_1 = {0};
        double[] dTemp_2 = {0};
        MajorUnitCalculator.computeMajorUnit(ChartScaleUtil.subtractWithPrecision(dataMax, dataMin), dTemp_1, dTemp_2, axis());
        dTemp = dTemp_1[0];
        dMajorUnitDivisor = dTemp_2[0];
        // If dataMin is at least 5 times the range between dataMin and dataMax set scaleMin depending on the major unit
        // else set scaleMin to 0
        if ((dataMin / ChartScaleUtil.subtractWithPrecision(dataMax, dataMin)) >= 5) {
            // Data 100 to 110 gives 100/10 = 10 and keeps a base near 100; data 20 to 30 gives 2
            // and falls to the zero branch.
            scaleMax = dataMin + dMajorUnitDivisor;
            majorUnit = MathHelper.abs(dTemp);

            // Increase the majorUnit when the range holds 5 or more of them
            if (ChartScaleUtil.subtractWithPrecision(dataMax, dataMin) / majorUnit >= 5) {
                increaseMajorUnit();
            }

            int significantDigits = ChartScaleUtil.countSignificantDigits(majorUnit);
            // The quotient is taken over two units but multiplied by one: dataMin 100, dataMax 110
            // and majorUnit 2 give 190, 190/4 floored is 47, times 2 is 94, and (100 - 94)/4 = 1.5
            // is not over 2, so 94 is kept.
            double dScaleMinimum = 3 * dataMin - dataMax;
            dScaleMinimum = MathHelper.round(dScaleMinimum, 10);
            double dAffectedDataRange = (2 * majorUnit);

            double iModDMin = MathHelper.floor(dScaleMinimum / dAffectedDataRange);

            // Round the base of the scale
            // by modifying scale minimun acording to the divider
            double dAdjustedScaleMin = iModDMin * majorUnit;
            dAdjustedScaleMin = MathHelper.round(dAdjustedScaleMin, significantDigits);

            // Move the adjusted minimum one major unit down
            // when it lies too far below dataMin
            if ((dataMin - dAdjustedScaleMin) / dAffectedDataRange > 2) {
                dAdjustedScaleMin -= majorUnit;
            }

            // scaleMin is replaced only when both bounds were automatic; otherwise it keeps the
            // value computeScaleRange gave it.
            if (autoMinimum && autoMaximum) {
                autoMinimum = false;

                // Series types for which isSeriesUsesXValueCoordinate holds start one unit below
                // dataMin instead of at the rounded base.
                if (ChartTypeCharacterizer.isSeriesUsesXValueCoordinate(seriesList.get_Item(0).getSeriesModel().getType())) {
                    scaleMin = dataMin - majorUnit;
                } else {
                    scaleMin = dAdjustedScaleMin;
                }
            }
        } else {
            if (autoMinimum && autoMaximum) {
                autoMinimum = false;
            }

            scaleMin = 0;
        }
    }

    /**
     * Mirror of scaleAllPositive for data below zero: when the ratio test passes the top stays
     * near the data, otherwise scaleMax becomes zero and, if both flags were set, autoMaximum is
     * cleared.
     */
    private void scaleAllNegative() {
        double dTemp;
        double dMajorUnitDivisor;
        double[] dTemp_1 = {0};
        double[] dTemp_2 = {0};
        // Negative axis
        MajorUnitCalculator.computeMajorUnit(dataMin - dataMax, dTemp_1, dTemp_2, axis());
        dTemp = dTemp_1[0];
        dMajorUnitDivisor = dTemp_2[0];

        // Data -110 to -100 gives -110/-10 = 11, meeting the threshold.
        if ((dataMin / (dataMin - dataMax)) >= 5) {
            scaleMax = dataMax - (dMajorUnitDivisor / 2);
            scaleMin = dataMax + (dMajorUnitDivisor);
            majorUnit = (double) MathHelper.abs(dTemp);

            if (((dataMax - dataMin) / majorUnit) >= 8) {
                increaseMajorUnit();
            }

            double dScaleMax = 0;
            int significantDigits = ChartScaleUtil.countSignificantDigits(majorUnit);

            // dScaleMax walks down from zero until it is at most three units above dataMax:
            // dataMax -100 and majorUnit 10 stop it at -70.
            while ((dScaleMax - 3 * majorUnit) > dataMax) {
                double dTruncate = MathHelper.round(dScaleMax, significantDigits);

                dScaleMax = dTruncate - majorUnit;
            }

            // Only with both bounds automatic does this value replace scaleMax.
            if (autoMinimum && autoMaximum) {
                scaleMax = dScaleMax;
            }
        } else {
            if (autoMinimum && autoMaximum) {
                autoMaximum = false;
            }

            scaleMax = 0;
        }
    }

    /**
     * majorUnit comes from the whole data range; if that range holds more than nine units the unit
     * is raised by a single step. scaleMin and scaleMax keep the values computeScaleRange set.
     */
    private void scaleCrossingZero() {
        // dataMax is greater than or equal to dataMin always.
        // When the major unit is too small, the ticks
        // on either side of the zero are too many.
        // This is avoided here.

        double dTemp;
        double dMajorUnitDivisor;
        double[] dTemp_1 = {0};
        double[] dTemp_2 = {0};
        //Note: when (dataMin < 0 && dataMax < 0) or (dataMin > 0 && dataMax > 0) this condition will not be achived
        MajorUnitCalculator.computeMajorUnit(dataMax - dataMin, dTemp_1, dTemp_2, axis());
        dTemp = dTemp_1[0];
        dMajorUnitDivisor = dTemp_2[0];

        majorUnit = MathHelper.abs(dTemp);

        // Ensure that the majorUnit is properly adjusted so that
        // the range can accommodate 9 or less tick marks
        if (((dataMax - dataMin) / majorUnit) > 9) {
            // A range of 25 with unit 2 gives 12.5 intervals, so the unit becomes 5.
            increaseMajorUnit();
        }
    }

    /**
     * Moves majorUnit one step up by its first significant digit: 1 or 5 doubles it (1 to 2, 5 to
     * 10), any other digit multiplies by 2.5 (2 to 5, 3 to 7.5). The sign is dropped for the
     * lookup and restored at the end.
     */
    private void increaseMajorUnit() {
        // The current culture's decimal separator is skipped when scanning the text of a unit
        // below 1.
        char c = ConvertHelper.toChar(CultureInfo2.getCurrentCulture().getDecimalSeparator());
        int mantissaFirstDigit = 1;

        boolean majorUnitIsNegative = false;
        if (majorUnit < 0)
            majorUnitIsNegative = true;

        majorUnit = MathHelper.abs(majorUnit);

        // Above 1 the first character is the leading digit, since the sign was already removed.
        if (majorUnit > 1) {
            mantissaFirstDigit = IntConverter.toInt(CharHelper.getNumericValue(DoubleUtils.format(majorUnit).charAt(0)));
        } else if (majorUnit == 0) {
            majorUnit = 0;
        }

        // Below 1, leading zeros and the separator are skipped: a unit formatted as 0.25 yields 2,
        // giving 0.625.
        if (majorUnit < 1) {
            String temp = DoubleUtils.format(majorUnit);
            for (int i = 0; i < temp.length(); i++) {
                if (temp.charAt(i) != '0' && temp.charAt(i) != c) {
                    mantissaFirstDigit = IntConverter.toInt(CharHelper.getNumericValue(temp.charAt(i)));
                    break;
                }
            }
        }

        // A unit of exactly 1 matches neither branch above, keeps the default digit 1 and doubles.
        if ((mantissaFirstDigit == 1) || (mantissaFirstDigit == 5)) {
            // mantissa is 1 or 5
            majorUnit = 2 * majorUnit;
        } else {
            majorUnit = (5 * majorUnit) / 2.0;
        }

        if (majorUnitIsNegative) {
            majorUnit = -majorUnit;
        }
    }

    /**
     * Inverse step: a first digit of 1 or 2 halves the unit (10 to 5, 2 to 1, 1 to 0.5), any other
     * digit multiplies by 0.4 (5 to 2). With increaseMajorUnit this walks the sequence 0.5, 1, 2,
     * 5, 10 in both directions; a zero unit returns at once.
     */
    private void decreaseMajorUnit() {
        char c = ConvertHelper.toChar(CultureInfo2.getCurrentCulture().getDecimalSeparator());
        int mantissaFirstDigit = 1;

        boolean majorUnitIsNegative = false;
        if (majorUnit < 0)
            majorUnitIsNegative = true;

        majorUnit = MathHelper.abs(majorUnit);

        if (majorUnit > 1) {
            mantissaFirstDigit = IntConverter.toInt(CharHelper.getNumericValue(DoubleUtils.format(majorUnit).charAt(0)));
        } else if (majorUnit == 0) {
            majorUnit = 0;
            return;
        }

        if (majorUnit < 1) {
            String temp = DoubleUtils.format(majorUnit);
            for (int i = 0; i < temp.length(); i++) {
                if (temp.charAt(i) != '0' && temp.charAt(i) != c) {
                    mantissaFirstDigit = IntConverter.toInt(CharHelper.getNumericValue(temp.charAt(i)));
                    break;
                }
            }
        }

        if ((mantissaFirstDigit == 1) || (mantissaFirstDigit == 2)) {
            // mantissa is 1 or 2
            majorUnit = majorUnit / 2;
        } else {
            majorUnit = (2 * majorUnit) / 5.0;
        }

        if (majorUnitIsNegative) {
            majorUnit = -majorUnit;
        }
    }

    /**
     * Path for axes that do not auto-scale: one-signed data with a non-zero range goes to a sign
     * scaler, while mixed-sign or single-valued data goes straight to determineAxisMode;
     * adjustScaleRange is not run here.
     */
    private void scaleNonZeroRange() {
        if (dataMin != dataMax) {
            if (dataMin >= 0 && dataMax >= 0) {
                scalePositiveAxis();
            } else if (dataMin < 0 && dataMax < 0) {
                scaleNegativeAxis();
            }
        }

        // Determine Axis Type
        determineAxisMode();
    }

    /**
     * majorUnit is taken from the model here; the calculator's unit, held in dMinorUnit, only sets
     * the step used to place the top.
     */
    private void scaleNegativeAxis() {
        double dTemp, dMajorUnitDivisor, dMinorUnit;
        majorUnit = axis().getAxisModel().getMajorUnit();

        double[] dTemp_1 = {0};
        double[] dTemp_2 = {0};
        // Negative axis
        MajorUnitCalculator.computeMajorUnit(dataMin - dataMax, dTemp_1, dTemp_2, axis());
        dTemp = dTemp_1[0];
        dMajorUnitDivisor = dTemp_2[0];

        // If dataMax is at least 5 times dataMin - dataMax set scaleMax depending on the unit
        // else set scaleMax to 0
        if ((dataMax / (dataMin - dataMax)) >= 5) {
            // Data -110 to -100 gives -100/-10 = 10, meeting the threshold.
            scaleMax = dataMax;
            scaleMin = dataMax + (dMajorUnitDivisor);
            dMinorUnit = MathHelper.abs(dTemp);

            double dScaleMax = 0;
            int significantDigits = ChartScaleUtil.countSignificantDigits(dMinorUnit);

            // dScaleMax steps down from zero by dMinorUnit until it is at or below dataMax:
            // dataMax -95 and a step of 10 stop at -100, and with both flags set scaleMax becomes
            // -100 plus the model's major unit.
            while (dScaleMax > scaleMax) {
                double dTruncate = MathHelper.round(dScaleMax, significantDigits);
                dScaleMax = dTruncate - dMinorUnit;
            }

            if (autoMinimum && autoMaximum) {
                scaleMax = dScaleMax + majorUnit;
                autoMaximum = false;
            }
        } else {
            if (autoMinimum && autoMaximum) {
                autoMaximum = false;
            }

            scaleMax = 0;
        }
    }

    /**
     * The range comes from scaleMin and scaleMax as they stand on entry, not from the data;
     * majorUnit is the model's, and the calculator's unit only sets the step used to place the
     * base.
     */
    private void scalePositiveAxis() {
        double dTemp, dMajorUnitDivisor;
        double dRange = scaleMax - scaleMin;
        double dMajorUnit = axis().getAxisModel().getMajorUnit();
        majorUnit = dMajorUnit;

        double[] dTemp_1 = {0};
        double[] dTemp_2 = {0};
        // If dataMin is at least 5 times the range between scaleMin & scaleMax,
        // set scaleMin depending on the major unit
        // else set scaleMin to 0
        MajorUnitCalculator.computeMajorUnit(dRange, dTemp_1, dTemp_2, axis());
        dTemp = dTemp_1[0];
        dMajorUnitDivisor = dTemp_2[0];
        if ((dataMin / dRange) >= 5) {
            scaleMin = dataMin;
            scaleMax = dataMin + dMajorUnitDivisor;
            double dMinorUnit = MathHelper.abs(dTemp);

            double dScaleMin = 0;
            int significantDigits = ChartScaleUtil.countSignificantDigits(dMinorUnit);

            // dScaleMin steps up from zero until it reaches dataMin: dataMin 95 and a step of 10
            // stop at 100, and with both flags set scaleMin becomes 100 minus the model's major
            // unit.
            while (dScaleMin < scaleMin) {
                double dTruncate = MathHelper.round(dScaleMin, significantDigits);
                dScaleMin = dTruncate + dMinorUnit;
            }

            if (autoMinimum && autoMaximum) {
                scaleMin = dScaleMin - majorUnit;
                autoMinimum = false;
            }
        } else {
            if (autoMinimum && autoMaximum) {
                autoMinimum = false;
            }

            scaleMin = 0;
        }
    }

    // Hides ticks whose distance to a neighbour differs from the major unit
    protected final void hidePointsTooClose() {
        // The gap is measured relative to majorUnit with a tolerance of 1e-6. Ticks from index 2
        // on are checked against the previous tick, indexes 0 and 1 against the next. With
        // majorUnit 2 and ticks 10, 8, 7, the gap of 1 deviates by half a unit, so 7 is hidden; a
        // single tick is never checked.
        double viewSize = 1e-6;

        for (int i = 0; i < ticks.size(); i++) {
            if ((i - 1) > 0) {
                if (MathHelper.abs(ChartScaleUtil.subtractWithPrecision(majorUnit,
                        MathHelper.abs(ChartScaleUtil.subtractWithPrecision(
                                TypeHelper.checkNotNull(ticks.get_Item(i).getValue(), double.class),
                                TypeHelper.checkNotNull(ticks.get_Item(i - 1).getValue(), double.class))))) / majorUnit > viewSize) {
                    ticks.get_Item(i).setVisible(false);
                }
            } else if ((i + 1) < ticks.size()) {
                if (MathHelper.abs(ChartScaleUtil.subtractWithPrecision(majorUnit,
                        MathHelper.abs(ChartScaleUtil.subtractWithPrecision(
                                TypeHelper.checkNotNull(ticks.get_Item(i).getValue(), double.class),
                                TypeHelper.checkNotNull(ticks.get_Item(i + 1).getValue(), double.class))))) / majorUnit > viewSize) {
                    ticks.get_Item(i).setVisible(false);
                }
            }
        }
    }

    /**
     * Maps the value from getCrossValue to an axis position with toPosition.
     */
    @Override
    public float getCrossPosition() {
        return toPosition(getCrossValue());
    }


    /**
     * Starts from the model's crossing value, takes scaleMax when the cross type is 1, then clamps
     * into scaleMin to scaleMax, so crossAt 50 on a 0 to 40 scale gives 40. First-series types 78
     * and 79 always cross at scaleMin.
     */
    @Override
    public double getCrossValue() {
        double crossCoord = scaleMax;
        double crossType = scaleMin;
        double dValue = axis().getAxisModel().getCrossAt();

        if (axis().getAxisModel().getCrossType() == 1) {
            dValue = crossCoord;
        }

        if (dValue > crossCoord) {
            dValue = crossCoord;
        }

        if (dValue < crossType) {
            dValue = crossType;
        }

        if (seriesList.get_Item(0).getSeriesModel().getType() == 78 ||
                seriesList.get_Item(0).getSeriesModel().getType() == 79) {
            dValue = crossType;
        }

        return dValue;
    }

    @Override
    public List<Float> getMinorTickPositions() {
        List<Float> minorTicks = new List<Float>();
        float axisLength = isVertical()
                ? getHeight()
                : getWidth();

        // The step is the minor unit as a share of getMaxValue() - getMinValue(), scaled to the
        // axis height or width: minor unit 1, range 10 and length 200 give 20.
        float step = (float) (axis().getMinorUnit() / (getMaxValue() - getMinValue()) * axisLength);

        // A zero step would never leave the range, so the loop below could not end.
        if (step == 0) {
            throw new PptxException("MinorTickMarkElement step can't be equal 0");
        }

        float position = 0;

        // Unless plot order is reversed, the walk starts at the far end and moves toward zero.
        if (!axis().getAxisModel().isPlotOrderReversed()) {
            position = axisLength;
            step = -step;
        }

        // The do-while adds at least one position and stops once a position leaves 0 to
        // axisLength, so a step of 20 over 200 gives 200, 180 and so on toward 0.
        do {
            minorTicks.addItem(position);
            position = position + step;
        } while (position >= 0 && position <= axisLength);

        return minorTicks;
    }

    /**
     * Walks from the last index to the first, so with the highest-first order positions come from
     * the lowest value up; hidden ticks are skipped.
     */
    @Override
    public List<Float> getMajorTickPositions() {
        List<Float> res = new List<Float>();
        for (int i = ticks.size() - 1; i >= 0; i--) {
            if (ticks.get_Item(i).isVisible()) {
                res.addItem(toPosition(TypeHelper.checkNotNull(ticks.get_Item(i).getValue(), double.class)));
            }
        }
        return res;
    }
}
