/*
 * Overrides both series hooks of SeriesProcessor, processSeriesMl and processSeriesCx, with empty
 * bodies, so calling either leaves the given series and format untouched.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ChartExSeries;
import com.belvovio.editor.internal.markup.elements.LayoutProperties;

class SeriesFormatter extends SeriesProcessor
{
	// intentionally empty
	@Override
	void processSeriesMl(ChartSeries series, LayoutProperties seriesFormat)
	{
		;
	}

	// intentionally empty
	@Override
	void processSeriesCx(ChartSeries series, ChartExSeries seriesFormat)
	{	
		;
	}
}
