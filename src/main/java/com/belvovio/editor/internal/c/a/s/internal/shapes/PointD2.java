package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class PointD2 extends PropertyBase
{
	private double x;
	public final double getX()
	{
		return  x;
	}

	private double y;
	public final double getY()
	{
		return  y;
	}

	public PointD2(double x, double y)
	{
		if (DoubleUtils.isNaN(x))
		{
			throw new ArgumentOutOfRangeException("x");
		}
		if (DoubleUtils.isNaN(y))
		{
			throw new ArgumentOutOfRangeException("y");
		}

		this.x = x;
		this.y = y;
	}

	public static Vector2 subtract(PointD2 a, PointD2 b)
	{
		return new Vector2(a.getX() - b.getX(), a.getY() - b.getY());
	}

	@Override
	public String toString()
	{
		return StringHelper.format("X = {0:0.#} Y = {1:0.#}", new Object[]{x, y});
	}

	@Override
	public int hashCode()
	{
		return 0x5B9E;
	}

	final PointF2 toPointF()
	{
		return new PointF2((float)x, (float)y);
	}

	public void copyTo(PointD2 target)
	{
		target.x = getX();
		target.y = getY();
	}

	public PointD2 duplicate()
	{
		PointD2 target = new PointD2();
		copyTo(target);

		return target;
	}

	/** Initializes a new instance of the {@link PointD2} class. */
	public PointD2()
	{
		x = (double)0;
		y = (double)0;
	}

	/** Creates a new object that is a copy of the current instance.
	 @return A new object that is a copy of this instance. */
	@Override
	public Object clone()
	{
		return duplicate();
	}

	private boolean equalsCoordinates(PointD2 other)
	{
		return this.x == other.x && this.y == other.y;
	}

	/** Determines the equality of the point and specified object.
	 @param obj The object to compare.
	 @return true if obj and this point are equal; Otherwise, false. */
	@Override
	public boolean equals(Object obj)
	{
		if (ObjectHelper.areSame(null, obj))
		{
			return false;
		}
		if (ObjectHelper.areSame(this, obj))
		{
			return true;
		}
		if (!(obj instanceof PointD2))
		{
			return false;
		}

		return equalsCoordinates((PointD2)obj);
	}
	
	@Override
	public Object Clone()
		{
			return duplicate();
		}

	@Override
	public void CloneTo(Object obj)
		{
			copyTo((PointD2)obj);
		}
}
