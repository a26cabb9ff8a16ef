/*
 * Wraps an existing short[] as an array-like store; boxed, primitive and Object-typed accessors
 * all read and write that one array in place.
 */
package com.belvovio.editor.internal.raster.buffers;

import com.belvovio.editor.internal.c.a.i.internal.arrays.IElementAccess;
import com.belvovio.editor.internal.imaging.engine.api.internal.storage.ArrayLikeBase;

import java.util.Iterator;

public class ShortArrayBuffer extends ArrayLikeBase implements IElementAccess
{
	private final short[] values;

	/**
	 * Requires a short[], or the cast throws ClassCastException; the array is kept by reference,
	 * so getArray returns it.
	 */
	public ShortArrayBuffer(Object data)
	{
		values = (short[]) data;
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

	public Short getItem(int index)
	{
		return values[index];
	}

	public void setItem(int index, Short value)
	{
		values[index] = value;
	}

	/**
	 * Long indexes are narrowed to int, since Java arrays are int-indexed.
	 */
	public Short getItem(long longIndex)
	{
		return values[(int) longIndex];
	}

	public void setItem(long longIndex, Short value)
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
	public Iterator<Short> iterator()
	{
		return new ShortArrayIterator(values);
	}

	@Override
	public short get(int index)
	{
		return values[index];
	}

	@Override
	public void set(int index, short value)
	{
		values[index] = value;
	}

	@Override
	public short getLong(long index)
	{
		return values[(int) index];
	}

	@Override
	public void setLong(long index, short value)
	{
		values[(int) index] = value;
	}

	/**
	 * Values must be Short instances; a null fails when it is unboxed in setItem.
	 */
	@Override
	public void setElement(long index, Object value)
	{
		setItem(index, (Short) value);
	}

	@Override
	public void setElement(int index, Object value)
	{
		setItem(index, (Short) value);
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
