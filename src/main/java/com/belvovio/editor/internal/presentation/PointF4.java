/*
 * Mutable two-float point with value equality. copy, clone and Clone each build a new PointF4
 * through copyFieldsTo, while CloneTo fills an existing one.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

class PointF4 extends PropertyBase
{

	public float x;

	public float y;

	public PointF4()
	{
	}

	public void copyFieldsTo(PointF4 instance)
	{
		instance.x = this.x;
		instance.y = this.y;
	}

	public PointF4 copy()
	{
		PointF4 item = new PointF4();
		copyFieldsTo(item);
		return item;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	private boolean isEqualTo(PointF4 actual)
	{
		// Plain float == means NaN coordinates never match and 0.0f matches -0.0f.
		return (actual.x == this.x)
			&& (actual.y == this.y);
	}

	@Override
	public int hashCode()
	{
		// Hashes the same two fields that equals compares.
		return HashUtil.combine(this.x, this.y);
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

		if ((obj instanceof PointF4) == false)
		{
			return false;
		}

		return isEqualTo((PointF4)obj);

	}

	@Override
	public Object Clone()
	{
		return this.copy();
	}

	@Override
	public void CloneTo(Object arg0)
	{
		// Throws ClassCastException when the target is not a PointF4.
		copyFieldsTo((PointF4)arg0);
	}
}
