package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;

/**
 * Base class for chart points that compare themselves with the other points of their stack. The
 * parent series is found by casting getParent, and the point's index in that series selects the
 * stack. Subclasses supply the origin and corner points. Both activate and reset set a transform
 * built from the parent's bounds and restore it in a finally block.
 */
abstract class SiblingOrderEffect extends SeriesPoint
{
	public SiblingOrderEffect(ChartDataPointView point)
	{
		super(point);
	}

	abstract PointF getOrigin();

	abstract PointF getCorner();

	/**
	 * True on ties and when the stack is empty. Example: Y values 3, 5 and 5 give true for a point
	 * at 5.
	 */
	protected final boolean isHighestOrder()
	{
		SeriesPoint[] siblings = this.getEffectiveDepth().getStacking().getSeriesInStack(this.getPointIndex());
		for (int i = 0; i < siblings.length; i++)
		{
			if (siblings[i].getYValue() > this.getYValue())
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * The mirror test: true when no sibling has a smaller Y.
	 */
	protected final boolean getDescendantsSorted()
	{
		SeriesPoint[] siblings = this.getEffectiveDepth().getStacking().getSeriesInStack(this.getPointIndex());
		for (int i = 0; i < siblings.length; i++)
		{
			if (siblings[i].getYValue() < this.getYValue())
			{
				return false;
			}
		}

		return true;
	}

	protected final int getPointIndex() 
	{
		return this.getEffectiveDepth().points.indexOf(this);
	}

	/**
	 * The parent must be a ChartSeriesBase, or the cast throws ClassCastException.
	 */
	protected final ChartSeriesBase getEffectiveDepth()
	{
		return (ChartSeriesBase)this.getParent();
	}

	@Override
	protected void onSizeChanged(TextEvent evt)
	{
	}

	@Override
	protected void activate()
	{
		// Zero-sized points are skipped before any transform is set.
		if (this.getWidth() == 0 || this.getHeight() == 0)
		{
			return;
		}

		ChartLayout chartCache = this.getChartModel().getChartArea().getPlotLayout();
		RectangleF overlay = new RectangleF(this.getParent().getAbsoluteX(), this.getParent().getAbsoluteY(), this.getParent().getWidth(), this.getParent().getHeight());
		PathTransformState ctx = new PathTransformState(chartCache);
		ctx.setTransform(overlay.copyRect());
		// The finally block restores the transform even if isCovered, setBounds or apply throws.
		try
		{
			RectangleF newOrigin = new RectangleF(this.getAbsoluteX(), this.getAbsoluteY(), this.getWidth(), this.getHeight());
			// Only rectangles that are not already covered are stored and applied.
			if (!this.getChartModel().isCovered(newOrigin.copyRect()))
			{
				this.getChartModel().setBounds(newOrigin.copyRect());
				this.getChartModel().apply(newOrigin.copyRect());
			}
		}
		finally
		{
			ctx.restore();
		}
	}

	@Override
	void reset()
	{
		if (!this.isVisible())
		{
			return;
		}

		// No clip is applied without a chart model or when its effect format reports no effects.
		if (this.getChartModel() == null || this.getChartModel().getEffectFormat().isNoEffects())
		{
			return; 
		}
		ChartLayout chartCache = this.getChartModel().getChartArea().getPlotLayout();
		RectangleF overlay = new RectangleF(this.getParent().getAbsoluteX(), this.getParent().getAbsoluteY(), this.getParent().getWidth(), this.getParent().getHeight());
		PathTransformState ctx = new PathTransformState(chartCache);
		ctx.setTransform(overlay.copyRect());
		try
		{
			RectangleF bounds = new RectangleF(this.getAbsoluteX(), this.getAbsoluteY(), this.getWidth(), this.getHeight());
			this.getChartModel().applyClip(bounds.copyRect());
		}
		finally
		{
			ctx.restore();
		}
	}
}
