/*
 * Holds an entry that pairs a key with a ChainLink, read from raw bytes in one of two layouts or
 * built directly. As a PositionedCursor, its position is the key, so setPosition changes the key.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.BitConverter;

class ValueEntry implements PositionedCursor {
	private long key;

	private ChainLink link;

	// flags == 0 reads the 64-bit layout, anything else the 32-bit one.
	public ValueEntry(byte[] bytes, int flags) {
		// The 64-bit layout puts the key at 0, the pointer at 8 and the length at 16, taking 24
		// bytes. The 32-bit layout uses offsets 0, 4 and 8, taking 12 bytes.
		if (flags == 0) {
			key = BitConverter.toUInt64(bytes, 0);
			link = new ChainLink(BitConverter.toUInt64(bytes, 8), BitConverter.toInt64(bytes, 16), flags);
		} else {
			key = BitConverter.toUInt32(bytes, 0) & 4294967295L;
			link = new ChainLink(BitConverter.toUInt32(bytes, 4), BitConverter.toUInt32(bytes, 8) & 4294967295L, flags);
		}
	}

	public ValueEntry(long key, ChainLink link) {
		this.key = key;
		this.link = link;
	}

	public final ChainLink getLink() {
		return link;
	}

	public final void setLink(ChainLink value) {
		link = value;
	}

	public final long getKey() {
		return key;
	}

	@Override
	public final int getLength() {
		return 0;
	}

	@Override
	public final long getPosition() {
		return key;
	}

	@Override
	public final void setPosition(long value) {
		key = value;
	}

	@Override
	public final PositionedCursor duplicate() {
		// The copy shares the same ChainLink object and does not copy it.
		return new ValueEntry(key, link);
	}
}
