package com.belvovio.editor.internal.vendor.api.imaging.internal.managed;

import com.belvovio.editor.internal.arrays2.ArrayBase;
import com.belvovio.editor.internal.bundled.lib.runtime.internal.options.LoadOptions2;
import com.belvovio.editor.internal.c.a.i.internal.wrappers.LongArrayWrap;
import com.belvovio.editor.internal.raster.buffers.IntArrayBuffer;
import com.belvovio.editor.internal.raster.buffers.ShortArrayBuffer;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.lang.TypeUtils;
import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;

import java.util.Arrays;

/**
 * Creates in-memory arrays: a plain Java array of the element type behind its array-like view
 * (so an allocation that does not fit throws OutOfMemoryError at once), or chunked storage for
 * element types that have no such view.
 */
public final class ManagedArrays
{
	private ManagedArrays()
	{
	}

	public static <T> IArrayLike<T> create(Class type, int length)
	{
		return create(type, length, null);
	}

	/**
	 * @param fillValue The value of every element; null leaves the type's zero.
	 */
	@SuppressWarnings("unchecked")
	public static <T> IArrayLike<T> create(Class type, int length, T fillValue)
	{
		Class elementType = TypeUtils.resolveElementClass(type);
		if (elementType == int.class)
		{
			int[] values = new int[length];
			if (fillValue != null)
				Arrays.fill(values, (Integer) fillValue);
			return (IArrayLike<T>) new IntArrayBuffer(values);
		}
		if (elementType == short.class)
		{
			short[] values = new short[length];
			if (fillValue != null)
				Arrays.fill(values, (Short) fillValue);
			return (IArrayLike<T>) new ShortArrayBuffer(values);
		}
		if (elementType == long.class)
		{
			long[] values = new long[length];
			if (fillValue != null)
				Arrays.fill(values, (Long) fillValue);
			return (IArrayLike<T>) new LongArrayWrap(values);
		}
		if (elementType == float.class)
		{
			float[] values = new float[length];
			if (fillValue != null)
				Arrays.fill(values, (Float) fillValue);
			return (IArrayLike<T>) new FloatArrayBuffer(values);
		}
		if (elementType == double.class)
		{
			double[] values = new double[length];
			if (fillValue != null)
				Arrays.fill(values, (Double) fillValue);
			return (IArrayLike<T>) new DoubleArrayBuffer(values);
		}
		return ArrayBase.createArray(type, length, fillValue, LoadOptions2.create());
	}
}
