package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

/**
 * An ordered pair of floating-point x- and y-coordinates that defines a point in a
 * two-dimensional plane: the floating-point counterpart of {@link Point2}.
 */
public class PointF2
{
	/**
	 * This shared instance is never returned directly. The class has setters, so getEmpty hands
	 * out a clone instead.
	 */
	private static final PointF2 EMPTY = new PointF2();

	private float x;
	private float y;

	public PointF2()
	{
	}

	public PointF2(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	public static PointF2 getEmpty() { return EMPTY.Clone(); }

	/**
	 * Only the point where both coordinates are exactly 0 counts as empty.
	 */
	public boolean isEmpty() { return this.x == 0f && this.y == 0f; }

	public float getX() { return this.x; }

	public void setX(float value) { this.x = value; }

	public float getY() { return this.y; }

	public void setY(float value) { this.y = value; }

	/**
	 * Translates a point by a size; returns a new point.
	 */
	public static PointF2 add(PointF2 pt, SizeF2 sz)
	{
		return new PointF2(pt.x + sz.getWidth(), pt.y + sz.getHeight());
	}

	/**
	 * Translates a point by the negative of a size; returns a new point.
	 */
	public static PointF2 subtract(PointF2 pt, SizeF2 sz)
	{
		return new PointF2(pt.x - sz.getWidth(), pt.y - sz.getHeight());
	}

	public static PointF2 op_Addition(PointF2 pt, SizeF2 sz)
	{
		return add(pt, sz);
	}

	public static PointF2 op_Subtraction(PointF2 pt, SizeF2 sz)
	{
		return subtract(pt, sz);
	}

	/**
	 * Compares the coordinates with float ==, so a point with a NaN coordinate is never equal.
	 */
	public static boolean op_Equality(PointF2 left, PointF2 right)
	{
		return left.x == right.x && left.y == right.y;
	}

	public static boolean areEqual(PointF2 left, PointF2 right)
	{
		return op_Equality(left, right);
	}

	public static boolean op_Inequality(PointF2 left, PointF2 right)
	{
		return !op_Equality(left, right);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this) return true;
		if (!(obj instanceof PointF2)) return false;
		PointF2 other = (PointF2) obj;
		return other.x == x && other.y == y;
	}

	@Override
	public int hashCode()
	{
		// Adding 0f turns -0f into 0f, so the hash agrees with equals, which counts them equal.
		return Float.floatToIntBits(x + 0f) ^ Float.floatToIntBits(y + 0f) * 31;
	}

	@Override
	public String toString()
	{
		return "{X=" + x + ", Y=" + y + "}";
	}

	public void CloneTo(PointF2 dest)
	{
		dest.x = this.x;
		dest.y = this.y;
	}

	public PointF2 Clone()
	{
		PointF2 dest = new PointF2();
		this.CloneTo(dest);
		return dest;
	}

	public void copyTo(PointF2 dest)
	{
		this.CloneTo(dest);
	}

	public PointF2 copy()
	{
		return this.Clone();
	}

	/** Copies the coordinates of this point into target (the converted CloneTo: a.copyFrom(b) writes a into b). */
	public void copyFrom(PointF2 target)
	{
		this.CloneTo(target);
	}

	public PointF2 deepClone()
	{
		return this.Clone();
	}

	public static PointF2 from(com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint point)
	{
		return new PointF2(point.getX(), point.getY());
	}

	public static PointF2[] from(com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint[] points)
	{
		PointF2[] result = new PointF2[points.length];
		for (int i = 0; i < points.length; i++)
		{
			result[i] = from(points[i]);
		}
		return result;
	}

	public static PointF2 fromPoint(Point2 point)
	{
		return new PointF2(point.getX(), point.getY());
	}

	public static PointF2 fromPoint2D(java.awt.geom.Point2D point)
	{
		return new PointF2((float) point.getX(), (float) point.getY());
	}

	public static PointF2[] fromPoints(Point2[] points)
	{
		PointF2[] result = new PointF2[points.length];
		for (int i = 0; i < points.length; i++)
		{
			result[i] = fromPoint(points[i]);
		}
		return result;
	}

	/**
	 * Null-tolerant equality: two nulls are equal, and a null against a non-null is not.
	 */
	public static boolean isEquals(PointF2 first, PointF2 second)
	{
		if (first == second) return true;
		if (first == null) return false;
		return first.equals(second);
	}
}
