/*
 * Lays out one chart series as a row of bars, with one renderer per data point and one data label
 * per point when the series' labels are visible. The constructor adds bars and labels as children
 * in point order, so both lists are indexed by point index. onStateChanged sizes the bars,
 * onPositionChanged places them and then their labels, and calculateSeriesExtents scans point
 * values for the axis range.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/// <summary>
/// Shape layout for set of bars
/// </summary>
class BarSeriesLayout2 extends ChartSeriesBase
{
	private List<ShapeRenderer8> bars;
	private List<DataLabelTextBuilder5> labels;

	/**
	 * The labels list gets entries only if labels are visible here; onStateChanged and
	 * positionLabels index it by point under the same visibility test.
	 */
	BarSeriesLayout2(ChartSeriesGroup group, ChartSeriesAdapter series)
	{
		super(group, series);
        bars = new List<>();
        labels = new List<>();
		int pointCount = series.getSeries().getPoints().getCount();
		for (int i = 0; i < pointCount; i++)
		{
			final BoxPlotStatistics point = getSeriesModel().getSeries().getPoints().getPoint(i);

			// bar is a real child
            ShapeRenderer8 bar = new ShapeRenderer8(series, point);
			bars.addItem(bar);
			addChild(bar);
			// add label
			if (series.getSeries().getLabels().isVisible())
			{
                DataLabelFormatter labelFormatter =
                        new DataLabelFormatter((DataLabel) point.getOutlierLabel(), series.getChart());
                DataLabelTextBuilder5 label = new DataLabelTextBuilder5(point, labelFormatter);
				labels.addItem(label);
				// also as a real child
				addChild(label);
			}
		}
	}

	@Override
	protected void onStateChanged(TextEvent args)
	{
		setWidth(args.getWidth());
		setHeight(args.getHeight());
		// Each point's slot is width / count, shrunk by 1 + gap ratio: for width 300, 3 points and
		// gap width 150, this is 300 / 3 / 2.5 = 40.
		float barWidth = args.getWidth() / getSeriesModel().getSeries().getPoints().getCount() / (1 + clearFlags());
		for (int i = 0; i < getSeriesModel().getSeries().getPoints().getCount(); i++)
		{
			final BoxPlotStatistics point = getSeriesModel().getSeries().getPoints().getPoint(i);
            ShapeRenderer8 bar = bars.get_Item(i);
			// The axis position serves as the bar's top y, so the bar height is what remains down
			// to the bottom edge.
			float barHeight = getChartArea().valueAxis.toPosition(point.getScale());
            bar.setBounds(new TextEvent(barWidth, args.getHeight() - barHeight));
			// position label
			if (getSeriesModel().getSeries().getLabels().isVisible())
				labels.get_Item(i).setBounds(args);
		}
	}

	@Override
	protected void onPositionChanged(TextEvent eventArgs)
	{
		int pointCount = getSeriesModel().getSeries().getPoints().getCount();
		// Each point owns a slot of width / count, and its bar is centred in it: for width 300, 3
		// points and bar width 40, point 1 gets 100 + 50 - 20 = 130.
		float centerOffset = eventArgs.getWidth() / pointCount;
		for (int i = 0; i < pointCount; i++)
		{
			final BoxPlotStatistics point = getSeriesModel().getSeries().getPoints().getPoint(i);
			float height2 = getChartArea().valueAxis.toPosition(point.getScale());
			bars.get_Item(i).setOffsetY(height2);
			bars.get_Item(i).setOffsetX(i * centerOffset + centerOffset / 2 - bars.get_Item(i).getWidth30() / 2);
			bars.get_Item(i).markDirty();
		}
		if (getSeriesModel().getSeries().getLabels().isVisible())
			positionLabels();
	}

	/// <summary>
	/// Positions data labels.
	/// </summary>
	private void positionLabels()
	{
		int pointCount = getSeriesModel().getSeries().getPoints().getCount();
		for (int i = 0; i < pointCount; i++)
		{
            ShapeRenderer8 bar = bars.get_Item(i);
            DataLabelTextBuilder5 label = labels.get_Item(i);
			// The position code picks the vertical alignment: 4 aligns the label's top with the
			// bar's top, 2 centres the label on the bar, 3 aligns their bottoms, and any other
			// value puts the label just above the bar.
			switch (getSeriesModel().getSeries().getPoints().getPoint(i).getOutlierLabel().getDataLabelFormat().getPosition())
			{
				case 4:
					label.setOffsetY(bar.getOffsetY());
					break;
				case 2:
					label.setOffsetY((bar.getOffsetY() + bar.getHeight18() / 2) - label.getHeight18() / 2);
					break;
				case 3:
					label.setOffsetY((bar.getOffsetY() + bar.getHeight18() - label.getHeight18()));
					break;
				default:
					label.setOffsetY(bar.getOffsetY() - label.getHeight18());
					break;
			}
			label.setOffsetX(bar.getOffsetX() + (bar.getWidth30() / 2) - label.getWidth30() / 2);
			label.markDirty();
		}
	}

	@Override
	void calculateSeriesExtents(final double[] minValueHolder, final double[] maxValueHolder)
    {
		// Requires at least one point, because point 0 seeds both min and max before the loop
		// compares the rest.
		final BoxPlotStatistics dp = getSeriesModel().getSeries().getPoints().getPoint(0);
		minValueHolder[0] = dp.getScale();
		maxValueHolder[0] = dp.getScale();
		if (getSeriesModel().getSeries().getPoints().getCount() > 1)
		{
			for (int i = 1; i < getSeriesModel().getSeries().getPoints().getCount(); i++)
			{
				final BoxPlotStatistics point = getSeriesModel().getSeries().getPoints().getPoint(i);
				if (point.getScale() > maxValueHolder[0])
					maxValueHolder[0] = point.getScale();
				if (point.getScale() < minValueHolder[0])
					minValueHolder[0] = point.getScale();
			}

		}
	}

	final protected float clearFlags()
	{
        // Gap width is read as a percentage, so 150 becomes 1.5.
        return (float)getSeriesModel().getSeries().getGapWidth() / 100;
	}
}
