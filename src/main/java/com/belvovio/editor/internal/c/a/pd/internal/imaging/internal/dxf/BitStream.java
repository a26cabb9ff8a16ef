package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitarrays.LongBitArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.CssNodeStack;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;

import java.util.Iterator;

/**
 * Growable bit buffer with a save and restore stack. It is also its own enumerator, so only one
 * iteration can run at a time.
 */
public class BitStream implements Enumerable, Enumerator
{
	/**
	 * Growth step in bits; 40960 bits is 5120 bytes.
	 */
	public static final int DEFAULT_CAPACITY = 40960;
	private final CssNodeStack<LongBitArray> valuesStack = new CssNodeStack<LongBitArray>();
	private final CssNodeStack<Long> positionsStack = new CssNodeStack<Long>();
	/**
	 * Index of the last written bit, -1 when empty, so the bit count is position + 1.
	 */
	private long position;

	public final long getPosition()
	{
		return position;
	}

	public final void setPosition(long value)
	{
		position = value;
	}

	private LongBitArray bits;
	private long readIndex = -1;

	/**
	 Initializes a new instance of the {@link BitStream} class.
	 */
	public BitStream()
	{
		this.position = -1;
		this.bits = new LongBitArray(0);
	}

	public final boolean getBit(long index)
	{
		return this.bits.getBit(index);
	}

	public final boolean hasBits()
	{
		return this.position >= 0;
	}

	public final LongBitArray toBitArray()
	{
		if (getPosition() < 0)
		{
			return new LongBitArray(0);
		}

		// E.g. position 9 gives a 10-bit copy. The backing array is usually longer because of
		// spare capacity.
		LongBitArray result = new LongBitArray(getPosition() + 1L);
		for (long i = 0; i < result.getLength(); i++)
		{
			result.setBit(i, this.bits.getBit(i));
		}

		return result;
	}

	public final byte[] toByteArray()
	{
		if (getPosition() < 0)
		{
			return new byte[0];
		}

		// Converts the whole backing array, whose length is the allocated capacity rather than
		// position + 1 bits.
		return this.bits.toByteArray();
	}

	/**
	 * Saves the current buffer and position and starts an empty one. Must be balanced by
	 * restoreState.
	 */
	public final void pushState()
	{
		this.valuesStack.push(this.bits);
		this.positionsStack.push(this.position);

		this.bits = new LongBitArray(0);
		this.position = -1;
	}

	public final void restoreState(ActionBase action)
	{
		// Order matters: the nested bits are captured first, then the outer state is restored,
		// then action writes into the outer stream, and the nested bits are appended after its
		// output.
		LongBitArray arr = toBitArray();

		this.bits = this.valuesStack.pop();
		this.position = this.positionsStack.pop();

		action.execute();

		appendBits(arr);
	}

	/**
	 Adds a bit to the stream.

	 @param value A bit value to write to the stream.
	 */
	public final void writeBit(boolean value)
	{
		// The pre-increment comes first so that capacity is checked for the index about to be
		// written.
		this.ensureCapacity(++this.position);
		this.bits.setBit(this.position, value);
	}

	/**
	 Adds the specified array to the stream.

	 @param values An array of values to write to the stream.
	 */
	public final void writeBits(boolean[] values)
	{
		// Checks capacity once, for the final index position + length, before writing.
		this.ensureCapacity(this.position + values.length);
		for (boolean value : values)
		{
			this.bits.setBit(++this.position, value);
		}
	}

	/**
	 Adds the specified array to the stream.

	 @param array An array of values to write to the stream.
	 */
	public final void writeBitArray(LongBitArray array)
	{
		this.ensureCapacity(this.position + array.getLength());
		Iterator iterator = array.iterator();
		try
		{
			while (iterator.hasNext())
			{
				boolean value = TypeHelper.unbox(iterator.next(), boolean.class).booleanValue();
				this.bits.setBit(++this.position, value);
			}
		}
		finally
		{
			if (TypeHelper.isInstance(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
	}

	public final void appendBits(LongBitArray array)
	{
		this.ensureCapacity(this.position + array.getLength());
		Iterator iterator = array.iterator();
		try
		{
			while (iterator.hasNext())
			{
				boolean value = TypeHelper.unbox(iterator.next(), boolean.class).booleanValue();
				this.bits.setBit(++this.position, value);
			}
		}
		finally
		{
			if (TypeHelper.isInstance(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
	}

	public final void alignToByte()
	{
		// A stream of whole bytes, including an empty one at position -1, gives 0 and is left
		// unchanged.
		final long paddingLength = (this.position + 1) % 8;
		if (paddingLength > 0)
		{
			this.ensureCapacity(this.position + paddingLength);
			for (int i = 0; i < paddingLength; i++)
			{
				++this.position;
				this.bits.setBit(this.position, false);
			}
		}
	}

	private void ensureCapacity(long i)
	{
		// Keeps at least one spare bit past i, and growth copies every old bit. E.g. from length
		// 0, writing the first bit at index 0 allocates 40960 bits.
		if (i >= this.bits.getLength() - 1)
		{
			LongBitArray newBits = new LongBitArray(i + DEFAULT_CAPACITY);
			for (long t = 0; t < this.bits.getLength(); t++)
			{
				newBits.setBit(t, this.bits.getBit(t));
			}

			this.bits = newBits;
		}
	}

	@Override
	public final Enumerator iterator()
	{
		return this;
	}

	@Override
	public final boolean hasNext()
	{
		// Runs over the whole backing array, not just the written bits. At the end it resets the
		// cursor so the next loop starts over.
		if (this.readIndex == this.bits.getLength() - 1)
		{
			reset();
			return false;
		}

		// hasNext advances the cursor, so it must be called exactly once before each next.
		this.readIndex++;
		return true;
	}

	@Override
	public final void reset()
	{
		this.readIndex = -1;
	}

	@Override
	public final Object next()
	{
		// Does not advance; reads the bit chosen by the last hasNext.
		return this.bits.getBit(this.readIndex);
	}

	@Override
	public void remove()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Nothing to release: the enumerator is the stream itself, over its in-memory bits.
	 */
	@Override
	public final void dispose()
	{
	}

	public abstract static class ActionBase extends AsyncOperation
	{
		public abstract void execute();

		public final AsyncResult2 createTask(AsyncCallback2 callback, Object state)
		{
			// Runs execute through AsyncRunner.beginInvoke. runTask takes the returned result to
			// finish the invocation.
			return (AsyncRunner.beginInvoke(new AsyncAction(this, callback, state)
			{
				@Override
				public void invoke()
				{
					ActionBase.this.execute();
				}
			}));
		}

		public final void runTask(AsyncResult2 result)
		{
			AsyncRunner.endInvoke(this, result);
		}
	}
}
