/*
 * Picks one layout strategy for a plot from the type of the chart's first series, then forwards
 * both layout calls to it. The choice is made once in the constructor, so later changes to series
 * types do not switch the strategy.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;

class ChartLayoutSelector {

    private ChartElementBase strategy;

    public ChartLayoutSelector(AxesLayout owner, ChartLayoutManager plotLayout) {
        // Only series 0 decides the kind: kinds 2 and 4 get their own layouts, and every other
        // value falls back to PlotAreaLayout2.
        switch (ChartTypeCharacterizer.getLayoutKind(plotLayout.getPlotArea().getChart().getChartData().getSeries().get_Item(0).getType())) {
            case 2:
                strategy = new PlotAreaLayout(owner, plotLayout);
                break;
            case 4:
                strategy = new ChartAxisLayout(owner, plotLayout);
                break;
            default:
                strategy = new PlotAreaLayout2(owner, plotLayout);
                break;
        }
    }

    public final void layout(SizeF2 size) {
        strategy.layout(size);
    }

    final void applyLayout(PointF2[] points, SizeF[] sizes) {
        strategy.applyLayout(points, sizes);
    }
}
