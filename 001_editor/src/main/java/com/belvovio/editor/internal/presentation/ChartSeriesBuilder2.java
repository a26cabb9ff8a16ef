/*
 * Builds chart series from the series of a loaded extended-chart plot area and writes series
 * elements back from a chart. buildSeries adds one series per source series and sets its data
 * index to the source position. The first time the category collection is empty, it loads
 * categories from that series, and it then serializes each series' content. applySeriesFormatting
 * walks every series of every group and writes its element against the plot area's default series.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.ChartExSeries;
import com.belvovio.editor.internal.markup.elements.ChartExSpace;
import com.belvovio.editor.internal.markup.elements.PlotArea3;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Creates IChartSeries in IChartData.Series for the loaded IChart object.
 */
class ChartSeriesBuilder2 {
    /**
     * The first series, and any series with type code 77, is added through the two-argument
     * addSeries. Its group then becomes the one that later series of other types join, and
     * isPercentStacked is true only for code 77. The index i is widened to an unsigned long, so
     * index 3 stays 3.
     */
    public static void buildSeries(IChartData chartData, ChartExSpace source, ChartSeriesHolder preservedmarkup) {
        PlotArea3 plotArea = source.getChart().getPlotAreaHolder().getPlotArea();
        ChartSeriesGroup groupOfFirstSeries = null;
        for (int i = 0; i < plotArea.getSeries().length; i++) {
            ChartExSeries seriesSource = plotArea.getSeries()[i];
            int seriesType = ChartWriter.getSeriesTypeCode(source.getChart().getPlotAreaHolder(), seriesSource);
            boolean isPercentStacked = seriesType == 77;
            IChartSeries chartSeries;
            if (groupOfFirstSeries != null && seriesType != 77) {
                chartSeries = ((ChartSeriesCollection) chartData.getSeries()).addSeries(seriesType, groupOfFirstSeries, isPercentStacked);
            } else {
                chartSeries = ((ChartSeriesCollection) chartData.getSeries()).addSeries(seriesType, isPercentStacked);
                groupOfFirstSeries = (ChartSeriesGroup) chartSeries.getParentSeriesGroup();
            }
            TypeHelper.asType(chartSeries, ChartSeries.class).getSeriesData().setIndex(i & 0xFFFFFFFFL);
            if (chartData.getCategories().size() == 0) {
                ChartCategoryIo.load((ChartCategoryCollection) chartData.getCategories(), seriesSource, source);
            }
            ChartSeriesSerializer.serializeSeries(chartSeries, seriesSource, source, preservedmarkup);
        }
    }

    public static void applySeriesFormatting(IChart chart, ChartExSpace source, ObjectIdPool idPool) {
        // Both iterators are disposed in finally blocks when they implement IDisposable, so they
        // are released even if writing a series throws.
        Iterator it = chart.getChartData().getSeriesGroups().iterator();
        try {
            while (it.hasNext()) {
                Iterator it2 = ((ChartSeriesGroup) it.next()).getSeries().iterator();
                try {
                    while (it2.hasNext()) {
                        ChartSeriesSerializer.writeSeriesElement((IChartSeries) it2.next(), source.getChart().getPlotAreaHolder().getPlotArea().getDefaultSeries(), source, idPool);
                    }
                } finally {
                    if (TypeHelper.isType(it2, IDisposable.class)) {
                        ((IDisposable) it2).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.isType(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
    }
}
