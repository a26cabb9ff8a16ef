package com.belvovio.editor.internal.presentation;

/**
 * A part of a chart (series, series group, axis, legend...) that can name the chart it belongs
 * to, besides its slide and presentation.
 */
public interface IChartComponent extends ISlideComponent
{
    IChart getChart();
}
