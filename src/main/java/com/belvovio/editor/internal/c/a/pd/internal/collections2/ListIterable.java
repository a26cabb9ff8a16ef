/*
 * Exposes a CircularQueue as a read-only list: indexing goes through the queue's get_Item, while
 * iteration drains the queue, so later iterators yield nothing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.collections2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.CircularQueue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;

public class ListIterable<T> implements IReadOnlyList<T>
{
	private CircularQueue<T> list;

	public ListIterable(final CircularQueue<T> list)
	{
		this.list = list;
	}

	@Override
	public Enumerator<T> iterator()
	{
		return new ListIterator<T>(list);
	}

	@Override
	public T get_Item(int index)
	{
		return list.get_Item(index);
	}

	private static class ListIterator<T> implements Enumerator<T>
	{
		private CircularQueue<T> list;
		private T current;

		public ListIterator(CircularQueue<T> list)
		{
			this.list = list;
		}


		@Override
		public void dispose()
		{
		}

		@Override
		public boolean hasNext()
		{
			if (list.size() != 0)
			{
				// Each call removes one element and keeps it for next, so two hasNext calls in a
				// row skip an element.
				current = list.dequeue();
				return true;
			}
			return false;
		}

		@Override
		public void reset()
		{
		}

		@Override
		public T next()
		{
			// Returns the element taken by the last hasNext, or null before any hasNext call.
			return current;
		}

		@Override
		public void remove()
		{
			throw new UnsupportedOperationException();
		}
	}
}
