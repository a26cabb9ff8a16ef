package com.belvovio.editor.internal.c.a.s.internal.lzw;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Shared code numbering. With n code bits, codes below 2^n are literal bytes, followed by clear,
 * end and the first table code. For n = 8 these are 256, 257 and 258, starting at 9 bits per code.
 */
abstract class LzwCodeTable {
	
	private int codeBits;
	private final int clearCode;
	private final int endCode;
	private final int firstCode;
	private final int earlyChange;

	private int currentBits; // Current bits per code.
	private int maxCode; // Maximum code value in the current bits

	/**
	 * Initializes a new instance of the {@link LzwCodeTable} class.
	 *
	 * @param tableBitsSize Size of the codes' table in bits. Must be greater
	 * than or equal to 1 and less than or equal to 8; 1 is treated as 2.
	 * @param earlyChange The early change value.
	 */
	protected LzwCodeTable(int tableBitsSize, int earlyChange) {

		if (tableBitsSize > 8) {
			throw new ArgumentOutOfRangeException("tableBitsSize",
					"Too big code size. The maximal allowed is 8 bits.");
		} else if (tableBitsSize < 1) {
			throw new ArgumentOutOfRangeException("tableBitsSize",
					"Too small code size. The minimal allowed is 1 bit.");
		}

		this.codeBits = tableBitsSize;
		// A 1-bit size is widened to 2 bits, so clear is 4, end is 5 and the first table code is
		// 6.
		if (this.codeBits == 1) {
			this.codeBits = 2;
		}

		if (tableBitsSize + 1 > 12) {
			throw new ArgumentOutOfRangeException("tableBitsSize",
					StringHelper.format(
					"Too big code size. The maximal allowed is {0} bits. LZW does not allow compression sizes to be greater than {0} bits",
					new Object[] { TypeHelper.boxInt(12) }));
		} else if (this.codeBits < 2) {
			throw new ArgumentOutOfRangeException("tableBitsSize",
					"Too small code size. The minimal allowed is 2 bits.");
		}

		this.currentBits = this.codeBits + 1;
		this.clearCode = (1 << this.codeBits); // The ClearCode is one greater than the last supported entry byte.
		this.endCode = this.clearCode + 1;
		this.firstCode = this.endCode + 1;
		this.earlyChange = earlyChange;
	}

	public int getEndCode() {
		return this.endCode;
	}

	public int getClearCode() {
		return this.clearCode;
	}

	public int getFirstCode() {
		return this.firstCode;
	}

	public int getCodeBits() {
		return codeBits;
	}

	protected int getCurrentBits() {
		return this.currentBits;
	}

	/**
	 * Widths stay in 2..12. onReset runs only on an actual change, which is where subclasses
	 * rebuild their code masks.
	 */
	protected void setCurrentBits(int value) {

		if (value > 12) {
			throw new ArgumentOutOfRangeException("value", StringHelper.format(
					"Too big code size. The maximal allowed is {0} bits. LZW does not allow compression sizes to be greater than {0} bits",
					new Object[] { TypeHelper.boxInt(12) }));
		} else if (value < 2) {
			throw new ArgumentOutOfRangeException("value",
					"Too small code size. The minimal allowed is 2 bits.");
		}

		if (this.currentBits != value) {
			this.currentBits = value;
			this.onReset();
		}
	}

	protected int getMaxCode() {
		return this.maxCode;
	}

	protected void updateMaxCode() {
		this.maxCode = this.adjustMaxCode((1 << this.getCurrentBits()) - this.getFirstCode());
	}

	protected void resetCodeSize() {
		int cb = this.codeBits + 1;

		if (cb > 12) {
			cb = 12;
		}

		this.setCurrentBits(cb);
		// maxCode is the number of table entries that fit this width. 9 bits with first code 258
		// gives 512 - 258 = 254.
		this.maxCode = this.adjustMaxCode((1 << this.getCurrentBits()) - this.getFirstCode());
	}

	protected int adjustMaxCode(int maxCode) {
		return maxCode;
	}

	protected void growCodeSize() {
		int current = this.currentBits + 1;

		if (current > 12) {
			current = 12; // 12 bits is the maximum code size.
		}

		this.setCurrentBits(current);
		this.maxCode = this.adjustMaxCode((1 << this.getCurrentBits()) - this.getFirstCode());
	}

	protected void onReset() {
	}
	
}
