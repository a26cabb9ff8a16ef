package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ChartDataPointView {

    /**
     * Shared by all views and returned directly by getInvertedFill, so callers copy it (copyTo
     * into their own color) instead of changing it.
     */
    private final static Color2 defaultFill = Color2.getDefaultColor().copy();

    private boolean visible = true;
    /**
     * NaN in either override field means "no override".
     */
    private double valueOverride = Double.NaN;
    private double xOverride = Double.NaN;
    private boolean hasCustomValue = false;
    private boolean highlighted;

    private DataLabelFormatter dataLabel;
    private PointMarkerRenderer labelFormat;
    private ErrorBarsHelper errorBarsX;
    private ErrorBarsHelper errorBarsY;
    /**
     * Both caches start at ArgbConstants, which the fill getters read as "not yet cached".
     */
    private Color2 seriesFillCache = Color2.ArgbConstants.copy();
    private Color2 pointFillCache = Color2.ArgbConstants.copy();
    private ChartDataPoint dataPoint;
    private final ChartSeriesAdapter series;

    /**
     * The series is updated only when this point's visibility actually changes and the series
     * disagrees, which avoids redundant series updates.
     */
    final void setVisible(boolean value) {
        if (visible != value) {
            this.visible = value;

            if (getSeries() != null && getSeries().getVisible() != value) {
                getSeries().setVisible(value);
            }
        }
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="ChartDataPointView"/> class.
    /// </summary>
    /// <param name="dataPoint">The data point.</param>
    /// <param name="series">The series.</param>
    ChartDataPointView(ChartDataPoint dataPoint, ChartSeriesAdapter series) {
        // The series is kept even without a data point. All format getters then return null, and
        // getValue returns zero.
        this.series = series;
        if (dataPoint == null) {
            return;
        }

        this.dataPoint = dataPoint;

        // Initialize error bars
        if ((series.getChartSeries().getErrorBarsXFormat() != null) && series.getChartSeries().getErrorBarsXFormat()
                                                                             .isVisible()) {
            // Error bar helpers exist only when the matching format is present and visible;
            // otherwise the getters return null.
            this.errorBarsX = new ErrorBarsHelper(false, this);
        }
        if ((series.getChartSeries().getErrorBarsYFormat() != null) && series.getChartSeries().getErrorBarsYFormat()
                                                                             .isVisible()) {
            this.errorBarsY = new ErrorBarsHelper(true, this);
        }

        if (dataPoint.getMarkerData() != null) {
            // A marker renderer is created only when the point carries marker data.
            this.labelFormat = new PointMarkerRenderer(series.getChart(), dataPoint.getMarkerData(), series);
        }
        // A label formatter is made if the label is visible, or has a created text frame with
        // non-empty text, or the series is a 3D chart type, even when the label is hidden.
        DataLabel label = (DataLabel) TypeHelper.tryCast(dataPoint.getLabel(), DataLabel.class);
        // Is there a label that needs to be formatted?
        if (label.isVisible() || (label.getTextFrameIfCreated() != null) && !StringHelper.isNullOrEmpty(
                label.getTextFrameForOverriding().getText()) || ChartTypeCharacterizer.is3DChart(
                series.getChartSeries().getType())) {
            // Yes, it is, so create the label object.
            this.dataLabel = new DataLabelFormatter((DataLabel) dataPoint.getLabel(), series.getChart());
        }
    }

    /// <summary>
    /// Returns the y-Value of the associated data cell unless an explicitly set value should be used for overriding.
    /// </summary>
    final double getValue() {
        // NaN means no override, so setValueOverride(Double.NaN) restores the data value. An
        // override wins even for a view without a data point.
        if (!DoubleUtils.isNaN(valueOverride)) {
            return valueOverride;
        }

        // A view built without a data point reports zero.
        if (dataPoint == null)
            return 0;

        // A missing value counts as zero.
        if (isMissingValue())
            return 0.0;

        // isMissingValue above can set the highlighted flag, so reading a value may change
        // highlighting.
        if (ChartTypeCharacterizer.isSeriesUsesYValueCoordinate(series.getChartSeries().getType())) {
            // A data source type 2 value with a non-NaN literal double is returned directly, ahead
            // of cell data. A NaN literal falls through to the cell or value lookup.
            if ((dataPoint.getYValue().getDataSourceType() == 2) && !DoubleUtils.isNaN(
                    dataPoint.getYValue().getAsLiteralDouble()))
                return dataPoint.getYValue().getAsLiteralDouble();

            // The cached raw value must be convertible to double here; a null is not replaced by
            // zero on this path.
            if (usesCellData())
                return TypeHelper.checkNotNull(dataPoint.getYValueData().getRawValue(), double.class).doubleValue();
            else
                return DoubleChartValue.getDoubleValue(dataPoint.getYValue());
        } else {
            if ((dataPoint.getValue().getDataSourceType() == 2) && !DoubleUtils.isNaN(
                    dataPoint.getValue().getAsLiteralDouble()))
                return dataPoint.getValue().getAsLiteralDouble();

            if (usesCellData())
                return TypeHelper.checkNotNull(dataPoint.getValueData().getRawValue(), double.class).doubleValue();
            else
                return DoubleChartValue.getDoubleValue(dataPoint.getValue());
        }
    }

    /**
     Overrides the y-Value to the given value.

     @param value The new y-Value.
     */
    final void setValueOverride(double value) {
        this.valueOverride = value;
    }

    /// <summary>
    /// Returns the x-Value of the associated data cell unless an explicitly set value should be used for overriding.
    /// </summary>
    final double getXValue() {
        // NaN is the "no override" marker, as in getValue.
        if (!DoubleUtils.isNaN(xOverride))
            return xOverride;

        // check if x value data source is set
        if ((dataPoint.getXValue().getDataSourceType() == 2) && !DoubleUtils.isNaN(
                dataPoint.getXValue().getAsLiteralDouble()))
            return dataPoint.getXValue().getAsLiteralDouble();

        if (usesCellData()) {
            // A missing cached X value, or one that is not a Double (such as a text category),
            // yields NaN rather than an exception.
            if (dataPoint.getXValueData().getRawValue() == null)
                return Double.NaN;

            if (TypeHelper.isInstance(dataPoint.getXValueData().getRawValue(), Double.class))
                return TypeHelper.checkNotNull(dataPoint.getXValueData().getRawValue(),
                        double.class).doubleValue();

            return Double.NaN;
        } else {
            return dataPoint.getXValue().toDouble();
        }
    }

    /**
     Overrides the x-Value to the given value.

     @param value The new x-Value.
     */
    final void setXOverride(double value) {
        this.xOverride = value;
    }

    /// <summary>
    /// Returns the bubble size of the associated data cell.
    /// </summary>
    final double getBubbleSize() {
        // A missing point has zero bubble size, checked before any literal value. This check may
        // also set the highlighted flag.
        if (isMissingValue()) {
            return 0.0;
        }

        if (dataPoint.getBubbleSize().getDataSourceType() == 2 && !DoubleUtils.isNaN(
                dataPoint.getBubbleSize().getAsLiteralDouble())) {
            return dataPoint.getBubbleSize().getAsLiteralDouble();
        }

        // Unlike getXValue, a missing cached bubble size gives zero, not NaN.
        if (usesCellData()) {
            // return zero if the cached value is missing
            if (dataPoint.getBubbleSizeData().getRawValue() == null)
                return 0.0;

            return TypeHelper.checkNotNull(dataPoint.getBubbleSizeData().getRawValue(),
                    double.class).doubleValue();
        }

        return DoubleChartValue.getDoubleValue(dataPoint.getBubbleSize());
    }

    /**
     Returns the number format of the associated data cell.
     */
    final String getNumberFormat() {
        // Series that use Y values take the Y format. A non-empty format on the cached cell wins,
        // otherwise the series-level format is used.
        if (ChartTypeCharacterizer.isSeriesUsesYValueCoordinate(series.getChartSeries().getType())) {
            if (usesCellData() && !StringHelper.isNullOrEmpty(dataPoint.getYValueData().getNumberFormat())) {
                return dataPoint.getYValueData().getNumberFormat();
            } else {
                return series.getChartSeries().getNumberFormatOfYValues();
            }
        } else {
            if (usesCellData() && !StringHelper.isNullOrEmpty(dataPoint.getValueData().getNumberFormat()))
                return dataPoint.getValueData().getNumberFormat();
            return series.getChartSeries().getNumberFormatOfValues();
        }
    }

    /**
     Returns the number format to display, preferring the format of the data cell itself.
     */
    final String getDisplayFormat() {
        // Cell data is used only for sources of type 0. The Y format applies only to series that
        // use Y values, and the value format is the next candidate. Anything unresolved falls back
        // to getNumberFormat.
        if (usesCellData()) {
            if (getDataPoint().getYValue().getDataSourceType() == 0 && ChartTypeCharacterizer.isSeriesUsesYValueCoordinate(
                    series.getChartSeries().getType()) // XY charts
                    && !StringHelper.isNullOrEmpty(getDataPoint().getYValueData().getNumberFormat())) {
                return getDataPoint().getYValueData().getNumberFormat();
            }
            if (getDataPoint().getValue().getDataSourceType() == 0
                    && !StringHelper.isNullOrEmpty(getDataPoint().getValueData().getNumberFormat())) {
                return getDataPoint().getValueData().getNumberFormat();
            }
        } else {
            ChartDataCell cell = null;
            if (getDataPoint().getYValue().getDataSourceType() == 0 && ChartTypeCharacterizer.isSeriesUsesYValueCoordinate(
                    series.getChartSeries().getType())) // XY charts
            {
                cell = (ChartDataCell) TypeHelper.tryCast(getDataPoint().getYValue().getAsCell(),
                        ChartDataCell.class);
            } else if (getDataPoint().getValue().getDataSourceType() == 0) {
                cell = (ChartDataCell) TypeHelper.tryCast(getDataPoint().getValue().getAsCell(),
                        ChartDataCell.class);
            }
            // A cell that is not a ChartDataCell, or is empty, is ignored in favour of
            // getNumberFormat.
            if (cell != null && !cell.isEmpty()) {
                return cell.getNumberFormat(true);
            }
        }
        return getNumberFormat();
    }

    /**
     Returns the number format of the associated data cell for x values.
     */
    final String getXNumberFormat() {
        return series.getChartSeries().getNumberFormatOfXValues();
    }

    /**
     Returns the number format of the associated data cell for bubble sizes.
     */
    final String getBubbleSizeNumberFormat() {
        return series.getChartSeries().getNumberFormatOfBubbleSizes();
    }

    /**
     Checks if the data point is undefined (missing value).
     */
    final boolean isMissingValue() {
        // The value-coordinate check runs first. An early false there skips the Y-coordinate check
        // entirely, and any true ends the method. A point only reaches the custom-value flag if
        // neither check decides.
        if (ChartTypeCharacterizer.isSeriesUsesValueCoordinate(series.getChartSeries().getType())) {
            // A literal numeric value is never missing.
            if (dataPoint.getValue().getDataSourceType() == 2 && !DoubleUtils.isNaN(
                    dataPoint.getValue().getAsLiteralDouble()))
                return false;

            if (usesCellData()) {

                if (dataPoint.getValueData().getRawValue() == null) {
                    // A cached "#N/A" marks the point highlighted as a side effect of this query.
                    // Nothing here clears the flag again.
                    return true;
                } else if ("#N/A".equals(dataPoint.getValueData().getRawValue().toString())) {
                    this.setHighlighted(true);
                    return true;
                }

                // and also to check the value is undefined.
                if (DoubleUtils.isNaN(
                        TypeHelper.checkNotNull(dataPoint.getValueData().getRawValue(), double.class).doubleValue())) {
                    return true;
                }
            } else {
                // and also to check the value is undefined.
                if (dataPoint.getValue().getDataSourceType() == 0 && (dataPoint.getValue().getAsCell() == null)) {
                    return true;
                }

                if (DoubleChartValue.isUndefined((ISingleCellChartValue) dataPoint.getValue())) {
                    return true;
                }
            }
        }

        // check if bubble chart or a scatter chart with x and y values
        if (ChartTypeCharacterizer.isSeriesUsesYValueCoordinate(series.getChartSeries().getType())) {
            // A literal numeric value is never missing.
            if (dataPoint.getYValue().getDataSourceType() == 2 && !DoubleUtils.isNaN(
                    dataPoint.getYValue().getAsLiteralDouble()))
                return false;

            // and also to check the value is undefined.
            if (usesCellData()) {
                if (dataPoint.getYValueData().getRawValue() == null) {
                    return true;
                } else if ("#N/A".equals(dataPoint.getYValueData().getRawValue().toString())) {
                    this.setHighlighted(true);
                    return true;
                }
                if (DoubleUtils.isNaN(
                        TypeHelper.checkNotNull(dataPoint.getYValueData().getRawValue(), double.class).doubleValue())) {
                    return true;
                }
            } else {
                // Because && binds tighter than ||, a null X cell makes the point missing whatever
                // the Y data source type is.
                if (dataPoint.getYValue().getDataSourceType() == 0 && dataPoint.getYValue().getAsCell() == null
                        || dataPoint.getXValue().getAsCell() == null) {
                    return true;
                }

                if (DoubleChartValue.isUndefined((ISingleCellChartValue) dataPoint.getYValue()) || DoubleChartValue.isUndefined(
                        dataPoint.getXValue())) {
                    return true;

                }
            }
        }

        // A point flagged with a custom value reports itself as missing even when its data is
        // present.
        return (hasCustomValue);
    }

    /**
     Indicates if the value is overwritten by a custom value.
     */
    final void setHasCustomValue(boolean value) {
        this.hasCustomValue = value;
    }

    /**
     Returns if the point is highlighted.
     */
    public final boolean isHighlighted() {
        return this.highlighted;
    }

    /**
     Sets if the point is highlighted.
     */
    public final void setHighlighted(boolean value) {
        this.highlighted = value;
    }

    public final ChartDataPoint getDataPoint() {
        return dataPoint;
    }

    public final ErrorBarsHelper getErrorBarsX() {
        return errorBarsX;
    }

    public final ErrorBarsHelper getErrorBarsY() {
        return errorBarsY;
    }

    public final ChartSeriesAdapter getSeries() {
        return series;
    }

    public final PointMarkerRenderer getLabelFormat() {
        return labelFormat;
    }

    public final DataLabelFormatter getDataLabel() {
        return dataLabel;
    }

    /**
     * Determines the index of a specific item in a collection of <see cref="ChartDataPointView" />.
     *
     * @return The index of dataPoint if found in the list; otherwise, -1.
     */
    final int getIndex() {
        // Returns -1 when this view is not in the series point list.
        return this.series.getPoints().indexOf(this);
    }

    /**
     Gets the point explosion which is the explosion of the point in pie and donut charts
     If the point does not have an explosion, the series looks up explosion of its own.
     */
    final int getExplosion() {
        // An explosion of -1 on the point means it inherits the series explosion.
        return this.dataPoint.getExplosion() == -1 ? this.series.getChartSeries().getExplosion()
                : this.dataPoint.getExplosion();
    }

    /**
     Indicates if the value of this dataPoint is negative
     */
    final boolean isNegative() {
        // Uses getValue, so overrides count and a missing point (value zero) is never negative.
        return getValue() < 0;
    }

    private Color2 getInvertedFill() {
        // Check if we have to use the inverted solid fill color.
        if (series.getChartSeries().getFormat().getFill().getFillType() == 1 && series.getChartSeries()
                                                                                      .getInvertedSolidFillColor()
                                                                                      .getColorType() != -1) {
            return ((ColorFormat) series.getChartSeries().getInvertedSolidFillColor()).getInternalColor();
        }

        return defaultFill;
    }

    private boolean usesCellData() {
        // Every chart data source type other than 2 reads values and formats from cached cell
        // data.
        return ((ChartData) series.getChart().getChart().getChartData()).getDataSourceInfo().getSourceType() != 2;
    }


    /// <summary>
    /// Draws a line connecting two datapoints.
    /// </summary>
    /// <param name="start">Starting offset.</param>
    /// <param name="end">Ending offset.</param>
    public final void drawConnector(PointF2 start,
                                    PointF2 end) {
        LineFormat line = getLineFormat();
        SenderPhoneWorkField.drawLine(start.copy(), end.copy(), Color2.ArgbConstants.copy(), line, series.getChart());
    }

    /// <summary>
    /// Draws rectangle shape of point with fill and border.
    /// </summary>
    /// <param name="rectf">Data point shape bounds.</param>
    public final void drawShape(RectangleF2 rectf) {
        Color2 defFillColor = getDefaultFill().copy();

        LineFormat line = getLineFormat();

        // When the inverted color is the default one, use the fallback color and drop the outline.
        if (shouldInvertFill() && getInvertedFill().toArgb() == defaultFill.toArgb()) {
            Color2.getFallbackColor().copyTo(defFillColor);
            line = null;
        }
        SenderPhoneWorkField.drawShapeWithFloat(defFillColor.copy(), this.seriesFillCache.copy(), series.getChart(),
                rectf.copyRect(), line, getFillFormat(), getEffectFormat(), 1f);
        SenderPhoneWorkField.drawLineEffects(defFillColor.copy(), series.getChart(), rectf.copyRect(), line, null);
    }

    /// <summary>
    /// Draws a rectangular polygon border shape using point border color2, thickness and point fill color2.
    /// </summary>
    /// <param name="path">Datapoint shape path.</param>
    public final void drawOutline(GraphicsPath2 path) {
        LineFormat line = getLineFormat();
        // Series type 75 uses the plain default color instead of the point default fill.
        Color2 defFillColor = (series.getChartSeries().getType() == 75 ? Color2.getDefaultColor()
                : getDefaultFill()).copy();

        SenderPhoneWorkField.drawShapeWithBuffer(defFillColor.copy(), this.seriesFillCache.copy(),
                series.getChart(), path, line, getFillFormat(), getEffectFormat(), 1f);
        SenderPhoneWorkField.drawLineGlow(defFillColor.copy(), series.getChart(), path, line,
                getEffectFormat());
    }

    /// <summary>
    /// Draws a background fill of a chart using point background fill color2.
    /// </summary>
    /// <param name="rectf">Datapoint background bounds.</param>
    public final void drawFill(RectangleF2 rectf) {
        Color2 defFillColor = getSeriesFill().copy();
        FillFormat fillFormat = getFillFormat();

        // With inversion, the plain inverted color replaces the whole fill format.
        if (this.shouldInvertFill()) {
            getInvertedFill().copyTo(defFillColor);
            fillFormat = null;
        }
        SenderPhoneWorkField.drawFillEffects(defFillColor.copy(), series.getChart(),
                rectf.copyRect(), fillFormat, getEffectFormat());
    }

    /// <summary>
    /// Draws 3D point of a chart.
    /// </summary>
    /// <param name="rectf">Datapoint window shape shape.</param>
    public final boolean draw3DShape(RectangleF2 rectf) {
        // The path is disposed in finally, even if draw3D throws.
        GraphicsPath2 path = new GraphicsPath2();
        try {
            path.addRectanglePath(rectf.copyRect());
            return draw3D(path);
        } finally {
            if (path != null) {
                path.dispose();
            }
        }
    }

    /// <summary>
    /// Draws 3D point of a chart.
    /// </summary>
    /// <param name="path">Datapoint window path.</param>
    public final boolean draw3D(GraphicsPath2 path) {
        IThreeDFormat threeDFormat = getThreeDFormat();
        // Returns false without drawing when there is no path or no 3D format; getThreeDFormat
        // returns null only without a data point.
        if ((path != null) && (threeDFormat != null)) {
            ChartLayout layout = getSeries().getChart();
            FillFormat fillFormat = getFillFormat();
            LineFormat lineFormat = getLineFormat();
            Color2 defFillColor = getSeriesFill().copy();
            Color2 lineColor2 = (this.series.getChartSeries().getType() == 75 ? Color2.getDefaultColor()
                    : getDefaultFill()).copy();

            return SenderPhoneWorkField.tryDrawShapeWithBuffer(path, path.getBounds().copyRect(),
                    layout, threeDFormat, fillFormat, lineFormat, defFillColor.copy(), lineColor2.copy());
        } else {
            return false;
        }
    }

    /// <summary>
    /// Draws a path using point background fill color2.
    /// </summary>
    /// <param name="path">Datapoint window path.</param>
    public final void drawPath(GraphicsPath2 path) {
        drawPathScaled(path, 1.0f);
    }

    /// <summary>
    /// Draws a path using point background fill color2.
    /// </summary>
    /// <param name="path">Datapoint window path.</param>
    /// <param name="scale">Scaling factor.</param>
    public final void drawPathScaled(GraphicsPath2 path, float scale) {
        FillFormat fillformat = getFillFormat();
        IEffectFormat effectformat = getEffectFormat();
        SenderPhoneWorkField.drawFillScaled(getSeriesFill().copy(), this.series.getChart(), path,
                fillformat, scale, effectformat);
    }

    /// <summary>
    /// Fills the chart bounds with the fill of the data point.
    /// </summary>
    /// <param name="context">Drawing context.</param>
    public final void drawImage(DocumentContext context) {
        ChartLayout layout = this.series.getChart();
        RectangleF2 rectf = layout.getBounds().copyRect();

        GraphicsPath2 path = new GraphicsPath2();
        try {
            path.addRectanglePath(rectf.copyRect());
            FillFormat fillformat = getFillFormat();
            ShapeFill fill = SenderPhoneWorkField.createFillBrush(getSeriesFill().copy(), fillformat,
                    this.series.getChart(), 1f, path);
            layout.getRenderer().fillBounds(context, rectf.copyRect(), fill);
        } finally {
            if (path != null) {
                path.dispose();
            }
        }
    }

    /// <summary>
    /// Fills the chart bounds with the fill of the data point along the given path.
    /// </summary>
    /// <param name="path">Datapoint window path.</param>
    /// <param name="scale"></param>
    /// <param name="translateOffset"></param>
    /// <param name="offset"></param>
    public final void drawImageScaled(GraphicsPath2 path, float scale,
                                      float translateOffset,
                                      PointTransform offset) {
        FillFormat fillformat = getFillFormat();
        ShapeFill fill = SenderPhoneWorkField.createFillBrush(getSeriesFill().copy(), fillformat, this.series.getChart(),
                1f, path);
        ChartLayout layout = this.series.getChart();
        layout.getRenderer().fillTransformed(layout.getBounds().copyRect().copyRect(), fill, null, path,
                scale, translateOffset, offset);
    }

    /// <summary>
    /// Draws fill between chart segments.
    /// </summary>
    /// <param name="path">Chart segment path.</param>
    /// <param name="nonzeropolygonpath">WindingFill mode shape path of chart.</param>
    /// <param name="scale">Scaling factor.</param>
    public final void drawBetween(GraphicsPath2 path,
                                  GraphicsPath2 nonzeropolygonpath, float scale) {
        FillFormat fillFormat = getFillFormat();

        SenderPhoneWorkField.drawFillWithShadowBuffer(this.getSeriesFill().copy(), this.series.getChart(), path,
                nonzeropolygonpath, fillFormat, scale);
    }

    /// <summary>
    /// Draws a gradient shape fill and shadow.
    /// </summary>
    /// <param name="rectf">Datapoint window shape bounds.</param>
    public final void drawGradient(RectangleF2 rectf) {
        Color2 defFillColor = getSeriesFill().copy();
        FillFormat fillFormat = getFillFormat();

        if (this.shouldInvertFill()) {
            getInvertedFill().copyTo(defFillColor);
            fillFormat = null;
        }
        SenderPhoneWorkField.drawFillEffectsIfAny(defFillColor.copy(), series.getChart(),
                rectf.copyRect(), fillFormat, getEffectFormat());
    }

    /// <summary>
    /// Draws an insetted shape area fill and inner shadow border.
    /// </summary>
    /// <param name="path">Datapoint window bounds.</param>
    public final void drawBackground(GraphicsPath2 path) {
        FillFormat fillFormat = getFillFormat();
        IEffectFormat effect = getEffectFormat();
        SenderPhoneWorkField.drawFillInnerShadow(getSeriesFill().copy(), series.getChart(),
                path, fillFormat, effect);
    }

    /// <summary>
    /// Draws a datapoint shape with border and fill effect.
    /// </summary>
    /// <param name="path">Datapoint window bounds.</param>
    public final void drawEffects(GraphicsPath2 path) {
        FillFormat fillFormat = getFillFormat();
        LineFormat line = getLineFormat();
        IEffectFormat effect = getEffectFormat();

        // A NaN line width draws the fill and effects only, with no outline.
        if (line != null && DoubleUtils.isNaN(line.getWidth())) {
            SenderPhoneWorkField.drawFillScaled(getSeriesFill().copy(), series.getChart(),
                    path, fillFormat, 1f, effect);
        } else {
            SenderPhoneWorkField.drawWithBufferScaled(getDefaultFill().copy(), getSeriesFill().copy(),
                    series.getChart(), path, line, fillFormat, effect, 1f);
        }
    }

    /// <summary>
    /// Draws a datapoint border using line properties and fill effect.
    /// </summary>
    /// <param name="path">Datapoint window bounds.</param>
    public final void drawEffectsWithLine(GraphicsPath2 path) {
        // If there is no effect then return.
        IEffectFormat effect = getEffectFormat();
        // Without a data point the effect format is null, so the method returns before the line
        // format is checked.
        if (effect == null || effect.isNoEffects()) {
            return;
        }

        FillFormat fillFormat = getFillFormat();
        LineFormat line = getLineFormat();

        // A missing line format throws rather than silently skipping the border.
        if (line == null) {
            throw new NullReferenceException("LineFormat couldn't be empty.");
        } else if (DoubleUtils.isNaN(line.getWidth())) {
            SenderPhoneWorkField.drawFillInnerShadow(getSeriesFill().copy(), series.getChart(),
                    path, fillFormat, effect);
        } else {
            SenderPhoneWorkField.drawEffectsScaled(getDefaultFill().copy(), getSeriesFill().copy(),
                    series.getChart(), path, line, fillFormat, effect, 1f);
        }
    }

    /// <summary>
    /// Gets the fill format of the data point.
    /// </summary>
    /// <value>
    /// The fill format of the data point.
    /// </value>
    private FillFormat getFillFormat() {
        if (dataPoint == null) {
            return null;
        }

        // check if fill value is not set then check for series and then for theme.
        if (dataPoint.getFormat().getFill().getFillType() == -1) {
            IFormat theme = dataPoint.getThemeFormat();
            // check if series fill value is not set
            if ((series.getChartSeries().getFormat().getFill().getFillType() == -1) && (theme != null))
                return (FillFormat) theme.getFill();
            else
                return (FillFormat) series.getChartSeries().getFormat().getFill();
        } else
            return (FillFormat) dataPoint.getFormat().getFill();
    }

    /// <summary>
    /// Gets the line format of the data point.
    /// </summary>
    /// <value>
    /// The line format of the data point.
    /// </value>
    final LineFormat getLineFormat() {
        // If point is null, return null line format
        if (dataPoint == null)
            return null;

        // check if fill format is not set then check for series and then for theme
        if (dataPoint.getFormat().getLine().getFillFormat().getFillType() == -1) {
            IFormat theme = dataPoint.getThemeFormat();
            // check if series line format value is not set
            if ((series.getChartSeries().getFormat().getLine().getFillFormat().getFillType() == -1) && (theme
                    != null))
                return (LineFormat) theme.getLine();
            else
                return (LineFormat) series.getChartSeries().getFormat().getLine();
        } else
            return (LineFormat) dataPoint.getFormat().getLine();
    }

    /// <summary>
    /// Gets the ThreeD format of the data point.
    /// </summary>
    /// <value>
    /// The ThreeD format of the data point.
    /// </value>
    final IThreeDFormat getThreeDFormat() {
        // If there is no data point, there is no ThreeD format.
        if (dataPoint == null)
            return null;

        // If the camera of the data point is not set then check
        // the series level and then the theme level.
        if (dataPoint.getFormat().getEffect3D().getCamera().getCameraType() == -1) {
            ChartSeries ser = series.getChartSeries();
            // If the camera format of the series is not set then check theme.
            if (ser.getFormat().getEffect3D().getCamera().getCameraType() != -1) {
                return ser.getFormat().getEffect3D();
            } else {
                IFormat theme = dataPoint.getThemeFormat();
                if (theme != null)
                    return theme.getEffect3D();
                else
                    return ser.getFormat().getEffect3D();
            }
        } else
            return dataPoint.getFormat().getEffect3D();
    }

    /// <summary>
    /// Gets the effect format of the data point.
    /// </summary>
    /// <value>
    /// The effect format of the data point.
    /// </value>
    final IEffectFormat getEffectFormat() {
        // If point is null, return null 
        if (dataPoint == null)
            return null;

        // check if effect value is not set then check for series and then for theme.
        IEffectFormat format = dataPoint.getFormat().getEffect();
        // Precedence is point effects, series effects, effective series effect data, theme, and
        // finally the series effects even if empty.
        if (format.isNoEffects()) {
            ChartSeries ser = series.getChartSeries();
            // check the series effects, then the effective series effects, then the theme.
            if (!ser.getFormat().getEffect().isNoEffects())
                return ser.getFormat().getEffect();
            else {
                IFormat theme = dataPoint.getThemeFormat();
                IEffectFormatEffectiveData effectFormatData = ser.getFormat().getEffect().getEffective();
                if (!effectFormatData.isNoEffects()) {
                    // A new EffectFormat is built on each call from the effective data, so callers
                    // get a fresh object every time.
                    EffectFormat eff = new EffectFormat(ser);
                    eff.applyEffectiveData(effectFormatData);
                    return eff;
                } else if (theme != null)
                    return theme.getEffect();
                else
                    return ser.getFormat().getEffect();
            }
        }
        return dataPoint.getFormat().getEffect();
    }

    /// <summary>
    /// Determines to invert fill color2 of datapoint of supported charts based on fill type.
    /// </summary>
    /// <returns>True if the negative point of a bar or column chart asks for inversion and its fill allows it.</returns>
    private boolean shouldInvertFill() {
        boolean result = false;

        // Check if is chart type is BarColumn chart and supports InvertedSolidFillColor.
        int type = series.getChartSeries().getType();
        // Inversion applies only to column or bar series with a negative value and
        // invert-if-negative set. The point fill type must be none of 0, 2, 3 and 4, and refStyle
        // (style plus one) must be at most 16.
        if (ChartTypeCharacterizer.isChartTypeColumn(type) || ChartTypeCharacterizer.isChartTypeBar(
                type)) {
            // Check if the the datapoint value is negative and invert is specified.
            if (isNegative() && getDataPoint().getInvertIfNegative()) {
                byte fillType = getDataPoint().getFormat().getFill().getFillType();

                result = fillType != 2 && fillType != 3 && fillType != 4 && fillType
                        != 0 &&
                        // Only chart styles up to 16 are handled here.
                        getSeries().getChart().getChart().getStyle() + 1 <= 16;
            }
        }

        return result;
    }

    /// <summary>
    /// Gets the fill of the series.
    /// </summary>
    /// <value>
    /// The fill of the series.
    /// </value>
    final Color2 getSeriesFill() {
        // A cache holding anything other than ArgbConstants is returned as is. ArgbConstants is
        // the "not cached" value, so this lookup runs in full on every call until a real color is
        // stored.
        if (Color2.notEquals(this.seriesFillCache, Color2.ArgbConstants)) {
            return this.seriesFillCache;
        }

        Chart chart = (Chart) series.getChartSeries().getChart();
        // refStyle is the chart style plus one; a chart style of 1 gives refStyle 2.
        int refStyle = chart.getStyle() + 1;

        // vary the fill color per point
        if (series.getChartSeries().isColorVaried() && (ChartTypeCharacterizer.isChartTypePie(
                series.getChartSeries().getType()) || ChartTypeCharacterizer.isChartTypeDoughnut(
                series.getChartSeries().getType()) || series.getChart().getAllSeries().size()
                == 1)) {
            int index = series.getPoints().indexOf(this);
            // The palette is rebuilt on every call and sized to the point count, so each point in
            // the series list has its own entry at its list index.
            Color2[] palette = ChartPaletteBuilder.buildPaletteOfSize(chart, refStyle,
                    series.getPoints().size());
            return palette[index];
        } else
            return series.getChartSeries().getAutoFillColor();
    }

    /// <summary>
    /// Gets the default fill of the data point.
    /// </summary>
    /// <value>
    /// The default fill of the data point.
    /// </value>
    final Color2 getDefaultFill() {
        if (Color2.notEquals(this.pointFillCache, Color2.ArgbConstants)) {
            return this.pointFillCache;
        }

        Chart chart = (Chart) series.getChartSeries().getChart();
        int refStyle = chart.getStyle() + 1;

        // Line-based charts use the series fill as the point default, whatever the style.
        if (ChartTypeCharacterizer.isLineBasedChart(series.getChartSeries().getType())) {
            return getSeriesFill();
        }

        // get fill color2 based on the chart style
        if ((refStyle >= 9) && (refStyle <= 16)) {
            return Color2.fromArgb(255,
                    SenderPhoneWorkField.limitColorSum(chart.getThemeColor((byte) 1).copy().copy()).copy());
        } else if (refStyle == 33) {
            return Color2.fromArgb(255,
                    ChartPaletteBuilder.lighten(chart.getThemeColor((byte) 1).copy().copy(), 0.925).copy().copy());
        } else if (refStyle == 34) {
            return Color2.fromArgb(255,
                    ChartPaletteBuilder.darken(getSeriesFill().copy(), 0.5).copy().copy());
        } else if (refStyle == 39) {
            return Color2.fromArgb(255, chart.getThemeColors()[0].copy());
        } else if (refStyle >= 35 && refStyle <= 40) {
            // For refStyle 35 to 40 other than 39, the theme color index is refStyle minus 30
            // (refStyle 37 reads theme color 7), darkened by half.
            Color2 clr = chart.getThemeColor((byte) (refStyle - 30)).copy();
            ChartPaletteBuilder.darken(clr.copy(), 0.5).copyTo(clr);
            return Color2.fromArgb(255, clr.copy());
        } else {
            // Any other style returns the ArgbConstants instance itself, the same value the fill
            // caches treat as unset.
            return Color2.ArgbConstants;
        }
    }
}
