package com.belvovio.editor.internal.c.a.pd.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.parser.Element2;

public class CurveTo3 extends Element2
{
	private PointF2 point1 = new PointF2();
	private PointF2 point2 = new PointF2();
	private PointF2 point3 = new PointF2();

	private int flags;

	public CurveTo3(PointF2 point1, PointF2 point2, PointF2 point3, int flags)
	{
		super(4, 14);
		// Each argument's values are copied into this element's own point, so the caller may reuse
		// its points afterwards. A null argument throws NullPointerException.
		this.copyPoint1To(point1.copy());
		this.copyPoint2To(point2.copy());
		this.copyPoint3To(point3.copy());
		this.setFlags(flags);
	}

	/**
	 * Gets the first point.
	 * 
	 * @value The first point.
	 */
	public PointF2 getPoint1()
	{
		// Returns the stored point, not a copy. Mutating it alters the curve, and the same holds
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

	/**
	 * Gets the flags.
	 * 
	 * @value The flags.
	 */
	public int getFlags()
	{
		return flags;
	}

	public void setFlags(int flags)
	{
		this.flags = flags;
	}
}
