/*
 * Reads Type 1 charstring tokens from a segmented buffer at the cursor's index. A byte whose
 * converted value is 31 or less is an operator, and any higher value starts a number; getTokenKind
 * reports these as 0 and 1. readNumber and readOperatorName each throw on the other kind. Both
 * leave index on the last byte they read rather than past it.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class Type1CharStringReader extends IndexCursor {
	public Type1CharStringReader(SegmentedBuffer source) {
		super(source);
	}

	public final int getTokenKind() {
		if (TypeHelper.toInt(source.getByte(index), 6) <= 31) {
			return 0;
		}
		return 1;
	}

	// Decodes a Type 1 charstring number operand starting at the current byte.
	public final int readNumber() {
		byte n = source.getByte(index);

		if (TypeHelper.toInt(source.getByte(index), 6) <= 31) {
			throw new FontFormatException3("Unexpected PS object type in PS program.");
		}

		// Single-byte form: a value v gives v - 139, so 139 gives 0 and 32 gives -107.
		if (TypeHelper.toInt(source.getByte(index), 6) <= 246) {
			return TypeHelper.toInt(n, 6) - 139;
		} else if (TypeHelper.toInt(source.getByte(index), 6) <= 250) {

			if (index + 1 < source.getCurrentLength()) {
				int next = TypeHelper.toInt(source.getByte(++index), 6);
				// Positive two-byte form: 247 then 0 gives 108, and 250 then 255 gives 3 * 256 +
				// 255 + 108 = 1131.
				return (TypeHelper.toInt(n, 6) - 247) * 256 + next + 108;
			}
		} else if (TypeHelper.toInt(source.getByte(index), 6) <= 254) {

			if (index + 1 < source.getCurrentLength()) {
				int next = TypeHelper.toInt(source.getByte(++index), 6);
				// Negative mirror of the form above: 251 then 0 gives -108, and 254 then 255 gives
				// -1131.
				return -((TypeHelper.toInt(n, 6) - 251) * 256) - next - 108;
			}
		} else {

			// 255 is followed by a big-endian 32-bit integer
			if (index + 4 < source.getCurrentLength()) {
				return TypeHelper.toInt(source.getByte(++index), 6) << 24
						| TypeHelper.toInt(source.getByte(++index), 6) << 16
						| TypeHelper.toInt(source.getByte(++index), 6) << 8
						| TypeHelper.toInt(source.getByte(++index), 6);
			}
		}

		// Reached only when the buffer ends before the operand's trailing bytes, so a truncated
		// number reads as 0 and index stays on the lead byte.
		return 0;
	}

	public final double readReal() {
		return 0.0;
	}

	public final String readOperatorName() {
		int n;
		byte b = source.getByte(index);
		if (TypeHelper.toInt(b, 6) > 31) {
			throw new FontFormatException3("Unexpected PS object type in PS program.");
		} else {
			// Switches on the raw byte, and any code not listed gives "N/A" rather than an
			// exception.
			switch (b) {
				case 10:
					return "callsubr";
				case 11:
					return "return";
				case 13:
					return "hsbw";
				case 9:
					return "closepath";
				case 14:
					return "endchar";
				case 1:
					return "hstem";
				case 3:
					return "vstem";
				case 4:
					return "vmoveto";
				case 21:
					return "rmoveto";
				case 22:
					return "hmoveto";
				case 30:
					return "vhcurveto";
				case 31:
					return "hvcurveto";
				case 5:
					return "rlineto";
				case 6:
					return "hlineto";
				case 7:
					return "vlineto";
				case 8:
					return "rrcurveto";
				case 12: {
					// escaped two-byte operator
					if (index + 1 < source.getCurrentLength()) {
						n = TypeHelper.toInt(source.getByte(++index), 6);
						switch (n) {
							case 0:
								return "dotsection";
							case 1:
								return "vstem3";
							case 2:
								return "hstem3";
							case 6:
								return "seac";
							case 7:
								return "sbw";
							case 12:
								return "div";
							case 17:
								return "pop";
							case 16:
								return "callothersubr";
							case 33:
								return "setcurrentpoint";

							default:
								return "N/A";
						}
					} else {
						return "N/A";
					}
				}
				default:
					return "N/A";
			}
		}
	}
}
