/*
 * Holds the fixed and variable code parameters of an LZW coder. From a table bit size N, the clear
 * code is 2^N, the end code follows it, and the first free code follows that. Codes start at N+1
 * bits wide. Subclasses widen codes with growCodeBits, up to 12 bits, and restart with
 * resetCodeBits. They read resetThreshold, which is recomputed on each width change and can be
 * shifted by overriding toCode.
 */
package com.belvovio.editor.internal.c.a.s.internal.compression;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

abstract class LzwCodeTable
{
	// Fixed codes
	private final int flags;
	private final int clearCode;
	private final int endCode;
	private final int firstCode;

	// Variable code size
	private int codeBits;
	private int tableBits;
	private int codeMask;
	private int resetThreshold;

	protected LzwCodeTable(int tableBitsSize, int flags)
	{
		if (tableBitsSize > 8)
		{
			throw new ArgumentOutOfRangeException("tableBitsSize", "Too big code size. The maximal allowed is 8 bits.");
		}
		// A value of 1 passes this check and is widened to 2 in tableBits, but the later check
		// below still rejects it, so 2 through 8 is the accepted range.
		if (tableBitsSize < 1)
		{
			throw new ArgumentOutOfRangeException("tableBitsSize", "Too small code size. The minimal allowed is 1 bit.");
		}

		this.tableBits = tableBitsSize;

		if (this.tableBits == 1) this.tableBits = 2;

		if ((tableBitsSize + 1) > 12)
		{
			throw new ArgumentOutOfRangeException("tableBitsSize", StringHelper.format("Too big code size. The maximal allowed is {0} bits. LZW does not allow compression sizes to be greater than {0} bits", new Object[] { 12 }));
		}

		if (tableBitsSize < 2)
		{
			throw new ArgumentOutOfRangeException("tableBitsSize", "Too small code size. The minimal allowed is 2 bits.");
		}

		this.codeBits = tableBitsSize + 1;
		this.codeMask = (1 << this.codeBits) - 1;

		// With 8 table bits: clear 256, end 257, first free code 258, 9-bit codes, mask 511.
		this.clearCode = 1 << tableBitsSize;
		this.endCode = this.clearCode + 1;
		this.firstCode = this.endCode + 1;

		this.flags = flags;
	}

	/**
	 * @return the flags
	 */
	public final int getFlags()
	{
		return this.flags;
	}

	/**
	 * @return the endCode
	 */
	public final int getEndCode()
	{
		return this.endCode;
	}

	/**
	 * @return the clearCode
	 */
	public final int getClearCode()
	{
		return this.clearCode;
	}

	/**
	 * @return the firstCode
	 */
	public final int getFirstCode()
	{
		return this.firstCode;
	}

	public final int getTableBits()
	{
		return this.tableBits;
	}

	protected final int getCodeBits()
	{
		return this.codeBits;
	}

	protected final void setCodeBits(int value)
	{
		if (value > 12)
		{
			throw new ArgumentOutOfRangeException("value", StringHelper.format("Too big code size. The maximal allowed is {0} bits. LZW does not allow compression sizes to be greater than {0} bits", new Object[] { 12 }));
		}
		if (value < 2)
		{
			throw new ArgumentOutOfRangeException("value", "Too small code size. The minimal allowed is 2 bits.");
		}

		// The mask is recomputed only when the width actually changes.
		if (this.codeBits != value)
		{
			this.codeBits = value;
			this.codeMask = (1 << this.codeBits) - 1;
		}
	}

	protected final int getCodeMask()
	{
		return this.codeMask;
	}


	protected final int getResetThreshold()
	{
		return this.resetThreshold;
	}

	protected final void recomputeThreshold()
	{
		// The threshold is the number of codes above firstCode at the current width, passed
		// through toCode; with 9 bits and first code 258 it is 512 − 258 = 254.
		this.resetThreshold = toCode((1 << this.getCodeBits()) - this.getFirstCode());
	}

	protected final void resetCodeBits()
	{
		int b = this.tableBits + 1;

		if (b > 12)
		{
			b = 12;
		}
		this.setCodeBits(b);
		this.resetThreshold = toCode((1 << this.getCodeBits()) - this.getFirstCode());
	}

	protected int toCode(int value)
	{
		return value;
	}

	protected final void growCodeBits()
	{
		// Width stops at 12 bits; growing at 12 keeps 12 and leaves the threshold unchanged.
		int b = this.codeBits + 1;

		if (b > 12)
		{
			b = 12;
		}
		this.setCodeBits(b);
		this.resetThreshold = toCode((1 << this.getCodeBits()) - this.getFirstCode());
	}

}
