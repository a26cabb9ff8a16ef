/*
 * Converts a chart series' connector-line flag and its total data points between the ChartSeries
 * model and LayoutProperties markup. processSeriesMl reads the markup into the series.
 * processSeriesCx builds a new LayoutProperties from the series and attaches it to a
 * ChartExSeries. In the markup, subtotal entries are the indices of the data points marked as
 * totals.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.BoxWhiskerOptions;
import com.belvovio.editor.internal.markup.elements.ChartExSeries;
import com.belvovio.editor.internal.markup.elements.LayoutProperties;
import com.belvovio.editor.internal.markup.elements.ShapeIndexList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ChartSeriesConverter2 extends SeriesProcessor {
    @Override
    void processSeriesMl(ChartSeries series, LayoutProperties layoutProperties) {
        // Without a visibility element the series flag keeps its current value; connector lines
        // are turned on only when the stored value is exactly 1.
        if (layoutProperties.getVisibility() != null) {
            series.setShowConnectorLines(layoutProperties.getVisibility().getConnectorLines() == 1);
        }

        if (layoutProperties.getSubtotals() != null) {
            for (int i = 0; i < layoutProperties.getSubtotals().getIndices().length; ++i) {
                long j = layoutProperties.getSubtotals().getIndices()[i];
                // The index is read as an unsigned 32-bit value, and indices past the last point
                // are skipped. With 3 points, the list {0, 5} marks only point 0 as a total.
                if ((j & 4294967295L) < series.getDataPoints().size()) {
                    TypeHelper.asType(series.getDataPoints().get_Item((int) j), ChartDataPoint.class).setSetAsTotal(true);
                }
            }
        }
    }

    @Override
    void processSeriesCx(ChartSeries series, ChartExSeries chartEx) {
        LayoutProperties layoutProperties = new LayoutProperties();
        // Visibility options are written only to hide connector lines, so a series that shows them
        // gets no visibility element at all.
        if (!series.getShowConnectorLines()) {
            BoxWhiskerOptions options = new BoxWhiskerOptions();
            options.setConnectorLines((byte) 0);
            layoutProperties.setVisibility(options);
        }

        ShapeIndexList indexList = new ShapeIndexList();

        for (int i = 0; i < series.getDataPoints().size(); ++i) {
            if (TypeHelper.asType(series.getDataPoints().get_Item(i), ChartDataPoint.class).getSetAsTotal()) {
                long j = (long) i & 4294967295L;
                indexList.addIndex(j);
            }
        }

        // An empty subtotal list is not attached, so the markup carries subtotals only when at
        // least one point is a total.
        if (indexList.getIndices().length > 0) {
            layoutProperties.setSubtotals(indexList);
        }

        chartEx.setLayoutPr(layoutProperties);
    }
}
