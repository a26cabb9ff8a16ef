/*
 * Builds and positions the label parts of one chart series. The constructor creates a marker item
 * per data point, a label item for each non-blank point with a visible data label, and a
 * leader-line router when leader lines are enabled. onStateChanged sizes the layout to the view,
 * then updates points, labels, leader lines and trendlines in that order before
 * completeStateChange. activate groups non-blank points into runs and lays out each run under a
 * transform set to the plot bounds.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class SeriesLabelLayout extends DataLabelPositioner
{
	SeriesLabelLayout(ChartSeriesGroup group, ChartSeriesAdapter adapter)
	{
		super(group, adapter);

		Iterator iterator = getSeriesInfo().getDataPoints().iterator();
		try
		{
			java.util.Iterator iterator0 = iterator;
			while (iterator0.hasNext())
			{
				ChartDataPointView point = (ChartDataPointView)iterator0.next();
				MarkerLayoutItem item = new MarkerLayoutItem(point);
				pointItems.addItem(item);
				// Every point, blank or not, gets a registered marker item, so pointItems keeps
				// one entry per data point in series order.
				registerElement(item);

				if (!item.getDataPoint().isBlank())
				{
					if (point.getDataLabel() != null && point.getDataLabel().isVisible())
					{
						ChartElementFormatData data = new ChartElementFormatData(item);
						labelItems.addItem(data);
						registerElement(data);

						// A leader line is created when either the point's own label format or the
						// series default label format enables leader lines.
						if (point.getDataLabel().getLabel().getDataLabelFormat().getShowLeaderLines() || adapter.getSeries().getLabels().getDefaultDataLabelFormat().getShowLeaderLines())
						{
							ConnectorRouter con = new ConnectorRouter(point);
							leaderLines.addItem(con);
							registerElement(con);
						}
					}
				}
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
	}

	@Override
	public int getDepthHint()
	{
		return 4;
	}

	@Override
	protected void onStateChanged(SizeF2 viewSize)
	{

		setWidth(viewSize.getWidth());
		setHeight(viewSize.getHeight());


		for (int i = 0; i < this.pointItems.size(); i++)
		{
			this.pointItems.get_Item(i).applyState(viewSize);
		}

		Iterator iterator = labelItems.iterator();
		try
		{
			java.util.Iterator iterator0 = iterator;
			while (iterator0.hasNext())
			{
				DataLabelLayout3 label = (DataLabelLayout3)iterator0.next();
				// Labels are given their own computed size rather than viewSize.
				label.applyState(label.computeSize());
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		iterator = leaderLines.iterator();
		try
		{
			java.util.Iterator iterator1 = iterator;
			while (iterator1.hasNext())
			{
				ConnectorRouter router = (ConnectorRouter)iterator1.next();
				router.applyState(viewSize);
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}


		iterator = trendlines.iterator();
		try
		{
			java.util.Iterator iterator2 = iterator;
			while (iterator2.hasNext())
			{
				TrendlineSeriesBase trendline = (TrendlineSeriesBase)iterator2.next();
				trendline.applyState(viewSize);
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		completeStateChange(viewSize);
	}

	@Override
	protected void activate()
	{
		RectangleF2 rect = new RectangleF2(getPlotBounds().getX(), getPlotBounds().getY(), getPlotBounds().getWidth(), getPlotBounds().getHeight());
		PathTransformState state = new PathTransformState(getSeriesInfo().getChartInfo());
		state.setTransform(rect.copyRect());
		try
		{
			// Consecutive non-blank points collect into group. A blank point ends the group only
			// when the chart's display-blanks setting is 0; otherwise it is skipped and the points
			// around it join one group. Points A, blank, B give runs [A] and [B] with setting 0,
			// or one run [A, B] otherwise.
			List group = new List();
			for (int i = 0; i < this.pointItems.size(); i++)
			{
				if (this.pointItems.get_Item(i).getDataPoint().isBlank())
				{
					if (this.getSeriesInfo().getChartInfo().getChart().getDisplayBlanksAs() == 0)
					{
						// layoutSegment can receive an empty group when the series starts with a
						// blank or two blanks are adjacent.
						layoutSegment(group);
						group.clear();
					}
				}
				else
				{
					group.addItem(this.pointItems.get_Item(i));
				}
			}

			if (group.size() > 0)
			{
				layoutSegment(group);
			}
		}
		finally
		{
			// Restoring in finally undoes setTransform even when a segment layout throws.
			state.restore();
		}

	}
}
