/*
 * Splits an amount into fractional shares, one per item from items(), rounded to decimalPlaces so
 * that they add up closer to one. roundAllocate sets each item's current value to its absolute
 * limit divided by the amount and sums the rounded effective depths. It then moves the shares of a
 * chosen number of items down or up by one rounding step. setFormat can change decimalPlaces
 * before distribute runs, and the sum of absolute limits is kept in total.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

abstract class PercentageDistributor extends ItemAction {
    private double total;
    private String format;
    /**
     * Read as unsigned through & 0xff everywhere; the default of 2 rounds shares to hundredths,
     * one percent per step.
     */
    protected byte decimalPlaces = 2;
    /**
     * Holds the amount of the last roundAllocate call.
     */
    protected double amount;

    protected abstract RangedValue[] items();

    /**
     * Returns the total recorded by the last roundAllocate, or the value given to setTotal.
     */
    public final double getDescendantsSorted() {
        return total;
    }

    protected final void setTotal(double value) {
        total = value;
    }

    public final void distribute(double amount) {
        roundAllocate(amount, items());
    }

    public final void setFormat(String format) {
        this.format = format;
        parseFormat(this.format);
    }

    public final boolean isEffectivelyVisible() {
        // True only when items() returns an empty array.
        return items().length == 0;
    }

    public static double sum(IGenericEnumerable<ChartDataPointView> values) {
        double total = 0.0;
        // Adds absolute values, so negative points raise the sum, and an empty input yields 0.0.
        // The finally block disposes the iterator when it supports disposal.
        Iterator iterator = values.iterator();
        try {
            while (iterator.hasNext()) {
                total += MathHelper.abs(((ChartDataPointView) iterator.next()).getValue12());
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return total;
    }

    protected void roundAllocate(double amount, RangedValue[] items) {
        this.amount = amount;
        total = 0.0;
        double totals = 0.0;

        for (int i = 0; i < items.length; i++) {
            RangedValue item = items[i];
            double limit = MathHelper.abs(item.getLimit());
            total += limit;
            // Example with amount 200 and limits 50, -30 and 120: total becomes 200 and the shares
            // are 0.25, 0.15 and 0.6.
            item.setCurrent(limit / amount);
            // totals sums the rounded effective depths, which the correction steps below compare
            // with 1.0.
            totals += MathHelper.round(item.getEffectiveDepth(), decimalPlaces & 0xff, (short) 1);
        }

        // rounded shares add up to more than 100%: take one step off the items with the smallest remainders
        if (totals > 1.0) {
            double excess = totals - 1.0;
            double percent = excess * 100.0;
            // The count is in whole percent, so totals of 1.02 step about two items down. With the
            // default two decimal places, one step of 0.01 equals one percent.
            int count = TypeHelper.toInt(Double.valueOf(percent), 14);

            for (RangedValue item : selectExtremes(count, items, false)) {
                // Each chosen item is first set to its rounded depth, then lowered by one step of
                // 0.1 to the power decimalPlaces and rounded again.
                item.setCurrent(MathHelper.round(item.getEffectiveDepth(), decimalPlaces & 0xff, (short) 1));
                item.setCurrent(MathHelper.round(item.getEffectiveDepth() - MathHelper.pow(0.1, decimalPlaces & 0xff), decimalPlaces & 0xff));
            }
        }

        // rounded shares add up to less than 100%: add one step to the items with the largest remainders
        if (totals < 1.0 && (decimalPlaces & 0xff) < 3) {
            // Only runs for fewer than three decimal places; for finer formats a shortfall is left
            // as it is.
            double deficit = 1.0 - totals;
            double percent = deficit * 100.0;
            int count = TypeHelper.toInt(Double.valueOf(percent), 14);

            for (RangedValue item : selectExtremes(count, items, true)) {
                item.setCurrent(MathHelper.round(item.getEffectiveDepth(), decimalPlaces & 0xff, (short) 1));
                item.setCurrent(MathHelper.round(item.getEffectiveDepth() + MathHelper.pow(0.1, decimalPlaces & 0xff), decimalPlaces & 0xff));
            }
        }
    }

    /**
     * Builds a list of up to count items ordered by fractionalPart, largest first when ascending
     * is true and smallest first otherwise, skipping depths below 0.01 when descending. Example
     * with count 2, ascending, remainders 0.003, -0.004, 0.001: the first two give [0.003,
     * -0.004]; 0.001 beats -0.004, takes slot 1, and -0.004 drops out. Slots stay null when fewer
     * items qualify than count.
     */
    private RangedValue[] selectExtremes(int count, RangedValue[] values, boolean ascending) {
        RangedValue[] extremes = new RangedValue[count];
        for (RangedValue item : values) {
            if (item.getEffectiveDepth() < 0.01 && !ascending) {
                continue;
            }
            for (int i = 0; i < count; i++) {
                if (extremes[i] == null) {
                    extremes[i] = item;
                    break;
                }
                double currentVal = fractionalPart(item.getEffectiveDepth());
                double existingVal = fractionalPart(extremes[i].getEffectiveDepth());
                if (ascending && currentVal > existingVal || !ascending && currentVal < existingVal) {
                    RangedValue temp = item;
                    // Shifts the displaced items one slot down to make room; whatever was in the
                    // last slot falls off.
                    for (int j = i; j < count; j++) {
                        if (extremes[j] == null) {
                            extremes[j] = temp;
                            break;
                        }
                        RangedValue next = extremes[j];
                        extremes[j] = temp;
                        temp = next;
                    }
                    break;
                }
            }
        }
        return extremes;
    }

    private double fractionalPart(double value) {
        // Value minus its rounded value, so the result is negative when rounding went up.
        return value - MathHelper.round(value, decimalPlaces & 0xff, (short) 1);
    }

    private void parseFormat(String format) {
        // the digits between '.' and '%' give the decimal places of the percentage, plus two for the fraction
        if (format != null && StringHelper.contains(format, "%")) {
            int index = StringHelper.indexOf(format, "%");
            int decimalIndex = StringHelper.indexOf(format, ".");
            if (StringHelper.contains(format, ".")) {
                // Example: for "0.00%" the '%' is at 4 and the '.' at 1, giving 1 + 3 = 4 places.
                // A null format, or one without '%' or '.', leaves decimalPlaces unchanged.
                decimalPlaces = (byte) (1 + (index - decimalIndex));
            }
        }
    }
}
