/*
 * Specializes GenericBuffer for bytes and also exposes it as a ByteSource: single-byte access and
 * stream reads and writes are forwarded to the inner buffer, cast to ByteSource on each call. The
 * static copy methods unwrap any ByteBuffer2 to its inner source, then choose a path by the
 * concrete storage types. enumerateRectangle turns a rectangle into the linear range it spans
 * inside the buffer's bounds. Before the inner buffer exists, or after it is released, the
 * forwarding methods throw NullPointerException.
 */
package com.belvovio.editor.internal.c.a.i.internal.arrays;

import com.belvovio.editor.internal.arrays2.ByteArray;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.core.api.imaging.internal.storage.StorageMode;
import com.belvovio.editor.internal.c.a.i.internal.buffers.ByteArrayBuffer;
import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.i.internal.pixels.MemoryBuffers;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.raster.enumerators.ByteRegionEnumerator;
import com.belvovio.editor.internal.raster.enumerators.ByteRegionEnumerator2;
import com.belvovio.editor.internal.raster.enumerators.EmptyEnumerator;

/**
 Provides dynamically allocated array of bytes backed either by memory or filesystem.
*/
public class ByteBuffer2 extends GenericBuffer<Byte> implements ByteSource
{
	public ByteBuffer2(Guid2 stream, MemoryManager manager, long sizeInBytes, boolean fallbackOnError, Byte fillValue, StorageMode storageMode)
	{
		super(byte.class, stream, manager, sizeInBytes, fallbackOnError, fillValue, storageMode);
	}

	public ByteBuffer2(Guid2 baseInfo, MemoryManager memMgr, Rectangle rect, boolean fallbackOnError, Byte fillValue, StorageMode storageMode)
	{
		super(byte.class, baseInfo, memMgr, rect, fallbackOnError, fillValue, storageMode);
	}

	public static void copy(ByteSource sourceBuffer, ByteBuffer2 destinationBuffer, long length)
	{
		// Copies length bytes between the starts of both buffers.
		copy(sourceBuffer, 0L, destinationBuffer, 0L, length);
	}

	@Override
	public byte getByte(int index)
	{
		return getByteSource().getByte(index);
	}

	@Override
	public void setByte(int index, byte value)
	{
		getByteSource().setByte(index, value);
	}

	@Override
	public final byte getByte(long index)
	{
		return getByteSource().getByte(index);
	}

	@Override
	public final void setByte(long index, byte value)
	{
		getByteSource().setByte(index, value);
	}

	public ByteSource getByteSource()
	{
		// The cast requires the inner array-like to also implement ByteSource, otherwise it throws
		// ClassCastException.
		return (ByteSource)super.getInnerBuffer();
	}

	/**
	 Enumerates this buffer using specified sample.
	 
	 @param query The sample that required to fill an output with content.
	 @param makeCopy Indicates whether the region enumerator bound to the owner of this buffer is returned.
	 @return The custom collection of byte buffers representing requested elements.
	*/
	@Override
	public IGenericEnumerable<BufferSegment<Byte>> enumerateRectangle(Rectangle query, boolean makeCopy)
	{
		Rectangle rect2 = getBounds();
		// Rectangle operations need non-empty bounds, which only the rectangle constructor can
		// supply.
		if (rect2.isEmpty())
		{
			throw new NotSupportedException("Current buffer does not support operations with rectangular areas.");
		}

		//apply intersection
		Rectangle queryCopy = query.Clone();
		if (!queryCopy.intersectsWith(rect2))
		{
			// A query that misses the bounds yields an empty enumeration rather than an error.
			return new EmptyEnumerator<BufferSegment<Byte>>();
		}
		queryCopy.intersect(rect2);
		// A clipped query covering all of the bounds is served by the plain full enumeration.
		if (Rectangle.op_Equality(queryCopy, rect2))
		{
			return enumerateAll(true);
		}

		int topOffset = queryCopy.getTop() - rect2.getTop();
		int leftOffset = queryCopy.getLeft() - rect2.getLeft();

		int rightOffset2 = queryCopy.getRight() - rect2.getRight();
		int bottomOffset2 = queryCopy.getBottom() - rect2.getTop();

		// Offsets are relative to the bounds' origin and the buffer is read row by row. Example:
		// bounds at left 0, top 0, width 10, and a clipped query at left 2, top 1, right 5, bottom
		// 3 give startIndex 2 + 1 * 10 = 12 and length -5 + 3 * 10 - 12 = 13. The range ends just
		// after index 24, the query's last element at row 2, column 4. It includes every column of
		// the rows in between, and both rectangles go to the enumerator with it.
		long startIndex = leftOffset + topOffset * rect2.getWidth();
		long length = rightOffset2 + bottomOffset2 * rect2.getWidth() - startIndex;

		// noWarnings is false here, unlike the full-range overloads.
		IGenericEnumerable<BufferSegment<Byte>> pixelDataEnum = enumerateRange(startIndex, length, true, false);
		// makeCopy selects the enumerator that is also given the owner; otherwise one built only
		// from the two rectangles and the range iterator is returned.
		if (makeCopy)
		{
			return new ByteRegionEnumerator(queryCopy, rect2, pixelDataEnum.iterator(), getOwner());
		}
		return new ByteRegionEnumerator2(queryCopy, rect2, pixelDataEnum.iterator());
	}

