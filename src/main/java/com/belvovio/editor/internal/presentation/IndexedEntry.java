/*
 * Immutable pairing of an index with a command byte, both fixed at construction.
 */
package com.belvovio.editor.internal.presentation;

class IndexedEntry {
	private final int index;

	private final byte flag;

	public IndexedEntry(int initialIndex, byte commandCode) {
		this.index = initialIndex;
		this.flag = commandCode;
	}

	public final int getIndex() {
		return index;
	}
}
