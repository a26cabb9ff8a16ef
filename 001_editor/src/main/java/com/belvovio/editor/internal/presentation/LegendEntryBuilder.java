/*
 * Builds legend entries for a chart and derives legend metrics from the legend's text font. The
 * constructor always creates a ChartStyleApplier. Only for 3D chart types does it create the entry
 * list and fill it through buildEntries; otherwise getThreeDEntries returns null. Each size getter
 * starts from getLegendSize or getLegendTextFormat and recomputes on every call. Entry checks tell
 * series entries (index 1) from trendline entries (index 2).
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class LegendEntryBuilder
{
    private boolean visible;
    /**
     * Stays null unless the chart type is 3D.
     */
    private List<LegendEntryContext> threeDEntries;
    private ChartLayout chartModel;
    ChartStyleApplier legendFormat;
    
    LegendEntryBuilder(final Legend legend, final ChartLayout chartModel) {
        this.visible = true;
        this.chartModel = chartModel;
        this.legendFormat = new ChartStyleApplier((Format)legend.getFormat(), chartModel, legend);
        if (ChartTypeCharacterizer.is3DChart(chartModel.getChart().getType())) {
            this.threeDEntries = new List<LegendEntryContext>();
            this.buildEntries(legend, chartModel);
        }
    }
    
    public final EditorFont getLegendTextFormat() {
        final Chart chart = this.chartModel.getChart();
        // The legend is cast with TypeHelper.as, and the chart resolves the font from its text
        // format.
        return chart.w9(TypeHelper.as(chart.getLegend(), Legend.class).getTextFormat());
    }
    
    public final Color2 getLegendTextStyle() {
        final Chart chart = this.chartModel.getChart();
        // Byte 1 is chosen when style + 1 exceeds 40, so style 40 gives 1 and style 39 gives 0.
        // The color is copied before being passed on.
        final Color2 styleColor = chart.w9((chart.getStyle() + 1 > 40) ? (byte)1 : (byte)0).copy();
        return chart.w9(TypeHelper.as(chart.getLegend(), Legend.class).getTextFormat(), styleColor.copy());
    }
    
    public final EditorFont getLegendSize() {
        // Scales the text font's em size by 0.75 and divides by the DPI scale; for example em 16
        // at scale 1 gives 12, with family and style kept.
        final float fontSize = this.getLegendTextFormat().getEmSize() * 0.75f / ShapeLineRenderer.getDpiScale();
        return EditorFont.create(this.getLegendTextFormat().getFamily(), fontSize, this.getLegendTextFormat().getStyle());
    }
    
    public final boolean isVisible() {
        return this.visible;
    }
    
    public final void setVisible(final boolean value) {
        this.visible = value;
    }
    
    public final int getLegendWidth() {
        return ShapeTextLayout.measureLineHeight(this.getLegendSize());
    }
    
    public final int getEntryGap() {
        // Rounds 20 percent of the measured line height; a line height of 15 gives 3.
        return ChartScaleUtil.roundToInt(ShapeTextLayout.measureLineHeight(this.getLegendSize()) * 0.2f);
    }
    
    public final int getMinEntryGap() {
        final int value = ChartScaleUtil.roundToInt(ShapeTextLayout.measureLineHeight(this.getLegendSize()) * 0.2f);
        // Clamps the same 20 percent gap to at least 4, so a height of 15 gives 4 here while
        // getEntryGap gives 3.
        return (value < 4) ? 4 : value;
    }
    
    public final int getColumnCount() {
        // The factor is 0.6 for text em sizes of 6 or less, and 0.465 above that. For example, a
        // width of 20 at em 10 gives 9.3, which rounds to 9. Results below 3 are raised to 3.
        final float factor = (this.getLegendTextFormat().getEmSize() <= 6.0f) ? 0.6f : 0.465f;
        final int value = ChartScaleUtil.roundToInt(this.getLegendWidth() * factor);
        return (value < 3) ? 3 : value;
    }
    
    public final float getOffsetX() {
        final float value = this.getLegendWidth() * 0.25f;
        // Returns the negated quarter of the width, but never less negative than -2. Width 20
        // gives -5, and width 6 gives 1.5, which becomes -2.
        return (value < 2.0f) ? -2.0f : (-value);
    }
    
    public final int getRowHeight() {
        // Iterates the entry list, so it relies on the constructor having created it for a 3D
        // chart.
        return this.hasDashedLine() ? 24 : 18;
    }
    
    public final float getOffsetY() {
        final float xOffset = (this.getLegendSize().getEmSize() <= 6.0f) ? 0.6f : 0.465f;
        // The factor is 0 when the text em size is 6 or less, and otherwise legend-size em times
        // 0.02 plus 0.01. For example, legend-size em 12 with width 20 gives 0.25, then 5, then
        // -5. Results are capped at -10.
        final float yOffset = (this.getLegendTextFormat().getEmSize() <= 6.0f) ? 0.0f : (this.getLegendSize().getEmSize() * 0.02f + 0.01f);
        final float value = this.getLegendWidth() * yOffset;
        return (value > 10.0f) ? -10.0f : (-value);
    }
    
    public final boolean isSpecialChart() {
        return ChartLegendLayout.isVaryColorsSingleSeries(this.chartModel.getChart());
    }
    
    public final List<LegendEntryContext> getThreeDEntries() {
        return this.threeDEntries;
    }
    
    /**
     * Returns on the first entry with a dash style other than 0 or -1. Series entries count only
     * when their series type passes ChartTypeCharacterizer.eb. Any other index is read as a
     * trendline entry.
     */
    private boolean hasDashedLine() {
        final Iterator<LegendEntryContext> iterator = this.getThreeDEntries().iterator();
        try {
            while (iterator.hasNext()) {
                final LegendEntryContext original = iterator.next();
                if (original.getIndex() == 1) {
                    final ChartSeriesAdapter symbol = original.getSymbol();
                    if (symbol != null && ChartTypeCharacterizer.eb(symbol.getSeries().getType()) && symbol.getSeries().getFormat().getLine().getDashStyle() != 0 && symbol.getSeries().getFormat().getLine().getDashStyle() != -1) {
                        return true;
                    }
                    continue;
                }
                else {
                    final TrendlineLabel marker = original.getMarker();
                    if (marker != null && marker.getTrendline().getFormat().getLine().getDashStyle() != 0 && marker.getTrendline().getFormat().getLine().getDashStyle() != -1) {
                        return true;
                    }
                    continue;
                }
            }
        }
        finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
        return false;
    }
    
    final boolean hasSecondAxisEntry() {
        // A null list means no entries, so the result is false.
        if (this.getThreeDEntries() == null) {
            return false;
        }
        final Iterator<LegendEntryContext> iterator = this.getThreeDEntries().iterator();
        try {
            while (iterator.hasNext()) {
                final LegendEntryContext original = iterator.next();
                // Any trendline entry, or a series entry whose type passes
                // ChartTypeCharacterizer.eb, makes this true.
                if (original.getIndex() == 2) {
                    return true;
                }
                if (original.getIndex() == 1 && ChartTypeCharacterizer.eb(original.getSymbol().getSeries().getType())) {
                    return true;
                }
            }
        }
        finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
        return false;
    }
    
    final void buildEntries(final Legend legend, final ChartLayout chartModel) {
        // A chart without series adds nothing.
        if (chartModel.getChart().getChartData().getSeries().size() == 0) {
            return;
        }
        final List<ChartSeriesAdapter> allSeries = chartModel.getAllSeries();
        boolean firstAxisState = true;
        // Vary-colors single-series charts, and charts whose first series is pie or doughnut, get
        // one bare context per legend entry property, with no name or symbol set.
        if (ChartLegendLayout.isVaryColorsSingleSeries(chartModel.getChart()) || ChartTypeCharacterizer.isChartTypePie(chartModel.getChart().getChartData().getSeries().get_Item(0).getType()) || ChartTypeCharacterizer.isChartTypeDoughnut(chartModel.getChart().getChartData().getSeries().get_Item(0).getType())) {
            for (int index = 0; index < chartModel.getChart().getLegend().getEntries().getCount(); ++index) {
                final LegendEntryProperties legendEntryProperty = (LegendEntryProperties)legend.getEntries().get_Item(index);
                final LegendEntryContext item = new LegendEntryContext(legendEntryProperty);
                this.getThreeDEntries().addItem(item);
            }
        }
        else if (ChartCheck.isBandChart(chartModel.getChart())) {
            // One entry per value band, labelled "from-to" and colored from the gradient scheme
            this.getThreeDEntries().clear();
            final ChartSeriesAdapter series = chartModel.getAllSeries().get_Item(0);
            final List<String> list = new List<String>();
            final Color2[] colorScheme = GradientColorMap.createColorScheme(chartModel.getChart());
            // With no primary cross axis, or one with no entries, the labels are "0" to
            // colorScheme.length-1. Otherwise they are the axis values from last to first,
            // formatted with an empty format when the number format is linked.
            if (chartModel.getPrimaryCrossAxis() == null || chartModel.getPrimaryCrossAxis().entries.size() <= 0) {
                for (int index = 0; index < colorScheme.length; ++index) {
                    list.addItem(Int32.toStringValue(index));
                }
            }
            else {
                list.clear();
                final AxisRenderer2 primaryCrossAxis = chartModel.getPrimaryCrossAxis();
                final boolean flag = false;
                final String format = StringHelper.EMPTY;
                for (int i = chartModel.getPrimaryCrossAxis().entries.size() - 1; i >= 0; --i) {
                    final double doubleValue = TypeHelper.checkNotNull(chartModel.getPrimaryCrossAxis().entries.get_Item(i), double.class);
                    list.addItem(primaryCrossAxis.isNumberFormatLinked() ? NumberFormatter2.format((Object)doubleValue, format, flag) : AxisLabelLayout2.formatValue((Object)doubleValue, primaryCrossAxis));
                }
            }
            // n labels give n-1 entries, each joining neighbouring labels. For labels 0,1,2,3 that
            // is "0-1", "1-2", "2-3". For positions 1 or 2 the row is n-2-index, so the order
            // reverses and the first entry is "2-3". colorScheme must hold at least n-1 colors.
            for (int index = 0; index < list.size() - 1; ++index) {
                int row = index;
                if (legend.getPosition() == 1 || legend.getPosition() == 2) {
                    row = list.size() - 2 - index;
                }
                final String label = StringHelper.format("{0}-{1}", new Object[] { list.get_Item(row), list.get_Item(row + 1) });
                // Every band entry uses the first series and that series' legend entry properties.
                final LegendEntryContext item2 = new LegendEntryContext((LegendEntryProperties)legend.getEntries().get_Item(series.getIndex()));
                item2.setName(label);
                item2.setIndex(1);
                item2.setSymbol(series);
                item2.setFormatCopy(colorScheme[row].copy());
                this.getThreeDEntries().addItem(item2);
            }
        }
        else {
            for (int index = 0; index < allSeries.size(); ++index) {
                final ChartSeriesAdapter series2 = chartModel.getAllSeries().get_Item(index);
                // Trendline entries are added only for series on the same axis as the first
                // series. If series 0 is on the secondary axis, only secondary-axis series
                // contribute them.
                if (index == 0 && series2.getSeries().getPlotOnSecondAxis()) {
                    firstAxisState = false;
                }
                final LegendEntryProperties legendEntryProperty2 = (LegendEntryProperties)legend.getEntries().get_Item(series2.getIndex());
                // A series gets an entry only when its legend entry is not hidden and it has at
                // least one point.
                if (!legendEntryProperty2.getHide()) {
                    if (series2.getPoints().size() > 0) {
                        final LegendEntryContext item3 = new LegendEntryContext(legendEntryProperty2);
                        item3.setName(series2.getSeriesName());
                        item3.setIndex(1);
                        item3.setSymbol(series2);
                        this.getThreeDEntries().addItem(item3);
                    }
                }
                if ((!series2.getSeries().getPlotOnSecondAxis() && firstAxisState) || (series2.getSeries().getPlotOnSecondAxis() && !firstAxisState)) {
                    final Iterator<TrendlineLabel> iterator = series2.getTrendlines().iterator();
                    try {
                        while (iterator.hasNext()) {
                            final TrendlineLabel original = iterator.next();
                            // Trendline entries are built from the chart instead of a legend entry
                            // property.
                            final LegendEntryContext item4 = new LegendEntryContext((Chart)legend.getChart());
                            item4.setName(original.getDisplayName());
                            item4.setIndex(2);
                            item4.setSymbol(series2);
                            item4.setMarker(original);
                            this.getThreeDEntries().addItem(item4);
                        }
                    }
                    finally {
                        if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                            ((IDisposable)iterator).dispose();
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Counts entries whose entry properties are not hidden.
     */
    final int countVisibleEntries() {
        int result = 0;
        final Iterator<LegendEntryContext> iterator = this.threeDEntries.iterator();
        try {
            while (iterator.hasNext()) {
                if (!iterator.next().getEntryProperties().getHide()) {
                    ++result;
                }
            }
        }
        finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
        return result;
    }
}
