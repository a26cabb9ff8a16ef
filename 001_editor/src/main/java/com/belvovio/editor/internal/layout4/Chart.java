package com.belvovio.editor.internal.layout4;

/**
 * The chart of a shape ({@link Shape#getChart()}), over the chart the shape's binding holds.
 */
public class Chart
{
    private final ChartImpl chart;

    Chart(ChartImpl chart)
    {
        this.chart = chart;
    }

    /**
     * The series of the chart's first series group (a ChartSeriesCollection is a view over one
     * group's series list).
     */
    public final ChartSeriesCollection getSeries()
    {
        return this.chart.getFirstChildItem().getSeries();
    }
}
