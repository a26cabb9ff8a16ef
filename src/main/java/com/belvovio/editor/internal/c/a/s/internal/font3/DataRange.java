/*
 * Holds a handle together with an offset and a size, as plain long values with no range checks.
 * Equality compares all three. hashCode casts each to int and keeps only the low 32 bits, so
 * values that differ only above bit 31 hash alike but are not equal.
 */
package com.belvovio.editor.internal.c.a.s.internal.font3;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class DataRange extends EmfHeader
{

	private long handle;

	public final long getHandle()
	{
		return handle;
	}
	public final void setHandle(long value)
	{
		handle = value;
	}

	private long offset;

	public final long getOffset()
	{
		return offset;
	}
	public final void setOffset(long value)
	{
		offset = value;
	}

	private long size;

	public final long getSize()
	{
		return size;
	}
	public final void setSize(long value)
	{
		size = value;
	}

	protected final boolean equalsRange(DataRange other)
	{
		return handle == other.handle && offset == other.offset && size == other.size;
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

		return equalsRange(((DataRange)obj));
	}

	public int hashCode()
	{
		// Example: handle 1, offset 2 and size 3 give (397 ^ 2) * 397 ^ 3 = 158403 ^ 3 = 158400.
		return (((((int)handle) * 397) ^ ((int)offset)) * 397) ^ ((int)size);
	}
}
