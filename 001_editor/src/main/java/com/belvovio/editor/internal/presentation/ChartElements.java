/*
 * Keeps one chart's element format sets, its plot style (ChartStyle) and its series color style
 * (ColorStyle), and derives per-series colors from the color style. Each format set is created in
 * the constructor with this object as its owner, and the fields are final, so the sets are never
 * replaced. The two styles start as null and are filled by applyChartType and loadStyleFromXml, or
 * by the setters. hasStyle reports when both are present. createColorFormat reads seriesStyle
 * without a null check, so the color style must be loaded before it is called.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.ChartStyle;
import com.belvovio.editor.internal.markup.elements.ColorStyle;
import com.belvovio.editor.internal.c.a.s.internal.elements.ColorVariation;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.io.StringInputStream;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// <summary>
/// Holds the element formats of a chart together with its chart and color styles.
/// </summary>
class ChartElements {

    /**
     * Parent chart; applyChartType reads its type and presentation, so it must not be null by the
     * time that method runs.
     */
    private final Chart chart;
    /**
     * Null until setPlotFormat or applyChartType assigns it.
     */
    private ChartStyle plotFormat;
    /**
     * Null until setSeriesStyle or loadStyleFromXml assigns it; createColorFormat and both color
     * helpers dereference it.
     */
    private ColorStyle seriesStyle;
    private final ChartFormatSet dataLabels;
    private final ChartFormatSet titleElement;
    /**
     * The only element kept as a ThemeFormatBuilder rather than a ChartFormatSet.
     */
    private final ThemeFormatBuilder connectorElement;
    private final ChartFormatSet legendEntries;
    private final ChartFormatSet plotArea;
    private final ChartFormatSet categoryAxis;
    private final ChartFormatSet valueAxis;
    private final ChartFormatSet seriesElement;
    private final ChartFormatSet gridLines;
    private final ChartFormatSet errorBars;
    private final ChartFormatSet trendLines;
    private final ChartFormatSet dropLines;
    private final ChartFormatSet hiLowLines;
    private final ChartFormatSet secondaryAxis;

    private final ChartFormatSet upDownBars;
    private final ChartFormatSet dataTable;
    private final ChartFormatSet markers;

    private final ChartFormatSet labelFormats;
    private final ChartFormatSet legendKeys;
    private final ChartFormatSet plotAreaBorder;
    private final ChartFormatSet chartAreaBorder;
    private final ChartFormatSet titleBorder;
    private final ChartFormatSet axisTitles;
    private final ChartFormatSet dataPoints;
    private final ChartFormatSet seriesLines;
    private final ChartFormatSet shapes;
    private final ChartFormatSet fills;
    private final ChartFormatSet outlines;
    private final ChartFormatSet textProperties;
    private final ChartFormatSet sizes;

    /**
     * Instantiates a new instance of the {@link ChartElements} class.
     *
     * @param chart The parent chart
     */
    public ChartElements(Chart chart) {
        // Stored without a null check; a null chart only fails later, in applyChartType.
        this.chart = chart;

        dataLabels = new ChartFormatSet(this);
        titleElement = new ChartFormatSet(this);
        legendEntries = new ChartFormatSet(this);
        plotArea = new ChartFormatSet(this);
        gridLines = new ChartFormatSet(this);

        connectorElement = new ThemeFormatBuilder(this);
        categoryAxis = new ChartFormatSet(this);
        valueAxis = new ChartFormatSet(this);
        seriesElement = new ChartFormatSet(this);
        errorBars = new ChartFormatSet(this);
        trendLines = new ChartFormatSet(this);
        dropLines = new ChartFormatSet(this);
        hiLowLines = new ChartFormatSet(this);
        secondaryAxis = new ChartFormatSet(this);


        upDownBars = new ChartFormatSet(this);
        dataTable = new ChartFormatSet(this);
        markers = new ChartFormatSet(this);
        labelFormats = new ChartFormatSet(this);
        legendKeys = new ChartFormatSet(this);
        plotAreaBorder = new ChartFormatSet(this);
        chartAreaBorder = new ChartFormatSet(this);
        titleBorder = new ChartFormatSet(this);
        axisTitles = new ChartFormatSet(this);
        dataPoints = new ChartFormatSet(this);
        seriesLines = new ChartFormatSet(this);
        shapes = new ChartFormatSet(this);
        fills = new ChartFormatSet(this);
        outlines = new ChartFormatSet(this);
        textProperties = new ChartFormatSet(this);
        sizes = new ChartFormatSet(this);
    }

    /**
     * Gets the style of plot-area derived from parent chart type.
     *
     * @return {@link ChartStyle}
     */
    public final ChartStyle getPlotFormat() {
        return plotFormat;
    }

    /**
     * Sets the style of plot-area derived from parent chart type.
     *
     * @param value {@link ChartStyle}
     */
    public final void setPlotFormat(ChartStyle value) {
        plotFormat = value;
    }

    /**
     * Gets the series style of the chart
     *
     * @return {@link ColorStyle}
     */
    public final ColorStyle getSeriesStyle() {
        return seriesStyle;
    }

    /**
     * Sets the series style of the chart
     *
     * @param value {@link ColorStyle}
     */
    public final void setSeriesStyle(ColorStyle value) {
        seriesStyle = value;
    }

    /**
     * Gets a value indicating whether both ChartStyle and ColorStyle are set.
     *
     * @return the boolean
     */
    public final boolean hasStyle() {
        // True only when both styles are non-null; either one alone gives false.
        return plotFormat != null && seriesStyle != null;
    }


    /**
     * Gets the chart.
     *
     * @return {@link Chart}
     */
    public final Chart getChart() {
        return this.chart;
    }


    public final ChartFormatSet getDataLabels() {
        return this.dataLabels;
    }

    public final ThemeFormatBuilder getGridLines() {
        return this.connectorElement;
    }

    public final ChartFormatSet getConnectorElement() {
        return this.titleElement;
    }

    public final ChartFormatSet getCategoryAxis() {
        return this.legendEntries;
    }

    public final ChartFormatSet getValueAxis() {
        return this.plotArea;
    }

    public final ChartFormatSet getSeriesElement() {
        return this.gridLines;
    }

    public final ChartFormatSet getErrorBars() {
        return this.categoryAxis;
    }

    public final ChartFormatSet getTrendLines() {
        return this.valueAxis;
    }

    public final ChartFormatSet getDropLines() {
        return this.seriesElement;
    }

    public final ChartFormatSet getHiLowLines() {
        return this.errorBars;
    }

    public final ChartFormatSet getSecondaryAxis() {
        return this.trendLines;
    }

    public final ChartFormatSet getUpDownBars() {
        return this.dropLines;
    }

    public final ChartFormatSet getDataTable() {
        return this.hiLowLines;
    }

    public final ChartFormatSet getMarkers() {
        return this.secondaryAxis;
    }

    public final ChartFormatSet getLabelFormats() {
        return this.upDownBars;
    }

    public final ChartFormatSet getLegendKeys() {
        return this.dataTable;
    }

    public final ChartFormatSet getPlotAreaBorder() {
        return this.markers;
    }

    public final ChartFormatSet getChartAreaBorder() {
        return this.labelFormats;
    }

    public final ChartFormatSet getTitleBorder() {
        return this.legendKeys;
    }

    public final ChartFormatSet getAxisTitles() {
        return this.plotAreaBorder;
    }

    public final ChartFormatSet getDataPoints() {
        return this.chartAreaBorder;
    }

    public final ChartFormatSet getSeriesLines() {
        return this.titleBorder;
    }

    public final ChartFormatSet getShapes() {
        return this.axisTitles;
    }

    public final ChartFormatSet getFills() {
        return this.dataPoints;
    }

    public final ChartFormatSet getOutlines() {
        return this.seriesLines;
    }

    public final ChartFormatSet getTextProperties() {
        return this.shapes;
    }

    public final ChartFormatSet getSizes() {
        return this.fills;
    }

    public final ChartFormatSet getPlotElement() {
        return this.outlines;
    }

    public final ChartFormatSet getStyleElement() {
        return this.textProperties;
    }

    public final ChartFormatSet getTextElement() {
        return this.sizes;
    }

    /**
     * Chooses the coloring scheme from the color style's method value. Method 0 cycles through the
     * color choices, 1 and 2 build a gradient stop, and 3 and 4 build the same stop in the
     * mirrored slot. Any other value returns a ColorFormat with only its parent set. The count
     * argument is used only by the gradient branches.
     */
    public final ColorFormat createColorFormat(ParentProvider parent, int index, int count) {
        ColorFormat colorFormat = new ColorFormat(parent);
        switch (seriesStyle.getMethod()) {
            case 0:
                applyCyclicColor(colorFormat, index, count);
                break;
            case 1:
            case 2:
                applyGradientColor(colorFormat, index, count, false);
                break;
            case 3:
            case 4:
                applyGradientColor(colorFormat, index, count, true);
                break;
        }
        return colorFormat;
    }

    /**
     * The color used is index mod the number of colors, and the variation advances once per full
     * pass over the colors. Example with 6 colors and 2 variations: index 8 gives i = (8/6)%2 = 1
     * and color (8-6)%6 = 2; index 13 gives i = 2%2 = 0 and color 13%6 = 1. An empty color list
     * divides by zero.
     */
    private void applyCyclicColor(ColorFormat colorFormat, int index, int count) {
        List<NamedObject> colors = seriesStyle.getColorChoices();
        ColorVariation[] variations = seriesStyle.getVariations();

        // With no variations, i stays 0 and only the base color is applied below.
        int i = variations.length > 0 ? (index / colors.size()) % variations.length : 0;
        ColorTransforms.applyColorElement(colorFormat, colors.get_Item((index - (i * colors.size())) % colors.size()));
        if (variations.length > 0) {
            ColorTransforms.applyColor(colorFormat, variations[i].getColor());
        }
    }

    /**
     * Applies the first color choice and one luminance stop whose value rises from index 1 up to
     * the middle and falls after it. With an empty color list, nothing is applied.
     */
    private void applyGradientColor(ColorFormat colorFormat, int index, int count, boolean reversed) {
        List<NamedObject> colors = seriesStyle.getColorChoices();

        if (colors.size() > 0) {
            ColorTransforms.applyColorElement(colorFormat, colors.get_Item(0));

            // Example: count 5 gives mid 3.0 and step d = 70/3.0, converted to 23. Indexes 0, 1
            // and 2 become 1, 2 and 3, giving 53, 76 and 99. Indexes 3 and 4 give 100 - 23·1 = 77
            // and 100 - 23·2 = 54.
            double mid = (count / 2.0) + 0.5;
            int lumMin = 30;
            int lumMax = 100;
            int d = TypeHelper.toInt(Double.valueOf((double) (lumMax - lumMin) / mid), 14);

            // The comparison with mid below relies on this 1-based index.
            index++; // Increase to range 1 -> numColors
            if (index <= mid) {
                // The first half writes slot 1 normally and slot 0 when reversed; the second half
                // uses the opposite slot.
                addColorStop(colorFormat, reversed ? 0 : 1, (double) d * index + (double) lumMin);
            } else {
                addColorStop(colorFormat, reversed ? 1 : 0, (double) lumMax - d * (index - mid));
            }
        }
    }

    /**
     * Rounds the offset to a whole percent and stores it as a fraction, so 99 becomes 0.99. A
     * rounded value of exactly 100 adds no stop.
     */
    private static void addColorStop(ColorFormat colorFormat, int index, double offset) {
        int value = TypeHelper.toInt(Double.valueOf(MathHelper.round(offset)), 14);
        if (value != 100) {
            colorFormat.getColorTransform().add(index, value / 100f);
        }
    }

    /**
     * Sets the plot style created for the given variant and applies the chart style.
     *
     * @param variant The variant passed to the style factory.
     */
    final void applyChartType(int variant) {
        // The plot style is built from the chart's type for the given variant. It is stored before
        // the style is applied, so the object handed to applyChartStyle already carries it.
        setPlotFormat(
                new ChartTypeFactory(this.chart.getType()).createChartType(variant));

        // Passes the none interruption token, so this call supplies no cancellation.
        ChartStyleElement.applyChartStyle(
                this,
                new PresentationContext3(chart.getPresentation(), InterruptionToken.getNone()));
    }

    /**
     * Loads the color style of the chart from the first entry of the style table.
     *
     * @param index Not used.
     */
    final void loadStyleFromXml(int index) {
        // The index parameter is ignored; the style always comes from entry 0 of a new
        // ChartStyleTable.
        ChartStyleTable styleTable = new ChartStyleTable();

        // The reader is positioned on the root content before ColorStyle reads it.
        XmlReader2 reader = XmlReader2.create(new StringInputStream(styleTable.getStyleXml(0)));
        try {
            reader.moveToContent();
            setSeriesStyle(new ColorStyle(reader));
        } finally {
            // The reader is disposed even when parsing throws; in that case seriesStyle keeps its
            // previous value.
            if (reader != null) {
                reader.dispose();
            }
        }
    }
}
