/*
 * Wraps a double[] as an array-like of Double, whose boxed, primitive and Object accessors all
 * read and write that one array; getArray hands out the same array.
 */
package com.belvovio.editor.internal.vendor.api.imaging.internal.managed;

import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arrays.DoubleAccess;
import com.belvovio.editor.internal.imaging.engine.api.internal.storage.ArrayLikeBase;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Array-backed view over a double[], the double twin of IntArrayBuffer. The array is stored, not copied,
 * so writes through either side show on both.
 */
public class DoubleArrayBuffer extends ArrayLikeBase implements DoubleAccess
{
	private final double[] values;

	public DoubleArrayBuffer(double[] values)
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

	public Double getItem(int index)
	{
		return values[index];
	}

	public void setItem(int index, Double value)
	{
		// Unboxing makes a null value throw NullPointerException; an index outside the array
		// throws ArrayIndexOutOfBoundsException.
		values[index] = value;
	}

	public Double getItem(long index)
	{
		// The long index is cast to int, so it must lie within int range to reach the intended
		// element.
		return values[(int) index];
	}

	public void setItem(long index, Double value)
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
	public Iterator<Double> iterator()
	{
		// Each element is boxed to Double as the iterator returns it.
		return Arrays.stream(values).iterator();
	}

	@Override
	public double getDouble(int index)
	{
		return values[index];
	}

	@Override
	public void setDouble(int index, double value)
	{
		values[index] = value;
	}

	@Override
	public double getDoubleAt(long index)
	{
		return values[(int) index];
	}

	@Override
	public void setDoubleAt(long index, double value)
	{
		values[(int) index] = value;
	}

	@Override
	public void setElement(long index, Object value)
	{
		// A value that is not a Double throws ClassCastException before anything is written.
		setItem(index, (Double) value);
	}

	@Override
	public void setElement(int index, Object value)
	{
		setItem(index, (Double) value);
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
