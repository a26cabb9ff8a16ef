package com.belvovio.editor.internal.presentation;

/**
 * Lays out a doughnut chart as concentric rings, one slice layout per series, with the first
 * series innermost.
 */
class DoughnutChartLayout extends ShapeNode
{
	private final PieChartLayout[] slices;

	/**
	 Gets the size of the hole in the center, in percent.

	 @return The size of the hole in the center, in percent.
	 */
	private int holeSize;

	/**
	 Gets the explosion of the last series, in percent.

	 @return The explosion of the last series, in percent.
	 */
	private int explosion;

	/**
	 * Returns the hole size percentage.
	 */
	public final int clearFlags()
	{
		return this.holeSize;
	}


	/**
	 Initializes a new instance of the {@link DoughnutChartLayout} class.

	 @param chartSeries The chart series.
	 */
	public DoughnutChartLayout(ChartSeriesAdapter[] chartSeries)
	{
		if (chartSeries.length > 0)
		{
			ChartSeries pptSeries = chartSeries[0].getSeries();
			// Masking keeps the angle in 0..65535 and the hole size in 0..255.
			int angle = pptSeries.getFirstSliceAngle() & 0xffff;
			this.holeSize = pptSeries.getDoughnutHoleSize() & 0xff;

			this.slices = new PieChartLayout[chartSeries.length];
			for (int i = 0; i < chartSeries.length; i++)
			{
				ChartSeriesAdapter series = chartSeries[i];

				PieChartLayout slice;
				// Only the last series, which is the outermost ring, gets its explosion. The other
				// series pass -1.
				if (i == chartSeries.length - 1)
				{
					this.explosion = series.getSeries().getExplosion();

					slice = new PieChartLayout(angle, this.explosion, chartSeries[i].getPoints().toArray(new ChartDataPointView[0]));
				}
				else
				{
					slice = new PieChartLayout(angle, -1, chartSeries[i].getPoints().toArray(new ChartDataPointView[0]));
				}

				this.slices[i] = slice;
				this.addChild(slice);
			}
		}
		else
		{
			// With no series nothing is added, and the hole size and explosion stay zero.
			this.slices = new PieChartLayout[0];
		}
	}

	/**
	 Lays the slices out as concentric rings within the new bounds.

	 @param newState The new state.
	 */
	@Override
	protected void onStateChanged(SizeF2 newState)
	{
		LayoutBounds2 rect = ((LayoutBounds2)newState).getBounds();
		float xc = rect.getWidth() / 2.0f;
		float holeDist = this.holeSize / 100.0f;
		float sliceDist = (1 - holeDist);
		// Shrinks the whole doughnut so the exploded outer ring still fits. For example, an
		// explosion of 25 gives 1 / 1.25 = 0.8.
		float multiplier = 1.0f / (1.0f + this.explosion / 100.0f);

		holeDist *= multiplier;
		sliceDist *= multiplier;

		float holeRadius = holeDist * xc;
		// The rings share the width left outside the hole equally. For example, width 200, hole 50
		// and no explosion with 2 series give a hole radius of 50 and rings 25 wide.
		float sliceRadius = sliceDist * xc / this.slices.length;

		float innerRadius = holeRadius;
		for (PieChartLayout slice : this.slices)
		{
			slice.setArcBounds(DoughnutChartLayout.createSliceArc(innerRadius, rect, sliceRadius));
			innerRadius += sliceRadius;
		}
	}

	/**
	 Centers every slice within the new size.

	 @param newState The new state.
	 */
	@Override
	protected void onPositionChanged(SizeF2 newState)
	{
		for (PieChartLayout slice : this.slices)
		{
			// Centers each slice by splitting the leftover space equally on both sides.
			float offsetX = newState.getWidth() - slice.getWidth30();
			float offsetY = newState.getHeight() - slice.getHeight18();

			slice.setOffsetX(offsetX / 2);
			slice.setOffsetY(offsetY / 2);
			slice.markDirty();
		}
	}

	/**
	 Resets all child layouts.
	 */
	@Override
	protected void activate()
	{
		for (ShapeNode layout : this.getChildren())
		{
			layout.reset();
		}
	}

	private static ScaledRect createSliceArc(float radius, LayoutBounds2 forBounds, float sliceWidth)
	{
		// The box spans the ring's outer diameter. The inner radius is passed as the first value.
		float size = (radius + sliceWidth) * 2;
		LayoutBounds2 sliceBounds = forBounds.withSize(size, size);
		return new ScaledRect(radius, sliceBounds.getWidth(), sliceBounds.getHeight(), sliceBounds.getX(), sliceBounds.getY());
	}
}
