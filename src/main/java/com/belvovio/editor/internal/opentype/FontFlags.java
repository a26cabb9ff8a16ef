/*
 * Wraps an integer flag word and exposes two single-bit tests and its high byte.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class FontFlags {
	private int flags;

	/*
	 * Creates new flags descriptor.
	 */
	public FontFlags(int flags) {
		this.flags = flags;
	}

	public final boolean isBit8Set() {
		// The masks are the values 8 and 16 (bits 3 and 4), not bit positions 8 and 16.
		return (TypeHelper.toInt(flags, 8)
				& TypeHelper.toInt(8, 8)) != 0;
	}

	public final boolean isBit16Set() {
		return (TypeHelper.toInt(flags, 8)
				& TypeHelper.toInt(16, 8)) != 0;
	}

	public final byte getHighByte() {
		// Shifting right by 8 keeps bits 8 to 15, which the byte cast then holds.
		return (byte) (TypeHelper.toUnsignedInt(flags, 8) >> 8);
	}
}
