/*
 * Holds a mutable pair of double coordinates with value-style helpers. The static add, subtract,
 * multiply and divide return new points and leave their arguments unchanged, while swap and copyTo
 * change a point in place. Equality compares x and y with ==, and copy, clone, Clone and CloneTo
 * all go through copyTo.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class PointD2 extends PropertyBase
{
	public double x;
	public double y;

	public PointD2()
	{
	}

	public PointD2(double x, double y)
	{
		this.x = x;
		this.y = y;
	}

	public String toString()
	{
		return StringHelper.format("X:{0}, Y:{1}", new Object[] {Double.valueOf(this.x), Double.valueOf(this.y)});
	}

	public static PointD2 add(PointD2 left, PointD2 right)
	{
		return new PointD2(left.x + right.x, left.y + right.y);
	}

	public static PointD2 subtract(PointD2 left, PointD2 right)
	{
		return new PointD2(left.x - right.x, left.y - right.y);
	}

	/**
	 * Divides in double arithmetic, so divide((5, 3), 2) gives (2.5, 1.5); a divisor of 0 gives
	 * infinities or NaN rather than an exception.
	 */
	public static PointD2 divide(PointD2 point, int divisor)
	{
		return new PointD2(point.x / (double) divisor, point.y / (double) divisor);
	}

	public static PointD2 multiply(PointD2 point, int factor)
	{
		return new PointD2(point.x * (double) factor, point.y * (double) factor);
	}

	public static boolean areEqual(PointD2 left, PointD2 right)
	{
		// Exact == comparison: coordinates differing by any rounding error compare unequal, NaN
		// never equals itself, and 0.0 equals -0.0.
		return left.x == right.x && left.y == right.y;
	}

	public static boolean areNotEqual(PointD2 left, PointD2 right)
	{
		return !areEqual(left, right);
	}

	public final void swap()
	{
		double oldX = this.x;
		this.x = this.y;
		this.y = oldX;
	}

	public final PointF3 toPointF()
	{
		// Narrows each coordinate to float, so precision beyond float's is lost.
		return new PointF3((float) this.x, (float) this.y);
	}

	public void copyTo(PointD2 target)
	{
		target.x = this.x;
		target.y = this.y;
	}

	/**
	 * Casts the target, so passing anything but a PointD2 throws ClassCastException.
	 */
	public void CloneTo(Object target)
	{
		this.copyTo((PointD2) target);
	}

	public PointD2 copy()
	{
		PointD2 result = new PointD2();
		this.copyTo(result);
		return result;
	}

	@Override
	public Object clone()
	{
		return this.copy();
	}

	public Object Clone()
	{
		return this.copy();
	}

	private boolean coordinatesEqual(PointD2 other)
	{
		return other.x == this.x && other.y == this.y;
	}

	public int hashCode()
	{
		return HashUtil.combine(this.x, this.y);
	}

	public boolean equals(Object obj)
	{
		// Checks null first, then identity, and treats any object that is not a PointD2 as unequal
		// before comparing coordinates.
		if (ObjectHelper.areSame(null, obj))
		{
			return false;
		}
		else if (ObjectHelper.areSame(this, obj))
		{
			return true;
		}
		else
		{
			return !(obj instanceof PointD2) ? false : this.coordinatesEqual((PointD2) obj);
		}
	}

	static
	{
		ZERO = new PointD2(0.0D, 0.0D);
		ONE = new PointD2(1.0D, 1.0D);
	}

	public static final PointD2 ZERO;
	public static final PointD2 ONE;
}
