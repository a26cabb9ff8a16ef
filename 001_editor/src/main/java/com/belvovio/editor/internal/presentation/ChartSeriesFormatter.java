/*
 * Draws one chart series through the series model given at construction, whose marker is created
 * right away from the series' marker settings. drawContent picks a path by chart type. For
 * line-type charts it draws the series line. For all other types it sets the marker symbol as the
 * path shape and then applies fill, effects and format, with separate handling for type 79 and for
 * column types. In both paths the model is set not visible while drawing and set visible again
 * afterwards.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.drawing.colors.ArgbConstants;
import com.belvovio.editor.internal.c.a.s.internal.rendering.RenderPath;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

class ChartSeriesFormatter extends AbstractMarkerSeriesRenderer {
    /**
     * Set once in the constructor and read by every override; the constructor asserts it is not
     * null.
     */
    private ItemInfo2 seriesModel;

    public ChartSeriesFormatter(ItemInfo2 seriesModel) {
        Debug2.assertCondition(seriesModel != null);
        this.seriesModel = seriesModel;
        createMarker(this.seriesModel.getSeries().getMarker(), this.seriesModel);
    }

    @Override
    public int clearFlags() {
        // The checks run in order: a series with no line fill returns 0 even if a dash style is
        // set. Otherwise a dash style gives 2 and a plain line gives 1.
        if (isNoLineFill(seriesModel)) {
            return 0;
        } else if (hasDashStyle()) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    protected LineFormat getDescendantsSorted() {
        // The series line format is cast to LineFormat, so the series format must hold that
        // concrete type.
        return (LineFormat) seriesModel.getSeries().getFormat().getLine();
    }

    @Override
    protected boolean isEffectivelyVisible() {
        // True only for line chart types, which decides the drawing path in drawContent.
        int chartType = seriesModel.getSeries().getType();
        return ChartTypeCharacterizer.isLineType(chartType);
    }

    @Override
    protected void drawContent(RenderPath path) {
        // Non-line series take this branch and draw a marker shape instead of a line.
        if (!isEffectivelyVisible()) {
            Debug2.assertCondition(path != null);
            // Bubble charts set the symbol through setBubbleShape; every other type uses setShape.
            if (ChartTypeCharacterizer.isChartTypeBubble(seriesModel.getSeries().getType())) {
                path.setBubbleShape(getEffectiveDepth().getSymbol());
            } else {
                path.setShape(getEffectiveDepth().getSymbol());
            }
            // The model stays not visible while fills and effects are applied and is set visible
            // again below, after the type-specific branch.
            seriesModel.setVisible(false);

            if (seriesModel.getSeries().getType() == 79) {
                Chart chart = (Chart) seriesModel.getSeries().getChart();
                // The position of this series among the legend layout's children selects its
                // colour from the palette built from the chart style plus 1.
                int index = ArrayHelper2.indexOf(findAncestor(LegendLayout.class).getChildren(), getSeriesIndex());

                // Type 79 is drawn with a palette colour, the series fill format and a factor of
                // 1f, and then the effect format is applied.
                ShapeLineRenderer.drawFillWithShadowBuffer(
                        ChartPaletteBuilder.buildChartPalette(chart, chart.getStyle() + 1, 3)[index].getColor(),
                        seriesModel.getChart(),
                        path,
                        (FillFormat) seriesModel.getSeries().getFormat().getFill(),
                        1f,
                        null);

                seriesModel.applyEffectFormat(path);
            } else if (ChartTypeCharacterizer.isChartTypeColumn(seriesModel.getSeries().getType())) {
                // For column types the effects are applied before the fill and format are drawn,
                // using the placeholder point's fill colour and the default ARGB colour.
                seriesModel.applyEffectToSeries(path);
                ShapeLineRenderer.drawFormatWithBuffer(
                        seriesModel.getPlaceholderPoint().getFillStyle().getColor(),
                        ArgbConstants.getDefaultColor(), seriesModel.getChart(), path,
                        (Format) seriesModel.getSeries().getFormat());
            } else {
                seriesModel.applyEffectToSeries(path);
                seriesModel.applyEffectFormat(path);
            }
            seriesModel.setVisible(true);
        } else {
            // The line path is also wrapped in setVisible(false) and setVisible(true). It draws
            // with the series line format, the series style colour and the scaled height.
            seriesModel.setVisible(false);
            drawLine((LineFormat) seriesModel.getSeries().getFormat().getLine(),
                    seriesModel.getChart(),
                    seriesModel.getSeriesStyle().getColor(),
                    getScaledHeight());
            seriesModel.setVisible(true);
        }
    }
}
