package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ChartExSeries;
import com.belvovio.editor.internal.markup.elements.LayoutProperties;

/** 
 Series processor
*/
abstract class SeriesProcessor
{
	/** 
	 Processes the series ml.
	 
	 @param series The series
	 @param layoutProperties Layout properties
	*/
	abstract void processSeriesMl(ChartSeries series, LayoutProperties layoutProperties);
	
	/** 
	 Processes the series cx.
	 
	 @param series The series
	 @param rangeWriter The extended chart series element
	*/
	abstract void processSeriesCx(ChartSeries series, ChartExSeries rangeWriter);
}
