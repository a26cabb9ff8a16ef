/*
 * Wraps a byte array as a map key whose hash and equality follow the array's contents, not its
 * identity.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArrayUtil;
import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.MapUtil;

class ByteArrayKey implements Cloneable
{
	private byte[] data;

	/**
	 * The key of an unset 16-byte identifier (all zero bytes), as a picture record writes it.
	 */
	static final ByteArrayKey EMPTY = new ByteArrayKey(new byte[16]);

	/**
	 * Leaves data null, and Arrays.hashCode then returns 0 for it.
	 */
	ByteArrayKey()
	{
	}

	ByteArrayKey(byte[] data)
	{
		// Keeps the caller's array itself, so changing that array later changes this key's hash
		// and equality.
		this.data = data;
	}

	ByteArrayKey(BinaryReader2 reader, int count) throws Exception
	{
		// Takes exactly count bytes from the reader.
		this.data = reader.readBytes(count);
	}

	@Override
	public int hashCode()
	{
		return java.util.Arrays.hashCode(this.data);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (MapUtil.referenceEquals(null, obj))
		{
			return false;
		}
		if (MapUtil.referenceEquals(this, obj))
		{
			return true;
		}
		// Requires the exact class, so an instance of a subclass never compares equal here, even
		// with identical bytes.
		if (obj.getClass() != ByteArrayKey.class)
		{
			return false;
		}
		return this.contentEquals((ByteArrayKey)obj);
	}

	public final boolean contentEquals(ByteArrayKey other)
	{
		return ArrayUtil.areEqual(this.data, other.data);
	}

	final byte[] getData()
	{
		return this.data;
	}
}
