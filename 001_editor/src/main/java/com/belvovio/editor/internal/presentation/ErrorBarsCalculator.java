/*
 * Computes the limits and on-screen points of the error bars for one series point. clearFlags
 * reads the bars value type and sets the lower and upper limits. Type 0 uses the custom minus and
 * plus amounts, and types 1 to 4 use the base-class fixed, percent, deviation and standard-error
 * helpers. getBaseValue and getDescendantsSorted supply the mean and the sample standard deviation
 * of the parent series. updateLayout converts values to coordinates on three points, and
 * layoutBars then draws segments and end caps between them.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

class ErrorBarsCalculator extends ErrorBarsBase {
    ErrorBarsCalculator(SeriesPoint series) {
        attachSeries(series);
    }

    @Override
    protected void bindSeries(SeriesPoint series) {
        // On bar charts the point's Y value is used, otherwise its X value. The same choice is
        // made in clearFlags and in both statistics methods.
        double yValue = isBarChart() ? getSeries().getYValue() : getSeries().getXValue();
        double xValue = ((ErrorBarsCustomValues) series.getChartModel().getModel().getErrorBarsCustomValues())
                .resolveXMinus();
        double yValue1 = ((ErrorBarsCustomValues) series.getChartModel().getModel().getErrorBarsCustomValues())
                .resolveXPlus();

        // The value is taken from getSeries(), but the custom amounts come from the series
        // argument's chart model. Example: value 10, minus 2 and plus 3 give limits 8 and 13.
        setLowerLimit(yValue - xValue);
        setUpperLimit(yValue + yValue1);
    }

    @Override
    protected void clearFlags() {
        double yValue = isBarChart() ? getSeries().getYValue() : getSeries().getXValue();
        // Value types 1 to 4 pass the point's own value to the base-class helpers; any other type
        // leaves the limits as they were.
        switch (isEffectivelyVisible().getBarsFormat().getValueType()) {
            case 0:
                bindSeries(getSeries());
                break;
            case 1:
                setFixedBars(yValue);
                break;
            case 2:
                setPercentBars(yValue);
                break;
            case 3:
                setDeviationBars(yValue);
                break;
            case 4:
                setStandardErrorBars(yValue);
                break;
            default:
                break;
        }

    }

    @Override
    protected double getBaseValue() {
        List<SeriesPoint> localPoints =
                TypeHelper.asType(getSeries().getParentSeries(), ChartSeriesBase.class).points;

        double sum = 0.0d;

        // Sums the chosen value of every point in the parent series; the finally block disposes
        // the iterator when it is IDisposable, even if the loop throws.
        Iterator iterator = localPoints.iterator();
        try {
            while (iterator.hasNext()) {
                SeriesPoint point = (SeriesPoint) iterator.next();
                sum += isBarChart() ? point.getYValue() : point.getXValue();
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Arithmetic mean. An empty point list gives 0.0 / 0, which is NaN for doubles.
        double average = sum / localPoints.size();
        return average;
    }

    @Override
    protected double getDescendantsSorted() {
        List<SeriesPoint> localPoints =
                TypeHelper.asType(getSeries().getParentSeries(), ChartSeriesBase.class).points;

        // Fewer than two points give 0, which also keeps the n - 1 divisor below from being zero.
        if (localPoints.size() <= 1)
            return 0.0d;

        double baseValue = getBaseValue();

        double result = 0.0d;

        for (int i = 0; i < localPoints.size(); i++) {
            result += MathHelper.pow((isBarChart() ? localPoints.get_Item(i).getYValue()
                                              : localPoints.get_Item(i).getXValue()) - baseValue, 2.0d);
        }

        // Sample standard deviation, dividing by n - 1. Example: values 2, 4 and 6 have mean 4 and
        // squared deviations 4 + 0 + 4 = 8, so sqrt(8 / 2) = 2.
        return MathHelper.sqrt(result / (localPoints.size() - 1));
    }

    final void updateLayout() {
        // The axis taken from the owner series' chart area converts values to coordinates for all
        // three bar points.
        ChartAxisBase iCataxEx = TypeHelper.asType(getOwnerSeries(), ChartSeriesBase.class).getChartArea().markers;
        PointF2 origin = getSeries().createPoint().getOrigin();

        // Value type 3 anchors the upper point at the mean's axis coordinate. Every other type
        // anchors it at the point's own origin X, and both keep the origin Y.
        if (isEffectivelyVisible().getBarsFormat().getValueType() == 3) {
            upperSeries.setX(iCataxEx.valueToCoordinate(getBaseValue()));
            upperSeries.setY(origin.getY());
        } else {
            upperSeries.setX(origin.getX());
            upperSeries.setY(origin.getY());
        }

        // Types 1 and 0 place the lower point and types 2 and 0 place the mean point, both at the
        // anchor's Y. On a CategoryAxisLayout, 0.5 is added to the value before conversion.
        if (isEffectivelyVisible().getBarsFormat().getType() == 1 || isEffectivelyVisible().getBarsFormat()
                .getType() == 0) {
            lowerSeries
                    .setX(iCataxEx.valueToCoordinate(
                            TypeHelper.isInstance2(iCataxEx, CategoryAxisLayout.class) ? getScaledWidth() + 0.5d
                                                                                        : getScaledWidth()));
            lowerSeries.setY(upperSeries.getY());
        }

        if (isEffectivelyVisible().getBarsFormat().getType() == 2 || isEffectivelyVisible().getBarsFormat()
                .getType() == 0) {
            meanSeries.setX(iCataxEx.valueToCoordinate(
                    TypeHelper.isInstance2(iCataxEx, CategoryAxisLayout.class) ? getTotalWidth() + 0.5d
                                                                                : getTotalWidth()));
            meanSeries.setY(upperSeries.getY());
        }

        // All three points are updated, including any not repositioned above for the current type.
        upperSeries.update();
        meanSeries.update();
        lowerSeries.update();
    }

    @Override
    protected void layoutBars() {
        // Uses the same type tests as updateLayout and reads the points' pixel positions, so
        // updateLayout should have placed and updated the points first.
        if (isEffectivelyVisible().getBarsFormat().getType() == 1 || isEffectivelyVisible().getBarsFormat()
                .getType() == 0) {
            isEffectivelyVisible().drawSegment(lowerSeries.getPixelPoint().copy(),
                    new PointF2(upperSeries.getPixelX(), upperSeries.getPixelY()));

            // An end cap is a vertical tick from 3 pixels above to 3 pixels below the bar end.
            if (isEffectivelyVisible().getBarsFormat().hasEndCap()) {
                isEffectivelyVisible().drawCap(
                        lowerSeries.getPixelX(),
                        lowerSeries.getPixelY() - 3.0f,
                        lowerSeries.getPixelX(),
                        lowerSeries.getPixelY() + 3.0f);
            }
        }

        if (isEffectivelyVisible().getBarsFormat().getType() == 2 || isEffectivelyVisible().getBarsFormat()
                .getType() == 0) {
            isEffectivelyVisible().drawSegment(meanSeries.getPixelPoint().copy(),
                    new PointF2(upperSeries.getPixelX(), upperSeries.getPixelY()));

            if (isEffectivelyVisible().getBarsFormat().hasEndCap()) {
                isEffectivelyVisible().drawCap(
                        meanSeries.getPixelX(),
                        meanSeries.getPixelY() - 3.0f,
                        meanSeries.getPixelX(),
                        meanSeries.getPixelY() + 3.0f);
            }
        }
    }

    /**
     * The chart type comes from the series model reached through the point's chart model, not from
     * the point itself.
     */
    private boolean isBarChart() {
        return ChartTypeCharacterizer.isChartTypeBar(
                getSeries().getChartModel().getSeriesModel().getSeries().getType());
    }

    @Override
    protected ErrorBarsHelper isEffectivelyVisible() {
        return getSeries().getChartModel().getErrorBarsFormat();
    }
}
