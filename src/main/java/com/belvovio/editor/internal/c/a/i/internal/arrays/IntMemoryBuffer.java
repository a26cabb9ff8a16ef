/*
 * Stores int elements in an inner buffer held by GenericBuffer and forwards every read, write and
 * stream transfer to that buffer viewed as BandKind. enumerateRectangle intersects a requested
 * rectangle with the buffer's bounds. It converts the result to a row-major start and length and
 * wraps that linear range in a tile or region enumerator. copyTo, writeTo and readFrom pass stream
 * I/O straight to the inner buffer, and copyTo always covers the whole buffer. The static
 * copyElements overloads take long indices. They unwrap IntMemoryBuffer arguments and then choose
 * a raw array copy, an IntArray bulk copy, or a checked element loop, in that order.
 */
package com.belvovio.editor.internal.c.a.i.internal.arrays;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.core.api.imaging.internal.storage.StorageMode;
import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.thirdparty.engine.runtime.internal.arrays2.IntArray;
import com.belvovio.editor.internal.raster.enumerators.EmptyEnumerator;
import com.belvovio.editor.internal.raster.enumerators.IntTileEnumerator;
import com.belvovio.editor.internal.raster.enumerators.IntegerRegionEnumerator;
import com.belvovio.editor.internal.raster.buffers.IntArrayBuffer;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 Buffer of int values that delegates element access to its inner buffer.
*/
@SerializableAttribute
public class IntMemoryBuffer extends GenericBuffer<Integer> implements BandKind
{
	/**
	 * Passes int.class as the element type to GenericBuffer; the buffer is sized by element count
	 * and gets no rectangle.
	 */
	public IntMemoryBuffer(Guid2 storage, MemoryManager memoryManager, long length, boolean forcePooling, Integer clearingValue, StorageMode allocationCursor)
	{
		super(int.class, storage, memoryManager, length, forcePooling, clearingValue, allocationCursor);
	}

	/**
	 * Rectangle-sized form; only a non-empty getBounds() lets enumerateRectangle work.
	 */
	public IntMemoryBuffer(Guid2 storage, MemoryManager memoryManager, Rectangle controlBounds, boolean forcePooling, Integer clearingValue, StorageMode allocationCursor)
	{
		super(int.class, storage, memoryManager, controlBounds, forcePooling, clearingValue, allocationCursor);
	}

	/**
	 * The accessors keep no state; each call re-fetches and re-casts the inner buffer through
	 * getInner().
	 */
	@Override
	public int get(int index)
	{
		return getInner().get(index);
	}

	@Override
	public void set(int index, int value)
	{
		getInner().set(index, value);
	}

	@Override
	public int getLong(long index)
	{
		return getInner().getLong(index);
	}

	@Override
	public void setLong(long index, int value)
	{
		getInner().setLong(index, value);
	}

	/**
	 * Goes to super.getInnerBuffer() because the getInnerBuffer override at the end of the class
	 * calls back into this method.
	 */
	public BandKind getInner()
	{
		return (BandKind)super.getInnerBuffer();
	}

	@Override
	public final IGenericEnumerable<BufferSegment<Integer>> enumerateRectangle(Rectangle rect, boolean recursive)
	{
		Rectangle bufferRect = this.getBounds();
		
		if (bufferRect.isEmpty())
		{
			// Without bounds there is no width to turn rows into offsets, so area requests are
			// refused.
			throw new NotSupportedException("Current buffer does not support operations with rectangular areas.");
		}

		// The overlap test runs on the caller's rect directly, and a clone is made only once an
		// intersection is known to exist.
		if (!rect.intersectsWith(bufferRect))
		{
			return new EmptyEnumerator<BufferSegment<Integer>>();
		}

		// Cloning is needed because intersect() mutates its receiver.
		Rectangle intersection = rect.Clone();
		intersection.intersect(bufferRect);
		
		// A request that covers everything falls back to enumerateAll rather than a region
		// enumerator.
		if (Rectangle.op_Equality(intersection, bufferRect))
		{
			return this.enumerateAll(true);
		}

		//filteredLength also used as start of the area!
		int filteredLength = (bufferRect.getWidth() * (intersection.getTop() - bufferRect.getTop()) + (intersection.getLeft() - bufferRect.getLeft()));
		// The start offset filteredLength is width times row delta plus column delta: for a width
		// of 50, an intersection two rows and three columns in gives 50*2+3 = 103. It is
		// subtracted so this value is an element count from that start.
		long filteredAreaLength = (long) (bufferRect.getWidth() * (intersection.getBottom() - bufferRect.getTop()) + (intersection.getRight() - bufferRect.getRight())) - filteredLength;
		
		IGenericEnumerable<BufferSegment<Integer>> linearRange = this.enumerateRange(filteredLength, filteredAreaLength, true, false);
		// The recursive enumerator is also handed getOwner(); the non-recursive one works only
		// from the rectangle pair and the linear iterator.
		if (recursive)
		{
			return new IntTileEnumerator(intersection, bufferRect, linearRange.iterator(), this.getOwner());
		}
		else
		{
			return new IntegerRegionEnumerator(intersection, bufferRect, linearRange.iterator());
		}
	}

