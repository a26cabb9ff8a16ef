package com.belvovio.editor.internal.raster.buffers;

import com.belvovio.editor.internal.c.a.i.internal.arrays.IElementAccess;
import com.belvovio.editor.internal.imaging.engine.api.internal.storage.ArrayLikeBase;

import java.util.Iterator;

/**
 * Array-backed view over a short[]. The array is stored, not copied, so writes through either side
 * show on both.
 */
public class ShortArrayBuffer extends ArrayLikeBase implements IElementAccess
{
	private final short[] values;

	public ShortArrayBuffer(Object data)
	{
		// Throws ClassCastException for anything but a short[].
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

	public Short getBoxedElement(int index)
	{
		return values[index];
	}

	public void setBoxedElement(int index, Short value)
	{
		// A null value throws NullPointerException on unboxing.
		values[index] = value;
	}

	public Short getBoxedElementAt(long longIndex)
	{
		// Long indexes are narrowed to int, so values past the int range wrap.
		return values[(int) longIndex];
	}

	public void setBoxedElementAt(long longIndex, Short value)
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
	public short getShort(int index)
	{
		return values[index];
	}

	@Override
	public void setShort(int index, short value)
	{
		values[index] = value;
	}

	@Override
	public short getShort(long index)
	{
		return values[(int) index];
	}

	@Override
	public void setShort(long index, short value)
	{
		values[(int) index] = value;
	}

	@Override
	public void setElement(long index, Object value)
	{
		// Throws ClassCastException for values other than Short.
		setBoxedElementAt(index, (Short) value);
	}

	@Override
	public void setElement(int index, Object value)
	{
		setBoxedElement(index, (Short) value);
	}

	@Override
	public Object getElement(long index)
	{
		return getBoxedElementAt(index);
	}

	@Override
	public Object getElement(int index)
	{
		return getBoxedElement(index);
	}
}
