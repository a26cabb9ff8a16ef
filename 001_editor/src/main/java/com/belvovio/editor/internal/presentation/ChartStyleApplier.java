/*
 * Draws a chart element's shape from a Format. applyStyles takes an empty background color and a
 * plot-area color derived from the chart style, then asks ShapeLineRenderer to draw the shape in
 * one call. If that call returns false, it draws the format effects and then the format itself.
 * The target rectangle is shapeStyle when the chart has a chart space, and otherwise sourceStyle
 * converted to floating point.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;

class ChartStyleApplier {
    private Format format;

    private Format getFormat() {
        return format;
    }

    private void setFormat(Format value) {
        format = value;
    }

    private final ChartLayout chart;
    private Object plotObject;

    ChartStyleApplier(Format format, ChartLayout chart, Object plotObject) {
        this.setFormat(format);
        this.chart = chart;
        this.plotObject = plotObject;
    }

    /**
     * Package-visible so callers can set the drawing area before applyStyles. sourceStyle is used
     * only without a chart space, and shapeStyle only with one.
     */
    Rectangle2 sourceStyle = new Rectangle2();
    RectangleF2 shapeStyle = new RectangleF2();
    RectangleF2 borderStyle = new RectangleF2();
    RectangleF2 backgroundStyle = new RectangleF2();

    final void applyStyles() {
        Color2 backgroundColor = this.getBackgroundBrush().copy();
        Color2 plotColor = this.buildPlotAreaBrush().copy();

        if (this.chart.getChart().hasChartSpace()) {
            if (!ShapeLineRenderer.tryDrawShape(shapeStyle.copyRect(), this.chart.getBounds().copyRect(), this.chart, this.getFormat().getEffect3D(), this.getFormat().getFill(), this.getFormat().getLine(), plotColor.copy(), backgroundColor.copy())) {
                ShapeLineRenderer.drawFormatEffects(backgroundColor.copy(), plotColor.copy(), this.chart, this.shapeStyle.copyRect(), this.getFormat());
                ShapeLineRenderer.drawFormat(backgroundColor.copy(), plotColor.copy(), this.chart, this.shapeStyle.copyRect(), this.getFormat());
            }
        } else {
            if (!ShapeLineRenderer.tryDrawShape(RectangleF2.fromBounds(sourceStyle).copyRect(), this.chart.getBounds().copyRect(), this.chart, this.getFormat().getEffect3D(), this.getFormat().getFill(), this.getFormat().getLine(), plotColor.copy(), backgroundColor.copy())) {
                ShapeLineRenderer.drawFormatEffects(backgroundColor.copy(), plotColor.copy(), this.chart, RectangleF2.fromBounds(sourceStyle).copyRect(), this.getFormat());
                ShapeLineRenderer.drawFormat(backgroundColor.copy(), plotColor.copy(), this.chart, RectangleF2.fromBounds(sourceStyle).copyRect(), this.getFormat());
            }
        }
    }

    /**
     * Applies only to plot-area objects and maps the chart style plus one to an opaque color. Up
     * to 32 gives empty. 33 to 34 gives style color 0 adjusted with 0.5. 35 to 40 gives style
     * color style-34 adjusted with 0.2. Above 40 gives style color 0 adjusted with 0.95. For
     * example, style 36 becomes 37 and uses color index 3 with 0.2.
     */
    private Color2 buildPlotAreaBrush() {
        int style = this.chart.getChart().getStyle() + 1;
        if (TypeHelper.isInstance2(this.plotObject, ChartPlotArea.class) || TypeHelper.isInstance2(this.plotObject, IChartPlotArea.class)) {
            if (style <= 32) {
                return Color2.EMPTY.copy();
            } else if (style <= 34) {
                Color2 color = this.chart.getChart().getStyleColor((byte) (0)).copy();
                ShapeLineRenderer.adjustBrightness(color.copy(), 0.5).copyTo(color);
                return Color2.fromArgb(255, color.copy());
            } else if (style <= 40) {
                Color2 color = this.chart.getChart().getStyleColor((byte) (style - 34)).copy();
                ShapeLineRenderer.adjustBrightness(color.copy(), 0.2).copyTo(color);
                return Color2.fromArgb(255, color.copy());
            } else {
                Color2 color = this.chart.getChart().getStyleColor((byte) (0)).copy();
                ShapeLineRenderer.adjustBrightness(color.copy(), 0.95).copyTo(color);
                return Color2.fromArgb(255, color.copy());
            }
        }
        return Color2.EMPTY.copy();
    }

    /**
     * Always empty, so both drawing paths receive the empty color as their background.
     */
    private Color2 getBackgroundBrush() {
        return Color2.EMPTY.copy();
    }
}
