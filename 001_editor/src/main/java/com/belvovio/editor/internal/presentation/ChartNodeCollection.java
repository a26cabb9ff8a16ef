/*
 * A thin wrapper over a list of RenderNode objects that exposes the count, appending, clearing,
 * index lookup and iteration. Items keep insertion order and duplicates are allowed.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class ChartNodeCollection implements IGenericEnumerable<RenderNode> {
	private List<RenderNode> items = new List<>();

	public int getCount() {
		return items.size();
	}

	public void add(RenderNode value) {
		this.items.addItem(value);
	}

		public void clear() {
		this.items.clear();
	}

		/**
		 * Delegates to the list's indexOf, so the match is whatever equality that list uses.
		 */
		public final int indexOf(RenderNode item) {
		return items.indexOf(item);
	}



	@Override
	public IGenericEnumerator<RenderNode> iterator() {
		return items.iterator();
	}

}
