/*
 * Draws the titled axes of a chart layout in a fixed order: value axis, then category axis, then
 * depth axis. Each axis is drawn only when its title exists and is visible. The category axis is
 * also skipped when the chart has a data table. A bar chart type sends the value and category axes
 * to Axis3DRenderer, while other chart types use AxisPainter.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

class ChartLayoutHelper3 {
    static void layoutChart(ChartLayout w) {
        Rectangle2 pars = w.plotArea.area.getInnerArea();
        boolean isBarChart = ChartTypeCharacterizer.isChartTypeBar(w.getChart().getType());
        // Computed once over all series and shared by the category and depth axis calls.
        int categoryLevelCount = ChartLayout.getMaxCategoryLevelCount(w.getAllSeries());

        if ((w.getPrimaryCrossAxis().getTitle() != null) && w.getPrimaryCrossAxis().getTitle().isVisible()) {
            if (isBarChart) {
                Axis3DRenderer.drawValueAxisLabels(w.getPrimaryCrossAxis());
            } else {
                AxisPainter.drawValueAxis(w.getPrimaryCrossAxis(), w);
            }
        }

        if ((w.getPrimaryAxis().getTitle() != null) && w.getPrimaryAxis().getTitle().isVisible()
                && !w.getChart().hasDataTable()) {
            if (isBarChart) {
                Axis3DRenderer.drawCategoryLabels(categoryLevelCount, w.getPrimaryAxis(), w);
            } else {
                // isBarChart is always false here, because the bar case took the other branch.
                AxisPainter.drawCategoryAxis(categoryLevelCount, pars.getBounds(), isBarChart, w.getPrimaryAxis(), w);
            }
        }

        if ((w.getSeriesAxis2().getTitle() != null) && w.getSeriesAxis2().getTitle().isVisible()) {
            AxisPainter.drawDepthAxis(w.getSeriesAxis2(), w, categoryLevelCount);
        }
    }
}
