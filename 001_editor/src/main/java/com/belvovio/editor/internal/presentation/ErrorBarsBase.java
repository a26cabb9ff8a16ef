package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Base for error bars. Holds the lower, mean and upper interpolation states and the computed lower
 * and upper limits.
 */
abstract class ErrorBarsBase extends ItemAction
{

	protected InterpolationState lowerSeries = new InterpolationState();
	protected InterpolationState meanSeries = new InterpolationState();
	protected InterpolationState upperSeries = new InterpolationState();

	private SeriesPoint series;
	private double lowerLimit;
	private double upperLimit;

	/** 
	 Attaches the series, resets the flags and adds the three series states as children.
	 
	 @param series The series.
	*/
	protected final void attachSeries(SeriesPoint series)
	{
		// The series is assigned before clearFlags runs, so the reset already sees the new series.
		this.series = series;
		clearFlags();
		lowerSeries = new InterpolationState();
		addChild(lowerSeries);
		addChild(meanSeries);
		addChild(upperSeries);
	}

	/** 
	 Gets drawing depth for ErrorBars
	 
	*/
	@Override
	public int getDepthHint()
	{
		return 3;
	}


	/** 
	 Resets state before a series is attached.
	 
	*/
	protected abstract void clearFlags();


	protected abstract void bindSeries(SeriesPoint series);


	/** 
	 Sets fixed variation value to the bars.
	 
	 @param value The value.
	*/
	protected final void setFixedBars(double value)
	{
		// Fixed bars span value plus or minus the format value. For example, value 10 with format
		// value 2 gives 8 to 12.
		setLowerLimit(value - isEffectivelyVisible().getErrorBarsFormat().getValue());
		setUpperLimit(value + isEffectivelyVisible().getErrorBarsFormat().getValue());
	}


	/** 
	 Sets percentage variation value to the bars based on x or y value.
	 
	 @param value The x or y value.
	*/
	protected final void setPercentBars(double value)
	{
		// Percent bars scale with the value. For example, value 10 at 5 gives 9.5 to 10.5. For
		// negative values the lower limit ends up above the upper one: value -10 gives -9.5 and
		// -10.5.
		setLowerLimit(value - isEffectivelyVisible().getErrorBarsFormat().getValue() * value / 100.0);
		setUpperLimit(value + isEffectivelyVisible().getErrorBarsFormat().getValue() * value / 100.0);
	}


	/** 
	 Sets standard deviation variation to bars.
	 
	 @param value The x or y value.
	*/
	protected final void setDeviationBars(double value)
	{
		// The argument is not used. Bars are centred on getBaseValue with the spread times the
		// format value. For example, base 4, spread 2 and multiplier 1.5 give 1 to 7.
		double vOrg = getBaseValue();
		double descendantsSorted = getDescendantsSorted() * isEffectivelyVisible().getErrorBarsFormat().getValue();
		setLowerLimit(vOrg - descendantsSorted);
		setUpperLimit(vOrg + descendantsSorted);
	}


	/** 
	 Sets standard error to the bars
	 
	 @param value The x or y value.
	*/
	protected final void setStandardErrorBars(double value)
	{
		// Standard error divides the spread by the square root of the parent series' point count.
		// For example, spread 6 with 9 points gives plus or minus 2. With no points the divisor is
		// zero, so the limits become infinite or NaN.
		int count = ((ChartSeriesBase) TypeHelper.asType(getSeries().getParent(), ChartSeriesBase.class)).points.size();
		double standardDev = getDescendantsSorted();
		setLowerLimit(value - (standardDev / com.belvovio.editor.internal.globalization.MathHelper.sqrt(count)));
		setUpperLimit(value + (standardDev / com.belvovio.editor.internal.globalization.MathHelper.sqrt(count)));
	}


	/** 
	 Gets the helper holding the error bars format.
	 
	*/
	protected abstract ErrorBarsHelper isEffectivelyVisible();


	/** 
	 Passes the change on to the lower, mean and upper series states.
	 
	 @param oldSize The old size.
	*/
	@Override
	protected void onStateChanged(SizeF2 oldSize)
	{
		lowerSeries.update(oldSize);
		meanSeries.update(oldSize);
		upperSeries.update(oldSize);
	}


	@Override
	protected void onPositionChanged(SizeF2 oldPosition)
	{

		// A position change only marks the children dirty; unlike a state change, it does not
		// update them directly.
		ItemAction[] ifos = getChildren();
		for (ItemAction ifo : ifos)
		{
			ifo.markDirty();
		}
	}


	/** 
	 Gets error bar lower limit
	 
	*/
	final double getEffectiveDepth()
	{
		return lowerLimit;
	}


	/** 
	 Sets error bar lower limit
	 
	*/
	final void setLowerLimit(double value)
	{
		lowerLimit = value;
	}


	/** 
	 Gets error bar upper limit
	 
	*/
	final double getUpperLimit()
	{
		return upperLimit;
	}


	/** 
	 Sets error bar upper limit
	 
	*/
	final void setUpperLimit(double value)
	{
		upperLimit = value;
	}


	/** 
	 Gets the series this bar is attached to.
	 
	*/
	final SeriesPoint getSeries()
	{
		return series;
	}


	/** 
	 Re-lays out the ErrorBar .
	 
	*/
	protected abstract void layoutBars();

	/** 
	 Gets the spread used by the deviation and standard error bars.
	 
	*/
	protected abstract double getDescendantsSorted();


	/** 
	 Gets base value for deviation bars
	 
	*/
	protected abstract double getBaseValue();

	@Override
	protected void activate()
	{
		// Hidden or invisible series lay out nothing, and the limits keep their previous values.
		if (!getSeries().isVisible() || getSeries().getSeriesModel().isHidden())
		{
			return;
		}

		ChartLayout layout = TypeHelper.asType(getParent(), ChartSeriesBase.class).getSeriesModel().getLayout();
		RectangleF2 bounds = new RectangleF2(getParent().getAbsoluteX(), getParent().getAbsoluteY(), getParent().getWidth30(), getParent().getHeight18());
		PathTransformState state = new PathTransformState(layout);
		// layoutBars runs under a transform set to the parent's absolute bounds. The transform is
		// restored even if layout throws.
		state.setTransform(bounds.copyRect());

		try
		{
			layoutBars();
		}
		finally
		{
			state.restore();
		}
	}
}
