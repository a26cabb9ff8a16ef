/*
 * Maps an operand value to a type code plus an offset, and decode maps it back, so decoding a code
 * built from v returns v. Values 0 to 2 get types 1 to 3, values 3 to 132 get type 4, and all
 * other values get type 5.
 */
package com.belvovio.editor.internal.layout4;

final class OperandCode {
	private int type;
	private int offset;

	OperandCode() {
		this(0, 0);
	}

	OperandCode(int cType, int cOffset) {
		type = cType;
		offset = cOffset;
	}

	// Splits an operand value into a type and an offset.
	OperandCode(int offset) {
		this.offset = 0;

		switch (offset) {
			case 0:
				type = 1;
				return;

			case 1:
				type = 2;
				return;

			case 2:
				type = 3;
				return;

			default:
				// If the operand lies in the range 3 to 132...
				if (offset >= 3 && offset <= 132) {
					type = 4;
					this.offset = offset - 3;
					return;
				}

				// For example, 300 gives offset 44 and -1 gives offset -257.
				type = 5;
				this.offset = offset - 256;
				return;
		} // switch
	}

	final int decode() {
		int result = 0;

		switch (type) {
			case 1:
				result = 0;
				break;

			case 2:
				result = 1;
				break;

			case 3:
				result = 2;
				break;

			case 4:
				result = 3 + offset;
				break;

			case 5:
				result = 256 + offset;
				break;

			// Type 0, from the default constructor, or any type outside 1 to 5 returns the offset
			// unchanged.
			default:
				result = offset;
				break;
		} // switch
		return result;
	}

	final int getType() {
		return type;
	}

	final int getOffset() {
		return offset;
	}
}
