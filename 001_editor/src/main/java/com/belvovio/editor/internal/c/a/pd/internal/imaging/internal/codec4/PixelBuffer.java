/*
 * Holds one block of pixel entries, a link to the next block and a separately tracked count. The
 * allocator decides the storage: packed int slots when compact storage is requested, otherwise a
 * wrapped PixelEntry array. copyPixels moves a range between two buffers with a bulk copy when
 * both are array-backed or both are packed, and entry by entry otherwise.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec4;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public class PixelBuffer
{
	private PixelBuffer next;
	private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.IndexedBuffer<PixelEntry> pixels;
	/**
	 * count starts at 0 and is not tied to the capacity passed to the constructor.
	 */
	private int count;

	public PixelBuffer(int pLength, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.BufferAllocator pBridge)
	{
		if (pBridge.useCompactStorage())
		{
			pixels = new PackedPixelBuffer(pLength, pBridge);
		}
		else
		{
			// Array elements are null until they are set.
			pixels = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.IndexedBuffers.wrap(new PixelEntry[pLength]);
		}
	}

	public final PixelBuffer getNext()
	{
		return next;
	}
	public final void setNext(PixelBuffer value)
	{
		next = value;
	}

	public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.IndexedBuffer<PixelEntry> getPixels()
	{
		return pixels;
	}

	public final int getCount()
	{
		return count;
	}
	public final void setCount(int value)
	{
		count = value;
	}

	public static void copyPixels(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.IndexedBuffer<PixelEntry> source,
		int sourceIndex,
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.IndexedBuffer<PixelEntry> target,
		int targetIndex,
		int count)
	{
		// Packed buffers report isArrayBacked as false, so a pair that includes one skips this
		// branch.
		if (source.isArrayBacked() && target.isArrayBacked())
		{
			ArrayHelper.copy(
				(Object)source.getArray(),
				sourceIndex,
				(Object)target.getArray(),
				targetIndex,
				count);
		}
		else if (Operators.isInstanceOf(source, PackedPixelBuffer.class) && Operators.isInstanceOf(target, PackedPixelBuffer.class))
		{
			PackedPixelBuffer.copyRange(
				(PackedPixelBuffer)source,
				sourceIndex,
				(PackedPixelBuffer)target,
				targetIndex,
				count);
		}
		else
		{
			// This path handles mixed kinds with one get and one set per entry; each get from a
			// packed source builds a new view object.
			while (count-- > 0)
			{
				target.set(targetIndex++, source.get(sourceIndex++));
			}
		}
	}
}
