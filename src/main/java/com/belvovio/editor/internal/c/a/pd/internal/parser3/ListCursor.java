/*
 * A forward cursor over a string list. next returns the item at the index and advances, giving
 * null once the index equals the size. removePrevious deletes the item just returned and steps
 * back. Items must be set first, and a copy shares the same list, so removals show in both.
 */
package com.belvovio.editor.internal.c.a.pd.internal.parser3;

import java.util.List;

public class ListCursor {
	private int index;
	private List<String> items;

	public List<String> getItems() {
		return items;
	}

	public void setItems(List<String> items) {
		this.items = items;
	}

	public int getCount() {
		return getItems() == null ? 0 : getItems().size();
	}

	public void reset(List<String> items) {
		this.index = 0;
		setItems(items);
	}

	public void setItemsAt(List<String> items, int index) {
		this.index = index;
		setItems(items);
	}

	public String next() {
		if (index == getItems().size())
			return null;
		return getItems().get(index++);
	}

	void removePrevious() {
		if (index == 0)
			return;
		getItems().remove(--index);
	}

	public ListCursor copy() {
		ListCursor copy = new ListCursor();
		copy.index = this.index;
		copy.setItems(this.getItems());
		return copy;
	}
}
