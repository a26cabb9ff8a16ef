package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;

/**
 * Represents trendline of the data series.
 */
public class Trendline extends com.belvovio.editor.internal.presentation.DomObject<com.belvovio.editor.internal.presentation.TrendlineCollection> implements com.belvovio.editor.internal.presentation.ITrendline {
    /**
     * Chart that owns trendlines, it could be cached
     */
    private com.belvovio.editor.internal.presentation.Chart chart;
    /**
     * Stores custom data.
     */
    private final com.belvovio.editor.internal.presentation.CustomData CustomData = new com.belvovio.editor.internal.presentation.CustomData();
    /**
     * Trendline name
     */
    private java.lang.String trendlineName;
    /**
     * Specifies the type of trendline.
     */
    private int trendlineType = 1;

    /**
     * Gets the trendline name.
     * @return The trendline name.
     */
    @Override
    public final String getTrendlineName() {
        // Null until a name is set; the constructor does not assign one.
        return this.trendlineName;
    }

    /**
     * Sets the trendline name.
     * @param value The trendline name.
     */
    @Override
    public final void setTrendlineName(String value) {
        this.trendlineName = value;
    }

    /**
     * Gets the type of trendline, including linear and exponential.
     * @return Type of trendline.
     */
    @Override
    public final int getTrendlineType() {
        // Defaults to 1, which is TrendlineType.Linear.
        return this.trendlineType;
    }

    /**
     * Sets the type of trendline, including linear and exponential.
     * @param value Type of trendline.
     */
    @Override
    public final void setTrendlineType(int value) {
        // Any int is stored. There is no check against the TrendlineType constants.
        this.trendlineType = value;
    }

    /**
     * Initializes a new instance of the Trendline.
     */

    Trendline(TrendlineCollection parent) {
        // Field initializers such as the NaN defaults run after super() and before the lines
        // below. Format and text frame are created eagerly, so both getters return non-null on a
        // new instance.
        super(parent);
        this.format = new Format(this);

        this.textFrame = new TextFrame(this);
    }

    /**
     * Gets the custom data.
     * @return The custom data.
     */

    final CustomData getCustomData() {
        return this.CustomData;
    }

    /**
     * Gets the trendline formatting settings.
     * @return The trendline formatting settings.
     */
    @Override
    public final IFormat getFormat() {
        return this.format;
    }

    /**
     * Sets the format.
     * @param value The format.
     */
    @Override
    public final void setFormat(IFormat value) {
        // The value must be a Format instance. Any other IFormat implementation fails here with
        // ClassCastException.
        this.format = ((Format) (value));
    }

    /**
     * Represents the number of periods the trendline extends backwards, or one (1)
     * less than the period in which the trend forecast turns to zero.
     */
    private double backward = Double.NaN;

    /**
     * Gets the number of periods.
     * @return The backward value, in periods.
     */
    @Override
    public final double getBackward() {
        return this.backward;
    }

    /**
     * Sets backward.
     * @param value The backward value, in periods.
     */
    @Override
    public final void setBackward(double value) {
        this.backward = value;
    }

    /**
     * Represents the number of periods the trendline extends forward, or one (1)
     * less than the period number on which the trend forecast turns to zero.
     */
    private double forward = Double.NaN;

    /**
     * Gets the number of periods.
     * @return The forward period, in periods.
     */
    @Override
    public final double getForward() {
        return this.forward;
    }

    /**
     * Sets forward.
     * @param value The forward period, in periods.
     */
    @Override
    public final void setForward(double value) {
        this.forward = value;
    }

    /**
     * Represents the value on the y-axis (value Axis) where the trendline crosses,
     * or the intercept point.
     */
    private double intercept = Double.NaN;

    /**
     * Gets the value on the y-axis (value Axis) where the trendline crosses.
     * @return The value on the y-axis (value Axis) where the trendline crosses.
     */
    @Override
    public final double getIntercept() {
        return this.intercept;
    }

    /**
     * Sets the value on the y-axis (value Axis) where the trendline crosses.
     * @param value The value on the y-axis (value Axis) where the trendline crosses.
     */
    @Override
    public final void setIntercept(double value) {
        this.intercept = value;
    }

    /**
     * that specifies whether the equation of trendline is to be
     * displayed on the chart.
     */
    private boolean displayEquation;

    /**
     * Gets a value that specifies whether the equation of trendline is to be
     * displayed on the chart.
     */
    @Override
    public final boolean getDisplayEquation() {
        return this.displayEquation;
    }

    /**
     * Sets a value that specifies whether the equation of trendline is to be
     * displayed on the chart.
     */
    @Override
    public final void setDisplayEquation(boolean value) {
        this.displayEquation = value;
    }

    /**
     * Represents The order of the polynomial that you can set between the values
     * 2 and 6.
     */
    private byte order = 2;

