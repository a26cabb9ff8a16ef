/*
 * Presents one long[] through ILongBuffer under several accessor families: boxed getItem/setItem,
 * primitive get/set, long-indexed getLong/setLong and Object-typed getElement/setElement, all
 * reading and writing the same array slot. Long indexes and lengths are narrowed to int before
 * use. Stream output and input go through a fresh BinaryStreamAccessor on each call.
 */
package com.belvovio.editor.internal.c.a.i.internal.wrappers;

import com.belvovio.editor.internal.c.a.i.internal.arrays.ILongBuffer;
import com.belvovio.editor.internal.c.a.i.internal.binaryio.BinaryStreamAccessor;
import com.belvovio.editor.internal.imaging.engine.api.internal.storage.ArrayLikeBase;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Array-backed view over a long[], the long twin of IntArrayBuffer. The array is stored, not
 * copied, so writes through either side show on both.
 */
public class LongArrayWrap extends ArrayLikeBase implements ILongBuffer
{
	private final long[] values;

	public LongArrayWrap(long[] values)
	{
		this.values = values;
	}

	@Override
	public int getLength()
	{
		return values.length;
	}

	@Override
	public long getLongLength()
	{
		return values.length;
	}

	public Long getItem(int index)
	{
		return values[index];
	}

	public void setItem(int index, Long value)
	{
		// Unboxing a null Long here throws NullPointerException, and null values passed to
		// setElement reach this line too.
		values[index] = value;
	}

	public Long getItem(long index)
	{
		return values[(int) index];
	}

	public void setItem(long index, Long value)
	{
		values[(int) index] = value;
	}

	@Override
	public boolean isArrayBacked()
	{
		return true;
	}

	@Override
	public Object getArray()
	{
		return values;
	}

	@Override
	public Iterator<Long> iterator()
	{
		// Each element is boxed to Long as the LongStream's iterator is walked.
		return Arrays.stream(values).iterator();
	}

	@Override
	public long get(int index)
	{
		return values[index];
	}

	@Override
	public void set(int index, long value)
	{
		values[index] = value;
	}

	@Override
	public long getLong(long index)
	{
		return values[(int) index];
	}

	@Override
	public void setLong(long index, long value)
	{
		values[(int) index] = value;
	}

	@Override
	public void copyTo(Stream stream)
	{
		// Writes the whole array, elements 0 to values.length - 1.
		writeTo(stream, 0, values.length);
	}

	@Override
	public void writeTo(Stream stream, long offset, long length)
	{
		new BinaryStreamAccessor(stream).writeInt64Array(values, (int) offset, (int) length);
	}

	@Override
	public int readFrom(Stream stream, long offset, long length)
	{
		new BinaryStreamAccessor(stream).readInt64Array(values, (int) offset, (int) length);
		// The returned count is the requested length as passed, narrowed to int.
		return (int) length;
	}

	@Override
	public void setElement(long index, Object value)
	{
		// A value that is not a Long, such as an Integer, fails this cast with ClassCastException.
		setItem(index, (Long) value);
	}

	@Override
	public void setElement(int index, Object value)
	{
		setItem(index, (Long) value);
	}

	@Override
	public Object getElement(long index)
	{
		return getItem(index);
	}

	@Override
	public Object getElement(int index)
	{
		return getItem(index);
	}
}
