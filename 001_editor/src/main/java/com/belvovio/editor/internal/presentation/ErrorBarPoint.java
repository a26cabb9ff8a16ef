/*
 * Computes the limits of one chart point's error bars and draws them. clearFlags picks how the
 * limits are derived from the format's value type: type 0 reads custom minus and plus amounts from
 * the model, and types 1 to 4 use the base-class setters. applyFormats places three markers
 * through the value axis, and layoutBars draws lines from the lower and mean markers to the upper
 * one. getBaseValue and getDescendantsSorted give the mean and sample standard deviation of every
 * y value in the parent series. All format reads go through isEffectivelyVisible, which returns
 * the chart model's ErrorBarsHelper.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

class ErrorBarPoint extends ErrorBarsBase {
    /**
     * Attaches the point before any limit or position is computed, because every other method
     * reads it back through getSeries.
     */
    ErrorBarPoint(SeriesPoint series) {
        this.attachSeries(series);
    }

    @Override
    protected void bindSeries(SeriesPoint point) {
        // The y value comes from getSeries(), not from the argument; the argument is used only to
        // reach the model's custom values.
        double y = this.getSeries().getYValue();
        double minus = ((ErrorBarsCustomValues) point.getChartModel().getModel().getErrorBarsCustomValues()).resolveYMinus();
        double plus = ((ErrorBarsCustomValues) point.getChartModel().getModel().getErrorBarsCustomValues()).resolveYPlus();
        // Example: with y 10, minus 2 and plus 3, the limits become 8 and 13.
        this.setLowerLimit(y - minus);
        this.setUpperLimit(y + plus);
    }

    @Override
    protected void clearFlags() {
        // A value type outside 0 to 4 matches no case, so the limits keep their previous values.
        switch (this.isEffectivelyVisible().getErrorBarsFormat().getValueType()) {
            case 0:
                this.bindSeries(this.getSeries());
                break;
            case 1:
                this.setFixedBars(this.getSeries().getYValue());
                break;
            case 2:
                this.setPercentBars(this.getSeries().getYValue());
                break;
            case 3:
                this.setDeviationBars(this.getSeries().getYValue());
                break;
            case 4:
                this.setStandardErrorBars(this.getSeries().getYValue());
        }

    }

    @Override
    protected double getBaseValue() {
        // The mean is taken over every point in the parent series, not just this one.
        List seriesPoints = TypeHelper.asType(this.getSeries().getParent(), ChartSeriesBase.class).points;
        double average = 0.0;

        Iterator pointIterator = seriesPoints.iterator();
        try {
            while (pointIterator.hasNext()) {
                average += ((SeriesPoint) pointIterator.next()).getYValue();
            }
        } finally {
            if (TypeHelper.isDisposableIterator(pointIterator, IDisposable.class)) {
                ((IDisposable) pointIterator).dispose();
            }
        }

        // Example: values 2, 4 and 6 give 12 / 3 = 4. An empty series gives 0.0 / 0, which is NaN.
        return average / (double) seriesPoints.size();
    }

    // Sample standard deviation of the series values
    @Override
    protected double getDescendantsSorted() {
        List seriesPoints = TypeHelper.asType(this.getSeries().getParent(), ChartSeriesBase.class).points;
        double baseValue = this.getBaseValue();
        double sumOfSquares = 0.0;

        for (int i = 0; i < seriesPoints.size(); ++i) {
            sumOfSquares += MathHelper.pow(((SeriesPoint) seriesPoints.get_Item(i)).getYValue() - baseValue, 2.0D);
        }

        // Divides by n - 1. Example: for 2, 4 and 6 the squares sum to 4 + 0 + 4 = 8, 8 / 2 = 4,
        // and the result is 2. A single point gives 0 / 0, which is NaN.
        return MathHelper.sqrt(sumOfSquares / (double) (seriesPoints.size() - 1));
    }

    final void applyFormats() {
        ValueAxisBase chartAxis = TypeHelper.asType(TypeHelper.asType(this.getParent(), ChartSeriesBase.class).getChartArea().axis, ValueAxisBase.class);
        PointF2 series = this.getSeries().createPoint().getLocation();
        // For value type 3 the upper marker sits at the mean's axis position, at the point's x.
        // Otherwise it sits at the point's own location.
        if (this.isEffectivelyVisible().getErrorBarsFormat().getValueType() == 3) {
            this.upperSeries.setOffsetY(chartAxis.toPosition(this.getBaseValue()));
            this.upperSeries.setOffsetX(series.getX());
        } else {
            this.upperSeries.setOffsetX(series.getX());
            this.upperSeries.setOffsetY(series.getY());
        }

        // Format type 1 places only the lower marker, type 2 places only the mean marker, and type
        // 0 places both. Both reuse the upper marker's x.
        if (this.isEffectivelyVisible().getErrorBarsFormat().getType() == 1 || this.isEffectivelyVisible().getErrorBarsFormat().getType() == 0) {
            this.lowerSeries.setOffsetY(chartAxis.toPosition(this.getEffectiveDepth()));
            this.lowerSeries.setOffsetX(this.upperSeries.getOffsetX());
        }

        if (this.isEffectivelyVisible().getErrorBarsFormat().getType() == 2 || this.isEffectivelyVisible().getErrorBarsFormat().getType() == 0) {
            this.meanSeries.setOffsetY(chartAxis.toPosition(this.getUpperLimit()));
            this.meanSeries.setOffsetX(this.upperSeries.getOffsetX());
        }

        // All three markers are marked dirty, even one whose offsets were not set in this call.
        this.upperSeries.markDirty();
        this.meanSeries.markDirty();
        this.lowerSeries.markDirty();
    }

    @Override
    protected void layoutBars() {
        // The lower segment runs from the lower marker to the upper marker. The optional end cap
        // spans 3 units on each side of the lower marker, 6 in all.
        if (this.isEffectivelyVisible().getErrorBarsFormat().getType() == 1 || this.isEffectivelyVisible().getErrorBarsFormat().getType() == 0) {
            this.isEffectivelyVisible().drawLine(this.lowerSeries.getCenter().getLocation(), new PointF2(this.upperSeries.getAbsoluteX(), this.upperSeries.getAbsoluteY()));
            if (this.isEffectivelyVisible().getErrorBarsFormat().hasEndCap()) {
                this.isEffectivelyVisible().drawLineBetween(this.lowerSeries.getAbsoluteX() - 3.0F, this.lowerSeries.getAbsoluteY(), this.lowerSeries.getAbsoluteX() + 3.0F, this.lowerSeries.getAbsoluteY());
            }
        }

        // The same drawing is repeated for the mean marker under format type 2 or 0.
        if (this.isEffectivelyVisible().getErrorBarsFormat().getType() == 2 || this.isEffectivelyVisible().getErrorBarsFormat().getType() == 0) {
            this.isEffectivelyVisible().drawLine(this.meanSeries.getCenter().getLocation(), new PointF2(this.upperSeries.getAbsoluteX(), this.upperSeries.getAbsoluteY()));
            if (this.isEffectivelyVisible().getErrorBarsFormat().hasEndCap()) {
                this.isEffectivelyVisible().drawLineBetween(this.meanSeries.getAbsoluteX() - 3.0F, this.meanSeries.getAbsoluteY(), this.meanSeries.getAbsoluteX() + 3.0F, this.meanSeries.getAbsoluteY());
            }
        }

    }

    @Override
    protected ErrorBarsHelper isEffectivelyVisible() {
        return this.getSeries().getChartModel().getErrorBarsHelper();
    }
}
