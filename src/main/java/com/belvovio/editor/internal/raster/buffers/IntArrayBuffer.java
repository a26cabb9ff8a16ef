/*
 * Exposes an existing int[] through the ArrayLikeBase and BandKind accessors, reading and writing
 * straight into that array. It also moves the whole array or a range of it to and from a Stream as
 * Int32 values through BinaryStreamAccessor.
 */
package com.belvovio.editor.internal.raster.buffers;

import com.belvovio.editor.internal.c.a.i.internal.arrays.BandKind;
import com.belvovio.editor.internal.c.a.i.internal.binaryio.BinaryStreamAccessor;
import com.belvovio.editor.internal.imaging.engine.api.internal.storage.ArrayLikeBase;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

public class IntArrayBuffer extends ArrayLikeBase implements BandKind
{
	private final int[] values;

	/**
	 * The argument must be an int[], or the cast throws ClassCastException; it is kept by
	 * reference, so getArray returns the same array and writes through any accessor are seen by
	 * all holders.
	 */
	public IntArrayBuffer(Object data)
	{
		values = (int[]) data;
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

	public Integer getItem(int index)
	{
		return values[index];
	}

	/**
	 * Unboxing means a null value throws NullPointerException.
	 */
	public void setItem(int index, Integer value)
	{
		values[index] = value;
	}

	/**
	 * Java arrays are int-indexed, so every long-index accessor narrows the index with an int
	 * cast.
	 */
	public Integer getItem(long longIndex)
	{
		return values[(int) longIndex];
	}

	public void setItem(long longIndex, Integer value)
	{
		values[(int) longIndex] = value;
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
	public Iterator<Integer> iterator()
	{
		return new IntArrayIterator(values);
	}

	@Override
	public int get(int index)
	{
		return values[index];
	}

	@Override
	public void set(int index, int value)
	{
		values[index] = value;
	}

	@Override
	public int getLong(long index)
	{
		return values[(int) index];
	}

	@Override
	public void setLong(long index, int value)
	{
		values[(int) index] = value;
	}

	@Override
	public void copyTo(Stream stream)
	{
		new BinaryStreamAccessor(stream).writeInt32Array(values, 0, values.length);
	}

	@Override
	public void writeTo(Stream stream, long offset, long length)
	{
		new BinaryStreamAccessor(stream).writeInt32Array(values, (int) offset, (int) length);
	}

	/**
	 * Returns the requested length as the count read; offset and length are narrowed to int like
	 * the indexes.
	 */
	@Override
	public int readFrom(Stream stream, long offset, long length)
	{
		new BinaryStreamAccessor(stream).readInt32Array(values, (int) offset, (int) length);
		return (int) length;
	}

	/**
	 * Object-typed access goes through the boxed item methods, so values must be Integer
	 * instances.
	 */
	@Override
	public void setElement(long index, Object value)
	{
		setItem(index, (Integer) value);
	}

	@Override
	public void setElement(int index, Object value)
	{
		setItem(index, (Integer) value);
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
