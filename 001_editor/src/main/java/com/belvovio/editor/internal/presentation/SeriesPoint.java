package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;

/// <summary>
/// Represents a single point in a data series.
/// </summary>
abstract class SeriesPoint extends ShapeNode {

    /** @type {DataLabelLayout3} */
    private DataLabelLayout3 model;

    /**
     * Gets the model of the data point.
     *
     * @return {DataLabelLayout3} The data point model.
     */
    final DataLabelLayout3 getModel() {
        return model;
    }

    /**
     * Sets the model of the data point.
     *
     * @param value {DataLabelLayout3} The data point model.
     */
    final void setModel(final DataLabelLayout3 value) {
        model = value;
    }

    /** @type {PresetGeometries5} */
    private PresetGeometries5 series;

    /**
     * Gets the series.
     *
     * @return Series.
     */
    final PresetGeometries5 getSeries2() {
        return series;
    }

    final void setSeries(final PresetGeometries5 value) {
        series = value;
    }

    /**
     * The chart model is set first, because the series, the model and the visibility are all read
     * from it.
     */
    protected SeriesPoint(final ChartDataPointView model) {
        setChartModel(model);
        setSeries(model.getValue12());
        setModel(model.getXValue());
        // A missing value stays visible only when the chart's display-blanks setting is 2. A
        // present value is always visible.
        setVisible(model.getSeries().getChartSeries().getChart().getDisplayBlanksAs() == 2 ||
                !model.isMissingValue());
    }

    /**
     * Refreshes this instance.
     */
    @Override
    protected void refresh() {
        // Hidden points are skipped, so their data point keeps its previous bounds. The position
        // stored is relative to the series bounds, not absolute.
        if (isVisible5()) {
            getChartModel().getDataPoint().setX(
                    getAbsoluteX() - getChartModel().getSeries().getEffectiveDepth().getBounds().getX());
            getChartModel().getDataPoint().setY(
                    getAbsoluteY() - getChartModel().getSeries().getEffectiveDepth().getBounds().getY());
            getChartModel().getDataPoint().setWidth(getWidth30());
            getChartModel().getDataPoint().setHeight(getHeight18());
        }
    }

    /**
     * Creates the point.
     *
     * @return {PointF2} The created point.
     */
    abstract PointF2 createPoint();

    /**
     * Creates the point.
     *
     * @param value {DataLabelLayout3} The value.
     * @return {PointF2} The created point.
     */
    abstract PointF2 createPoint(DataLabelLayout3 value);

    /**
     * Y Value.
     */
    private double m_yValue;

    /**
     * Gets Y value.
     *
     * @return {double} Y value.
     */
    public final double getYValue() {
        return m_yValue;
    }

    /**
     * Sets Y value.
     *
     * @param value {double} Y value.
     */
    public final void setYValue(final double value) {
        m_yValue = value;
    }

    /**
     * X value.
     */
    private double m_xValue;

    /**
     * Gets the x value.
     *
     * @return {double} .
     */
    public double getXValue() {
        // A NaN X value falls back to the point's position in the parent series, counted from 1
        // (the third point gives 3). This applies only under a ChartSeriesBase parent whose chart
        // type uses X coordinates and whose category axis is a CategoryAxisLayout. Otherwise the
        // stored value is returned, even when it is NaN.
        if ((getParent() != null) && TypeHelper.isInstance2(getParent(), ChartSeriesBase.class)) {
            ChartSeriesBase series = (ChartSeriesBase) ((getParent() instanceof ChartSeriesBase) ? getParent() : null);
            if (ChartTypeCharacterizer.isSeriesUsesXValueCoordinate(series.getSeriesModel().getChartType()
                    .getType())
                    && (series.getChartArea().categoryAxis != null)
                    && TypeHelper.isInstance2(series.getChartArea().categoryAxis, CategoryAxisLayout.class)
                    && DoubleUtils.isNaN(m_xValue)) {
                return ((double) series.points.indexOf(this)) + 1;
            }
        }
        return m_xValue;
    }

    /**
     * Sets the x value.
     *
     * @param value {double} .
     */
    public void setXValue(double value) {
        m_xValue = value;
    }

    /**
     * The model.
     */
    private ChartDataPointView chartModel;

    /**
     * Gets the model.
     *
     * @return {ChartDataPointView} .
     */
    public final ChartDataPointView getChartModel() {
        return chartModel;
    }

    /**
     * Sets the model.
     *
     * @param value {ChartDataPointView} .
     */
    public final void setChartModel(ChartDataPointView value) {
        chartModel = value;
    }
}
