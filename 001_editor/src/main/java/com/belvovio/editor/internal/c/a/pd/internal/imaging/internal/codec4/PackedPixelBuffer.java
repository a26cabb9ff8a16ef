/*
 * Stores pixel entries in a large int array at two ints per entry instead of as separate objects.
 * Both getPixel overloads decode the first slot into a byte and a short, take the second slot as
 * the int, and wrap all three in a view that keeps a reference to the storage, so setting the
 * view's int value writes through. The object-typed get and set route to the typed overloads.
 * copyRange moves raw slots between two such buffers, and releasing managed resources disposes the
 * storage.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.storage.LargeIntArray;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;

public class PackedPixelBuffer extends DisposableObject implements com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.IndexedBuffer
{
	private final long length;
	private final LargeIntArray packed;

	/**
	 * Allocates twice the count in ints: a pCount of 1000 gives 2000 slots.
	 */
	public PackedPixelBuffer(long pCount, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.BufferAllocator pBridge)
	{
		length = pCount;
		packed = pBridge.allocate(pCount * 2);
	}

	@Override
	public final int getLength()
	{
		// Narrows the count with a plain cast, so only counts up to Integer.MAX_VALUE come back
		// unchanged.
		return (int)length;
	}

	@Override
	public final long getLongLength()
	{
		return length;
	}

	public final PixelEntry getPixel(int pIndex)
	{
		// pIndex * 2 is int arithmetic, so this overload suits indices below 2^30 and the long
		// overload covers larger ones. Decoding example: slot 0x00123456 gives byte 0x12 and short
		// 0x3456.
		final int r = packed.get(pIndex * 2);
		final int a = packed.get(pIndex * 2 + 1);
		return new PackedPixelView(
			(byte)((r >> 16) & 0xFF),
			(short)(r & 0xFFFF),
			a,
			packed,
			pIndex);
	}
	// Each entry takes two slots: the byte and short values packed together, then the int value.
	public final void setPixel(int pIndex, PixelEntry pValue)
	{
		// Only the low eight bits of the byte land in bits 16 to 23, and bits 24 to 31 of the slot
		// are written as zero.
		packed.set(
			pIndex * 2,
			((pValue.getByteValue() & 0xFF) << 16) | (pValue.getShortValue() & 0xFFFF));
		packed.set(
			pIndex * 2 + 1,
			pValue.getIntValue());
	}

	public final PixelEntry getPixel(long pIndex)
	{
		final int r = packed.getAt(pIndex * 2);
		final int a = packed.getAt(pIndex * 2 + 1);
		return new PackedPixelView(
			(byte)((r >> 16) & 0xFF),
			(short)(r & 0xFFFF),
			a,
			packed,
			pIndex);
	}
	public final void setPixel(long pIndex, PixelEntry pValue)
	{
		packed.set(
			pIndex * 2,
			((pValue.getByteValue() & 0xFF) << 16) | (pValue.getShortValue() & 0xFFFF));
		packed.set(
			pIndex * 2 + 1,
			pValue.getIntValue());
	}

	@Override
	public boolean isArrayBacked()
	{
		return false;
	}

	@Override
	public Object getArray()
	{
		// Returns the buffer itself; because isArrayBacked is false, PixelBuffer.copyPixels never
		// hands this to its array copy.
		return this;
	}

	@Override
	public com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handles.BufferHandle getHandle()
	{
		return null;
	}

	// Writes changes of the int value back to the packed storage.
	private static class PackedPixelView extends PixelEntry
	{
		private final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.storage.IntWriter owner;
		private final long index;

		public PackedPixelView(byte pR, short pA, int pG, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.storage.IntWriter pOwner, long pIndex)
		{
			super(pR, pA, pG);

			this.owner = pOwner;
			this.index = pIndex;
		}
		@Override
		public int getIntValue()
		{
			return super.getIntValue();
		}
		@Override
		public void setIntValue(int value)
		{
			super.setIntValue(value);
			// index * 2 + 1 is the slot that holds the int value, matching the layout setPixel
			// writes.
			this.owner.set(index * 2 + 1, value);
		}
	}

	public static void copyRange(PackedPixelBuffer source,
		long sourceIndex,
		PackedPixelBuffer target,
		long targetIndex,
		long count)
	{
		// Copies count * 2 raw slots: sourceIndex 3 with count 2 covers slots 6 through 9.
		LargeIntArray.copy(
			source.packed, sourceIndex * 2,
			target.packed, targetIndex * 2,
			count * 2);
	}

	@Override
	protected void releaseManagedResources()
	{
		packed.dispose();

		super.releaseManagedResources();
	}

	@Override
	public void set(long index, Object value)
	{
		// A value that is not a PixelEntry fails the cast with a ClassCastException.
		setPixel(index, (PixelEntry)value);
	}

	@Override
	public void set(int index, Object value)
	{
		setPixel(index, (PixelEntry)value);
	}

	@Override
	public Object get(long index)
	{
		return getPixel(index);
	}

	@Override
	public Object get(int index)
	{
		return getPixel(index);
	}
}
