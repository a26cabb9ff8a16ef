/*
 * A half-open integer range: start is included and end is not.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Defines range of integer values.
*/
class IntRange2 {
	private int start;
	private int end;

	IntRange2() {
	}

	IntRange2(int startIndex, int endIndex) {
		this.start = startIndex;
		this.end = endIndex;
	}

	final boolean contains(int index) {
		// With start 2 and end 5, indexes 2, 3 and 4 are inside and 5 is not.
		return index >= start && index < end;
	}

	final boolean isEmpty() {
		return start == end;
	}

	final int getStart() {
		return start;
	}

	final int getEnd() {
		return end;
	}

	final void setEnd(int end) {
		this.end = end;
	}

	final int getLength() {
		return end - start;
	}
}
