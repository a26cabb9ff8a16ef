/*
 * Exposes the low three bits of option 927 as flags; every accessor first masks the value to its
 * low 32 bits, so any higher bits of the long are dropped on each write.
 */
package com.belvovio.editor.internal.ppt.records;

/** 
 Битовые флаги параметра 927.
*/
public class FlagWordRecord extends ShapeOption
{

	public FlagWordRecord(long value)
	{
		super(927, false, value);
	}
	
	public FlagWordRecord()
	{
		super(927, false, 0);
		setBit0(false);
		setBit1(false);
		setBit2(false);
	}

	public boolean isBit0()
	{
		return ((getValue() & 0xffffffffL) & 1) == 1;
	}

	public void setBit0(boolean value)
	{
		// Example: value 3 with false gives 3 & ~1 = 2; value 2 with true gives 3.
		setValue(value ? (getValue() & 0xffffffffL) | 1 : (getValue() & 0xffffffffL) & ~1);
	}

	public void setBit1(boolean value)
	{
		setValue(value ? (getValue() & 0xffffffffL) | 2 : (getValue() & 0xffffffffL) & ~2);
	}

	public void setBit2(boolean value)
	{
		setValue(value ? (getValue() & 0xffffffffL) | 4 : (getValue() & 0xffffffffL) & ~4);
	}
}
