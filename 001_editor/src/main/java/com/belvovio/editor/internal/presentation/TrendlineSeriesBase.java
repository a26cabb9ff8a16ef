/*
 * Fits a regression to the non-missing X/Y values of a parent chart series, places the trendline's
 * points and an optional equation/R-squared label against the chart axes, and draws a curve or
 * polyline through those points. clearFlags drives the fit: collectValues reads the parent series'
 * points and computeRegression stores the coefficients (returned by getEffectiveDepth) and the
 * offset. The points list is shared by the range, log-scale, layout and drawing methods. On
 * layout, onStateChanged passes state to the label and each point, then arrangeChildren converts
 * point values into coordinates and anchors the label. activate then draws the positions sorted by
 * X.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.markup.elements.ChartLayout2;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.Comparison2;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

import java.util.Iterator;

/// <summary>
/// Base class for a trendline drawn over a chart series.
/// </summary>
abstract class TrendlineSeriesBase extends ShapeNode {
    /**
     * Trendline points whose values are mapped to coordinates in arrangeChildren and whose
     * positions activate draws; they are distinct from the parent series' own points.
     */
    List<InterpolationState> points = new List<InterpolationState>();

    /**
     * Taken from row 2 of the regression result in computeRegression.
     */
    private double offset;

    final double[] getEffectiveDepth() {
        return coefficients;
    }

    /**
     * Regression coefficients from the first row of the fit; when a fixed intercept is set, the
     * last entry holds that intercept.
     */
    private double[] coefficients;
    /**
     * Fixed intercept copied from the trendline model, used only while hasIntercept is true.
     */
    private double intercept;

    /// <summary>
    /// The intercept value if applied
    /// </summary>
    final double getIntercept2() {
        return intercept;
    }

    final void setIntercept(double value) {
        intercept = value;
    }

    /// <summary>
    /// The offset
    /// </summary>
    final double getOffset() {
        return offset;
    }

    final void setOffset(double value) {
        offset = value;
    }

    /**
     * Parent series supplying chart type, axes and source points.
     */
    private ChartSeriesBase m_chart;

    /// <summary>
    /// Gets the chart series this trendline belongs to.
    /// </summary>
    /// <value>The parent chart series.</value>
    protected final ChartSeriesBase getChart() {
        return m_chart;
    }

    /// <summary>
    /// Get a proper trendline label box if required; otherwise, <c>null</c>.
    /// </summary>
    private TrendlineLabelBox m_trendlineLabel;

    TrendlineSeriesBase(TrendlineLabel model, ChartSeriesBase chart) {
        // m_series must be set before hasIntercept runs below, because hasIntercept reads the
        // trendline through getSeries.
        m_series = model;
        m_chart = chart;
        // The trendline label box may not be created if neither equation nor R-squared value is required.
        if (model.getTrendline().getDisplayEquation() || model.getTrendline().getDisplayRSquaredValue()) {
            m_trendlineLabel = new TrendlineLabelBox(this);
            addChild(m_trendlineLabel);
        }
        if (hasIntercept()) {
            this.setIntercept(model.getTrendline().getIntercept());
        }
    }

    /// <summary>
    /// Collects the series values and computes the regression.
    /// </summary>
    protected final void clearFlags() {
        // The one-element holder arrays let collectValues hand back two arrays at once; values
        // must be collected before computeRegression runs.
        double[] xValues = null, yValues = null;
        double[][] xHolder = new double[][]{xValues};
        double[][] yHolder = new double[][]{yValues};
        collectValues(xHolder, yHolder);
        computeRegression(xHolder[0], yHolder[0]);
    }

    @Override
    protected void onStateChanged(SizeF2 state) {
        if (m_trendlineLabel != null) {
            m_trendlineLabel.applyState(state);
        }
        // The label gets the state before the points; the iterator is disposed in finally when it
        // supports IDisposable, as in the other loops here.
        Iterator iterator = points.iterator();
        try {
            while (iterator.hasNext()) {
                InterpolationState p = (InterpolationState) iterator.next();
                p.applyState(state);
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    @Override
    protected void arrangeChildren(SizeF2 state) {
        // Position each point on the chart and find the point the label is attached to.
        InterpolationState labelAnchor = this.points.get_Item(0);
        Iterator iterator = this.points.iterator();
        try {
            while (iterator.hasNext()) {
                InterpolationState point = (InterpolationState) iterator.next();
                // Bar charts swap the axis roles: getDescendantsSorted goes to the category axis
                // (left) and clearFlags to the value axis (top), and the anchor is the point with
                // the smallest top.
                if (ChartTypeCharacterizer.isChartTypeBar(getChart().getSeriesModel().getChartType().getType())) {
                    point.setLeft(getChart().getChartArea().categoryAxis.toCoordinate(point.getDescendantsSorted()));
                    point.setTop(getChart().getChartArea().valueAxis.toCoordinate(point.clearFlags()));
                    if (point.getTop() < labelAnchor.getTop()) {
                        labelAnchor = point;
                    }
                } else {
                    // Otherwise getDescendantsSorted maps to top and clearFlags to left, and the
                    // anchor is the point furthest right.
                    point.setTop(getChart().getChartArea().valueAxis.toCoordinate(point.getDescendantsSorted()));
                    point.setLeft(getChart().getChartArea().categoryAxis.toCoordinate(point.clearFlags()));
                    if (TypeHelper.isInstance2(getChart().getChartArea().categoryAxis, BandAxisLayout.class)
                            && (getChart().getChartArea().categoryAxis.getAxisModel().isBetweenCategories()
                            || getChart().getSeriesModel().getSeriesCollection().getChart().hasDataTable())) {
                        // On a band axis, points are centred in their band when values sit between
                        // categories or a data table is shown. For example, a band width of 40
                        // shifts left by 20.
                        point.setLeft(point.getLeft() + TypeHelper.cast(getChart().getChartArea().categoryAxis,
                                BandAxisLayout.class).getBandWidth() / 2.0F);
                    }
                    if (point.getLeft() > labelAnchor.getLeft()) {
                        labelAnchor = point;
                    }
                }
                point.updateLayout();
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        if (m_trendlineLabel != null) {
            // The label sits 4 units left of the anchor and is vertically centred on it. Example:
            // anchor left 200 and label width 60 give left 136; anchor top 100 and label height 20
            // give top 90.
            m_trendlineLabel.setLeft(labelAnchor.getLeft() - m_trendlineLabel.getWidth30() - 4.0F);
            m_trendlineLabel.setTop(labelAnchor.getTop() - m_trendlineLabel.getHeight18() / 2.0F);
            ChartLayout2 layout = getSeries().getTrendline().getLabelFormat().getLayout();
            if (layout != null && layout.getManualLayout() != null && layout.getManualLayout().getXOffset() != null
                    && layout.getManualLayout().getYOffset() != null) {
                // Manual layout offsets are fractions of the chart size.
                double xOffset = layout.getManualLayout().getXOffset().getValue();
                double yOffset = layout.getManualLayout().getYOffset().getValue();
                float chartWidth = getSeries().getOwner().getEffectiveDepth().getChartWidth();
                float chartHeight = getSeries().getOwner().getEffectiveDepth().getChartHeight();
                // Offsets are added to the default position, so a chart width of 500 and an
                // xOffset of 0.1 move the label 50 to the right. Both offsets must be present, or
                // none is applied.
                m_trendlineLabel.setLeft(m_trendlineLabel.getLeft() + (float) (chartWidth * xOffset));
                m_trendlineLabel.setTop(m_trendlineLabel.getTop() + (float) (chartHeight * yOffset));
            }
            m_trendlineLabel.updateLayout();
        }
    }

    /**
     * Trendline label model, set once in the constructor.
     */
    private TrendlineLabel m_series;

    protected final boolean hasIntercept() {
        // A NaN intercept in the trendline model means no fixed intercept.
        return !DoubleUtils.isNaN(getSeries().getTrendline().getIntercept());
    }

    /// <summary>
    /// A trendline label
    /// </summary>
    /// <value>The series.</value>
    final TrendlineLabel getSeries() {
        return m_series;
    }

    /// <summary>
    /// Compute the Y value range for the series
    /// </summary>
    final void computeYRange(double[] minValue, double[] maxValue) {
        // Bar charts take their Y range from getDescendantsSorted, the same value computeXRange
        // uses.
        if (ChartTypeCharacterizer.isChartTypeBar(getChart().getSeriesModel().getChartType().getType())) {
            computeXRange(minValue, maxValue);
            return;
        }
        // The min and max are in/out one-element arrays seeded by the caller and only widened
        // here. NaN values are skipped, and an empty list leaves both unchanged.
        Iterator iterator = points.iterator();
        try {
            while (iterator.hasNext()) {
                InterpolationState point = (InterpolationState) iterator.next();
                if (DoubleUtils.isNaN(point.clearFlags())) {
                    continue;
                }
                if (point.clearFlags() > maxValue[0]) {
                    maxValue[0] = point.clearFlags();
                }
                if (point.clearFlags() < minValue[0]) {
                    minValue[0] = point.clearFlags();
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /// <summary>
    /// Compute the X value range for the series
    /// </summary>
    final void computeXRange(double[] minValue, double[] maxValue) {
        Iterator iterator = points.iterator();
        try {
            while (iterator.hasNext()) {
                InterpolationState point = (InterpolationState) iterator.next();
                if (DoubleUtils.isNaN(point.getDescendantsSorted())) {
                    continue;
                }
                if (point.getDescendantsSorted() > maxValue[0]) {
                    maxValue[0] = point.getDescendantsSorted();
                }
                if (point.getDescendantsSorted() < minValue[0]) {
                    minValue[0] = point.getDescendantsSorted();
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /// <summary>
    /// Computes the regression coefficients.
    /// </summary>
    /// <param name="xValues">The x values.</param>
    /// <param name="yValues">The y values.</param>
    protected void computeRegression(double[] xValues, double[] yValues) {
        // Each X becomes a one-column row. The loop runs over yValues.length, so xValues must be
        // at least that long.
        double[][] xx = new double[yValues.length][];
        for (int i = 0; i < yValues.length; i++) {
            xx[i] = new double[]{xValues[i]};
        }

        double[][] coeff = (double[][]) null;
        if (hasIntercept()) {
            // Subtract the intercept from the Y values
            for (int i = 0; i < yValues.length; i++) {
                // This subtracts in place and changes the caller's array. For example, with
                // intercept 2, Y values {5, 7} become {3, 5} before the fit without intercept.
                yValues[i] -= getIntercept2();
            }
            coeff = RegressionMath.fitWithoutIntercept(yValues, xx);
        } else {
            coeff = RegressionMath.fitWithIntercept(yValues, xx);
        }

        double[] coeff2 = new double[coeff[0].length];
        for (int i = 0; i < coeff2.length; i++) {
            coeff2[i] = coeff[0][i];

            // With a fixed intercept, the last coefficient is overwritten with the intercept
            // itself.
            if (i == coeff2.length - 1 && hasIntercept()) {
                coeff2[i] = getIntercept2();
            }
        }

        setOffset(coeff[2][0]);
        setCoefficients(coeff2);
    }

    /// <summary>
    /// Collects the values.
    /// </summary>
    /// <param name="xValues">The x values.</param>
    /// <param name="yValues">The y values.</param>
    protected final void collectValues(double[][] xValues, double[][] yValues) {
        // X and Y are added together only for non-missing points, so the two arrays stay equal in
        // length and aligned by index.
        List xVals = new List();
        List yVals = new List();
        Iterator iterator = getChart().points.iterator();
        try {
            while (iterator.hasNext()) {
                SeriesPoint point = (SeriesPoint) iterator.next();
                if (!point.getChartModel().isMissingValue()) {
                    // SeriesPoint.getXValue can return the point's one-based position instead of a
                    // NaN X when the series uses X coordinates on a category axis.
                    xVals.addItem(point.getXValue());
                    yVals.addItem(point.getYValue());
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // The results are written into slot 0 of each holder, replacing whatever it held.
        xValues[0] = MiscUtils.toDoubleArray(xVals);
        yValues[0] = MiscUtils.toDoubleArray(yVals);
    }

    final void setCoefficients(double[] value) {
        coefficients = value;
    }

    @Override
    public int getDepthHint() {
        return 4;
    }

    /// <summary>
    /// Converts the point values to logarithmic scale where the axis is logarithmic.
    /// </summary>
    final void isEffectivelyVisible() {
        // Each axis is checked separately for every point. The value-axis case sets the end value
        // from getDescendantsSorted, and the category-axis case sets the start value from
        // clearFlags.
        Iterator iterator = points.iterator();
        try {
            while (iterator.hasNext()) {
                InterpolationState state = (InterpolationState) iterator.next();
                if (getChart().getChartArea().valueAxis.getAxisModel().getScale().isLogarithmic()) {
                    state.setEndValue(getChart().getChartArea().valueAxis.getAxisModel().toLogValue(state.getDescendantsSorted()));
                }
                if (getChart().getChartArea().categoryAxis.getAxisModel().getScale().isLogarithmic()) {
                    state.setStartValue(getChart().getChartArea().valueAxis.getAxisModel().toLogValue(state.clearFlags()));
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /// <summary>
    /// Draws the trendline through the point positions sorted by X.
    /// </summary>
    @Override
    protected void activate() {
        List pointList = new List();
        Iterator iterator = points.iterator();
        try {
            while (iterator.hasNext()) {
                pointList.addItem(((InterpolationState) iterator.next()).getPosition().getPoint());
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // Sorting by X makes the path run left to right whatever the order in points.
        pointList.sort(new Comparison2<PointF2>() {
            @Override
            public int compare(PointF2 o1, PointF2 o2) {
                return SingleUtils.compare(o1.getX(), o2.getX());
            }
        });
        // The drawing rectangle is the parent's absolute bounds, copied into the transform.
        RectangleF2 rect = new RectangleF2(this.getParent().getAbsoluteX(), this.getParent().getAbsoluteY(),
                this.getParent().getWidth30(), this.getParent().getHeight18());
        PathTransformState transformState = new PathTransformState(getSeries().getOwner().getEffectiveDepth());
        transformState.setTransform(rect.copyRect());
        // restore runs in finally, so the transform is undone even if drawing throws.
        try {
            applyTrendline(pointList, getSeries(),
                    getSeries().getTrendline().getTrendlineType() != 3,
                    getSeries().getOwner().getEffectiveDepth());
        } finally {
            transformState.restore();
        }
    }

    /// <summary>
    /// Draws a curve or a polyline through the points when there are at least two.
    /// </summary>
    private void applyTrendline(final List<PointF2> data, TrendlineLabel box, boolean interpolate, ChartLayout layout) {
        PointF2[] datapoints = data.toArray(new PointF2[0]);
        // Fewer than two points draw nothing.
        if (datapoints.length > 1) {
            GraphicsPath2 path2 = new GraphicsPath2();
            if (interpolate) {
                path2.addCurve(datapoints);
            } else {
                path2.addLines(datapoints);
            }
            // The stroke uses the label's buffer color, with black as the second color, and the
            // trendline's format.
            SenderPhoneWorkField.drawFormatWithBuffer(box.getBuffer().getColor(), Color2.ArgbConstants.getBlack(),
                    layout, path2, (Format) box.getTrendline().getFormat());
        }
    }
}
