/*
 * Holds result values in order and iterates them as a flat sequence. Any item of kind 6 is not
 * returned itself; its builder's items are returned in its place, and this nesting can recurse.
 * For example, [A, S{B, C}, D] iterates as A, B, C, D, and a kind-6 item with no items is skipped.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;
import java.util.Iterator;

final class NodeList2 implements Iterable<ResultValue>
{
	private ArrayList<ResultValue> items = new ArrayList<ResultValue>();

	final void add(ResultValue item)
	{
		ListUtil.add(items, item);
	}

	@Override
	public final Iterator<ResultValue> iterator()
	{
		return new NodeListIterator(this);
	}

	/**
	 * An index outside the range still reaches ArrayList.get, which throws
	 * IndexOutOfBoundsException.
	 */
	final ResultValue get(int index)
	{
		if (index >= 0 && index < items.size())
		{
			return items.get(index);
		}
		return items.get(index);
	}

	final int getCount()
	{
		return items.size();
	}

	// Iterates the items, descending into the nested items of kind 6.
	static final class NodeListIterator implements Iterator
	{
	private NodeList2 list;

		/**
		 * Starts at -1 so the first hasNext moves to item 0.
		 */
		private int index = -1;
		private NodeListIterator nestedIterator;

		NodeListIterator(NodeList2 list)
		{
			this.list = list;
		}

		@Override
		public final boolean hasNext()
		{
			// hasNext is what advances the position; next only reads the current item. So hasNext
			// must be called exactly once before each next, and calling it twice skips an item.
			if (hasNestedIterator())
			{
				if (this.nestedIterator.hasNext())
				{
					return true;
				}

				this.nestedIterator = null;
			}

			while (true)
			{
				this.index++;

				if (this.index == this.list.getCount())
				{
					return false;
				}

				if (this.currentItem().getKind() != 6)
				{
					break;
				}

				// Assumes the builder's iterator is a NodeListIterator, so the nested items are
				// also flattened.
				this.nestedIterator = (NodeListIterator)((SectionBlock)this.currentItem()).getBuilder().iterator();

				if (this.nestedIterator.hasNext())
				{
					return true;
				}

				this.nestedIterator = null;
			}

			this.nestedIterator = null;
			return true;
		}

		private boolean hasNestedIterator()
		{
			if (this.nestedIterator != null)
			{
				return true;
			}
			return false;
		}

		private ResultValue currentItem()
		{
			if (!hasNestedIterator())
			{
				return this.list.get(this.index);
			}
			// While a nested iterator is active, the current item comes from it, at whatever
			// depth.
			return (ResultValue)this.nestedIterator.currentItem();
		}

		@Override
		public final void remove()
		{
			throw new UnsupportedOperationException();
		}

		@Override
		public final Object next()
		{
			return this.currentItem();
		}
	}
}
