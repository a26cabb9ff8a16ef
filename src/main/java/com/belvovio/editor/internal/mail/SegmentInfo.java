/*
 * Carries an index, two sizes and a SectorRef address as immutable values.
 */
package com.belvovio.editor.internal.mail;

class SegmentInfo {
	private final int index;

	private final int length;

	private final long count;

	private final SectorRef address;

	public SegmentInfo(int index, int length, long count, SectorRef address) {
		this.index = index;
		this.length = length;
		this.count = count;
		this.address = address;
	}

	public final SectorRef getAddress() {
		return address;
	}

	/**
	 * getLength returns the third constructor argument and getCount the second.
	 */
	public final long getLength() {
		return count;
	}

	public final int getCount() {
		return length;
	}

	public final int getIndex() {
		return index;
	}
}
