/*
 * Read access to DrawingOptions by position or by value, with a count and a ChartSeriesFormat
 * range.
 */
package com.belvovio.editor.internal.shapes;

interface ItemCollection6
{	
	DrawingOptions getItem(int i);
	
	int getCount();
	
	DrawingOptions getItemByValue(double value);
	
	ChartSeriesFormat getRange();
}
