/*
 * Maps box-and-whisker series settings between a layout properties element and a ChartSeries:
 * processSeriesMl copies the element's values into the series, and processSeriesCx builds a new
 * element from the series and attaches it to the chart series.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.BoxWhiskerOptions;
import com.belvovio.editor.internal.markup.elements.ChartExSeries;
import com.belvovio.editor.internal.markup.elements.LayoutProperties;
import com.belvovio.editor.internal.markup.elements.QuartileOptions;

class StatisticsSeriesConverter extends SeriesProcessor {
    @Override
    void processSeriesMl(ChartSeries series, LayoutProperties layout) {
        // Each flag is true only for a stored value of 1; a missing visibility element leaves the
        // series flags unchanged.
        if (layout.getVisibility() != null) {
            series.setShowInnerPoints(layout.getVisibility().getNonoutliers() == 1);
            series.setShowOutlierPoints(layout.getVisibility().getOutliers() == 1);
            series.setShowMeanLine(layout.getVisibility().getMeanLine() == 1);
            series.setShowMeanMarkers(layout.getVisibility().getMeanMarker() == 1);
        }
        if (layout.getStatistics() != null) {
            // Quartile method 1 is kept and any other stored value becomes 0.
            if (layout.getStatistics().getQuartileMethod() == 1)
                series.setQuartileMethod(1);
            else
                series.setQuartileMethod(0);
        }
    }

    @Override
    void processSeriesCx(ChartSeries series, ChartExSeries chartEx) {
        LayoutProperties layout = new LayoutProperties();

        BoxWhiskerOptions visibility = new BoxWhiskerOptions();
        visibility.setMeanLine(series.getShowMeanLine() ? (byte) 1 : (byte) 0);
        visibility.setNonoutliers(series.getShowInnerPoints() ? (byte) 1 : (byte) 0);
        visibility.setOutliers(series.getShowOutlierPoints() ? (byte) 1 : (byte) 0);
        visibility.setMeanMarker(series.getShowMeanMarkers() ? (byte) 1 : (byte) 0);
        layout.setVisibility(visibility);

        QuartileOptions statistics = new QuartileOptions();
        // Series method 1 is written as 1 and anything else as 2, which processSeriesMl reads back
        // as 0, so 0 round-trips as 0.
        if (series.getQuartileMethod() == 1)
            statistics.setQuartileMethod(1);
        else
            statistics.setQuartileMethod(2);
        layout.setStatistics(statistics);

        // Both visibility and statistics are always written, whatever the series holds.
        chartEx.setLayoutPr(layout);
    }
}
