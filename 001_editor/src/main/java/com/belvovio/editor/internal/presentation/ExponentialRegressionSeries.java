/*
 * Fits and samples an exponential trendline y = b·e^(a·x), with a in getEffectiveDepth()[0] and b
 * in getEffectiveDepth()[1]. computeRegression takes logs of the y values and of a fixed
 * intercept, passes the data to the base fit, then turns the second coefficient back into b. The
 * constructor adds one interpolation state per chart point, with its start at the point's x and
 * its end on the curve.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.globalization.MathHelper;

class ExponentialRegressionSeries extends TrendlineSeriesBase {
    ExponentialRegressionSeries(TrendlineLabel label, ChartSeriesBase parentSeries) {
        super(label, parentSeries);
        clearFlags();
        for (int i = 0; i < getChart().points.size(); i++) {
            InterpolationState state = new InterpolationState();
            onStateChanged(state);
            trendlinePoints.addItem(state);
            // Example: with a = 0.5, b = 2 and x = 2, the end value is 2·e^1 ≈ 5.44.
            state.setEndValue(getEffectiveDepth()[1] * MathHelper.pow(Math.E, getEffectiveDepth()[0] * getChart().points.get_Item(i).getXValue()));
            state.setStartValue(getChart().points.get_Item(i).getXValue());
            if (getChart().getChartArea().markers.getPosition().isBetweenTicks()) {
                state.setStartValue(state.getStartValue() + 0.5);
            }
        }
    }

    @Override
    protected void computeRegression(double[] dataX, double[] dataY) {
        // Fits ln(y) linearly; the intercept is converted back afterwards.
        for (int i = 0; i < dataY.length; i++) {
            // Overwrites the caller's array in place, so dataY no longer holds the original values
            // after this call.
            dataY[i] = MathHelper.log(dataY[i]);
        }

        if (hasIntercept()) {
            setIntercept(MathHelper.log(getIntercept2()));
        }

        super.computeRegression(dataX, dataY);

        if (hasIntercept()) {
            getEffectiveDepth()[1] = getDescendantsSorted().getTrendline().getIntercept();
        } else {
            getEffectiveDepth()[1] = MathHelper.exp(getEffectiveDepth()[1]);
        }
    }
}
