/*
 * Holds paragraph spacing as three public floats (before, after and line) and gives it value
 * semantics, so that copies, equality and hashing all go by those three fields.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;

class SpacingV extends PropertyBase
{
	public float before;
	public float after;
	public float line;

	public SpacingV()
	{}

	public void copyTo(SpacingV target)
	{
		// Copies field by field into an existing instance, and copy, both clone methods and
		// CloneTo all route through it.
		target.before = before;
		target.after = after;
		target.line = line;
	}

	public SpacingV copy()
	{
		SpacingV target = new SpacingV();
		copyTo(target);
		return target;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	@Override
	public Object Clone()
	{
		return copy();
	}

	private boolean isEqualTo(SpacingV obj)
	{
		// Floats are compared with ==, so NaN never equals NaN and 0.0f equals -0.0f.
		return obj.before == before && obj.after == after && obj.line == line;
	}

	@Override
	public int hashCode()
	{
		// Hashes the same three fields that isEqualTo compares, so equal instances hash alike.
		return HashUtil.combine(before, after, line);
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
		// Rejects other types before the cast in isEqualTo.
		if (!(obj instanceof SpacingV))
		{
			return false;
		}
		return isEqualTo((SpacingV) obj);
	}

	@Override
	public void CloneTo(Object clone)
	{
		// Throws ClassCastException if the argument is not a SpacingV.
		copyTo((SpacingV) clone);
	}
}
