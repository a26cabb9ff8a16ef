/*
 * Counts the cursor down rather than up. It starts one past the last extra shape, and hasNext
 * decrements before reading, so the first result has the highest index. Fixed slots without a
 * value are skipped. The same FrameShape instance is refilled on every step. Unlike the forward
 * walk, dispose drops the extra shapes array.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;

import java.util.Iterator;

// Walks the extra shapes from last to first, then the fixed slots from 16 down to 1.
class ReverseFrameEnumerator implements IGenericEnumerable<FrameShape>, IGenericEnumerator
{
	SlotMap pending = new SlotMap();
	FrameShape[] items;
	int cursor;
	FrameShape current = new FrameShape();

	///<summary>Initializes a new instance of the class. </summary>
	///<param name="recip">The collection to enumerate.</param>
	ReverseFrameEnumerator(FrameCollection recip)
	{
		recip.getFixedSlots().fillSlots(this.pending);
		this.items = recip.layout.frames[recip.getIndex()].extraShapes;
		// With three extra shapes the cursor starts at 20, so the first step reads items[2] at 19.
		// With no array it starts at 17, where only fixed slots remain.
		this.cursor = this.items != null ? 17 + this.items.length : 17;
		FrameShape.DEFAULT.copyTo(this.current);
	}

	@Override
	public final IGenericEnumerator<FrameShape> getGenericEnumerator()
	{
		return this;
	}

	public final FrameShape getCurrent()
	{
		return this.current;
	}

	@Override
	public final boolean hasNext()
	{
		// A cursor above 17 means extra shapes remain; the step from 18 to 17 reads items[0], the
		// last shape returned.
		if (this.cursor > 17)
		{
			this.cursor--;
			this.items[this.cursor - 17].copyTo(this.current);
			return true;
		}

		// Decrementing from 17 tests slots 16 down to 1; a cursor of 1 ends the walk.
		while (this.cursor > 1)
		{
			this.cursor--;
			if (this.pending.hasValue(this.cursor))
			{
				this.current.init(this.cursor, new FrameValue(this.pending.valueAt(this.cursor)));
				return true;
			}
		}

		FrameShape.DEFAULT.copyTo(this.current);
		return false;
	}

	@Override
	public final void reset()
	{
		// The start is recomputed from whatever items array is held at the time of the call.
		this.cursor = this.items != null ? 17 + this.items.length : 17;
		FrameShape.DEFAULT.copyTo(this.current);
	}

	@Override
	public final void dispose()
	{
		this.items = null;
	}

	@Override
	public void remove()
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public IEnumerator2 getEnumerator()
	{
		return getGenericEnumerator();
	}

	@Override
	public Iterator iterator()
	{
		return getGenericEnumerator();
	}

	@Override
	public Object next()
	{
		return getCurrent();
	}
}
