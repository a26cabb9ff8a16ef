/*
 * Holds an index together with left, top and right long values. equals compares all four fields,
 * and hashCode mixes them with the factor 397 after casting the longs to int.
 */
package com.belvovio.editor.internal.c.a.s.internal.font3;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class RectLong extends FontStructure
{
	/**
	 * Part of both equality and the hash, so two rectangles with the same edges but different
	 * indexes are not equal.
	 */
	private int index;

	public final int getIndex()
	{
		return index;
	}
	public final void setIndex(int value)
	{
		index = value;
	}

	private long left;

	public final long getLeft()
	{
		return left;
	}
	public final void setLeft(long value)
	{
		left = value;
	}

	private long top;

	public final long getTop()
	{
		return top;
	}
	public final void setTop(long value)
	{
		top = value;
	}

	private long right;

	public final long getRight()
	{
		return right;
	}
	public final void setRight(long value)
	{
		right = value;
	}

	protected final boolean equalsRect(RectLong other)
	{
		return index == other.index && left == other.left && top == other.top && right == other.right;
	}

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
		if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
		{
			return false;
		}

		return equalsRect(((RectLong)obj));
	}

        @Override
	public int hashCode()
	{
		// Example: index 0, left 1, top 0 and right 0 give ((0 ^ 1) * 397 ^ 0) * 397 ^ 0 = 157609.
		return (((((index * 397) ^ ((int)left)) * 397) ^ ((int)top)) * 397) ^ ((int)right);
	}
}
