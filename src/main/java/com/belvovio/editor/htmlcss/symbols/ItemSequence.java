package com.belvovio.editor.htmlcss.symbols;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.common.platform.dotnet.internal.collections.Comparer2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

import java.util.Comparator;

/// <summary>
/// Represents a strongly typed sequence of items.
/// Contrary to IList&lt;TItem&gt; and IEnumerable&lt;TItem&gt;, an instance of this class cannot be empty,
/// i.e. it necessarily contains at least one item to enumerate.
/// </summary>
/// <typeparam name="TItem">The type of items in this sequence.</typeparam>
public final class ItemSequence<TItem>  implements Iterable<TItem> {
	/**
	 * firstItem holds item 0 and remainingItems holds items 1..n-1. The list may be null while
	 * only one item exists, so the count is always 1 + list size.
	 */
	private  TItem firstItem;
	private  List<TItem> remainingItems;
	/// <summary>
	/// Initializes a new instance of the <see cref="ItemSequence&lt;TItem&gt;"/> class with a single item.
	/// </summary>
	/// <param name="first">The first item within the sequence to create.</param>
	public ItemSequence(TItem first) {
		if (first == null) {
			throw new NullPointerException("first");
		}
		this.firstItem = first;
	}
	/// <summary>
	/// Initializes a new instance of the <see cref="ItemSequence&lt;TItem&gt;"/> class with all items from the specified enumeration.
	/// </summary>
	/// <param name="items">An enumerable of items. All non-null items
	/// will be added successively.</param>
	public ItemSequence(IGenericEnumerable<TItem> items) {
		if (items == null) {
			throw new NullPointerException("items");
		}
		// Null items are skipped. Counting all items separately lets an empty input and an
		// all-null input raise different errors.
		int countAll = 0;
		int countNotNull = 0;
		IGenericEnumerator<TItem> iterator = items.iterator();
		try {
			while (iterator.hasNext()) {
				countAll++;
				TItem current = iterator.next();
				if (current == null) {
					continue;
				}
				// The list is created with the first non-null item, so it is non-null whenever the
				// constructor succeeds.
				if (countNotNull == 0) {
					firstItem = current;
					remainingItems = new List<TItem>();
				} else {
					remainingItems.addItem(current);
				}
				++countNotNull;
			}
		} finally {
			// The source enumerator is disposed even when iteration throws.
			if (iterator != null) {
				iterator.dispose();
			}
		}
		if (countAll == 0) {
			throw new ArgumentException("Input enumeration is empty", "items");
		}
		if (countNotNull == 0) {
			throw new ArgumentException("Input enumeration has no non-null items", "items");
		}
	}
	/// <summary>
	/// Gets the very first item within this sequence.
	/// </summary>
	/// <value>The first item within this sequence.</value>
	public final TItem getFirst() {
		return firstItem;
	}
	/// <summary>
	/// Gets the count of all items within this sequence.
	/// </summary>
	/// <value>The count.</value>
	public final int getCount() {
		// Never returns less than 1; a null or empty tail list means only firstItem is present.
		if (CollectionUtils.isEmpty(remainingItems)) {
			return 1;
		}
		return (1 + remainingItems.size());
	}
	/// <summary>
	/// Adds the specified item to the tail of this sequence.
	/// </summary>
	/// <param name="one">The item to add.</param>
	public final void add(TItem one) {
		if (one == null) {
			throw new NullPointerException("one");
		}
		// Both constructors set firstItem, so additions normally go to the tail list, which is
		// created lazily with capacity 1.
		if (this.firstItem == null) {
			this.firstItem = one;
		} else {
			if (this.remainingItems == null) {
				this.remainingItems = new List<TItem>(1);
			}
			this.remainingItems.addItem(one);
		}
	}
	/// <summary>
	/// Represents the element of the sequence of the specified 0-based <paramref name="index"/>.
	/// </summary>
	/// <param name="index">The 0-based index of the element to access.</param>
	/// <returns>The element of the sequence.</returns>
	public final TItem get_Item(int index) {
		if (index < 0) {
			throw new IllegalArgumentException("Index is 0-based and thus cannot be negative");
		}
		if (index >= getCount()) {
			throw new IllegalArgumentException("Index exceeds the amount of all items within this collection");
		}
		if (index == 0) {
			return this.firstItem;
		}
		return this.remainingItems.get_Item(index - 1);
	}
	/// <summary>
	/// Removes and returns an item at the specified 0-based <paramref name="index"/>.
	/// </summary>
	/// <param name="index">A 0-based index of the element to remove.</param>
	/// <returns>The removed item.</returns>
	public final TItem removeAt(int index) {
		if (index < 0) {
			throw new IllegalArgumentException("Index is 0-based and thus cannot be negative");
		}
		if (index >= getCount()) {
			throw new IllegalArgumentException("Index exceeds the amount of all items within this collection");
		}
		// Removing the sole item is refused so that the sequence never becomes empty.
		if (getCount() == 1) {
			throw new InvalidOperationException("Cannot remove an item, because it is the last item in this collection");
		}
		// Removing index 0 promotes item 1 to firstItem.
		if (index == 0) {
			TItem firstItemToRemove = this.firstItem;
			this.firstItem = this.remainingItems.get_Item(0);
			this.remainingItems.removeAt(0);
			return firstItemToRemove;
		}
		TItem itemToRemove = this.remainingItems.get_Item(index - 1);
		this.remainingItems.removeAt(index - 1);
		return itemToRemove;
	}
	/// <summary>
	/// Removes the duplicates from this sequence using the specified <paramref name="comparer"/>.
	/// </summary>
	/// <param name="comparer">Optional. If not specified, the default comparer will be used.</param>
	/// <returns>Number of removed duplicates.</returns>
	public int removeDuplicates(Comparator<TItem> comparer) {
		if (this.getCount() == 1) {
			return 0;
		}
		if (comparer == null) {
			comparer = Comparer2.getDefault();
		}
		int removed = 0;
		// The count is re-read on every pass because removals shrink it. The earliest occurrence
		// is kept: [a,b,a,a] becomes [a,b] and returns 2.
		for (int idx1 = 0; idx1 < this.getCount() - 1; ++idx1) {
			TItem itemToCompare = this.get_Item(idx1);
			int idx2 = idx1 + 1;
			while (idx2 < this.getCount()) {
				if (comparer.compare(itemToCompare, this.get_Item(idx2)) == 0) {
					// The next item moves to the same index, so it is checked without advancing
					this.removeAt(idx2);
					++removed;
					continue;
				}
				++idx2;
			}
		}
		return removed;
	}
	/// <summary>
	/// Sorts this instance using the optional <paramref name="comparer"/>.
	/// </summary>
	/// <param name="comparer">Optional. If not specified, the default comparer will be used.</param>
	public void sort(Comparator<TItem> comparer) {
		// With one item the tail list may be null; a count of 2 or more guarantees it exists.
		if (this.getCount() < 2) {
			return;
		}
		if (comparer == null) {
			comparer = Comparer2.getDefault();
		}
		// The first item is merged into the list so it takes part in sorting, then the new
		// smallest item is split back out.
		this.remainingItems.add(0, this.firstItem);
		this.remainingItems.sort(comparer);
		this.firstItem = this.remainingItems.get(0);
		this.remainingItems.removeAt(0);
	}
	/// <summary>
	/// Returns an enumerator that iterates through the collection.
	/// </summary>
	/// <returns>A <see cref="IEnumerator&lt;T&gt;" /> that can be used to iterate through the collection.</returns>
	@Override 
	public IEnumerator2<TItem> iterator() {
		return new ItemSequenceEnumerator<TItem>(this);
	}