	@Override
	public final void copyTo(Stream destinationStream)
	{
		// Covers the whole buffer by starting at 0 and using the long length, so buffers longer
		// than the int range are included.
		this.writeTo(destinationStream, 0, this.getLongLength());
	}

	@Override
	public final void writeTo(Stream destinationStream, long startIndex, long elementsCount)
	{
		// Stream transfer is delegated entirely to the inner buffer; no range checking happens in
		// this class.
		this.getInner().writeTo(destinationStream, startIndex, elementsCount);
	}

	@Override
	public final int readFrom(Stream sourceStream, long startIndex, long elementsCount)
	{
		// Returns whatever count the inner buffer reports for the read.
		return this.getInner().readFrom(sourceStream, startIndex, elementsCount);
	}

	/**
	 * Null arguments fail before unwrapping, so the error refers to what the caller supplied.
	 */
	public static void copyElements(BandKind sourceBuffer, long sourceIndex, BandKind destinationBuffer, long destIndex, long length)
	{
		if (sourceBuffer == null)
			throw new ArgumentNullException("sourceBuffer");

		if (destinationBuffer == null)
			throw new ArgumentNullException("destinationBuffer");

		// trying to get wrapped array buffers
		if (TypeHelper.isInstanceOf(sourceBuffer, IntMemoryBuffer.class))
			sourceBuffer = ((IntMemoryBuffer)sourceBuffer).getInner();
		// Both sides are unwrapped independently, so a wrapper can be copied to or from a raw
		// buffer.
		if (TypeHelper.isInstanceOf(destinationBuffer, IntMemoryBuffer.class))
			destinationBuffer = ((IntMemoryBuffer)destinationBuffer).getInner();

		// both sides wrap plain arrays: copy them directly
		if (TypeHelper.isInstanceOf(sourceBuffer, IntArrayBuffer.class) && TypeHelper.isInstanceOf(destinationBuffer, IntArrayBuffer.class))
		{
			// The long positions and length are narrowed to int because System.arraycopy accepts
			// only int arguments; that method performs its own bounds checks.
			System.arraycopy(sourceBuffer.getUnderlying(), (int) sourceIndex, destinationBuffer.getUnderlying(), (int) destIndex, (int) length);
			return;
		}

		// copying with array of elements
		if (TypeHelper.isInstanceOf(sourceBuffer, IntArray.class))
		{
			((IntArray)sourceBuffer).copyTo(sourceIndex, destinationBuffer, destIndex, length);
			return;
		}
		if (TypeHelper.isInstanceOf(destinationBuffer, IntArray.class))
		{
			((IntArray)destinationBuffer).copyFrom(destIndex, sourceBuffer, sourceIndex, length);
			return;
		}

		// elementwise copying
		ArrayLikes.checkBufferRange(sourceBuffer, sourceIndex, length);
		// Range checks run before the loop, ahead of any destination write.
		ArrayLikes.checkBufferRange(destinationBuffer, destIndex, length);
		// Uses getLong/setLong so indices beyond the int range stay addressable; with length 4 the
		// body runs four times.
		while (length-- > 0)
			destinationBuffer.setLong(destIndex++, sourceBuffer.getLong(sourceIndex++));
	}

	public static void copyElements(int sourceBuffer[], long sourceIndex, BandKind destinationBuffer, long destIndex, long length)
	{
		// Wrapping a non-null array in IntArrayBuffer makes the raw arraycopy path available when
		// the other side is also array-backed; null is forwarded so the main overload reports it.
		copyElements((sourceBuffer != null) ? new IntArrayBuffer(sourceBuffer) : null, sourceIndex, destinationBuffer, destIndex, length);
	}

	public static void copyElements(BandKind sourceBuffer, long sourceIndex, int destinationBuffer[], long destIndex, long length)
	{
		copyElements(sourceBuffer, sourceIndex, (destinationBuffer != null) ? new IntArrayBuffer(destinationBuffer) : null, destIndex, length);
	}


	@Override
	public IArrayLike getInnerBuffer(){
        // Satisfies IArrayLike with the typed inner buffer by going through getInner().
        return getInner();
	}
}
