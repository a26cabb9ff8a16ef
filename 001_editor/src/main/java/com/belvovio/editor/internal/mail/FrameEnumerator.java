/*
 * Enumerates the shapes of one frame taken from a FrameCollection, reading the fixed-slot values
 * and the extra shapes array once, in the constructor. A single FrameShape is refilled on every
 * step, so a caller that keeps a shape past the next hasNext call must copy it. hasNext does all
 * the advancing, and next only returns the current shape. The object is its own enumerable.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;

import java.util.Iterator;

// Walks the fixed slots from 1 up to 16, then the extra shapes from first to last.
class FrameEnumerator implements IGenericEnumerable<FrameShape>, IGenericEnumerator
{
	SlotMap pending = new SlotMap();
	FrameShape[] items;
	/**
	 * Cursor values 1 to 16 name fixed slots; values from 17 up address extra shapes as cursor
	 * minus 17.
	 */
	int cursor;
	FrameShape current = new FrameShape();

	/** Initializes a new instance of the class. */
	FrameEnumerator(FrameCollection collection)
	{
		collection.getFixedSlots().fillSlots(this.pending);
		this.items = collection.layout.frames[collection.getIndex()].extraShapes;
		this.cursor = 0;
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
		while (this.cursor < 16)
		{
			this.cursor++;
			if (this.pending.hasValue(this.cursor))
			{
				this.current.init(this.cursor, new FrameValue(this.pending.valueAt(this.cursor)));
				return true;
			}
		}

		// With two extra shapes, the cursor takes 17 and 18 for items 0 and 1. It then reaches 19,
		// fails the inner test, and the walk ends.
		if (this.items != null && this.cursor < (17 + this.items.length))
		{
			this.cursor++;
			if (this.cursor < (17 + this.items.length))
			{
				this.items[this.cursor - 17].copyTo(this.current);
				return true;
			}
		}

		// Once exhausted, current goes back to the default shape.
		FrameShape.DEFAULT.copyTo(this.current);
		return false;
	}

	@Override
	public final void reset()
	{
		// Only the cursor and current are reset; the slots and items captured by the constructor
		// are kept.
		this.cursor = 0;
		FrameShape.DEFAULT.copyTo(this.current);
	}

	@Override
	public final void dispose()
	{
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
