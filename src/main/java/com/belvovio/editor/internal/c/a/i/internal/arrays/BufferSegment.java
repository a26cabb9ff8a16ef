/*
 * Bundles a backing array with the offset and element count of the slice it describes and the
 * rectangle it covers. The typed getters only cast the stored array, so calling one that does not
 * match its real type throws ClassCastException.
 */
package com.belvovio.editor.internal.c.a.i.internal.arrays;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

import java.lang.reflect.Array;

public class BufferSegment<T>
{
	public final Object array;
	public final Rectangle bounds = new Rectangle();
	
	public final long offset;
	public final long length;
	/** The same as length, under the name the region enumerators use. */
	public final long count;
	
	
	public BufferSegment(Object array, Rectangle rect)
	{
		// Covers the whole array: offset zero and a length read by reflection, which throws
		// IllegalArgumentException when the object is not an array.
		this(array, 0L, Array.getLength(array), rect);
	}

	public BufferSegment(Object array, long offset, long length, Rectangle rect)
	{
		this.array = array;
		this.offset = offset;
		this.length = length;
		this.count = length;
		rect.CloneTo(bounds);
	}

	public <TArray> TArray getArray()
	{
		return (TArray)array;
	}

	public byte[] getBytes()
	{
		return (byte[])array;
	}

	public int[] getInts()
	{
		return (int[])array;
	}

	public long[] getLongs()
	{
		return (long[])array;
	}

	public float[] getFloats()
	{
		return (float[])array;
	}
}
