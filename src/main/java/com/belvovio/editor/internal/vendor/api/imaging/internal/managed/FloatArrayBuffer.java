/*
 * Wraps a float[] as an array-like of Float; boxed getItem and setItem, primitive get, set,
 * getLong and setLong, and Object getElement and setElement all work on that one array, and
 * getArray returns it.
 */
package com.belvovio.editor.internal.vendor.api.imaging.internal.managed;

import com.belvovio.editor.internal.c.a.i.internal.arrays.CodecInfo;
import com.belvovio.editor.internal.imaging.engine.api.internal.storage.ArrayLikeBase;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Array-backed view over a float[], the float twin of IntArrayBuffer. The array is stored, not copied,
 * so writes through either side show on both.
 */
public class FloatArrayBuffer extends ArrayLikeBase implements CodecInfo
{
	private final float[] values;

	public FloatArrayBuffer(float[] values)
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

	public Float getItem(int index)
	{
		return values[index];
	}

	public void setItem(int index, Float value)
	{
		// A null value throws NullPointerException on unboxing.
		values[index] = value;
	}

	public Float getItem(long index)
	{
		// Casting the long index to int means it must lie within int range.
		return values[(int) index];
	}

	public void setItem(long index, Float value)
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
	public Iterator<Float> iterator()
	{
		return new Iterator<Float>()
		{
			// Starts at 0 and counts up; each iterator keeps its own position, so several can run
			// over the array at once.
			private int position;

			@Override
			public boolean hasNext()
			{
				return position < values.length;
			}

			@Override
			public Float next()
			{
				// Past the end, next throws NoSuchElementException instead of
				// ArrayIndexOutOfBoundsException, as the Iterator contract asks.
				if (position >= values.length)
				{
					throw new NoSuchElementException();
				}
				// Reads the live array, so writes made during iteration show in later elements.
				return values[position++];
			}
		};
	}

	@Override
	public float get(int index)
	{
		return values[index];
	}

	@Override
	public void set(int index, float value)
	{
		values[index] = value;
	}

	@Override
	public float getLong(long index)
	{
		return values[(int) index];
	}

	@Override
	public void setLong(long index, float value)
	{
		values[(int) index] = value;
	}

	@Override
	public void setElement(long index, Object value)
	{
		// A value that is not a Float throws ClassCastException before the write.
		setItem(index, (Float) value);
	}

	@Override
	public void setElement(int index, Object value)
	{
		setItem(index, (Float) value);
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
