/*
 * Adapts an int array to the float element interfaces of ArrayLikeBase and CodecInfo. All of the
 * boxed, Object, int-indexed and long-indexed accessors convert each int to float on read and cast
 * each float back to int on write.
 */
package com.belvovio.editor.internal.c.a.i.internal.wrappers;

import com.belvovio.editor.internal.c.a.i.internal.arrays.CodecInfo;
import com.belvovio.editor.internal.imaging.engine.api.internal.storage.ArrayLikeBase;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Float view over an int[]: the values are read as floats and written back as ints
 * (FloatMemoryBuffer.copyElements to and from int arrays). The array is stored, not copied, so
 * writes through either side show on both.
 */
public class IntArrayWrap extends ArrayLikeBase implements CodecInfo
{
	private final int[] values;

	public IntArrayWrap(int[] values)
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
		return get(index);
	}

	/**
	 * A null value throws NullPointerException when it is unboxed for set.
	 */
	public void setItem(int index, Float value)
	{
		set(index, value);
	}

	public Float getItem(long index)
	{
		// The long index is narrowed by a plain (int) cast, which keeps only its low 32 bits; for
		// example, 4294967296L becomes 0.
		return get((int) index);
	}

	public void setItem(long index, Float value)
	{
		set((int) index, value);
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
			private int position;

			@Override
			public boolean hasNext()
			{
				return position < values.length;
			}

			@Override
			public Float next()
			{
				if (position >= values.length)
				{
					throw new NoSuchElementException();
				}
				// An int above 2^24 in magnitude can lose precision as a float; for example,
				// 16777217 reads as 16777216.0.
				return (float) values[position++];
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
		// The cast truncates toward zero, so 2.7f stores 2 and -2.7f stores -2. NaN stores 0, and
		// values beyond the int range store Integer.MIN_VALUE or Integer.MAX_VALUE.
		values[index] = (int) value;
	}

	@Override
	public float getLong(long index)
	{
		return values[(int) index];
	}

	@Override
	public void setLong(long index, float value)
	{
		values[(int) index] = (int) value;
	}

	@Override
	public void setElement(long index, Object value)
	{
		// A value that is not a Float throws ClassCastException; a null value passes the cast and
		// then fails when it is unboxed.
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
