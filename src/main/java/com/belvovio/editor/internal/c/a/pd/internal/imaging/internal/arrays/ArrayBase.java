package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.config.Settings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paging.PagedArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelbuffers.PixelBuffer;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.imaging.internal.segments.ArraySegment;

/**
 * Provides base functionality for all PixelData array types.
 */
public abstract class ArrayBase implements DeepCloneable, Disposable
{
	/**
	 * Paged array context.
	 */
	protected final PagedArray<?> storage;

	/**
	 * The inner settings context.
	 */
	protected final Settings context;

	/**
	 * Copies the whole array, with both sides starting at index 0. The destination must have room
	 * for getLongLength() elements.
	 */
	public final void copyTo(PixelBuffer<?> destArray)  {
		copyTo(0, destArray, 0, this.getLongLength());
	}
	/**
	 * The source always starts at index 0. Only the destination offset and the count vary between
	 * these overloads.
	 */
	public final void copyTo(PixelBuffer<?> destArray, long length)  {

		copyTo(0, destArray, 0, length);
	}
	public final void copyTo(PixelBuffer<?> destArray, long destIndex, long length)  {

		copyTo(0, destArray, destIndex, length);
	}

	/**
	 * Copy elements from the current array to the destination array.
	 * @param selfIndex Self array index.
	 * @param destArray Destination array.
	 * @param destIndex Destination array index.
	 * @param length Number of elements to copy.
	 */
	public abstract void copyTo(long selfIndex, PixelBuffer<?> destArray, long destIndex, long length);

	/**
	 * Copy elements from the source array to the current array.
	 * @param selfIndex Self array index.
	 * @param sourceArray Source array.
	 * @param sourceIndex Source array index.
	 * @param length Number of elements to copy.
	 */
	public abstract void copyFrom(long selfIndex, PixelBuffer<?> sourceArray, long sourceIndex, long length);

	/**
	 * A null context falls back to default settings, so context is never null after construction.
	 * Storage is kept exactly as given.
	 */
	public ArrayBase(Settings context, PagedArray<?> storage)
	{
		this.context = context != null ? context : Settings.createDefault();
		this.storage = storage;
	}

	/**
	 * The element count, as long (the length of the array-buffer family; see PixelBuffer).
	 */
	public long getLength()
	{
		return storage.getLength();
	}
	/**
	 * Resizes the paged storage; new elements take its default value.
	 */
	public void setLength(long value)
	{
		storage.resize(value);
	}
	/**
	 * A paged array may grow to any long length.
	 */
	public long getMaxLength()
	{
		return Long.MAX_VALUE;
	}
	/**
	 * No image area: the array is a plain run of elements.
	 */
	public Rectangle2 getBounds()
	{
		return new Rectangle2();
	}
	/**
	 * One row holding every element.
	 */
	public int getColumnCount()
	{
		return (int)storage.getLength();
	}
	public long getLength8()
	{
		return storage.getLength();
	}
	public long getLongLength()
	{
		return storage.getLength();
	}

	/**
	 * Position and dirty state live in the storage cache, not in this object, so anything sharing
	 * the same storage sees the same values.
	 */
	public final long getPosition() { return storage.cache.getLength(); }
	public final void setPosition(long value) { storage.cache.setLength(value); }

	public final boolean isDirty() { return storage.cache.isModified(); }
	public final void setDirty(boolean value) { storage.cache.setModified(value); }

	/**
	 * Disposes the array and releases all related resources.
	 */
	@Override
	public final void dispose()
	{
		storage.dispose();
	}

	/**
	 * Retrieves a number of segments representing a specific range of data.
	 * @param offset Data offset.
	 * @param count Data length to retrieve.
	 * @param makeDirty Dirty all segments in the provided range.
	 * @return Data segment sequence.
	 */
	public final Iterable<ArraySegment> slice(long offset, long count, boolean makeDirty) {
		// The checks run in this order: negative offset, negative count, then the end of the
		// range. For a length-10 array, offset 8 with count 3 reaches 11 and throws, while offset
		// 8 with count 2 ends exactly at the array end and passes.
		if (offset < 0)
			throw new ArgumentOutOfRangeException("offset", "offset is less than the lower bound of current array.");

		if (count < 0)
			throw new ArgumentOutOfRangeException("count", "count is less than zero.");

		if (offset + count > getLongLength())
			throw new ArgumentException("count", "count is greater than the number of elements from offset to the end of current array.");

		return storage.getRanges(offset, count, makeDirty);
	}

	public static <T extends Object> PixelBuffer<T> create(Class elementType, int count)
	{
		// Uses a null default value and fresh default settings. The element type alone chooses the
		// concrete array class.
		return create(elementType, count, null, Settings.createDefault());
	}

	public static <T extends Object> PixelBuffer<T> create(Class elementType, long count, T defaultValue, Settings settings)
	{
		// Primitive and boxed classes map to the same specialized array, and a null default
		// becomes zero. A defaultValue of a different boxed type than elementType fails with
		// ClassCastException.
		if(elementType == byte.class || elementType == Byte.class)
			return (PixelBuffer<T>) new ByteArray(count, Byte.valueOf(defaultValue != null ? ((Byte)defaultValue).byteValue() : (byte)0), settings);
		if(elementType == short.class || elementType == Short.class)
			return (PixelBuffer<T>) new ShortArray(count, Short.valueOf(defaultValue != null ? ((Short)defaultValue).shortValue() : (short)0), settings);
		if(elementType == int.class || elementType == Integer.class)
			return (PixelBuffer<T>) new IntArray(count, (defaultValue != null ? ((Integer)defaultValue).intValue() : 0), settings);
		if(elementType == float.class || elementType == Float.class)
			return (PixelBuffer<T>) new FloatArray(count, Float.valueOf(defaultValue != null ? ((Float)defaultValue).floatValue() : 0.0F), settings);
		if(elementType == double.class || elementType == Double.class)
			return (PixelBuffer<T>) new DoubleArray(count, Double.valueOf(defaultValue != null ? ((Double)defaultValue).doubleValue() : 0.0), settings);

		// Every other element type goes to GenericArray, and defaultValue is passed through
		// unchanged, including null.
		return new GenericArray<T>(elementType, count, defaultValue, settings);
	}
}
