/*
 * Lays out and draws a series as points joined by straight line segments. The constructor creates
 * one InterpolationState per series point, seeded with that point's scale value and registered
 * both with the base class and in points2. onPositionChanged gives each state a start position
 * from the chart scale and an offset within an evenly divided width, and activate joins the
 * resulting centres. calculateSeriesExtents reports the lowest and highest point value.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

import java.util.Iterator;

class ChartSeriesLayout extends ChartSeriesBase
{
	/**
	 * One entry per series point, in the same order as the series' point list.
	 */
	List<InterpolationState> points2;

	ChartSeriesLayout(ItemSequence plotArea, ItemInfo2 seriesInput)
	{
		super(plotArea, seriesInput);

		this.points2 = new List<InterpolationState>();

		// Add data point for each series value
		for (int i = 0; i < seriesInput.getSeries().getPoints().size(); i++)
		{
			InterpolationState dp = new InterpolationState();
			// The cast expects each point of this series to be a BoxPlotStatistics; its scale
			// becomes the state's end value.
			BoxPlotStatistics chartPoint = (BoxPlotStatistics)TypeHelper.asType(seriesInput.getSeries().getPoints().get_Item(i), BoxPlotStatistics.class);
			dp.setEndValue(chartPoint.getScale());
			addDataPoint(dp);
			points2.addItem(dp);
		}
	}

	@Override
	protected void onStateChanged(TextEvent updateEvent)
	{
		// Each point state is notified with a zero-sized event rather than the incoming one; the
		// finally block disposes the iterator when it implements IDisposable, even if a
		// notification throws.
		Iterator iterator = points2.iterator();
		try
		{
			while (iterator.hasNext())
			{
				((InterpolationState)iterator.next()).onStateChanged(new TextEvent(0.0F, 0.0F));
			}
		}
		finally
		{
			if (TypeHelper.isType(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
	}

	@Override
	protected void onPositionChanged(TextEvent updateEvent)
	{
		for (int i = 0; i < points2.size(); i++)
		{
			float width = updateEvent.getWidth();
			// The width is split into equal slots, one per point, and each point sits in the
			// middle of its slot: with width 300 and three points each slot is 100 wide and the
			// offsets are 50, 150 and 250.
			float drawingSpace = width / points2.size();
			float startPosition = getChartArea().scale.computeScale(points2.get_Item(i).getDescendantsSorted());
			points2.get_Item(i).setStartPosition(startPosition);
			// Offset should account for spaces between the ticks
			points2.get_Item(i).setOffset(i * drawingSpace + (drawingSpace / 2));
			points2.get_Item(i).refresh();
		}
	}

	// Draws a line segment between the centres of each pair of neighbouring points.
	@Override
	protected void activate()
	{
		GraphicsPath2 path = new GraphicsPath2();
		Chart ch = (Chart)getSeriesModel().getSeries().getChart();
		// A two-colour palette keyed on the chart style plus one; only the second colour is used
		// for the lines.
		Color2[] colors = ChartPaletteBuilder.buildPaletteOfSize(ch, ch.getStyle() + 1, 2);
		// Starts at 1 so each step joins point i-1 to point i; with fewer than two points nothing
		// is drawn.
		for (int i = 1; i < points2.size(); i++)
		{
			path.addLine(points2.get_Item(i - 1).getCenter().toPoint(), points2.get_Item(i).getCenter().toPoint());
			getSeriesModel().drawPath(colors[1].toBrush(), path, (LineFormat)getSeriesModel().getSeries().getFormat().getLine(), SenderPhoneWorkField.getChartLineWidth(getSeriesModel().getSeries().getChart()));
			// Clearing the path after each draw keeps segments separate, so earlier segments are
			// not drawn again with later ones.
			path.reset();
		}
	}

	@Override
	void calculateSeriesExtents(double[] chartExtentMin, double[] chartExtentMax)
	{
		// Only slot 0 of each array is written, and point 0 is read without a size check, so the
		// series must hold at least one point; scales 4, 1, 7 give min 1 and max 7.
		BoxPlotStatistics pt = getSeriesModel().getSeries().getPoints().get_Item(0);
		chartExtentMin[0] = pt.getScale();
		chartExtentMax[0] = pt.getScale();

		if (getSeriesModel().getSeries().getPoints().size() > 1)
		{
			for (int i = 1; i < getSeriesModel().getSeries().getPoints().size(); i++)
			{
				pt = getSeriesModel().getSeries().getPoints().get_Item(i);
				// Extend maximum value
				if (pt.getScale() > chartExtentMax[0])
				{
					chartExtentMax[0] = pt.getScale();
				}
				// Extend minimum value
				if (pt.getScale() < chartExtentMin[0])
				{
					chartExtentMin[0] = pt.getScale();
				}
			}
		}
	}
}
