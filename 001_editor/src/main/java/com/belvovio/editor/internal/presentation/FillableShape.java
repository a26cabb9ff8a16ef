/*
 * Represents a series data point that also owns a fill painter. It builds its point and label
 * positions from the base coordinates and passes visibility changes on to its model, fill and
 * series.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;

class FillableShape extends SeriesPoint
{
	private MarkerPainter fill;
	final MarkerPainter getFill() {return fill;}
	final void setFill(MarkerPainter value) {this.fill = value;}
	
	FillableShape(ChartDataPointView dataPoint)
	{
		super(dataPoint);
	}
	
	@Override
	PointF2 createPoint()
	{
		return new PointF2(getPointX(), getPointY());
	}
	
	@Override
	PointF2 createPoint(DataLabelLayout3 layout)
	{
		return new PointF2(getLabelX(), getLabelY());
	}

	final void setVisibleAll(boolean value)
	{
		{
			if (getModel() != null)
			{
				getModel().setVisible(value);
			}
		}

		{
			if (getFill() != null)
			{
				getFill().setVisible(value);
			}
		}

		{
			if (getSeries() != null)
			{
				getSeries().setVisible(value);
			}
		}
	}

	@Override
	public boolean isVisible()
	{
		return super.isVisible();
	}

	@Override
	public void setVisible(boolean value)
	{
		// The base flag is set before the parts, and a null part is skipped.
		super.setVisible(value);

		setVisibleAll(value);
	}
}
