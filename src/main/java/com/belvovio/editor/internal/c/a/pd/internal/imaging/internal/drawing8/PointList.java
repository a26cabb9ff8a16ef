package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * Count-prefixed list of floating-point points (the boundary points of an EMF+ path gradient brush).
 */
public final class PointList extends EmfPlusFontStyleData
{
	private int count;
	/**
	 * Gets Count.
	 *
	 * @return Count.
	 */
	public final int getCount()
	{
		return count;
	}

	/**
	 * Sets Count.
	 * @param value Count.
	 */
	public final void setCount(int value)
	{
		count = value;
	}

	private PointF2[] points;
	/**
	 * Gets Points.
	 * @return Points.
	 */
	public final PointF2[] getPoints()
	{
		return points;
	}

	/**
	 * Sets Points.
	 * @param value Points.
	 */
	public final void setPoints(PointF2[] value)
	{
		points = value;
	}
}
