/*
 * Adjusts axis steps and bounds of a perspective axis in two modes, chosen by chart type 14.
 * Vertical mode spreads the left margin over the categories and, without fixed bounds, shifts the
 * axis by a gap offset. Any other type stacks the series along Y, capping their span at three
 * quarters of the left margin and centering it. It can also split the unused margin between both
 * sides.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.graphics.RectF;

final class VerticalCenteringLayout extends PerspectiveAxis
{
	VerticalCenteringLayout(ChartModel chartPlane, ChartModel2 insets, DrawingContext renderingContext,
		RectF boundsRect, boolean is3D)
		throws Exception
	{
		super(chartPlane, insets, renderingContext, boundsRect, is3D);
	}

	private static final int alignVertical = 4;

	@Override
	protected final void updateStepSize()
	{
		if (isVerticalMode())
		{
			// For example, width 100 and height 50 give a ratio of 0.5 over 0.42, so both axis
			// ends shift by (50 - 42) / 4 = 2.
			applyRotation(getLeftMargin() / this.chartPlane.getCategoryCount());
			if (!hasFixedBounds() && isVerticalMode())
			{
				float gapOffset = computeGapOffset(this.plotArea.getWidth(), this.plotArea.getHeight());

				this.axisEnd += gapOffset;
				this.axisStart += gapOffset;
			}
		}
		else
		{
			this.stepX = 0;
			// The right margin is shared among the series, with no step along X.
			this.stepY = getRightMargin() / getSeriesCount();
		}
	}

	@Override
	protected final void adjustAxisBounds() throws Exception
	{
		super.adjustAxisBounds();
		if (!isVerticalMode())
		{
			// fit into horizontal axis
			float sp = this.stepY * getSeriesCount();
			if (sp > getLeftMargin() * 3 / alignVertical)
			{
				// For example, left margin 400 caps the span at 300; a span of 360 is cut to 300
				// and, with height 500, axisStart is compared against (500 - 300) / 2 = 100.
				sp = getLeftMargin() * 3 / alignVertical;
				this.stepY = sp / getSeriesCount();
				this.axisStart = this.axisSettings.getOrientation() == 0 ? Math.max(this.axisStart,
					(getBaseTransform().getHeight() - sp) / 2) : Math.min(this.axisStart,
					(getBaseTransform().getHeight() - sp) / 2);
				this.axisEnd = getBaseTransform().getHeight() - this.axisStart;
			}
			else
			{
				// adjust bounds
				float delta = (getLeftMargin() - sp * alignVertical / 3) / 2;
				// For example, left margin 400 and span 240 give delta (400 - 320) / 2 = 40 on
				// each margin.
				this.marginStart += delta;
				// opposite
				this.marginEnd += delta;
			}
		}
	}

	static float computeGapOffset(float width, float height)
	{
		return height / width > 0.42
			? (height - 0.42F * width) / 4 : 0;
	}

	@Override
	protected final void centerAxisLabels()
	{
	}

	/// Gets the angle of axis.
	@Override
	protected final int getAxisIndex()
	{
		return isVerticalMode() ? super.getAxisIndex() : 90;
	}

	@Override
	protected final int getSeriesCount()
	{
		// The reported series count is one less than the chart's series count, and it divides the
		// step values above.
		return this.chartPlane.getSeries().getCount() - 1;
	}

	@Override
	protected final boolean isInverted()
	{
		return true;
	}

	private boolean isVerticalMode()
	{
		return this.chartPlane.getChartType() == 14;
	}
}
