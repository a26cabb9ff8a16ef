/*
 * Pie layout whose allocation turns each value into a fraction of the given total.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.ge;

class PercentSeries extends PieChartLayout2 {
    public PercentSeries(double chartWidth, ChartSeries series, ChartDataPointView[] views) {
        super(chartWidth, series, views);
    }

    /**
     * Resets getTotal and sums it again. For example, with total 200 and ge.w9 results 50 and 150,
     * the currents become 0.25 and 0.75.
     */
    @Override
    protected void roundAllocate(double total, RangedValue[] allocates) {
        amount = total;
        setTotal(0);

        for (int i = 0; i < allocates.length; i++) {
            RangedValue current = allocates[i];
            double currentAbs = ge.w9(current.getLimit());
            setTotal(getTotal() + currentAbs);
            current.setCurrent(currentAbs / total);
        }
    }
}
