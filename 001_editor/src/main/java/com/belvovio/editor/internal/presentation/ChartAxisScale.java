/*
 * Computes tick values and pixel positions for a logarithmic value axis, keeping the inherited
 * minValue, maxValue and majorUnit in log units. initializeScale fixes those fields from the axis
 * settings. buildTickValues then steps through them, converting each step back with fromLog, and
 * marks an overshooting last tick as hidden. The tick-position methods map log values linearly
 * onto the axis height or width and honour reversed plot order. getCrossValue chooses where the
 * other axis crosses, clamped to the log range.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

abstract class ChartAxisScale extends ValueAxisBase {
    ChartAxisScale(AxisRenderer2 axisRenderer) {
        super(axisRenderer);
    }

    @Override
    protected void buildTickValues() {
        // Cleared first so that a rebuild replaces the previous ticks instead of appending to
        // them.
        ticks.clear();

        // The loop below reads minValue, maxValue and majorUnit, so calculateScale must run before
        // it.
        calculateScale();

        // Steps in log units. With min 0, max 3 and majorUnit 1, ticks fromLog(0), fromLog(1) and
        // fromLog(2) are added here and the loop stops at 3.
        double currValue = minValue;
        while (currValue < maxValue) {
            addTick(Double.valueOf(getScale().fromLog(currValue)));

            currValue += majorUnit;
        }

        // The max tick is added in every case, rounded to 10 decimals to absorb floating error
        // from fromLog.
        double lastValue = MathHelper.roundTo(getScale().fromLog(maxValue), 10);

        addTick(Double.valueOf(lastValue));
        // If stepping overshot the max, the max tick is kept but hidden. With min 0, max 3 and
        // majorUnit 2, currValue ends at 4 > 3, so the last tick is hidden; with majorUnit 1 it
        // ends at 3 and stays visible. Rounding to 4 decimals stops accumulated error from
        // counting as overshoot.
        if (MathHelper.roundTo(currValue, 4) > MathHelper.roundTo(maxValue, 4)) {
            ticks.get_Item(ticks.size() - 1).setVisible(false);
        }
    }

    @Override
    protected void initializeScale() {
        // Saved before any branch runs; the branches below still read the axis flags directly.
        autoMinValue = getScale().getAxis().isAutomaticMinValue();
        autoMaxValue = getScale().getAxis().isAutomaticMaxValue();

        // Defaults: one log unit per major step.
        tickSpacing = 1;
        majorUnit = 1.0;

        if (!getScale().getAxis().isAutomaticMajorUnit()) {
            // An explicit major unit is converted to log units and floored at 1, so a step is
            // never shorter than one log unit.
            majorUnit = MathHelper.max(getScale().toLog(getScale().getAxis().getMajorUnit()), 1.0);
        }

        // Widens the current range to whole log units. For example, min -1.3 becomes -2 and max
        // 2.4 becomes 3.
        minValue = roundDownToStep(minValue);
        maxValue = roundUpToStep(maxValue);

        if (getScale().getAxis().isAutomaticMaxValue() && getScale().getAxis().isAutomaticMinValue()) {
            // auto fit
            tickSpacing = 1;
        } else if (!getScale().getAxis().isAutomaticMaxValue() && getScale().getAxis().isAutomaticMinValue()) {
            // With only the max explicit, the max is replaced by its log rounded to 10 decimals,
            // and the rounded automatic min is kept.
            tickSpacing = 1;
            maxValue = MathHelper.roundTo(getScale().toLog(getScale().getAxis().getMaxValue()), 10);
        } else if (getScale().getAxis().isAutomaticMaxValue() && !getScale().getAxis().isAutomaticMinValue()) {
            tickSpacing = 1;
            minValue = MathHelper.roundTo(getScale().toLog(getScale().getAxis().getMinValue()), 10);
        } else {
            // With both limits explicit, both logs are used exactly, without rounding, and
            // tickSpacing keeps its default of 1.
            minValue = getScale().toLog(getScale().getAxis().getMinValue());
            maxValue = getScale().toLog(getScale().getAxis().getMaxValue());
        }

        // keep the number of ticks bounded
        while (((maxValue - minValue) / majorUnit) > 1000.0) {
            // Doubles until at most 1000 steps remain. For a range of 5000 with unit 1, the unit
            // goes to 2 (2500 steps), 4 (1250 steps) and then 8 (625 steps).
            majorUnit *= 2.0;
        }
    }

    /**
     * Ceiling to a whole number. 2.4 gives 3, 3 gives 3, and -2.5 gives -2, because the negative
     * branch truncates toward zero.
     */
    private double roundUpToStep(double value) {
        boolean positive = value >= 0;
        double absValue = MathHelper.abs(value);
        if (positive) {
            double roundAbsValue = ChartScaleUtil.floorToInt(absValue);
            if (roundAbsValue != absValue) {
                roundAbsValue += 1;
            }

            return roundAbsValue;
        } else {
            return -(double) ChartScaleUtil.floorToInt(absValue);
        }
    }

    /**
     * Floor to a whole number. 2.7 gives 2, -2.5 gives -3, and -3 gives -3.
     */
    private double roundDownToStep(double value) {
        boolean positive = value >= 0;
        double absValue = MathHelper.abs(value);
        if (!positive) {
            double roundAbsValue = ChartScaleUtil.floorToInt(absValue);
            if (roundAbsValue != absValue) {
                roundAbsValue += 1;
            }

            return -roundAbsValue;
        } else {
            return ChartScaleUtil.floorToInt(absValue);
        }
    }

    @Override
    public float getCrossPosition() {
        // Converts the value from getCrossValue into a pixel position along the axis.
        return valueToPosition(getCrossValue());
    }

    @Override
    public double getCrossValue() {
        double cross;

        // A crossing requested at 0 while minValue lies strictly between 0 and 1 is moved to 1
        // before it is converted.
        if (getScale().getAxis().getCrossAt() == 0 && minValue > 0 && minValue < 1) {
            cross = getScale().toLog(1);
        } else {
            cross = getScale().toLog(getScale().getAxis().getCrossAt());
        }

        double categoriesMaxValue = getScale().toLog(maxValue);
        double categoriesMinValue = getScale().toLog(minValue);

        // Cross type 1 always puts the crossing at the range maximum.
        if (getScale().getAxis().getCrossType() == 1) {
            cross = categoriesMaxValue;
        }

        // Clamps the crossing into the converted min and max range.
        if (cross > categoriesMaxValue) {
            cross = categoriesMaxValue;
        }

        if (cross < categoriesMinValue) {
            cross = categoriesMinValue;
        }

        // Runs after clamping. Cross type 0 is forced to the maximum when any series has a
        // max-cross chart type.
        if (getScale().getAxis().getCrossType() == 0 && hasSpecialChartType()) {
            cross = categoriesMaxValue;
        }

        return cross;
    }

    /**
     * Returns true at the first series whose type qualifies. The finally block disposes the
     * iterator even on that early return.
     */
    private boolean hasSpecialChartType() {
        Iterator enumerator = seriesList.iterator();
        try {
            while (enumerator.hasNext()) {
                if (ChartTypeCharacterizer.isMaxCrossChartType(((ChartSeriesAdapter) enumerator.next()).getSeries().getType())) {
                    return true;
                }
            }

            return false;
        } finally {
            if (TypeHelper.isInstanceOf(enumerator, IDisposable.class)) {
                ((IDisposable) enumerator).dispose();
            }
        }
    }

    @Override
    public List<Float> getMajorTickPositions() {
        List<Float> positions = new List<Float>();

        double quit = getScale().toLog(getActualMaxValue());
        double quir = getScale().toLog(getActualMinValue());
        float df = isVertical() ? getHeight() : getWidth();

        for (int i = 0; i < ticks.size(); i++) {
            // Hidden ticks, such as an overshooting max, get no position.
            if (ticks.get_Item(i).isVisible()) {
                double v = getScale().toLog(TypeHelper.unbox(ticks.get_Item(i).getValue(), double.class).doubleValue());

                if ((!getScale().getAxis().isPlotOrderReversed() && !isVertical())
                        || (getScale().getAxis().isPlotOrderReversed() && isVertical())) {
                    // Position is the log distance from the top value as a fraction of the range,
                    // times the axis length. With quir 0, quit 3, v 1 and df 300, this gives 200.
                    // For non-reversed horizontal or reversed vertical axes it is measured from
                    // the other end, giving 100.
                    positions.addItem((float) (df - (float) ((quit - v) / (quit - quir) * df)));
                } else {
                    positions.addItem((float) ((quit - v) / (quit - quir) * df));
                }
            }
        }

        return positions;
    }

    @Override
    public List<Float> getMinorTickPositions() {
        List<Float> positions = new List<Float>();

        double quit = getScale().toLog(getActualMaxValue());
        double quir = getScale().toLog(getActualMinValue());
        float df = isVertical() ? getHeight() : getWidth();

        // minor ticks at each multiple of the current power, starting from twice that power
        double c0 = getActualMinValue() * 2;
        double base = getActualMinValue();
        while (c0 < getActualMaxValue()) {
            while (c0 < base * getScale().getAxis().getLogBase() && c0 < getActualMaxValue()) {
                double v = getScale().toLog(c0);
                c0 += base;

                if ((!getScale().getAxis().isPlotOrderReversed() && !isVertical())
                        || (getScale().getAxis().isPlotOrderReversed() && isVertical())) {
                    positions.addItem((float) (df - (float) ((quit - v) / (quit - quir) * df)));
                } else {
                    positions.addItem((float) ((quit - v) / (quit - quir) * df));
                }
            }

            base *= getScale().getAxis().getLogBase();
            c0 = base * 2;
        }

        return positions;
    }
}
