/*
 * Holds three mutable points, (x0,y0), (x1,y1) and (x2,y2), as a MutablePoint; translate shifts
 * all three by the same amount. copy and deepClone both build a new instance with the same
 * coordinates. The owning collection is not carried over to that instance.
 */
package com.belvovio.editor.internal.opentype;

public class AffineMatrix implements MutablePoint
{
	private double x0;
	private double x1;
	private double x2;
	private double y0;
	private double y1;
	private double y2;
	private ItemCollection owner;

	/**
	 * The parameters alternate x and y per point, unlike the order in which the fields are
	 * declared.
	 */
	public AffineMatrix(double x0, double y0, double x1, double y1, double x2, double y2)
	{
		this.x0 = x0;
		this.y0 = y0;
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}

	public final double getX0()
	{
		return x0;
	}
	public final void setX0(double value)
	{
		x0 = value;
	}

	public final double getY0()
	{
		return y0;
	}
	public final void setY0(double value)
	{
		y0 = value;
	}

	public final double getX1()
	{
		return x1;
	}
	public final void setX1(double value)
	{
		x1 = value;
	}

	public final double getY1()
	{
		return y1;
	}
	public final void setY1(double value)
	{
		y1 = value;
	}

	public final double getX2()
	{
		return x2;
	}
	public final void setX2(double value)
	{
		x2 = value;
	}

	public final double getY2()
	{
		return y2;
	}
	public final void setY2(double value)
	{
		y2 = value;
	}

	@Override
	public final MutablePoint copy()
	{
		return new AffineMatrix(x0, y0, x1, y1, x2, y2);
	}

	@Override
	public final void translate(double x, double y)
	{
		x0 += x;
		y0 += y;
		x1 += x;
		y1 += y;
		x2 += x;
		y2 += y;
	}

	/**
	 * Only code in this package can set the owner.
	 */
	final void setOwner(ItemCollection value)
	{
		owner = value;
	}

	@Override
	public final Object deepClone()
	{
		return new AffineMatrix(x0, y0, x1, y1, x2, y2);
	}
}
