/*
 * Holds an x and y pair of long coordinates, and equals compares them field by field.
 */
package com.belvovio.editor.internal.c.a.s.internal.font3;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class LongPoint extends FontStructure
{

	private long x;

	public final long getX()
	{
		return x;
	}
	public final void setX(long value)
	{
		x = value;
	}

	private long y;

	public final long getY()
	{
		return y;
	}
	public final void setY(long value)
	{
		y = value;
	}

	protected final boolean equalsPoint(LongPoint other)
	{
		return x == other.x && y == other.y;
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

		return equalsPoint(((LongPoint)obj));
	}

	public int hashCode()
	{
		// Only the low 32 bits of each coordinate enter the hash. For example, x 1 and y 2 give
		// 397 ^ 2 = 399.
		return (((int)x) * 397) ^ ((int)y);
	}
}
