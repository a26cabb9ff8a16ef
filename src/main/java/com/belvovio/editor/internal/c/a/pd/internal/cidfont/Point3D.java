/*
 * A mutable triple of doubles with a shared zero instance, copy helpers and two kinds of equality.
 * isEqualTo, used by areEqual, areNotEqual and areEqualValues, compares with ==, so 0.0 equals
 * -0.0 and NaN never equals itself. equals uses Double.compare, which treats NaN as equal to NaN
 * and tells 0.0 apart from -0.0. Clone and CloneTo reuse copy and copyTo.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cidfont;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

class Point3D extends GenericWrapper
{
	/**
	 * getZero returns this same instance every time, and it has setters, so callers must not
	 * change it.
	 */
	private static final Point3D ZERO;

	private double x;

	private double y;

	private double z;

	public Point3D()
	{
	}

	public Point3D(double x, double y, double z)
	{
		setX(x);
		setY(y);
		setZ(z);
	}

	static
	{
		ZERO = new Point3D(0.0, 0.0, 0.0);
	}

	public static Point3D getZero()
	{
		return ZERO;
	}

	public boolean isEqualTo(Point3D other)
	{
		return getX() == other.getX() && getY() == other.getY() && getZ() == other.getZ();
	}

	@Override
	public int hashCode()
	{
		return ((17 * 23 + DoubleHelper.hashOf(getX())) * 23 + DoubleHelper.hashOf(getY())) * 23 + DoubleHelper.hashOf(getZ());
	}

	public static boolean areEqual(Point3D a, Point3D b)
	{
		// Comparing against a copy gives the same result as areEqualValues.
		return a.isEqualTo(b.copy());
	}

	public static boolean areNotEqual(Point3D a, Point3D b)
	{
		return !a.isEqualTo(b.copy());
	}

	public void copyTo(Point3D other)
	{
		other.setX(getX());
		other.setY(getY());
		other.setZ(getZ());
	}

	public Point3D copy()
	{
		Point3D p = new Point3D();
		copyTo(p);
		return p;
	}

	@Override
	public final Object clone()
	{
		return copy();
	}

	private boolean equalsExact(Point3D other)
	{
		return Double.compare(other.getX(), getX()) == 0 && Double.compare(other.getY(), getY()) == 0 && Double.compare(other.getZ(), getZ()) == 0;
	}

	@Override
	public boolean equals(Object obj)
	{
		// The assert fires only when assertions are enabled; otherwise a null argument reaches the
		// next check and returns false.
		assert obj != null;
		if (RuntimeTypes.referenceEquals(null, obj))
		{
			return false;
		}

		if (RuntimeTypes.referenceEquals(this, obj))
		{
			return true;
		}

		if (!(obj instanceof Point3D))
		{
			return false;
		}

		return equalsExact((Point3D)obj);
	}

	public static boolean areEqualValues(Point3D a, Point3D b)
	{
		return a.isEqualTo(b);
	}

	public double getX()
	{
		return this.x;
	}

	public void setX(double value)
	{
		this.x = value;
	}

	public double getY()
	{
		return this.y;
	}

	public void setY(double value)
	{
		this.y = value;
	}

	public double getZ()
	{
		return this.z;
	}

	public void setZ(double value)
	{
		this.z = value;
	}

	@Override
	public Object Clone()
	{
		return copy();
	}

	@Override
	public void CloneTo(Object target)
	{
		// A target that is not a Point3D throws ClassCastException.
		copyTo((Point3D)target);
	}
}
