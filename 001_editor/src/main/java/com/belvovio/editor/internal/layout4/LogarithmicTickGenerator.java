/*
 * Produces the major and minor tick values of a logarithmic axis. layoutTicks reads the axis
 * scaling, rounds unfixed bounds out to powers of the log base, and emits one label per power of
 * the major unit. It stores minimum, maximum and majorUnit in fields that buildMinorTicks reuses,
 * so layoutTicks has to run first. defaultCrossing and span work from getMinValue and getMaxValue
 * instead of these fields.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import java.util.ArrayList;

final class LogarithmicTickGenerator extends AxisScale2
{
    public LogarithmicTickGenerator(ChartAxis axis)
    {
        super(axis);
    }

    private boolean minFixed, maxFixed, majorUnitFixed;
    private double minimum, maximum, majorUnit;

    @Override
    protected final ComparableValue[] layoutTicks(ComparableValue[] labels)
    {
        this.loadScalingBounds(labels);

        // round maximum up and minimum down to powers of the logarithm base
        this.maximum = this.maxFixed ? this.maximum : roundUpToPower(this.maximum);
        this.minimum = this.minFixed ? this.minimum : roundDownToPower(this.minimum);

        // Tick powers are counted in the major unit's base, starting from the minimum's exponent.
        // Example: minimum 3 and maximum 500, with base and major unit 10, round out to 1 and
        // 1000. The power starts at 0, and ticks 1, 10, 100 and 1000 get indices 0 to 3.
        double power = MathUtil.log(this.minimum, this.majorUnit);

        ArrayList<ComparableValue> formattedLabels = new ArrayList<ComparableValue>();
        int i = 0;
        // Starting below any value makes the loop run at least once.
        double tickValue = -Double.MAX_VALUE;
        while (tickValue < this.maximum)
        {
            tickValue = Math.pow(this.majorUnit, power);

            ComparableValue label;
            // An overshooting tick is replaced by a label at the maximum itself, and the loop then
            // ends because the tick value is not below the maximum. With the maximum fixed at 500,
            // the fourth label is 500 rather than 1000.
            if (tickValue > this.maximum && !NumberUtil.areClose(tickValue, this.maximum))
            {
                label = new RtfFixedBorder(i, this.maximum, false);
            }
            else
            {
                label = new FormattedNumber(i, tickValue, this.axis.getFormatCode(),
                        this.axis.getDisplayUnit().getDivisor());
            }

            ListUtil.add(formattedLabels, label);
            ++i;
            power++;
        }

        return formattedLabels.toArray(new ComparableValue[0]);
    }

    @Override
    protected final double defaultCrossing() throws Exception
    {
        // value at which series crosses axis (could be expressed as a minimum value or maximum value)
        // if the chart range doesn't contain 1, this will be the min or max value, depending on whether the range
        // value is more or less than 1
        double defaultCrossing = 1.0;

        // The crossing is 1 when the range contains it, else the nearer end: a range of 5 to 50
        // gives 5, and a maximum of 0.5 gives 0.5.
        if (this.getMaxValue() < defaultCrossing)
        {
            defaultCrossing = this.getMaxValue();
        }
        else if (this.getMinValue() > defaultCrossing)
        {
            defaultCrossing = this.getMinValue();
        }
        return defaultCrossing;
    }

    private double roundUpToPower(double value)
    {
        // recalculate maximum to next value that works for the major unit
        double power = MathUtil.floor(MathUtil.log(value, this.getLogBase()));
        // The floored exponent's power can fall short through rounding, so the loop steps up until
        // it reaches the value. For 500 with base 10, exponent 2 gives 100, which is raised to
        // 1000; an exact 100 stays 100.
        double roundedMax = Math.pow(this.getLogBase(), power);

        while (roundedMax < value)
        {
            power++;
            roundedMax = Math.pow(this.getLogBase(), power);
        }
        value = roundedMax;
        return value;
    }

    private double roundDownToPower(double value)
    {
        // Negative values and values near 1 snap to 1. Otherwise the floored power is used,
        // stepped down if rounding left it above the value: 3 gives 1, and 0.05 gives 0.01.
        if (NumberUtil.isLess(value, 0) || NumberUtil.areClose(value, 1))
        {
            value = 1.0;
        }
        else
        {
            double power = MathUtil.floor(MathUtil.log(value, this.getLogBase()));
            double roundedMin = Math.pow(this.getLogBase(), power);
            while (roundedMin > value)
            {
                power--;
                roundedMin = Math.pow(this.getLogBase(), power);
            }
            value = roundedMin;
        }
        return value;
    }

    private void loadScalingBounds(ComparableValue[] labels)
    {
        this.minFixed = !this.axis.getScaling().getMinimum().isAuto();
        this.maxFixed = !this.axis.getScaling().getMaximum().isAuto();
        this.majorUnitFixed = !this.axis.getMajorUnitIsAuto();

        // Auto bounds come from the first and last labels, so labels must be non-empty and in
        // ascending order.
        this.minimum = this.minFixed ? this.axis.getScaling().getMinimum().getValue() : labels[0].getValue();
        this.maximum = this.maxFixed ? this.axis.getScaling().getMaximum().getValue() : labels[labels.length - 1].getValue();
        this.majorUnit = this.majorUnitFixed ? this.axis.getMajorUnit() : this.getLogBase();

        // A fixed major unit of 5 on a base-10 axis is raised to 10.
        if (this.majorUnit < this.getLogBase())
        {
            this.majorUnit = this.getLogBase(); // gotta be at least the log base
        }
    }

    @Override
    protected final ComparableValue[] buildMinorTicks()
    {
        ArrayList<ComparableValue> minorTickMarks = new ArrayList<ComparableValue>();
        double labelPosition;

        int i = 0;
        // calculate increase factor for minor unit
        double minorUnitFactor = this.axis.getMinorUnitIsAuto() ? this.majorUnit : this.axis.getMinorUnit();
        // The factor is divided by the base raised to one less than its whole exponent, so major
        // units of 10, 100 and 1000 on base 10 all reduce to a factor of 10.
        double powerForUnit = (int) MathUtil.log(minorUnitFactor, this.getLogBase());
        minorUnitFactor = minorUnitFactor / Math.pow(this.getLogBase(), powerForUnit - 1);

        // use a multiplicative increment rather than additive
        double roundedMin = minorUnitFactor * (this.minimum / this.getLogBase());

        while (NumberUtil.isLess(roundedMin, this.maximum))
        {
            // each major unit is divided into "logbase" number of increments
            for (int j = 1; j < this.getLogBase(); j++)
            {
                labelPosition = roundedMin * j;
                // Past the maximum, the start is pushed to that position, so with a factor of 10
                // the multiplication below ends the outer loop too.
                if (labelPosition > this.maximum)
                {
                    roundedMin = labelPosition;
                    break;
                }
                ListUtil.add(minorTickMarks, new FormattedNumber(i++, labelPosition,
                        this.axis.getFormatCode(), this.axis.getDisplayUnit().getDivisor()));
            }
            roundedMin *= minorUnitFactor;
        }

        return minorTickMarks.toArray(new ComparableValue[0]);
    }

    private double getLogBase()
    {
        return this.axis.getScaling().getLogBase();
    }

    @Override
    final double span() throws Exception
    {
        // The span is measured in exponents: 1 to 1000 on base 10 gives 3.
        return Math.abs(MathUtil.log(this.getMaxValue(), this.getLogBase()) -
                MathUtil.log(this.getMinValue(), this.getLogBase()));
    }
}
