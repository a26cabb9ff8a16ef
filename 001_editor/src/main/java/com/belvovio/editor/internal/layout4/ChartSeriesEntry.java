/*
 * Wraps a chart series as a shape element. The element's starting name comes from the series, and
 * setName writes any new name into whichever series is currently held.
 */
package com.belvovio.editor.internal.layout4;

final class ChartSeriesEntry extends ShapeElementBase {

    private ChartSeries series;

    ChartSeriesEntry(Document document, ChartSeries series) {
        super(document, series.getName());
        this.series = series;
    }

    @Override
    protected final void setName(String name) {
        this.series.setName(name);
    }

    @Override
    final int getKind() {
        return 2;
    }

    final ChartSeries getSeries() {
        return series;
    }

    final void setSeries(ChartSeries series) {
        this.series = series;
    }

}
