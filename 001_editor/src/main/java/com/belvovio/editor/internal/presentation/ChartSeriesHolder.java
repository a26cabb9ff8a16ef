/*
 * Groups a chart's serialization context with a series list keyed by Long, which starts empty, and
 * a PlotArea axis group, which stays null until setAxisGroup is called; setSeries replaces the
 * whole list reference instead of filling the existing one.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.markup.elements.PlotArea;

class ChartSeriesHolder {
	private SerializationContext chartData;
	private SortedList<Long, IChartSeries> series;
	private PlotArea axisGroup;

	public ChartSeriesHolder(SerializationContext chartData) {
		this.chartData = chartData;
		this.series = new SortedList<Long, IChartSeries>();
	}

	public SerializationContext getChartData() {
		return this.chartData;
	}

	public SortedList<Long, IChartSeries> getSeries() {
		return series;
	}

	public void setSeries(SortedList<Long, IChartSeries> value) {
		series = value;
	}

	public PlotArea getAxisGroup() {
		return axisGroup;
	}

	public void setAxisGroup(PlotArea value) {
		axisGroup = value;
	}
}
