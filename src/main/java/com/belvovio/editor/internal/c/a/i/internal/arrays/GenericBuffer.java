/*
 * Holds a fixed number of elements of one type in a replaceable inner array-like. The constructors
 * only record the element count, fill value and storage settings; storage is created or swapped in
 * onCursorChanged. There, a value of zero or less asks for a managed in-memory array, falling back
 * to allocate on arithmetic or out-of-memory failures when permitted. A new positive value either
 * copies a wrapped buffer into a fresh ArrayBase or goes through allocate, which follows
 * storageMode. Element access, bulk copies and enumeration all delegate to the current inner
 * buffer.
 */
package com.belvovio.editor.internal.c.a.i.internal.arrays;

import com.belvovio.editor.internal.arrays2.ArrayBase;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;
import com.belvovio.editor.internal.core.api.imaging.internal.storage.StorageMode;
import com.belvovio.editor.internal.c.a.ms.System.Runtime.InteropServices.Marshal;
import com.belvovio.editor.internal.bundled.lib.runtime.internal.options.LoadOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils;
import com.belvovio.editor.internal.vendor.api.imaging.internal.managed.ManagedArrays;
import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.pixels.MemoryBuffers;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.raster.enumerators.EmptyEnumerator;
import com.belvovio.editor.internal.raster.enumerators.ObjectRegionEnumerator;
import com.belvovio.editor.internal.raster.enumerators.PixelDataEnumerator;
import com.belvovio.editor.internal.raster.enumerators.RectRegionEnumerator;

/**
 Represents generic buffer that allows to read\write any elements with the ability to switch internal storage between memory and filesystem.
 
 @typeparam T The type of the elements this buffer stores.

 This buffer supports enumeration of elements within range operations.
*/
@SerializableAttribute
public class GenericBuffer<T> extends BoundedRegion implements IArrayLike<T>
{
	/**
	 * Requested element count, either the length argument or the rectangle's width times height;
	 * enumerateAll and every new inner buffer use it.
	 */
	private long totalLength;
	/**
	 * Filled only by the rectangle constructor; it drives computeChunkSize and rectangle
	 * enumeration.
	 */
	private final Rectangle rect = new Rectangle();
	private final T fillValue;
	private Class<?> elementType;
	/**
	 * Null until onCursorChanged or allocate creates storage, and null again after release.
	 */
	private IArrayLike<T> innerBuffer;
	/**
	 * Starts from the constructor argument and is set true at the end of each onCursorChanged call
	 * that does not return early.
	 */
	private boolean fallbackOnError;
	private final StorageMode storageMode;

	/**
	 * Length of the current inner buffer, refreshed whenever it is replaced; getLength and
	 * getLongLength report this rather than totalLength.
	 */
	private long memoryLength;


	private GenericBuffer(Class<?> elementType, Guid2 sink, MemoryManager manager, boolean fallbackOnError, T fillValue, StorageMode storageMode)
	{
		super(sink, manager);
		this.elementType = elementType;
		this.fallbackOnError = fallbackOnError;
		this.fillValue = fillValue;
		this.storageMode = storageMode;
	}

	/**
	* 
	* @param length The length of this generic buffer.
	* @param fillValue Fill value for an elements.
	* @param fallbackOnError Indicates that in case of memory overflow this buffer should switch to the storage selected by the storage mode instead of throwing.
	* @param storageMode The storage used when the buffer falls back.
	*/
	public GenericBuffer(Class<T> clsType, Guid2 tempInfo, MemoryManager memoryMgr, long length, boolean fallbackOnError, T fillValue, StorageMode storageMode)
	{
		this(clsType, tempInfo, memoryMgr, fallbackOnError, fillValue, storageMode);
		this.elementType = clsType;
		this.totalLength = length;
		// The check follows the field assignments, so a negative length throws OverflowException
		// only after the base constructor has run.
		if (totalLength < 0)
		{
			throw new OverflowException();
		}
	}

	public GenericBuffer(Class<?> clsType, Guid2 tempInfo, MemoryManager memoryMgr, Rectangle rect, boolean fallbackOnError, T fillValue, StorageMode storageMode)
	{
		this(clsType, tempInfo, memoryMgr, fallbackOnError, fillValue, storageMode);

		// normalize is called on the caller's rectangle itself, before it is copied into
		// this.rect.
		rect.normalize();
		// Widening to long before multiplying keeps large sizes exact: 50000 by 50000 is
		// 2500000000, past the int range.
		this.totalLength = (long)rect.getWidth() * rect.getHeight();

		rect.CloneTo(this.rect);
	}

	@Override
	public long getLimit()
	{
		int chunkSize = computeChunkSize();
		long actualSize = totalLength * Marshal.sizeOf(elementType);
		// Rounds the byte size up to a whole number of chunks, and sign adds one chunk for any
		// remainder. Example: 1000 four-byte elements with no rectangle give 4000 bytes and a
		// chunk of 87040, so 0 + 1 chunks, 87040.
		return ((actualSize / chunkSize) + MathUtils.sign(actualSize % chunkSize)) * chunkSize;
	}