	/**
	 * hasNext both advances and loads the current item, and next only returns it, so each next
	 * call must follow exactly one hasNext call.
	 */
	private static final class ItemSequenceEnumerator<TItem>  implements IEnumerator2<TItem>  {
		private ItemSequence<TItem> owner;
		private TItem current;
		private int _index;
		ItemSequenceEnumerator(ItemSequence<TItem> owner)
		{
			try {
				this.owner = owner;
				this._index = 0;
				this.current = (TItem) owner.getClass().newInstance();
			} catch(java.lang.Exception e) {
				e.getMessage();
			}
		}
		@Override
		public boolean hasNext() {
			if(_index < owner.getCount()) {
				this.current = owner.get_Item(_index);
				_index++;
				return true;
			} else {
				try {
					// Moving the index past the count keeps later hasNext calls returning false
					// until reset is called.
					this._index = owner.getCount() + 1;
					this.current = (TItem) owner.getClass().newInstance();
				} catch(java.lang.Exception e) {
					e.getMessage();
				}
			}
			return false;
		}
		@Override
		public void reset() {
			try {
				this._index = 0;
				this.current = (TItem) owner.getClass().newInstance();
			} catch(java.lang.Exception e) {
				e.getMessage();
			}
		}
		@Override
		public TItem next() {
			return this.current;
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}

	}
}
