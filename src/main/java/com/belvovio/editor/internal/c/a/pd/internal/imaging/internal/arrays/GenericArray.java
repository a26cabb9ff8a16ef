package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.config.Settings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelbuffers.PixelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paging.ObjectPagedArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paging.PagedArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FunctionTask;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.util.ObjectTypes;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enumerators.ObjectBlockEnumerator;

/**
 * Represents the public array type for all complex types.
 * Designed to manage larger arrays of data.
 * @typeparam T Element type.
 */
public class GenericArray<T extends Object> extends ArrayBase implements PixelBuffer<T>, Iterable<T>
{
	/**
	 * Element type.
	 */
	private final Class<T> elementType;
	
	/**
	 * Paged array context.
	 */
    private final ObjectPagedArray<T> storage2;

	/**
	 * Serialization key for array length.
	 */
	private final static String lengthKey = "length";

	/**
	 * Initializes a new instance of the GenericArray class.
	 * @param length Number of elements.
	 */
	public GenericArray(Class<T> type, long length)
	{
		// The per-element default is whatever ObjectTypes.resolve returns for this type.
		this(type, length, ObjectTypes.<T>resolve(type));
	}

	/**
	 * Initializes a new instance of the GenericArray class.
	 * @param length Number of elements.
	 * @param defaultValue Default value for each array element.
	 */
	public GenericArray(Class<T> type, long length, T defaultValue)
	{
		this(type, length, defaultValue, Settings.createDefault());
	}

	/**
	 * Initializes a new instance of the GenericArray class.
	 * @param length Number of elements.
	 * @param context Array context settings.
	 */
	public GenericArray(Class<T> type, long length, Settings context)
	{
		this(type, length, ObjectTypes.<T>resolve(type), context);
	}

	/**
	 * Initializes a new instance of the GenericArray class.
	 * @param length Number of elements.
	 * @param defaultValue Default value for each array element.
	 * @param context Array context settings.
	 */
	public GenericArray(Class<T> type, long length, T defaultValue, Settings context)
	{
		// The base stores the default settings when context is null, but ObjectPagedArray receives
		// context exactly as passed.
		super(context != null ? context : Settings.createDefault(), new ObjectPagedArray<T>(length, context, type, defaultValue));

		this.elementType = type;

		// storage2 is the same object as the base storage, kept with its concrete type so that
		// item access needs no cast.
		this.storage2 = (ObjectPagedArray<T>)this.storage;
	}

	/**
	 * Gets the element at the specified index.
	 * @param index Element index.
	 * @return Element value;
	 */
	@Override
	public T getPixel(int index)
	{
		return storage2.getItem(index);
	}

	/**
	 * Sets the element at the specified index.
	 * @param index Element index.
	 */
	@Override
	public void setPixel(int index, T value)
	{
		storage2.setItem(index, value);
	}
	/**
	 * Gets the element at the specified index.
	 * @param index Element index.
	 * @return Element value;
	 */
	@Override
	public T getPixelAt(long index)
	{
		return storage2.getItem(index);
	}

	/**
	 * Sets the element at the specified index.
	 * @param index Element index.
	 */
	@Override
	public void setPixelAt(long index, T value)
	{
		storage2.setItem(index, value);
	}


	/**
	 * Gets the element at the specified zero-based index.
	 * @param index Zero-based element index.
	 * @return Element value.
	 */
	public T getElement(long index)
	{
		return this.storage2.getItem(index);
	}

	/**
	 * Sets the element at the specified zero-based index.
	 * @param index Zero-based element index.
	 * @param value Element value.
	 */
	public void setElement(long index, T value)
	{
		this.storage2.setItem(index, value);
	}
	

	/**
	 * States whether inner array is flat.
	 * @return If set to <c>true</c> then the array is flat; otherwise, is spread.
	 */
	@Override
	public boolean isLoaded()
	{
		// This always reports non-flat. Copies into or out of this array therefore take the paged
		// or element-by-element route, never the flat inner-array route.
		return false;
	}

	/**
	 * Gets the inner array type.
	 * @typeparam ArrayType Inner array type.
	 * @return Inner array object.
	 */
	@Override
	public <ArrayType> ArrayType getArray()
	{
		// Returns the array itself, which is an ArrayBase, so copy code treats it as paged
		// storage.
		return (ArrayType)this;
	}

	/**
	 * Gets the array base to access common array operations.
	 * @return Array base.
	 */
	@Override
	public ArrayBase getDataSource()
	{
		return this;
	}

	/**
	 * Returns the enumerator to iterate through all data elements.
	 * @return Iterator instance.
	 */
	@Override
	public final Iterator2<T> iterator()
	{
		return new ObjectBlockEnumerator<T>(this.storage2, 0, true, false);
	}

	/**
	 * Converts all array elements into the specified output type.
	 * @typeparam TOutput Output element type.
	 * @param converter Converter method to execute on each array element.
	 * @return Array instance.
	 */
	public final <TOutput> GenericArray<TOutput> convert(Class<TOutput> elementType, FunctionTask<T, TOutput> converter)
	{
		// A null converter throws before the result array is allocated.
		if(converter == null)
			throw new ArgumentNullException("converter", "converter is null.");

		long length = this.getLongLength();

		// The result shares this array's settings and starts with the resolved default in every
		// element. The loop below then overwrites every index.
		GenericArray<TOutput> result = new GenericArray<TOutput>(elementType, length, this.context);

		// Indexes are long, so arrays longer than Integer.MAX_VALUE are covered too.
		for (long i = 0; i < length; i++)
			result.setPixelAt(i, converter.apply(this.getPixelAt(i)));

		return result;
	}