    /**
     * Gets The order of the polynomial that you can set between the values 2 and 6
     * @return The order of the polynomial that you can set between the values 2 and 6
     */
    @Override
    public final byte getOrder() {
        return this.order;
    }

    /**
     * Sets the order of the polynomial that you can set between the values 2 and 6
     * @param value The order of the polynomial that you can set between the values 2 and 6
     */
    @Override
    public final void setOrder(byte value) {
        // The byte is read as unsigned (0..255), so negative bytes count as large values. For
        // example, (byte)-2 becomes 254 and is rejected. A rejected value leaves the old order in
        // place.
        if (((value & 255)) >= 2 && ((value & 255)) <= 6) {
            this.order = value;
        } else {
            throw new ArgumentOutOfRangeException("Value must be between 2 and 6");
        }
    }

    /**
     * Represents the number of data points in each set of data used in calculating
     * the moving average, the value of which must be at least 2 and default value is 2.
     */
    private byte period = 2;

    /**
     * Gets the number of data points in each set of data used in calculating
     * the moving average.
     */
    @Override
    public final byte getPeriod() {
        return this.period;
    }

    /**
     * Sets the number of data points in each set of data used in calculating
     * the moving average, the value of which must be at least 2 and default value is 2.
     */
    @Override
    public final void setPeriod(byte value) {
        // Unsigned check: any byte from 2 to 255 is accepted, and 0 or 1 throws. A rejected value
        // leaves the old period in place.
        if (((value & 255)) >= 2) {
            this.period = value;
        } else {
            throw new ArgumentOutOfRangeException("Value must be between 2 and 255");
        }
    }

    /**
     * that specifies whether the R-squared value is to be
     * displayed on the chart.
     */
    private boolean displayRSquared;

    /**
     * Gets a value that specifies whether the R-squared value is to be
     * displayed on the chart.
     */
    @Override
    public final boolean getDisplayRSquaredValue() {
        return this.displayRSquared;
    }

    /**
     * Sets a value that specifies whether the R-squared value is to be
     * displayed on the chart.
     */
    @Override
    public final void setDisplayRSquaredValue(boolean value) {
        this.displayRSquared = value;
    }

    /**
     * Special properties for trendlines (formatting and text area) related
     * to the series legend key.
     */
    private LegendEntryProperties relatedLegendEntry;

    /**
     * Gets special properties for series (formatting and text area) related
     * to the legend key.
     */
    @Override
    public final ILegendEntryProperties getRelatedLegendEntry() {
        // Created on first access and then reused, so repeated calls return the same instance.
        if (this.relatedLegendEntry == null) {
            this.relatedLegendEntry = new LegendEntryProperties(this);
        }

        return this.relatedLegendEntry;
    }

    /**
     * Text frame for overriding the trendline's label text.
     */
    private TextFrame textFrame;

    /**
     * Adds text frame for overriding trendline data labels' text
     */
    @Override
    public final ITextFrame addTextFrameForOverriding(String text) {
        // Normally non-null because the constructor creates it. Each call appends one paragraph to
        // the same frame and does not replace earlier text.
        if (this.textFrame == null) {
            this.textFrame = new TextFrame(this);
        }

        ((ParagraphCollection) this.textFrame.getParagraphs()).add(text);
        return this.textFrame;
    }

    /**
     * Gets the text frame for overriding trendline data labels' text.
     */
    @Override
    public final ITextFrame getTextFrameForOverriding() {
        return this.textFrame;
    }

    /**
     * Font settings for the data labels.
     */
    private ChartTextFormat textFormat;

    /**
     * Returns the text format settings for this chart object's text.
     */
    @Override
    public final IChartTextFormat getTextFormat() {
        // Created lazily on first access and then cached.
        if (this.textFormat == null) {
            this.textFormat = new ChartTextFormat(this);
        }

        return this.textFormat;
    }

    /**
     * Returns the chart object to which trendline belongs
     */
    @Override
    public final IChart getChart() {
        // The one-element array acts as an out parameter for findAncestor. If no Chart ancestor is
        // found, the field stays null and the search repeats on every call.
        if (this.chart == null) {
            Chart[] charts = {this.chart};
            AncestorFinder.findAncestor(Chart.class, this.parent, charts);
            this.chart = charts[0];
        }

        return this.chart;
    }

    /**
     * Returns reference to the slide to which trendline belongs
     */
    @Override
    public final IBaseSlide getSlide() {
        // Null when no owning chart can be found.
        return this.getChart() != null ? this.getChart().getSlide() : null;
    }

    /**
     * Returns reference to the presentation to which trendline belongs
     */
    @Override
    public final IPresentation getPresentation() {
        // Null when no owning chart can be found.
        return this.getChart() != null ? this.getChart().getPresentation() : null;
    }

    /**
     * Trendline formatting settings.
     */
    private Format format;
}
