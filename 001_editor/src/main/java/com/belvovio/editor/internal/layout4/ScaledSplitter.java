/*
 * Places a rectangle into the current transform, and replaces the transform with a larger one
 * whenever the rectangle does not fit.
 */
package com.belvovio.editor.internal.layout4;

final class ScaledSplitter extends ScaledLayoutBase
{
	public ScaledSplitter(long formatVersion, int eventHostCapacity, int eventHostDuration, float scale5)
	{
		super(formatVersion, eventHostCapacity, eventHostDuration, scale5);
	}
	
	@Override
	public final void applyTo(ScaledMetrics rect)
	{
		// Loops until the rectangle fits. A successful tryAdd ends at once; otherwise a new
		// transform sized by maxExtent is built and the check repeats.
		while (!getTransform().contains(rect))
		{
			if (getTransform().tryAdd(rect))
			{
				return;
			}
			float v = maxExtent(rect);
			getTransform().getScale();
			setTransform(createChunk(v));
		}
	}
	
	private float maxExtent(ScaledMetrics rect)
	{
		float width = getTransform().getWidth(rect);
		float height = getTransform().getHeight(rect);
		float minSize = getTransform().getMinimum();
		// Takes the larger of width and height, raised to the minimum when a positive one is set;
		// for example, 30 by 50 with minimum 60 gives 60.
		float result = Math.max(width, height);
		if (minSize > 0)
		{
			result = Math.max(result, minSize);
		}
		return result;
	}
	
	private DiffPath createChunk(float scale)
	{
		DiffPath result = new DiffPath(getTransform().getLimit(), scale, getTransform().getDirection(), getTransform().getSnakeOffset(), getScale5());
		result.init();
		// Rectangles already matched by the old transform are carried over unless the new
		// transform already contains them.
		for (ScaledMetrics rect : getTransform().getMatched())
		{
			if (!result.contains(rect))
			{
				result.tryAdd(rect);
			}
		}
		return result;
	}
}
