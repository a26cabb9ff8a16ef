/*
 * Holds a start and end PathPoint, built from existing points or from two coordinate pairs.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;

final class ChartPointPair 
{
	PathPoint start;
	PathPoint end;

	/**
	 * Leaves both ends null until they are assigned.
	 */
	public ChartPointPair()
	{
	}

	ChartPointPair(PathPoint start, PathPoint end)
	{
		this.start = start;
		this.end = end;
	}

	ChartPointPair(int x1, int y1, int x2, int y2)
	{
		this.start = new PathPoint(x1, y1);
		this.end = new PathPoint(x2, y2);
	}
}