	public static void copy(ByteSource sourceBuffer, long sourceOffset, ByteSource destinationBuffer, long destinationOffset, long length)
	{
		// Null buffers are rejected by name before any unwrapping.
		if (sourceBuffer == null)
		{
			throw new ArgumentNullException("sourceBuffer");
		}
		if (destinationBuffer == null)
		{
			throw new ArgumentNullException("destinationBuffer");
		}

		// Unwrapping exposes the real storage, so the type tests below can pick a direct path.
		if (TypeHelper.is(sourceBuffer, ByteBuffer2.class))
		{
			sourceBuffer = ((ByteBuffer2)sourceBuffer).getByteSource();
		}
		if (TypeHelper.is(destinationBuffer, ByteBuffer2.class))
		{
			destinationBuffer = ((ByteBuffer2)destinationBuffer).getByteSource();
		}

		if (TypeHelper.is(sourceBuffer, ByteArrayBuffer.class) && TypeHelper.is(destinationBuffer, ByteArrayBuffer.class))
		{
				// Both sides are plain byte arrays, copied with System.arraycopy. Offsets and
				// length are narrowed to int, and out-of-range positions surface from arraycopy
				// itself.
				System.arraycopy(((ByteArrayBuffer)sourceBuffer).getArray(), (int)sourceOffset, ((ByteArrayBuffer)destinationBuffer).getArray(), (int)destinationOffset, (int)length);

		}
		else if (TypeHelper.is(sourceBuffer, ByteArray.class) && destinationBuffer instanceof IArrayLike)
		{
			((ByteArray)sourceBuffer).copyTo(sourceOffset, (IArrayLike<?>)destinationBuffer, destinationOffset, length);
		}
		else if (TypeHelper.is(destinationBuffer, ByteArray.class) && sourceBuffer instanceof IArrayLike)
		{
			((ByteArray)destinationBuffer).copyFrom(destinationOffset, (IArrayLike<?>)sourceBuffer, sourceOffset, length);
		}
		else
		{
			// On this generic path both ranges are checked before the first byte is written.
			MemoryBuffers.checkBufferRange(sourceBuffer, sourceOffset, length);
			MemoryBuffers.checkBufferRange(destinationBuffer, destinationOffset, length);

			// Copies one byte per call in ascending order; a length of zero or less copies
			// nothing.
			while (length-- > 0)
			{
				destinationBuffer.setByte((destinationOffset++), sourceBuffer.getByte(sourceOffset++));
			}
		}
	}

	public static void copy(byte[] sourceBuffer, long sourceOffset, ByteSource destinationBuffer, long destinationOffset, long length)
	{
		// Raw arrays are wrapped in ByteArrayBuffer so they can reach the arraycopy path. A null
		// array stays null and is rejected by the main copy.
		copy(sourceBuffer != null ? new ByteArrayBuffer(sourceBuffer) : null, sourceOffset, destinationBuffer, destinationOffset, length);
	}

	public static void copy(ByteSource sourceBuffer, long sourceOffset, byte[] destinationBuffer, long destinationOffset, long length)
	{
		copy(sourceBuffer, sourceOffset, destinationBuffer != null ? new ByteArrayBuffer(destinationBuffer) : null, destinationOffset, length);
	}

	@Override
	public final void writeTo(Stream stream)
	{
		// Writes from offset zero for getLongLength elements, the length of the storage actually
		// allocated.
		writeTo(stream, 0L, this.getLongLength());
	}

	@Override
	public final void writeTo(Stream stream, long offset, long count)
	{
		getByteSource().writeTo(stream, offset, count);
	}

	@Override
	public final int readFrom(Stream stream, long offset, long count)
	{
		return getByteSource().readFrom(stream, offset, count);
	}

	public void resize(long offset)
	{
		// Nothing happens when the requested length already matches.
		if (offset == this.getLongLength())
		{
			return;
		}
		ByteSource source = getByteSource();
		// Only two storage kinds react: a ByteArrayBuffer is resized and a ByteArray has clearAt
		// called with the value. Any other source is left unchanged.
		if (source instanceof ByteArrayBuffer)
		{
			((ByteArrayBuffer)source).resize(offset);
		}
		else if (source instanceof ByteArray)
		{
			((ByteArray)source).clearAt(offset);
		}
	}

	@Override
	public IArrayLike getInnerBuffer()
	{
		// Returns the same object as getByteSource, typed as an array-like.
		return (IArrayLike)getByteSource();
	}
}
