/*
 * Builds one legend entry per chart series for a chart's data table, and supplies the
 * theme-derived colors, fonts and area painting used to draw that table. The constructor loads the
 * entries only when the chart reports a data table. The color methods choose between the chart's
 * override theme and the slide's effective theme, and applyFormatting paints the plot-area bounds
 * with pens built from the table's line and fill format.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;

class ChartSeriesBuilder {
    private DataTable dataTable;
    private ChartLayout layout;
    private List<LegendEntryContext> entries;
    private Size2 size = Size2.DEFAULT.copy();
    Rectangle2 bounds = Rectangle2.DEFAULT.copy();
    private int columnOffset;
    private int rowOffset;

    final Color2 getBorderColor() {
        Color2 color;
        // The override theme's Dark1 color is used only when both the override settings and the
        // theme manager's override flag are enabled. Otherwise the color is resolved from the
        // slide's effective theme.
        if (this.layout.getChart().getOverrideSettings().isEnabled() && this.layout.getChart().getThemeManager().isOverrideThemeEnabled()) {
            color = ((ColorFormat) this.layout.getChart().getThemeManager().getOverrideTheme().getColorScheme().getDark1()).getResolvedColor().copy();
        } else {
            color = ((FontTable2) ((EffectStyleList) this.layout.getChart().getSlide().createThemeEffective()).resolveColorScheme(Color2.DEFAULT.copy())).getColor().copy();
        }
        // The brightness adjustment with 0.75 is written back into color through copyTo. The color
        // is then returned fully opaque with alpha 255.
        ShapeLineRenderer.adjustBrightness(color.copy(), 0.75).copyTo(color);
        return Color2.fromArgb(255, color.copy());
    }

    ChartSeriesBuilder(DataTable dataTable, ChartLayout chartLayout) {
        this.layout = chartLayout;
        // When the chart has no data table, entries stays null and dataTable is unset. Callers
        // must not use getEntries or applyFormatting in that case.
        if (!chartLayout.getChart().hasDataTable()) {
            return;
        }
        setRowOffset(0);
        setColumnOffset(0);
        this.entries = new List<>();
        loadSeries(dataTable);
    }

    final List<LegendEntryContext> getEntries() {
        return this.entries;
    }

    final void setStyleContext(Size2 size2) {
        size2.copyTo(this.size);
    }

    public final void applyFormatting(GraphicsPath2 graphicsPath2, float x, float y) {
        Color2 borderColor = getBorderColor().copy();
        Color2 fillColor = Color2.DEFAULT.copy();
        float lineFillWidth = 1.0F;
        LineFormat line = (LineFormat) this.dataTable.getFormat().getLine();
        FillFormat fill = (FillFormat) this.dataTable.getFormat().getFill();
        LineStyle2 pen = ShapeLineRenderer.createLinePen(borderColor.copy(), line, this.layout, (float) line.getEffective().getWidth());
        // The line-fill brush uses a fixed width of 1, while the pen itself takes the line's
        // effective width.
        pen.fillData = ShapeLineRenderer.createLineFillBrush(borderColor.copy(), (LineFillFormat) line.getFillFormat(), this.layout, lineFillWidth, graphicsPath2);
        ShapeFill fillBrush = ShapeLineRenderer.createFillBrush(fillColor.copy(), fill, this.layout, 1.0F, graphicsPath2);
        // Painting happens only for non-bar chart types whose 3D rotation uses right-angle axes.
        // In every other case this method builds the brushes but draws nothing.
        if (!ChartTypeCharacterizer.isChartTypeBar(this.layout.getChart().getType()) && this.layout.getChart().getRotation3D().getRightAngleAxes()) {
            RectangleF2 area = this.layout.getPlotArea().getBounds();
            // paintArea receives a deep clone rather than the caller's path, and the clone is
            // disposed in the finally block even when painting throws.
            GraphicsPath2 pathCopy = (GraphicsPath2) graphicsPath2.deepClone();
            try {
                this.layout.getRenderer().paintArea(area.copy(), fillBrush, pen, pathCopy, x, y);
            } finally {
                if (pathCopy != null) {
                    pathCopy.dispose();
                }
            }
        }
    }

    public final EditorFont getFont() {
        Chart chart = this.layout.getChart();
        return chart.createFont(TypeHelper.asType(chart.getChartDataTable(), DataTable.class).getTextFormat());
    }

    public final EditorFont getScaledFont() {
        // The em size is scaled by 0.75 and divided by the DPI scale. For example, 16 with a scale
        // of 1.0 gives 12.
        float emSize = getFont().getEmSize() * 0.75F / ShapeLineRenderer.getDpiScale();
        return EditorFont.withEmSizeAndUnit(getFont().getFamily(), emSize, getFont().getStyle());
    }

    public final Color2 getDefaultColor() {
        Color2 color;
        Chart chart = this.layout.getChart();
        if (chart.getOverrideSettings().isEnabled() && chart.getThemeManager().isOverrideThemeEnabled()) {
            color = ((ColorFormat) chart.getThemeManager().getOverrideTheme().getColorScheme().getDark1()).getResolvedColor().copy();
        } else {
            color = ((FontTable2) ((EffectStyleList) chart.getSlide().createThemeEffective()).resolveColorScheme(Color2.DEFAULT.copy())).getColor().copy();
        }
        // The text color comes from the data table's text format, with the theme color chosen as
        // above passed in as the fallback.
        return chart.getTextColor(TypeHelper.asType(chart.getChartDataTable(), DataTable.class).getTextFormat(), color.copy());
    }

    final Size2 getSize() {
        return this.size;
    }

    public final ChartLayout getLayout() {
        return this.layout;
    }

    final void setColumnOffset(int value) {
        this.columnOffset = value;
    }

    final int getColumnOffset() {
        return this.columnOffset;
    }

    final int getRowOffset() {
        return this.rowOffset;
    }

    final void setRowOffset(int value) {
        this.rowOffset = value;
    }

    final void loadSeries(DataTable dataTable) {
        this.dataTable = dataTable;
        List<ChartSeriesAdapter> allSeries = this.layout.getAllSeries();
        // Each series adds one entry, with its name, a fixed index of 1 and the series adapter as
        // its symbol. Calling this again appends duplicates, because entries is never cleared.
        for (int i = 0; i < allSeries.size(); i++) {
            ChartSeriesAdapter chartSeriesAdapter = allSeries.get_Item(i);
            LegendEntryContext legendEntryContext = new LegendEntryContext((Chart) dataTable.getChart());
            legendEntryContext.setName(chartSeriesAdapter.getSeriesName());
            legendEntryContext.setIndex(1);
            legendEntryContext.setSymbol(chartSeriesAdapter);
            this.entries.addItem(legendEntryContext);
        }
    }
}