	/**
	 * Copy elements from the current array to the destination array.
	 * @param selfIndex Self array index.
	 * @param destArray Destination array.
	 * @param destIndex Destination array index.
	 * @param length Number of elements to copy.
	 */
	@Override
    public final void copyTo(long selfIndex, PixelBuffer destArray, long destIndex, long length)
	{
		// All checks run before anything is written, so a failed check leaves the destination
		// untouched. For example, on a length-10 array, selfIndex 7 with length 4 reaches 11 and
		// throws.
		if(destArray == null)
			throw new ArgumentNullException("destArray", "destination array is null.");

		if (selfIndex < 0)
			throw new ArgumentOutOfRangeException("selfIndex", "self index is less than the lower bound of current array.");

		if (destIndex < 0)
			throw new ArgumentOutOfRangeException("selfIndex", "destination index is less than the lower bound of destination array.");

		if (length < 0)
			throw new ArgumentOutOfRangeException("length", "length is less than zero.");

		if (selfIndex + length > this.getLongLength())
			throw new ArgumentException("length", "length is greater than the number of elements from self index to the end of current array.");

		if (destIndex + length > destArray.getLength())
			throw new ArgumentException("length", "length is greater than the number of elements from destination index to the end of destination array.");

		// There are three routes: element by element when the destination is neither flat nor
		// ArrayBase-backed, storage to storage when it is paged, and a direct inner-array copy
		// when it is flat.
		if(!destArray.isLoaded())
		{
			if(!(destArray.<Object>getArray() instanceof ArrayBase))
			{
				// Element-by-element copy into an array that is neither flat nor paged
				long dstOffset = destIndex;
				long srcOffset = selfIndex;
			    long dstLimit = length;

			    // Copies exactly length elements, and a length of 0 copies nothing. Both offsets
			    // advance together.
			    while (dstLimit-- > 0)
			    {
			    	destArray.setPixelAt(dstOffset++, this.getPixelAt(srcOffset++));
			    }

				return;
			}

			// The destination is paged as well, so the copy goes straight between the two paged
			// storages.
			PagedArray.copy(this.storage, selfIndex, destArray.getDataSource().storage, destIndex, length);
		}
		else
		{
	        // For a flat destination, the storage writes directly into the destination's inner
	        // array.
	        this.storage.copyTo(selfIndex, destArray.getArray(), destIndex, length);
		}
	}

	/**
	 * Copy elements from the source array to the current array.
	 * @param selfIndex Self array index.
	 * @param sourceArray Source array.
	 * @param sourceIndex Source array index.
	 * @param length Number of elements to copy.
	 */
	@Override
    public final void copyFrom(long selfIndex, PixelBuffer<?> sourceArray, long sourceIndex, long length)
	{
		if(sourceArray == null)
			throw new ArgumentNullException("sourceArray", "source array is null.");

		if (selfIndex < 0)
			throw new ArgumentOutOfRangeException("selfIndex", "self index is less than the lower bound of current array.");

		if (sourceIndex < 0)
			throw new ArgumentOutOfRangeException("selfIndex", "source index is less than the lower bound of source array.");

		if (length < 0)
			throw new ArgumentOutOfRangeException("length", "length is less than zero.");

		if (selfIndex + length > this.getLongLength())
			throw new ArgumentException("length", "length is greater than the number of elements from self index to the end of current array.");

		// The source length is read once and used for both the range check and the element loop
		// below.
		long sourceLength = sourceArray.getLength();
		if (sourceIndex + length > sourceLength)
			throw new ArgumentException("length", "length is greater than the number of elements from source index to the end of source array.");

		// These routes mirror copyTo, with the source and destination roles swapped.
		if(!sourceArray.isLoaded())
		{
			if(!(sourceArray.<Object>getArray() instanceof ArrayBase))
			{
				// Element-by-element copy from an array that is neither flat nor paged
				for (long i = sourceIndex; i < sourceLength; i++)
				{
					this.setPixelAt(selfIndex++, (T)sourceArray.getPixelAt(i));

					if (--length <= 0)
						return;
				}

				return;
			}

			// The source is paged, so its storage is copied straight into this array's storage.
			PagedArray.copy(sourceArray.getDataSource().storage, sourceIndex, this.storage, selfIndex, length);
		}
		else
		{
			// For a flat source, the storage reads directly from the source's inner array.
			this.storage.copyFrom(selfIndex, sourceArray.getArray(), sourceIndex, length);
		}
	}

	/**
	 * Creates a new object that is a copy of the current instance.
	 * @return A new object that is a copy of this instance.
	 */
	@Override
	public final Object deepClone()
	{
		// The clone has the same element type, length and settings. copyTo then copies every
		// element starting at index 0.
		GenericArray<T> result = new GenericArray<T>(this.elementType, this.getLongLength(), this.context);

		this.copyTo(result);

		return result;
	}
}
