package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;

class DataPointFormatter extends AbstractMarkerSeriesRenderer
{
	private ChartDataPointView context;

	/** 
	 Initializes a new instance of the class.
	 
	 @param value Provides information about the data point to the operator.
	*/
	public DataPointFormatter(ChartDataPointView value)
	{
		// context is assigned before createMarker runs, because the overrides below read context
		// and may be reached during marker creation.
		context = value;
		createMarker(context.getDataPoint().getMarker(), context.getSeries());
	}

	/** 
	 Gets flags for removing unwanted chart components from source drawing of the marker element.
	*/
	@Override
	public int clearFlags()
	{
		// The no-line-fill check comes first, so such a series yields 0 even when a dash style is
		// also set.
		if (isNoLineFill(context.getSeries()))
		{
			return 0;
		}
		else if (hasDashStyle())
		{
			return 2;
		}
		else
		{
			return 1;
		}
	}

	/** 
	 Gets line format to be applied to the marker.
	*/
	@Override
	protected LineFormat getDescendantsSorted()
	{
		return context.getLineFormat();
	}

	/** 
	 Returns [Boolean] flag indicating if marker symbol must be a line-based shape.
	 
	 @return true when the series chart type is line-based
	*/
	@Override
	protected boolean isEffectivelyVisible()
	{
		return ChartTypeCharacterizer.isLineBased(context.getSeries().getChartType().getType());
	}

	/** 
	 Draws the built path on associated graphics.
	 
	 @param b Built path to draw.
	*/
	@Override
	protected void drawContent(GraphicsPath2 b)
	{
		if (!isEffectivelyVisible())
		{
			// Bubble series differ from other non-line types: the matrix goes to getBounds instead
			// of transform.
			if (ChartTypeCharacterizer.isChartTypeBubble(context.getSeries().getChartType().getType()))
			{
				b.getBounds(getEffectiveDepth().getMatrix());
			}
			else
			{
				b.transform(getEffectiveDepth().getMatrix());
			}
			// The view is hidden while the path and outline are drawn and always set visible
			// afterwards, whatever its state was before.
			context.setVisible(false);
			context.drawPath(b);
			context.drawOutline(b);
			context.setVisible(true);
		}
		else
		{
			context.setVisible(false);
			drawLine(context.getLineFormat(), context.getSeries().getSeriesFormat(), Color2.getDefaultColor(), getScaledHeight());
			context.setVisible(true);
		}
	}
}
