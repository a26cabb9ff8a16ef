/*
 * Mutable pair of long start and end values on top of MetricsBase, with no check on their order.
 */
package com.belvovio.editor.internal.presentation;

class LongRange extends MetricsBase {
	private long start;
	private long end;

	public final long getStart() {
		return start;
	}

	public final void setStart(long start) {
		this.start = start;
	}

	public final long getEnd() {
		return end;
	}

	public final void setEnd(long end) {
		this.end = end;
	}
}
