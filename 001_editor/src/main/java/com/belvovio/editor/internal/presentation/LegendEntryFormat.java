/*
 * Builds a legend entry layout from shared properties and one chart series. Each constructor
 * checks the series with a debug assertion, installs a text frame and a formatter for that series,
 * then registers two layout actions. The two constructors differ only in where the label text
 * comes from.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;

class LegendEntryFormat extends LegendEntryLayout {

    LegendEntryFormat(LegendEntryProperties properties, ChartSeriesAdapter series, String sampleText) {
        super(properties);

        Debug2.assertCondition(series != null);

        setTextFrame(new LegendTextLayout(sampleText));

        ChartSeriesFormatter formatter = new ChartSeriesFormatter(series);
        setSeriesFormatter(formatter);

        addAction((LayoutAction) getDescendantsSorted());
        addAction((LayoutAction) isEffectivelyVisible());
    }

    LegendEntryFormat(LegendEntryProperties properties, ChartSeriesAdapter series) {
        super(properties);

        Debug2.assertCondition(series != null);

        // Without explicit sample text, the label is the series' own name.
        setTextFrame(new LegendTextLayout(series.getSeriesName()));

        ChartSeriesFormatter formatter = new ChartSeriesFormatter(series);
        setSeriesFormatter(formatter);

        addAction((LayoutAction) getDescendantsSorted());
        addAction((LayoutAction) isEffectivelyVisible());
    }
}
