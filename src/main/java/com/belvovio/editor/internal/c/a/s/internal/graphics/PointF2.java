/*
 * Mutable single-precision point backed by a Point2D.Float, with value equality, copying, and
 * conversions to and from Vector2 and Point2D.Float. The static block registers a ValueSource with
 * TypeHelper that builds default (0, 0) instances. The Point2D.Float constructor and toPoint2D
 * share the wrapped object instead of copying it, so a change made through either side shows in
 * the other.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ValueSource;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.awt.geom.Point2D;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;

@Attribute2
public class PointF2 extends PropertyBase
{

	static
	{
		TypeHelper.registerFactory(PointF2.class, new ValueSource()
		{
			public PointF2 create()
			{
				return new PointF2();
			}

			@Override
			public Object get()
			{
				return create();
			}
		});

	}
	private Point2D.Float point = new Point2D.Float(0, 0);

	public PointF2()
	{
	}
	
	public PointF2(float x, float y)
	{
		point = new Point2D.Float(x, y);
	}

	public PointF2(Point2D.Float point)
	{
		this.point = point;
	}

	public boolean isEmpty()
	{
		// Uses ==, so -0.0f counts as zero but NaN never does.
		return ((getX() == 0) && (getY() == 0));
	}

	public float getX()
	{
		return point.x;
	}

	public void setX(float x)
	{
		point.x = x;
	}

	public float getY()
	{
		return point.y;
	}

	public void setY(float y)
	{
		point.y = y;
	}

	public static PointF2 empty = new PointF2();

	public static PointF2 add(PointF2 pt, SizeF2 sz)
	{
		// Example: point (1, 2) plus size 3 by 4 gives a new point (4, 6); neither argument
		// changes.
		return new PointF2(pt.getX() + sz.getWidth(), pt.getY() + sz.getHeight());
	}

	public static boolean equalValues(PointF2 left, PointF2 right)
	{
		return left.getX() == right.getX() && left.getY() == right.getY();
	}

	public static boolean notEqual(PointF2 left, PointF2 right)
	{
		return left.getX() != right.getX() || left.getY() != right.getY();
	}

	@Override
	public int hashCode()
	{
		// Coordinates are truncated before the XOR, so (1.7, 2.2) hashes to 1 ^ 2 = 3. Points that
		// are equal under equals get the same truncated values and so the same hash.
		return (int)getX() ^ (int)getY();
	}

	@Override
	public String toString()
	{
		return StringHelper.format("{{X={0}, Y={1}}}", new Object[]{SingleUtils.formatWithProvider(getX(), BindingContext.getInvariant()), SingleUtils.formatWithProvider(getY(), BindingContext.getInvariant())});
	}

	public static PointF2 offsetBy(PointF2 point, SizeF2 size)
	{
		return new PointF2(point.getX() + size.getWidth(), point.getY() + size.getHeight());
	}

	public void copyTo(PointF2 copy)
	{
		copy.setX(getX());
		copy.setY(getY());
	}

	public PointF2 copy()
	{
		// The new instance has its own backing Point2D.Float, so unlike toPoint2D the result
		// shares nothing with this point.
		PointF2 result = new PointF2();
		copyTo(result);
		return result;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	private boolean sameValue(PointF2 other)
	{
		return other.getX() == getX() && other.getY() == getY();
	}

	@Override
	public boolean equals(Object obj)
	{
		// With assertions enabled, a null argument fails here with AssertionError; without them,
		// the next check returns false.
		assert obj != null;
		if (ObjectHelper.areSame(null, obj))
		{
			return false;
		}
		if (ObjectHelper.areSame(this, obj))
		{
			return true;
		}
		if (!(obj instanceof PointF2))
		{
			return false;
		}
		return sameValue((PointF2)obj);
	}

	public static PointF2 fromPoint2D(Point2D.Float point)
	{
		if (point == null)
		{
			// A null input yields a fresh (0, 0) point, whereas toPoint2D maps null to null.
			return new PointF2(0, 0);
		}
		return new PointF2(point);
	}

	public static Point2D.Float toPoint2D(PointF2 point)
	{
		if (point == null)
		{
			return null;
		}
		return point.point;
	}

	public Vector2 truncate()
	{
		// truncate drops the fraction toward zero while round uses Math.round, so 2.6 gives 2 and
		// 3, and -2.6 gives -2 and -3.
		return new Vector2((int)getX(), (int)getY());
	}

	public Vector2 round()
	{
		return new Vector2(Math.round(getX()), Math.round(getY()));
	}

	public static PointF2 fromVector(Vector2 v)
	{
		return new PointF2((float)v.getX(), (float)v.getY());
	}

	public static PointF2[] fromVectors(Vector2[] vectors)
	{
		// A null array stays null and an empty one gives a new empty array; otherwise each vector
		// is converted in order.
		if (vectors == null)
		{
			return null;
		}
		if (vectors.length == 0)
		{
			return new PointF2[0];
		}

		PointF2[] result = new PointF2[vectors.length];
		for (int i = 0; i < vectors.length; i++)
		{
			result[i] = fromVector(vectors[i]);
		}

		return result;
	}

	@Override
	public Object Clone()
	{
		return copy();
	}

	@Override
	public void CloneTo(Object other)
	{
		// Throws ClassCastException if other is not a PointF2.
		copyTo((PointF2)other);
	}
}
