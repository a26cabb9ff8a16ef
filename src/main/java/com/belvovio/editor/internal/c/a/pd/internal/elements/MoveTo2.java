/*
 * Holds a point with a double weight, copied from the constructor's arguments.
 */
package com.belvovio.editor.internal.c.a.pd.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.parser.Element2;

public class MoveTo2 extends Element2
{
	private PointF2 point = new PointF2();
	private double weight;

	public MoveTo2(PointF2 newPoint, double newWeight)
	{
		super(4, 12);
		// The argument is duplicated, then written into the existing field, so the caller's point
		// and the stored point stay separate.
		copyPointTo(newPoint.copy());
		setWeight(newWeight);
	}

	public PointF2 getPoint()
	{
		return point;
	}

	// Copies the given point into this element's point
	public void copyPointTo(PointF2 target)
	{
		target.copyTo(point);
	}

	public double getWeight()
	{
		return weight;
	}

	public void setWeight(double weight)
	{
		this.weight = weight;
	}
}