	@Override
	public Rectangle getBounds()
	{
		return rect;
	}

	public IArrayLike<T> getInnerBuffer()
	{
		return innerBuffer;
	}

	@Override
	public final int getLength()
	{
		return (int)memoryLength;
	}

	@Override
	public final long getLongLength()
	{
		return memoryLength;
	}

	@Override
	public boolean isWrapped()
	{
		return innerBuffer != null && innerBuffer.isWrapped();
	}

	@Override
	public <ArrayType> ArrayType getUnderlying()
	{
		return innerBuffer.getUnderlying();
	}

	@Override
	public ArrayBase asArrayBase()
	{
		return innerBuffer.asArrayBase();
	}

	@Override
	public final T getItem(int offset)
	{
		return innerBuffer.getItem(offset);
	}

	@Override
	public final void setItem(int offset, T value)
	{
		innerBuffer.setItem(offset, value);
	}

	@Override
	public final T getItem(long offset)
	{
		return innerBuffer.getItem(offset);
	}

	@Override
	public final void setItem(long offset, T value)
	{
		innerBuffer.setItem(offset, value);
	}

	@Override
	public void copyTo(long selfIndex, IArrayLike<?> destination, long destinationIndex, long length)
	{
		innerBuffer.copyTo(selfIndex, destination, destinationIndex, length);
	}

	@Override
	public void copyFrom(long selfIndex, IArrayLike<?> source, long sourceIndex, long length)
	{
		innerBuffer.copyFrom(selfIndex, source, sourceIndex, length);
	}

	public final IGenericEnumerable<BufferSegment<T>> enumerateAll(boolean isReadOnly)
	{
		// Spans totalLength elements from zero, not memoryLength.
		return enumerateRange(0L, totalLength, isReadOnly, true);
	}

	public final IGenericEnumerable<BufferSegment<T>> enumerateRange(long offset, long length, boolean isReadOnly)
	{
		// Defaults noWarnings to true.
		return enumerateRange(offset, length, isReadOnly, true);
	}

	public final IGenericEnumerable<BufferSegment<T>> enumerateRange(long offset, long length, boolean isReadOnly, boolean noWarnings)
	{
		if (innerBuffer == null)
		{
			throw new NullReferenceException("Internal buffer is empty");
		}

		// The range is checked against the inner buffer before the enumerator is built, and rect
		// is passed along with it.
		ArrayLikes.checkBufferRange(innerBuffer, offset, length);
		return new PixelDataEnumerator<T>((Class<T>) elementType, innerBuffer, rect, offset, length, isReadOnly, noWarnings);
	}

		public IGenericEnumerable<BufferSegment<T>> enumerateRectangle(Rectangle rect2, boolean makeCopy)
	{
		if (rect.isEmpty())
		{
			throw new NotSupportedException("Current buffer does not support operations with rectangular areas.");
		}

		//apply intersection
		if (!rect2.intersectsWith(rect))
		{
			return new EmptyEnumerator<BufferSegment<T>>();
		}
		// rect2 is reassigned to the intersection; the offset arithmetic below is the same as in
		// ByteBuffer2.enumerateRectangle.
		rect2 = Rectangle.intersect(rect2, rect);
		if (Rectangle.op_Equality(rect2, rect))
		{
			return enumerateAll(true);
		}

		int topOffset = rect2.getTop() - rect.getTop();
		int leftOffset = rect2.getLeft() - rect.getLeft();

		int rightOffset2 = rect2.getRight() - rect.getRight();
		int bottomOffset2 = rect2.getBottom() - rect.getTop();

		long startIndex = leftOffset + topOffset * rect.getWidth();
		long length = rightOffset2 + bottomOffset2 * rect.getWidth() - startIndex;

		IGenericEnumerable<BufferSegment<T>> pixelDataEnum = enumerateRange(startIndex, length, true, false);
		// makeCopy picks the element-typed enumerator that also receives the owner.
		if (makeCopy)
		{
			return new ObjectRegionEnumerator<T>(elementType, rect2, rect, pixelDataEnum.iterator(), this.getOwner());
		}
		return new RectRegionEnumerator<T>(rect2, rect, pixelDataEnum.iterator());
	}

	@Override
	protected void releaseManagedResources()
	{
		// Disposed before the base release; the null makes isWrapped false afterwards.
		MemoryBuffers.disposeBuffer(innerBuffer);
		// From here on, element accessors throw NullPointerException and enumerateRange throws
		// NullReferenceException.
		innerBuffer = null;

		super.releaseManagedResources();
	}

