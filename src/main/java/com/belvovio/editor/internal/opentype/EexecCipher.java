/*
 * Byte-at-a-time cipher whose 16-bit key changes after every byte, so each stream needs its own
 * instance and bytes must be passed in order.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class EexecCipher {
	private int key;

	// selects the initial key by mode
	public EexecCipher(int initial) {
		// Modes 0 and 1 pick different starting keys; any other mode leaves the key at zero.
		switch (initial) {
		case 0:
			key = 0xD971;
			break;

		case 1:
			key = 4330;
			break;

		default:
			break;
		}
	}

	public final byte encrypt(byte toEncrypt) {
		final int c1 = 52845;
		final int c2 = 22719;

		// Each output byte is the input XORed with the key's high byte.
		byte cipher = (byte) ((TypeHelper.toInt(toEncrypt, 6) ^ TypeHelper.toInt(((byte) (key >> 8)), 6)));

		// Multiplying by c1, adding c2 and masking with 0xffff keeps the rolling key within 16
		// bits.
		key = (TypeHelper.toInt(toEncrypt, 6) + key) * c1 + c2 & 0xffff;

		return cipher;
	}

	public final byte decrypt(byte cipher) {
		final int c1 = 52845;
		final int c2 = 22719;
		byte plain = (byte) (TypeHelper.toInt(cipher, 6) ^ TypeHelper.toInt(((byte) (key >> 8)), 6));

		key = (TypeHelper.toInt(plain, 6) + key) * c1 + c2 & 0xffff;

		return plain;
	}
}
