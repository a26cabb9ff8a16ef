/*
 * Computes where one stacked data point begins and ends, as ratios of its stack's span. The
 * constructor rejects null inputs and calls calculateRatios once, which fills startRatio and
 * endRatio for the getters. The ratios come from three things: the positive or negative stack
 * total at the point's index across its series group, a baseline taken from the cross axis, and
 * the value the caller passes in.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;

class ChartPointPlacement {
    public ChartPointPlacement(ChartDataPointView chartPoint, ChartLayout renderContext, double value) {
        if (chartPoint == null) {
            throw new ArgumentException("chartPoint is null");
        }
        if (renderContext == null) {
            throw new ArgumentException("renderContext is null");
        }
        calculateRatios(chartPoint, renderContext, value);
    }

    private double endRatio;

    public final double getEndRatio() {
        return this.endRatio;
    }

    private double startRatio;

    public final double getStartRatio() {
        return this.startRatio;
    }

    private void calculateRatios(ChartDataPointView chartPoint, ChartLayout renderContext, double value) {
        ChartSeriesAdapter groupStartSeries = null;
        ChartSeriesAdapter currentSeries = null;
        double distanceFromMaxPos = 0;
        double distanceFromMaxNeg = 0;

        currentSeries = chartPoint.getDataSeries();
        List<ChartSeriesAdapter> series = renderContext.getAllSeries();
        // groupStartSeries is the first series of the whole layout. Only that series measures its
        // offset from the baseline; every other series uses its raw value.
        groupStartSeries = series.get_Item(0);
        // Sign class 1 puts the baseline at the cross axis minimum and sign class 2 puts it at the
        // maximum. Any other result leaves the baseline at 0.
        int sign = ChartAxisScaler.classifySeriesSign(series);
        double allZero = 0.0;
        if (sign == 1) {
            allZero = renderContext.getPrimaryCrossAxis().getMinimum();
        } else if (sign == 2) {
            allZero = renderContext.getPrimaryCrossAxis().getMaximum();
        }
        double sign2 = 0;
        double allZeroRight = 0;
        {
            double[] refVar___0 = new double[]{distanceFromMaxPos};
            double[] refVar___1 = new double[]{distanceFromMaxNeg};
            // The totals come back through one-element arrays. They cover only the current series'
            // group, not every series in the layout.
            sumStackedValues(currentSeries.getSeriesGroup().getSeriesList(), chartPoint.getIndex(), refVar___0, refVar___1);
            distanceFromMaxPos = refVar___0[0];
            distanceFromMaxNeg = refVar___1[0];
        }

        double start;
        double end;

        // A zero value gives both ratios 1.
        if (chartPoint.getValue12() == 0) {
            start = 1.0;
            end = 1.0;
        } else if (chartPoint.getValue12() > 0) {
            double offset = 0;
            offset = currentSeries == groupStartSeries ? chartPoint.getValue12() - allZero : chartPoint.getValue12();
            // Example: the group holds values 2 and 3 at this index, so the positive total is 5.
            // The baseline is 0, value is 5, and the point (3) is not in the first series. Then
            // offset is 3, start is (5-5)/5 = 0 and end is (5-2)/5 = 0.6. A zero total gives ratio
            // 1.
            start = distanceFromMaxPos == 0 ? 1 : (distanceFromMaxPos - value) / (distanceFromMaxPos - allZero);
            end = distanceFromMaxPos == 0 ? 1 : (distanceFromMaxPos - (value - offset)) / (distanceFromMaxPos - allZero);
        } else {
            double offset = 0;
            offset = currentSeries == groupStartSeries ? chartPoint.getValue12() - allZero : chartPoint.getValue12();
            // Negative values use the same formulas with the negative total.
            start = distanceFromMaxNeg == 0 ? 1 : (distanceFromMaxNeg - value) / (distanceFromMaxNeg - allZero);
            end = distanceFromMaxNeg == 0 ? 1 : (distanceFromMaxNeg - (value - offset)) / (distanceFromMaxNeg - allZero);
        }
        endRatio = end;
        startRatio = start;
    }

    // Sums the positive and the negative values at the given point index over all series.
    private void sumStackedValues(List<ChartSeriesAdapter> seriesList, int index, double[] positiveTotal, double[] negativeTotal) {
        // Both holders are reset first because they arrive holding the caller's values. Zero
        // values are added to neither total.
        positiveTotal[0] = 0.0;
        negativeTotal[0] = 0.0;
        for (int i = 0; i < seriesList.size(); i++) {
            double value = ((ChartDataPointView) seriesList.get_Item(i).getPoints().get_Item(index)).getValue12();
            if (value > 0) {
                positiveTotal[0] += value;
            }
            if (value < 0) {
                negativeTotal[0] += value;
            }
        }
    }
}
