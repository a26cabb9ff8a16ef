package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ChartExSeries;
import com.belvovio.editor.internal.markup.elements.LayoutProperties;

/**
 * Series processor that ignores both classic and ChartEx series.
 */
class ChartSeriesVisitor extends SeriesProcessor {
    /**
     * Ignores classic chart series.
     *
     * @param series         Series.
     * @param layoutRenderer Classic series node.
     */
    @Override
    void processSeriesMl(ChartSeries series, LayoutProperties layoutRenderer) {
    }

    /**
     * Ignores ChartEx series elements.
     *
     * @param series     Series.
     * @param layoutNode ChartEx series node.
     */
    @Override
    void processSeriesCx(ChartSeries series, ChartExSeries layoutNode) {
    }
}
