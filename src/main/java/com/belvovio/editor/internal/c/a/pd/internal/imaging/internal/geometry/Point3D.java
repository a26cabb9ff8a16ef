package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DoubleUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 Describes a 3D point.
 */

@Attribute2

public class Point3D

{
	/**
	 Initializes a new instance of the {@link Point3D} class.
	 @param x - the x.
	 @param y - the y.
	 @param z - the z.
	 */
	public Point3D(double x, double y, double z)

	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 Initializes a new instance of the {@link Point3D} class.
	 @param x - the x.
	 @param y - the y.
	 */
	public Point3D(double x, double y)

	{
		this(x, y, 0d);
	}

	public Point3D()

	{
		this(0d, 0d);
	}

	/**
	 X
	 "X" value for the {@link Point3D} structure.
	 > Declaration syntax: *double X*
	 */
	private double x;

	public final double getX()

	{
		return this.x;
	}

	public final void setX(double value)

	{
		this.x = value;
	}

	/**
	 Y
	 "Y" value for the {@link Point3D} structure.
	 > Declaration syntax: *double Y*
	 */
	private double y;

	public final double getY()

	{
		return this.y;
	}

	public final void setY(double value)

	{
		this.y = value;
	}

	/**
	 Z
	 "Z" value for the {@link Point3D} structure.
	 > Declaration syntax: *double Z*
	 */
	private double z;

	public final double getZ()

	{
		return this.z;
	}

	public final void setZ(double value)

	{
		this.z = value;
	}

	/**
	 Determines that point is on Z axis.
	 @return True where point is on axis.
	 */
	public final boolean isOnZAxis()

	{
		// This is an exact comparison with no tolerance, unlike equals. A value like 1e-12 counts
		// as off the axis.
		if (this.getX() == 0 && this.getY() == 0)
			return true;
		else
			return false;
	}

	/**
	 Converts array of {@link Point3D} to {@link PointF2} array.
	 @param point An array of {@link Point3D}
	 @return A {@link PointF2} array.
	 */
	public static PointF2[] toPoint2FArray(Point3D[] point)

	{
		// The result length always equals the input length, and an empty input gives an empty
		// array.
		PointF2[] tempVar = new PointF2[point.length];
		PointF2[] result = (tempVar);
		for (int i = 0; i < point.length; i++)
			result[i] = new PointF2((float) point[i].getX(), (float) point[i].getY());
		return result;
	}

	/**
	 Converts array of {@link PointF2} to {@link Point3D} array.
	 @param point An array of {@link PointF2} .
	 @return A {@link Point3D} array.
	 */
	public static Point3D[] fromPoint2FArray(PointF2[] point)

	{
		Point3D[] result = new Point3D[point.length];
		for (int i = 0; i < point.length; i++)
			result[i] = new Point3D(point[i].getX(), point[i].getY());
		return result;
	}

	/**
	 Converts {@link Point3D} to {@link PointF2}.
	 @return A {@link PointF2}.
	 */
	public final PointF2 toPoint2F()

	{
		// This narrows to float and drops z. Converting back always yields z = 0.
		return new PointF2((float) x, (float) y);
	}

	/**
	 Converts {@link PointF2} to {@link Point3D}.
	 @param p A {@link PointF2}.
	 @return A {@link Point3D}.
	 */
	public static Point3D fromPoint2F(PointF2 p)

	{
		return new Point3D(p.getX(), p.getY());
	}

	/**
	 Determines whether the specified object is equal to this instance.
	 @param obj - The object to compare with this instance.
	 @return true if the obj is equal to this instance; otherwise, false.
	 */
	@Override
	public boolean equals(Object obj)

	{

		Point3D test = TypeHelper.as(obj, Point3D.class);

		// Each coordinate uses a relative tolerance of 1e-6. A null result from the cast helper
		// makes this false.
		return test != null && approxEqual(this.getX(), test.getX(), 1.0E-06) &&
				approxEqual(this.getY(), test.getY(), 1.0E-06) &&
				approxEqual(this.getZ(), test.getZ(), 1.0E-06);
	}

	/**
	 Approximately checks for equals.
	 */
	private static boolean approxEqual(double val1, double val2, double epsilon)

	{
		double normalized = ExtendedMath.abs(val1);
		double normalized2 = ExtendedMath.abs(val2);
		double computed = ExtendedMath.abs(val1 - val2);
		// Exact equality is tested first, so equal values, including equal infinities, match
		// without any arithmetic.
		if (val1 == val2)
			return true;
		else if ((val1 == 0) || (val2 == 0) || (normalized + normalized2 < Double.MIN_NORMAL))
			return (computed < (epsilon * Double.MIN_NORMAL));
		else
			return ((computed / ExtendedMath.min((normalized + normalized2), Double.MAX_VALUE)) < epsilon);
	}

	/**
	 Returns hash code value.
	 @return Returns hash code value.
	 */
	@Override
	public int hashCode()

	{
		// This is the sum of the per-coordinate hashes, so points with permuted coordinates hash
		// alike.
		return DoubleUtils.getHashCode(this.getX()) + DoubleUtils.getHashCode(this.getY()) +
				DoubleUtils.getHashCode(this.getZ());
	}

	/**
	 * This is a shared instance with public setters. Changing it affects every user of ZERO.
	 */
	public static final Point3D ZERO = new Point3D();

}
