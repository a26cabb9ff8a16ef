/*
 * Declares creation of a series' value and category data sources.
 */
package com.belvovio.editor.internal.markup.elements;

public interface ChartSeriesFactory {
	ChartDataSource newValues();
	AxisDataSource newCategories();	
}
