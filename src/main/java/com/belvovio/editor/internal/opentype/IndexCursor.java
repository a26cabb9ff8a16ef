/*
 * Forward-only cursor over the current length of a SegmentedBuffer.
 */
package com.belvovio.editor.internal.opentype;

class IndexCursor {
	protected SegmentedBuffer source;

	public final SegmentedBuffer getSource() {
		return source;
	}

	protected int index;

	public final int getIndex() {
		return index;
	}

	public IndexCursor(SegmentedBuffer source) {
		this.source = source;
		// Starting at -1 means the first moveNext() moves to index 0.
		index = -1;
	}

	public final boolean moveNext() {
		// With a length of 3 the cursor visits 0, 1 and 2 and then returns false; with a length of
		// 0 the first call already returns false.
		if (index < source.getCurrentLength() - 1L) {
			index++;
			return true;
		}

		return false;
	}
}
