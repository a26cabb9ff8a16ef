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
}
