/*
 * Pairs a SectorRef pointer with a fixed length; non-zero flags truncate the pointer to 32 bits.
 */
package com.belvovio.editor.internal.mail;

class ChainLink {
	private SectorRef pointer;

	private final long length;

	public ChainLink(long value, long length, int flags) {
		pointer = SectorRef.of(value, flags);
		this.length = length;
	}

	public final SectorRef getPointer() {
		return pointer;
	}

	public final void setPointer(SectorRef value) {
		pointer = value;
	}

	public final long getLength() {
		return length;
	}
}
