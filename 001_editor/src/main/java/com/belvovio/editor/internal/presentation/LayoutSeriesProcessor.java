/*
 * Moves layout data between a chart series and markup: processSeriesMl copies a non-null geography
 * onto series.w9(), and processSeriesCx attaches a new LayoutProperties holding only statistics,
 * and only when statistics exist.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ChartExSeries;
import com.belvovio.editor.internal.markup.elements.LayoutProperties;

class LayoutSeriesProcessor extends SeriesProcessor{

    @Override
    void processSeriesMl(ChartSeries series, LayoutProperties layoutProperties){

        if (layoutProperties.getGeography() != null)
        {
            series.w9().setGeography(layoutProperties.getGeography());

        }


    }

    @Override
    void processSeriesCx(ChartSeries series, ChartExSeries seriesCx){

        if (series.w9().getStatistics() != null)
        {
            LayoutProperties layoutProperties = new LayoutProperties();
            layoutProperties.setStatistics(series.w9().getStatistics());

            seriesCx.setLayoutPr(layoutProperties);
        }


    }

}