	@Override
	protected void onCursorChanged(long oldValue, long newValue)
	{
		// Zero or less asks for ordinary managed memory.
		if (newValue <= 0)
		{
			// Storage that already holds totalLength elements is kept; this early return also
			// leaves fallbackOnError unchanged.
			if (innerBuffer != null && innerBuffer.getLongLength() == totalLength)
			{
				return;
			}

			// A wrapped inner buffer is left in place on this path.
			if (innerBuffer == null || !innerBuffer.isWrapped())
			{
				try
				{
					IArrayLike<T> newBuffer = ManagedArrays.create(elementType, (int)totalLength, fillValue);
					if (innerBuffer != null)
					{
						// Existing contents are copied into the new array before the old storage
						// is disposed, so values survive the switch.
						ArrayLikes.copyElements(innerBuffer, newBuffer, totalLength);
						MemoryBuffers.disposeBuffer(innerBuffer);
					}

					innerBuffer = newBuffer;
					memoryLength = newBuffer.getLongLength();
				}
				catch (ArithmeticException ex)
				{
					// Without permission to fall back the error propagates. With it, allocate is
					// called with Long.MAX_VALUE; the OutOfMemoryError handler below behaves the
					// same way.
					if (!fallbackOnError)
					{
						throw ex;
					}
					allocate(Long.MAX_VALUE);
				}
				catch (OutOfMemoryError ex)
				{
					if (!fallbackOnError)
					{
						throw ex;
					}

					allocate(Long.MAX_VALUE);
				}
			}
		}
		else if (newValue != oldValue)
		{
			if (innerBuffer != null && innerBuffer.isWrapped())
			{
				//copy data to a new array created with the new cursor value
				LoadOptions2 loadOptions = createOptions(newValue);
				IArrayLike newBuffer = ArrayBase.createArray(elementType, totalLength, fillValue, loadOptions);
				ArrayLikes.copyElements(innerBuffer, newBuffer, totalLength);
				innerBuffer = newBuffer;
				memoryLength = newBuffer.getLongLength();
			}
			else
			{
				allocate(newValue);
			}
		}

		//from now on allocation failures fall back instead of throwing
		fallbackOnError = true;
	}

	private void allocate(long offset)
	{
		// An existing buffer is only re-pointed, and only in FlatArray mode, by setting its self
		// index to the value; in any other mode it stays as is.
		if (innerBuffer != null)
		{
			if (storageMode == StorageMode.FlatArray)
			{
				ArrayBase ba = (ArrayBase)innerBuffer;
				ba.setSelfIndex(offset);
				ba.setSelfIndexed(true);
				memoryLength = innerBuffer.getLongLength();
			}
		}
		else
		{
			// Without storage, FlatArray builds a self-indexed ArrayBase from createOptions and
			// FileStream builds an accessor-backed buffer starting at position zero. Any other
			// mode throws InvalidEnumArgumentException.
			switch (storageMode)
			{
				case FlatArray:

					LoadOptions2 loadOptions = createOptions(offset);
					innerBuffer = ArrayBase.createArray(elementType, totalLength, fillValue, loadOptions);
					((ArrayBase)innerBuffer).setSelfIndexed(true);
					memoryLength = innerBuffer.getLongLength();
					break;
				case FileStream:
					innerBuffer = Accessors.createFromValue(elementType, totalLength, fillValue, 0L);
					memoryLength = innerBuffer.getLongLength();
					break;
				default:
					throw new InvalidEnumArgumentException(StringHelper.concat(new Object[]{"This type: ", storageMode, " not supported."}));
			}
		}
	}

	private LoadOptions2 createOptions(long offset)
	{
		// Each call gets a fresh temporary file name as its label; the value passed in goes to
		// setTimeout and the chunk size to setBufferSize.
		LoadOptions2 loadOptions = LoadOptions2.create();
		loadOptions.setLabel(PathUtils.getTempFileName());
		loadOptions.setTimeout(offset);
		loadOptions.setBufferSize(computeChunkSize());
		return loadOptions;
	}

	private int computeChunkSize()
	{
		// Without a usable rectangle the chunk is a flat 85 KiB, 87040 bytes.
		if (rect.getWidth() <= 0 || rect.getHeight() <= 0)
		{
			return 85 * 1024;
		}
		int elemSize = Marshal.sizeOf(elementType);
		int maxChunkSize = 85 * 1024 / elemSize;
		// A buffer smaller than one chunk becomes a single chunk of exactly its byte size.
		if (totalLength < maxChunkSize)
		{
			return elemSize * (int)totalLength;
		}
		// Otherwise the chunk is cut down to whole rows. Width 100 with four-byte elements gives
		// 87040 / 4 = 21760 elements, which is 217 rows or 21700 elements, so the chunk is 86800
		// bytes.
		return ((maxChunkSize / rect.getWidth()) * rect.getWidth()) * elemSize;
	}
}
