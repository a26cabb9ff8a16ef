/*
 * Walks a checked copy of page indices in order, turning Integer.MAX_VALUE into the last page and
 * rejecting any index at or past pageCount.
 */
package com.belvovio.editor.internal.layout4;

import java.util.Iterator;

final class PageIndexIterator extends IteratorBase implements Iterator {
	private int[] pageIndices;
	private int current = -1;

	PageIndexIterator(int[] indices, int pageCount) {
		int last = pageCount - 1;
		this.pageIndices = new int[indices.length];
		for (int i = 0; i < indices.length; ++i) {
			int index = indices[i];
			if (index == Integer.MAX_VALUE) {
				index = last;
			} else if (index >= pageCount) {
				throw new IllegalArgumentException("Page index exceeds the index of the last page in the document.\r\nParameter name: pageIndex");
			}
			this.pageIndices[i] = index;
		}
	}

	@Override
	public final boolean hasNext() {
		// hasNext moves the cursor forward, so it must be called before each next or currentPage,
		// which only read the current slot.
		++this.current;
		if (this.current < this.pageIndices.length) {
			return true;
		}
		return false;
	}

	@Override
	public final Integer currentPage() {
		return Integer.valueOf(this.pageIndices[this.current]);
	}

	@Override
	public final void remove() {
		throw new UnsupportedOperationException();
	}

	@Override
	public final Object next() {
		return this.currentPage();
	}
}
