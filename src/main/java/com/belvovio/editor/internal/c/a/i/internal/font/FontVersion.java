/*
 * Holds a font version as major and minor integers plus a lazily built four-byte form. parseBytes
 * sets both numbers from big-endian 16-bit pairs and keeps the given array, while the setters drop
 * the cached bytes so getBytes re-encodes from the current numbers. toString and toFloat render
 * the numbers through the "X" format as text or a float.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class FontVersion implements Cloneable {
	private int major;
	private int minor;
	/**
	 * Cached byte form; null means getBytes must rebuild it with encodeBytes.
	 */
	private byte[] rawBytes = null;

	public FontVersion() {
	}

	public FontVersion(int major, int minor) {
		this.major = major;
		this.minor = minor;
	}

	public int getMajor() {
		return this.major;
	}

	public void setMajor(int value) {
		this.major = value;
		this.rawBytes = null;
	}

	public int getMinor() {
		return this.minor;
	}

	public void setMinor(int value) {
		this.minor = value;
		this.rawBytes = null;
	}

	public byte[] getBytes() {
		if (this.rawBytes == null) {
			encodeBytes();
		}
		return this.rawBytes;
	}

	void parseBytes(byte[] bytes) {
		this.rawBytes = bytes;
		// Needs at least four bytes: 00 01 50 00 give major 1 and minor 20480.
		this.major = (((this.rawBytes[0] & 0xFF) << 8) + (this.rawBytes[1] & 0xFF));
		this.minor = (((this.rawBytes[2] & 0xFF) << 8) + (this.rawBytes[3] & 0xFF));
	}

	@Override
	public String toString() {
		// Trailing zeros of the minor are trimmed and a zero minor prints as ".0"; major 1 with
		// minor 5 gives "1.5".
		if (this.minor == 0) {
			return GroupCodes.formatInt(this.major, "X") + ".0";
		}
		return GroupCodes.formatInt(this.major, "X") + "."
				+ StringHelper.trimEnd(GroupCodes.formatInt(this.minor, "X"),
						new char[] { '0' });
	}

	float toFloat() {
		// Majors 0 to 3 are special-cased with whole-number bases, and minor 20480 maps straight
		// to .5 for majors 0 and 2; other minors add parseDecimal, and other majors go through
		// parseHex of the formatted major.
		switch (this.major) {
		case 0:
			switch (this.minor) {
			case 0:
				return 0.0F;
			case 20480:
				return 0.5F;
			}
			return parseDecimal(this.minor);
		case 1:
			if (this.minor == 0) {
				return 1.0F;
			}
			return 1.0F + parseDecimal(this.minor);
		case 2:
			switch (this.minor) {
			case 0:
				return 2.0F;
			case 20480:
				return 2.5F;
			}
			return 2.0F + parseDecimal(this.minor);
		case 3:
			if (this.minor == 0) {
				return 3.0F;
			}
			return 3.0F + parseDecimal(this.minor);
		}
		if (this.minor == 0) {
			return HexParser.parseHex(GroupCodes.formatInt(this.major, "X"));
		}
		return HexParser.parseHex(GroupCodes.formatInt(this.major, "X"))
				+ parseDecimal(this.minor);
	}

	@Override
	public Object clone() {
		FontVersion copy = new FontVersion(this.major, this.minor);
		// The clone gets its own byte array, so a change to one cached form does not reach the
		// other.
		if (this.rawBytes != null) {
			copy.rawBytes = ((byte[]) this.rawBytes.clone());
		}
		return copy;
	}

	// Packs the digits of the four-digit major and minor strings into nibbles, two per byte
	private void encodeBytes() {
		this.rawBytes = new byte[4];
		String majorHex = GroupCodes.formatInt(this.major, "X");
		// Major is padded with leading zeros, minor (by padToFour) with trailing zeros: major 1
		// and minor 5 give "0001" and "5000".
		if (majorHex.length() < 4) {
			String zeros = StringHelper.repeat('0',
					4 - majorHex.length());
			majorHex = zeros + majorHex;
		}
		String str_int = GroupCodes.formatInt(this.minor, "X");
		String[] minorHolder = { str_int };
		padToFour(minorHolder);
		String str_minor = minorHolder[0];

		String str = majorHex + str_minor;

		int dstIndex = 0;
		byte nextPart = 0;
		// Each pair of characters becomes one byte, high nibble first, so "00015000" yields 00 01
		// 50 00.
		for (int i = 0; i < str.length(); i++) {
			byte part = (byte) (str.charAt(i) - '0');
			if (i % 2 == 0) {
				nextPart = part;
			} else {
				this.rawBytes[(dstIndex++)] = ((byte) (nextPart << 4 | part));
			}
		}
	}

	private void padToFour(String[] holder) {
		if (holder[0].length() < 4) {
			String zeros = StringHelper.repeat('0', 4 - holder[0].length());
			holder[0] = (holder[0] + zeros);
		}
	}

	private float parseDecimal(int i) {
		String str = GroupCodes.formatInt(i, "X");

		// Divides the parsed digits by ten to the power of the digit count, so a one-digit string
		// is divided by 10.
		double divider = Math.pow(10.0D, str.length());
		return (float) (HexParser.parseHex(str) / divider);
	}
}
