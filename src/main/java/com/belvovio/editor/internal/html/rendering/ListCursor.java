/*
 * Walks a GenericList in both directions through the ListIterator and Enumerator interfaces.
 * position is the index of the next element, so the cursor always sits between two items.
 */
package com.belvovio.editor.internal.html.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.buffer.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

import java.util.ListIterator;

public class ListCursor<T> implements ListIterator<T>, Enumerator<T> {

	private GenericList<T> items;
	private int position = 0;
	/**
	 * Index of the element last returned by next or previous; it is -1 before any such call and
	 * after remove.
	 */
	private int lastReturned = -1;

	public ListCursor(final GenericList<T> items, int index){
		this.items = items;
		this.position = index;
	}

	public ListCursor(final GenericList<T> items){
		this.items = items;
	}

	@Override
	public void remove(){
		if (this.position > 0) {
			items.removeAt(lastReturned);
			this.lastReturned = -1;
			this.position--;
		} else {
			throw new InvalidOperationException2();
		}
	}

	@Override
	public void set(T item){
		// Replaces the element just before the cursor, which is the one most recently returned by
		// next.
		this.items.set_Item(this.position - 1, item);
	}

	@Override
	public void add(T item){
		// Inserts at the cursor and steps past the new element, so a following next returns the
		// element that was at the cursor before.
		this.items.insertItem(this.position++, item);
	}

	@Override
	public boolean hasNext(){
		return this.items != null && this.position < this.items.size();
	}

	@Override
	public T next(){
		if (this.position < this.items.size()) {
			this.lastReturned = this.position;
			return this.items.get_Item(this.position++);
		} else {
			throw new InvalidOperationException2();
		}
	}

	@Override
	public boolean hasPrevious(){
		return this.position > 0;
	}

	@Override
	public T previous(){
		if (this.position > 0) {
			lastReturned = position - 1;
			return this.items.get_Item(--this.position);
		} else {
			throw new InvalidOperationException2();
		}
	}

	@Override
	public int nextIndex(){
		return this.position;
	}

	@Override
	public int previousIndex(){
		return this.position - 1;
	}
}
