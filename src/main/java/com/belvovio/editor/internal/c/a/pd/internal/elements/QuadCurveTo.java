package com.belvovio.editor.internal.c.a.pd.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.parser.Element2;

public class QuadCurveTo extends Element2
{
	private PointF2 point1 = new PointF2();
	private PointF2 point2 = new PointF2();
	private PointF2 point3 = new PointF2();

	public QuadCurveTo(PointF2 point1, PointF2 point2, PointF2 point3)
	{
		super(4, 17);
		this.copyPoint1To(point1.copy());
		this.copyPoint2To(point2.copy());
		this.copyPoint3To(point3.copy());
	}

	/**
	 * Lets a subclass give its own module and number while keeping the same point-copying
	 * behaviour.
	 */
	protected QuadCurveTo(int module, int number, PointF2 point1, PointF2 point2, PointF2 point3)
	{
		super(module, number);
		// Each point is copied into this element's own instance, so callers may reuse theirs. A
		// null point throws NullPointerException.
		this.copyPoint1To(point1.copy());
		this.copyPoint2To(point2.copy());
		this.copyPoint3To(point3.copy());
	}

	/**
	 * Gets the first point.
	 * 
	 * @value The first point.
	 */
	public PointF2 getPoint1()
	{
		// Returns the stored point, not a copy. Mutating it alters this curve, and the same holds
		// for getPoint2 and getPoint3.
		return point1;
	}

	/**
	 * Sets the first point by copying the given point into it.
	 * 
	 * @param target The point to copy.
	 */
	public void copyPoint1To(PointF2 target)
	{
		target.copyTo(point1);
	}

	/**
	 * Gets the second point.
	 * 
	 * @value The second point.
	 */
	public PointF2 getPoint2()
	{
		return point2;
	}

	/**
	 * Sets the second point by copying the given point into it.
	 * 
	 * @param target The point to copy.
	 */
	public void copyPoint2To(PointF2 target)
	{
		target.copyTo(point2);
	}

	/**
	 * Gets the third point.
	 * 
	 * @value The third point.
	 */
	public PointF2 getPoint3()
	{
		return point3;
	}

	/**
	 * Sets the third point by copying the given point into it.
	 * 
	 * @param target The point to copy.
	 */
	public void copyPoint3To(PointF2 target)
	{
		target.copyTo(point3);
	}
}
