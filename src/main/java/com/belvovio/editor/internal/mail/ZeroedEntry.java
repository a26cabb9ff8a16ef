/*
 * Decodes the first two 32-bit words of a byte block into primary, secondary and kind. All three
 * stay zero unless the check on word0 passes.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;

class ZeroedEntry extends ByteBlockBase {
	long primary;

	long secondary;

	int kind;

	public ZeroedEntry(long address, byte[] bytes) {
		super(bytes, address);
		long word0 = BitConverter.toUInt32(bytes, 0);
		long word1 = BitConverter.toUInt32(bytes, 4);
		// The fields are only taken when the high bit is set and the low 24 bits are neither all zero nor all one.
		if ((TypeHelper.toUInt32(Long.valueOf(word0), 10) & 0x80000000L) != 0L) {
			// Bits 28 to 30 of word0 move down by 7 into bits 21 to 23. secondary then takes bits
			// 11 to 31 of word1 in its lower 21 bits.
			long high = (word0 & 4294967295L) >> 7L & 0xE00000L & 4294967295L;
			long low = word0 & 16777215L & 4294967295L;
			if ((low & 4294967295L) != 0L && (low & 4294967295L) != 16777215L) {
				long secondaryBits = (high | (word1 & 4294967295L) >> 11L) & 4294967295L;
				long kindBits = word1 & 2047L & 4294967295L;
				// Example: word0 0x80000005 and word1 0x1803 give primary 5, secondary 3 and kind
				// 3.
				primary = low;
				kind = (int) (kindBits & 0xFFFF);
				secondary = secondaryBits;
				this.address = address;
			}
		}
	}

	/**
	 * Only the low 32 bits of address, primary and secondary and the low 16 bits of kind are
	 * compared with zero.
	 */
	public final boolean isEmpty() {
		return ((address & 4294967295L) == 0L && (primary & 4294967295L) == 0L && (secondary & 4294967295L) == 0L
				&& (kind & '\uFFFF') == 0);
	}
}
