/*
 * Captures the underlying stream's position when the record is read, so callers can later refer
 * back to that offset.
 */
package com.belvovio.editor.internal.cmap;

final class OffsetHolder extends StreamRecord {
	private long offset;
	@Override
	protected final void read()
			throws Exception {
		offset = getStream().getPosition();
	}
	public final long getOffset() {
		return offset;
	}
}
