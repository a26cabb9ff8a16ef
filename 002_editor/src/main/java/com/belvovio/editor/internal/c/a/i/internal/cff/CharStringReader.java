package com.belvovio.editor.internal.c.a.i.internal.cff;

import com.belvovio.editor.internal.vendor.core.graphics.internal.conversion.DoubleParser;
import com.belvovio.editor.internal.vendor.core.graphics.internal.globalization.Culture;
import com.belvovio.editor.internal.html.rendering.CharBuffer;

/**
 * Decodes the token at the current position of a dictionary byte stream as an operator name, an
 * integer or a real. The read methods move position past any extra bytes they use but leave it on
 * the token's last byte.
 */
class CharStringReader extends TokenReader {

	public CharStringReader(ByteStream stream) {
		super(stream);
	}


	public int getTokenType() {
		byte token = this.stream.byteAt(position);
		// Bytes 28, 29 and 32 to 254 start integers, byte 30 starts a real, and everything else (0
		// to 27, 31 and 255) is treated as an operator.
		if ((token & 0xff) >= 28 && (token & 0xff) <= 29 || (token & 0xff) >= 32 && (token & 0xff) <= 254) {
			return 1; // number
		}
		if (token == 30) {
			return 2; // real
		}
		return 0; // operator name
	}

	public int readNumber() {
		byte token = this.stream.byteAt(position);
		// Byte 28 is followed by a signed big-endian 16-bit value, so 0xFF 0xFE gives -2. If fewer
		// bytes remain than needed, the code falls through and returns 0.
		if (token == 28) {
			if (position + 2 < this.stream.length()) {
				short shortNumber = (short) (((this.stream.byteAt(++position)) & 255) << 8 | ((this.stream.byteAt(++position)) & 255));
				return shortNumber;
			}
		} else if (token == 29) {
			if (position + 4 < this.stream.length()) {
				int longNumber = ((this.stream.byteAt(++position)) & 255) << 24 | ((this.stream.byteAt(++position)) & 255) << 16 | ((this.stream.byteAt(++position)) & 255) << 8 | ((this.stream.byteAt(++position)) & 255);
				return longNumber;
			}
		} else if ((token & 0xff) <= 246) {
			return (token & 0xff) - 139;
		} else if ((token & 0xff) <= 250) {
			if (position + 1 < this.stream.length()) {
				return (((token & 0xff) - 247) * 256) + ((this.stream.byteAt(++position) & 0xff)) + 108;
			}
		} else if ((token & 0xff) <= 254) {
			if (position + 1 < this.stream.length()) {
				return -((token & 0xff) - 251) * 256 - ((this.stream.byteAt(++position) & 0xff)) - 108;
			}
		}
		return 0;
	}

	/**
	 * Reads packed nibbles, high nibble first, from the bytes after the 30 marker until a 0xF
	 * nibble, and builds a string for the invariant-culture parser. For example, 0x2A 0x5F gives
	 * "2.5". A 0xd nibble adds nothing.
	 */
	public double readReal() {
		boolean is_last_sign = true;
		boolean is_last_operand = false;
		byte b1 = this.stream.byteAt(++position);
		CharBuffer result = new CharBuffer();
		while (!is_last_operand) {
			byte operand = 0;
			if (is_last_sign)
				operand = (byte) ((b1 & 0xff) >> 4);
			else
				operand = (byte) ((b1 & 0xff) & 0x0f);
			if ((operand & 0xff) >= 0 && (operand & 0xff) <= 9) {
				result.append(operand);
			} else {
				switch (operand) {
				case 0x0a:
					result.append(Culture.getInvariant().getNumberFormat().getDecimalSeparator());
					break;
				case 0x0b:
					result.append("E");
					break;
				case 0x0c:
					result.append("E-");
					break;
				case 0x0e:
					result.append("-");
					break;
				case 0x0f:
					is_last_operand = true;
					break;
				}
			}
			if (is_last_operand)
				break;
			is_last_sign = !is_last_sign;
			// A new byte is fetched only after both nibbles of the current byte are used, so the
			// 0xF terminator can sit in either half.
			if (is_last_sign) {
				b1 = this.stream.byteAt(++position);
			}
		}
		return DoubleParser.parse(result.toString(), Culture.getInvariant());
	}

	/**
	 * Maps an operator byte to a private-dict key name. A value above 31 throws. Byte 12 is an
	 * escape that reads one more byte, and any unknown code, or an escape at the end of the
	 * stream, gives "N/A".
	 */
	public String readOperatorName() {
		byte b1 = this.stream.byteAt(position);
		if ((b1 & 0xff) > 31) {
			throw new PsProgramException("Unexpected PS object type in PS program.");
		} else {
			switch (b1) {
			case 0x06:
				return "BlueValues";
			case 0x07:
				return "OtherBlues";
			case 0x08:
				return "FamilyBlues";
			case 0x09:
				return "FamilyOtherBlues";
			case 0x0a:
				return "StdHW";
			case 0x0b:
				return "StdVW";
			case 0x0c:
				if (position + 1 < this.stream.length()) {
					b1 = this.stream.byteAt(++position);
					switch (b1 & 0xff) {
					case 9:
						return "BlueScale";
					case 10:
						return "BlueShift";
					case 11:
						return "BlueFuzz";
					case 12:
						return "StemSnapH";
					case 13:
						return "StemSnapV";
					case 14:
						return "ForceBold";
					case 17:
						return "LanguageGroup";
					case 18:
						return "ExpansionFactor";
					case 19:
						return "initialRandomSeed";
					}
				}
				return "N/A";
			case 19:
				return "Subrs";
			case 20:
				return "defaultWidthX";
			case 21:
				return "nominalWidthX";
			}
		}
		return "N/A";
	}
}
