/*
 * Identity built on a Handle. Equality and hashing follow the handle. toLong packs the handle's
 * key into the high 32 bits and its offset into the low bits. toString prints that packed number
 * in the current culture through LongUtils. A null handle given to the constructor becomes
 * Handle.empty.
 */
package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.e.internal.handles.Handle;

public class ObjectIdentity
{
	public static final ObjectIdentity EMPTY = new ObjectIdentity(Handle.empty);

	public boolean isEmpty()
	{
		return Handle.empty.equals(this.value);
	}

	private final Handle value;

	public ObjectIdentity(long packedValue)
	{
		this.value = Handle.unpack(packedValue);
	}

	public ObjectIdentity(Handle value)
	{
		if (value == null)
		{
			value = Handle.empty;
		}
		this.value = value;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj instanceof ObjectIdentity)
		{
			return equalValues(this, (ObjectIdentity)obj);
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		// The null check covers a value set through the packed-value constructor.
		if (this.value != null)
			return this.value.hashCode();
		return 0;
	}

	public long toLong()
	{

		// For example, key 2 and offset 5 pack to 2 << 32 | 5 = 8589934597.
		return ((long) value.getKey()) << 32 | (value.getOffset());
	}

	@Override
	public String toString()
	{
		return LongUtils.formatLong(toLong(), CultureInfo2.getCurrentCulture());
	}

	public static boolean equalValues(ObjectIdentity a, ObjectIdentity b)
	{
		return a.value.equals(b.value);
	}

	public Handle getValue()
	{
		return value;
	}

}
