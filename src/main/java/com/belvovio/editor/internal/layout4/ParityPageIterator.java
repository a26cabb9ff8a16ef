/*
 * Walks page numbers through ranges shifted by start, including each end page. Parity 0 yields
 * every page, 1 only odd pages and 2 only even pages. hasNext moves the cursor and next only reads
 * it, so hasNext must be called exactly once before each next.
 */
package com.belvovio.editor.internal.layout4;

import java.util.Iterator;

/**
 * Iterates over the pages of several page ranges, optionally skipping even or odd pages.
 */
final class ParityPageIterator extends IteratorBase implements Iterator {
	private int parity;
	private PageRange[] ranges;
	private int rangeIndex = -1;
	private int pageOffset = -1;

	@Override
	public final Integer currentPage() {
		return ranges[rangeIndex].getStartPage() + pageOffset;
	}

	ParityPageIterator(final int parity, final PageRange[] ranges, final int start) {
		this.parity = parity;
		PageRange[] clone = new PageRange[ranges.length];
		for (int i = 0; i < ranges.length; i++) {
			clone[i] = ranges[i].withOffset(start);
		}
		this.ranges = clone;
	}

	private boolean isOddPage() {
		return currentPage() % 2 != 0;
	}

	/**
	 * A rangeIndex of -1 means not started. For a range of 2 to 4 with parity 1, the first hasNext
	 * steps to 2 and then 3 and stops on 3. The next call steps to 4, finds no further page and
	 * returns false.
	 */
	private boolean advance() {
		if (rangeIndex < 0) {
			if (ranges.length == 0) {
				return false;
			}
			rangeIndex = 0;
			pageOffset = 0;
			return true;
		} else if (ranges[rangeIndex].getStartPage() + pageOffset < ranges[rangeIndex].getEndPage()) {
			pageOffset++;
			return true;
		} else if (rangeIndex < ranges.length - 1) {
			rangeIndex++;
			pageOffset = 0;
			return true;
		} else {
			return false;
		}
	}

	@Override
	public final boolean hasNext() {
		boolean result = advance();
		switch (parity) {
		case 0:
			break;
		case 1:
			while (result && !(isOddPage())) {
				result = advance();
			}
			break;
		case 2:
			while (result && isOddPage()) {
				result = advance();
			}
			break;
		default:
			// Any other parity value fails on the first hasNext call, not in the constructor.
			throw new IllegalStateException("Unknown parity type encountered.");
		}
		return result;
	}

	@Override
	public final void remove() {
		throw new UnsupportedOperationException();
	}

	@Override
	public final Object next() {
		return currentPage();
	}
}
