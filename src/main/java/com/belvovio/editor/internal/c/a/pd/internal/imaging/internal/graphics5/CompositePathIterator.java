/*
 * Chains the path iterators of a RectRegion's rectangles into one PathIterator, visiting them in
 * array order with the same transform.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5;

import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;

public final class CompositePathIterator implements PathIterator
{
	private RectRegion shape;
	private AffineTransform transform;
	private int index;
	private PathIterator current;

	public CompositePathIterator(RectRegion shape, AffineTransform at)
	{
		this.shape = shape;
		this.transform = at;
		// With zero rectangles current stays null and isDone reports true at once.
		if (index < shape.rects.length)
		{
			current = shape.rects[index].getPathIterator(this.transform);
		}
	}

	@Override
	public int getWindingRule()
	{
		return WIND_NON_ZERO;
	}

	@Override
	public boolean isDone()
	{
		if (index >= shape.rects.length)
		{
			return true;
		}

		if (!current.isDone())
		{
			return false;
		}

		// Reached only when the current rectangle is exhausted, and this counts as the end only
		// for the last rectangle.
		if (index + 1 >= shape.rects.length)
		{
			return true;
		}

		return false;
	}

	@Override
	public void next()
	{
		if (index >= shape.rects.length)
		{
			return;
		}

		current.next();
		// Moves to the next rectangle as soon as one is exhausted, so its segments follow with no
		// gap.
		if (current.isDone())
		{
			++index;
			if (index < shape.rects.length)
			{
				current = shape.rects[index].getPathIterator(transform);
			}
		}
	}

	@Override
	public int currentSegment(float[] coords)
	{
		return current.currentSegment(coords);
	}

	@Override
	public int currentSegment(double[] coords)
	{
		return current.currentSegment(coords);
	}


}
