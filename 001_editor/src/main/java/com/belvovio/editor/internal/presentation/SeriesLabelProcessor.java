/*
 * Inspects a series' layout properties only. Processing stops when the aggregation-or-binning
 * value is null, and a binning value is detected without any change to the series; the
 * extended-series hook has no body.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.ooxml.Binning;
import com.belvovio.editor.internal.markup.elements.ChartExSeries;
import com.belvovio.editor.internal.markup.elements.LayoutProperties;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class SeriesLabelProcessor extends SeriesProcessor {
    @Override
    void processSeriesMl(ChartSeries series, LayoutProperties props) {
        if (props.getAggregationOrBinning().getValue() == null) {
            return;
        }

        if (TypeHelper.isInstance(props.getAggregationOrBinning().getValue(), Binning.class)) {
            // no handling for binning layouts
        }
    }

    @Override
    void processSeriesCx(ChartSeries series, ChartExSeries exProps) {

    }
}
