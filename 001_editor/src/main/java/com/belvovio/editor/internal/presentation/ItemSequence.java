/*
 * Groups chart series with the decoration items built for each point index, and passes layout,
 * state, position and reset calls on to them. addSeriesElements uses getSeriesAt to gather the
 * same-index point of every series. The two extents methods merge all series ranges into
 * caller-supplied one-element arrays. Several methods read series 0 directly, so the list must
 * hold at least one series before they run.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

abstract class ItemSequence extends ItemAction
{
	/**
	 * Items made by addSeriesElements, kept apart from the children so that onStateChanged can
	 * reach them.
	 */
	private List<ItemAction> items = new List<ItemAction>();
	List<ChartSeriesBase> series = new List<ChartSeriesBase>();
	ChartAxisBase chart;
	ChartAxisBase valueAxis;

	public ItemSequence(ChartAxisBase chart, ChartAxisBase valueAxis)
	{
		this.valueAxis = valueAxis;
		this.chart = chart;
	}

	/**
	 * Calls layoutSeries on each series in list order; the finally block disposes the iterator if
	 * it is IDisposable, even when a layout throws.
	 */
	protected final void getDescendantsSorted()
	{
		Iterator iterator = series.iterator();
		try
		{
			while (iterator.hasNext())
			{
				((ChartSeriesBase)iterator.next()).layoutSeries();
			}
		}
		finally
		{
			if (TypeHelper.isOfType(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
	}

	/**
	 * The parameter shadows the field, hence this.series. The loop follows the point count of
	 * series 0 only. It adds up to three items per index, chosen by the flags the parameter
	 * reports, and each item goes into both items and the children.
	 */
	protected final void addSeriesElements(ChartSeries series)
	{
		for (int i = 0; i < this.series.get_Item(0).points.size(); i++)
		{
			if (series.it())
			{
				AxisRangeAdjuster rect = new AxisRangeAdjuster(this.series.get_Item(0).getSeriesModel(), getSeriesAt(i), chart);
				items.addItem(rect);
				addChild(rect);
			}

			if (series.mp())
			{
				HighLowLinesBox rect = new HighLowLinesBox(this.series.get_Item(0).getSeriesModel(), getSeriesAt(i));
				items.addItem(rect);
				addChild(rect);
			}

			if (series.hasUpDownBars())
			{
				BarSeriesLayout barLayout = new BarSeriesLayout(this.series.get_Item(0).getSeriesModel(), getSeriesAt(i), valueAxis);
				items.addItem(barLayout);
				addChild(barLayout);
			}
		}
	}

	@Override
	protected void onStateChanged(TextEvent args)
	{
		Iterator iterator = series.iterator();
		try
		{
			while (iterator.hasNext())
			{
				((ChartSeriesBase)iterator.next()).applyState(args);
			}
		}
		finally
		{
			if (TypeHelper.isOfType(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		// Series get the state before the decoration items do.
		Iterator itemIterator = items.iterator();
		try
		{
			while (itemIterator.hasNext())
			{
				((ItemAction)itemIterator.next()).applyState(args);
			}
		}
		finally
		{
			if (TypeHelper.isOfType(itemIterator, IDisposable.class))
			{
				((IDisposable)itemIterator).dispose();
			}
		}
	}

	@Override
	protected void onPositionChanged(TextEvent args)
	{
		for (ItemAction action : getChildren())
		{
			action.markDirty();
		}
	}

	/**
	 * Skips series too short for index, so the array can be shorter than the series count; series
	 * with 3, 1 and 3 points give two points for index 2.
	 */
	final SeriesPoint[] getSeriesAt(int index)
	{
		List<SeriesPoint> seriesPts = new List<SeriesPoint>();
		for (int k = 0; k < series.size(); k++)
		{
			if (index < series.get_Item(k).points.size())
			{
				seriesPts.addItem(series.get_Item(k).points.get_Item(index));
			}
		}

		return seriesPts.toArray(new SeriesPoint[0]);
	}

	final void computeExtentsWithBars(double[] min, double[] max)
	{
		double tmpMin = 0.0;
		double tmpMax = 0.0;
		// A non-mp first series with no points yields 0..0 without calling calculateExtents.
		if (!ChartTypeCharacterizer.mp(series.get_Item(0).getSeriesModel().po().getType()))
		{
			if (series.get_Item(0).points.size() == 0)
			{
				min[0] = 0.0;
				max[0] = 0.0;
			}
			else
			{
				series.get_Item(0).calculateExtents(min, max);
			}
		}
		else
		{
			series.get_Item(0).calculateExtents(min, max);
		}

		if (series.size() > 1)
		{
			for (int i = 1; i < series.size(); i++)
			{
				// Non-mp series are skipped when empty or when all their points are empty; mp
				// series are skipped when w9() returns 0.
				if (!ChartTypeCharacterizer.mp(series.get_Item(i).getSeriesModel().po().getType()))
				{
					if (series.get_Item(i).points.size() == 0 || series.get_Item(i).allPointsEmpty())
					{
						continue;
					}
				}
				else if (series.get_Item(i).getSeriesModel().po().xb().w9() == 0)
				{
					continue;
				}

				// The arrays act as out parameters, seeded with the last merged series' values. If
				// series 0 gave 2..5 and this one gives -1..4, the result is -1..5.
				double[] refMin = { tmpMin };
				double[] refMax = { tmpMax };
				series.get_Item(i).calculateExtents(refMin, refMax);
				tmpMin = refMin[0];
				tmpMax = refMax[0];

				if (tmpMin < min[0])
				{
					min[0] = tmpMin;
				}

				if (tmpMax > max[0])
				{
					max[0] = tmpMax;
				}
			}
		}
	}

	final void computeExtents(double[] min, double[] max)
	{
		double tmpMin = 0.0;
		double tmpMax = 0.0;
		series.get_Item(0).calculateLogExtents(min, max);
		if (series.size() > 1)
		{
			for (int i = 1; i < series.size(); i++)
			{
				// Series 0 is always measured, but later series with no points are skipped.
				if (series.get_Item(i).points.size() == 0)
				{
					continue;
				}

				double[] refMin = { tmpMin };
				double[] refMax = { tmpMax };
				series.get_Item(i).calculateLogExtents(refMin, refMax);
				tmpMin = refMin[0];
				tmpMax = refMax[0];
				if (tmpMin < min[0])
				{
					min[0] = tmpMin;
				}

				if (tmpMax > max[0])
				{
					max[0] = tmpMax;
				}
			}
		}
	}

	@Override
	void reset()
	{
		// A hidden sequence leaves its children untouched.
		if (!isVisible5())
		{
			return;
		}

		for (ItemAction child : getChildren())
		{
			child.reset();
		}
	}
}
