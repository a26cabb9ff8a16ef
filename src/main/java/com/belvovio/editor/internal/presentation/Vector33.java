/*
 * Mutable float triple of x, y and offset with value equality and copy helpers. add merges two
 * triples, and toVector2 folds offset into y.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

class Vector33 extends PropertyBase
{
	/**
	 * Shared instance with public fields, so any write to it is seen by every user.
	 */
	public static final Vector33 ZERO;

	public float x;

	public float y;

	public float offset;

	static
	{
		ZERO = new Vector33();
		ZERO.x = 0.0f;
		ZERO.y = 0.0f;
		ZERO.offset = 0.0f;
	}

	public Vector33()
	{
	}

	/**
	 * x starts at 0; new Vector33(3, 2).toVector2() gives the point (0, 5).
	 */
	public Vector33(float y, float offsetValue)
	{
		this.y = y;
		this.offset = offsetValue;
		this.x = 0.0f;
	}

	/**
	 * x values are added while y and offset take the larger value: (1,3,2) plus (4,1,5) gives
	 * (5,3,5).
	 */
	public static Vector33 add(Vector33 a, Vector33 b)
	{
		Vector33 vec = new Vector33();
		vec.x = a.x + b.x;
		vec.y = MathHelper.max(a.y, b.y);
		vec.offset = MathHelper.max(a.offset, b.offset);
		return vec;
	}

	public final PointF3 toVector2()
	{
		return new PointF3(this.x, this.y + this.offset);
	}

	public void copyFieldsTo(Vector33 instance)
	{
		instance.x = this.x;
		instance.y = this.y;
		instance.offset = this.offset;
	}

	public Vector33 copy()
	{
		Vector33 item = new Vector33();
		copyFieldsTo(item);
		return item;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	private boolean isEqualTo(Vector33 actual)
	{
		// Float == is used, so NaN fields never compare equal.
		return (actual.x == this.x)
			&& (actual.y == this.y)
			&& (actual.offset == this.offset);
	}

	@Override
	public int hashCode()
	{
		return HashUtil.combine(this.x, this.y, this.offset);
	}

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

		if ((obj instanceof Vector33) == false)
		{
			return false;
		}

		return isEqualTo((Vector33)obj);

	}

	@Override
	public Object Clone()
	{
		return this.copy();
	}

	@Override
	public void CloneTo(Object arg0)
	{
		// Throws ClassCastException when the target is not a Vector33.
		copyFieldsTo((Vector33)arg0);
	}
}
