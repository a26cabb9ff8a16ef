/*
 * Passes 0x13F, false and the initial value to the keyed-atom base. The setters edit single bits
 * of that 32-bit value.
 */
package com.belvovio.editor.internal.ppt.records;

public class ShapeOptionsRecord extends KeyedAtom
{
	public ShapeOptionsRecord(long value)
	{
		super(0x13F, false, value);
	}

	public ShapeOptionsRecord()
	{
		this(0);
	}

	public final void setBit18(boolean value)
	{
		// Reads the current value, sets or clears the bit, masks the result to 32 bits and stores
		// it back. The int complement is sign-extended to long, so the other bits survive the AND.
		setValue(value ? ((this.getValue() | 1 << 18) & 0xFFFFFFFFL) : ((this.getValue() & ~(1 << 18)) & 0xFFFFFFFFL));
	}

	public final void setBit17(boolean value)
	{
		setValue(value ? ((this.getValue() | 1 << 17) & 0xFFFFFFFFL) : ((this.getValue() & ~(1 << 17)) & 0xFFFFFFFFL));
	}

	public final void setBit16(boolean value)
	{
		setValue(value ? ((this.getValue() | 1 << 16) & 0xFFFFFFFFL) : ((this.getValue() & ~(1 << 16)) & 0xFFFFFFFFL));
	}

	public final void setBit2(boolean value)
	{
		setValue(value ? ((this.getValue() | 1 << 2) & 0xFFFFFFFFL) : ((this.getValue() & ~(1 << 2)) & 0xFFFFFFFFL));
	}

	public final void setBit1(boolean value)
	{
		setValue(value ? ((this.getValue() | 1 << 1) & 0xFFFFFFFFL) : ((this.getValue() & ~(1 << 1)) & 0xFFFFFFFFL));
	}

	public final void setBit18AndBit2(boolean value)
	{
		// Forces the higher bit on and sets the lower bit to value. Starting from 0, passing false
		// gives 0x40000. setBit17AndBit1 does the same with bits 17 and 1.
		this.setBit18(true);
		this.setBit2(value);
	}

	public final void setBit17AndBit1(boolean value)
	{
		this.setBit17(true);
		this.setBit1(value);
	}
}
