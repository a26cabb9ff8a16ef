/*
 * Exposes selected bits of a keyed atom with id 255 as boolean flags. Each getter masks the stored
 * value with a single-bit constant and compares the result to that constant. Each setter ORs the
 * constant in, or ANDs its complement, then stores the result through setValue. Every operand and
 * every result passes through TypeHelper.toUInt32 with the argument 10, so reads and writes all
 * work on the same converted view of the value.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Набор битовых флагов с идентификатором 255.
 */
public class FlagsRecord extends KeyedAtom {
	/**
	 * Passes value to the base constructor unchanged, so an existing flag word keeps all of its
	 * bits.
	 */
	public FlagsRecord(long value)
	{
		super(255, false, value);
	}

	/**
	 * Passes 0 as the starting value, so no flag bit is set in it.
	 */
	public FlagsRecord()
	{
		super(255, false, 0L);
	}

	/**
	 * Mask 1073741824 is 1 << 30. The clear path takes ~mask on a long, which also sets every bit
	 * above 31, and passes that complement through toUInt32 before the AND. Example: clearing on
	 * 0x40000001 leaves 0x00000001.
	 */
	public void setBit30(boolean value)
	{
		this.setValue(value
				? TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(this.getValue()), 10) | TypeHelper.toUInt32(Long.valueOf(1073741824L), 10)), 10)
				: TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(this.getValue()), 10) & TypeHelper.toUInt32(Long.valueOf(~TypeHelper.toUInt32(Long.valueOf(1073741824L), 10)), 10)), 10));
	}

	/**
	 * Mask 268435456 is 1 << 28 (0x10000000); since it has a single bit, comparing the masked
	 * value to the mask is the same as testing it for non-zero.
	 */
	public boolean isBit28()
	{
		return TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(this.getValue()), 10) & TypeHelper.toUInt32(Long.valueOf(268435456L), 10)), 10)
				== TypeHelper.toUInt32(Long.valueOf(268435456L), 10);
	}

	/**
	 * Example: value 0 with true gives 0 | 0x10000000 = 268435456, after which isBit28 returns
	 * true; false on that value gives 0 again.
	 */
	public void setBit28(boolean value)
	{
		this.setValue(value
				? TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(this.getValue()), 10) | TypeHelper.toUInt32(Long.valueOf(268435456L), 10)), 10)
				: TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(this.getValue()), 10) & TypeHelper.toUInt32(Long.valueOf(~TypeHelper.toUInt32(Long.valueOf(268435456L), 10)), 10)), 10));
	}

	/**
	 * Mask 67108864 is 1 << 26 (0x04000000).
	 */
	public boolean isBit26()
	{
		return TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(this.getValue()), 10) & TypeHelper.toUInt32(Long.valueOf(67108864L), 10)), 10)
				== TypeHelper.toUInt32(Long.valueOf(67108864L), 10);
	}

	/**
	 * Other bits pass through unchanged: value 0x04000010 with false gives 0x00000010, so isBit4
	 * still returns true.
	 */
	public void setBit26(boolean value)
	{
		this.setValue(value
				? TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(this.getValue()), 10) | TypeHelper.toUInt32(Long.valueOf(67108864L), 10)), 10)
				: TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(this.getValue()), 10) & TypeHelper.toUInt32(Long.valueOf(~TypeHelper.toUInt32(Long.valueOf(67108864L), 10)), 10)), 10));
	}

	/**
	 * Mask 2097152 is 1 << 21; bits 21, 20 and 19 sit side by side, so with all three set the
	 * value holds 2097152 + 1048576 + 524288 = 3670016.
	 */
	public boolean isBit21()
	{
		return TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(this.getValue()), 10) & TypeHelper.toUInt32(Long.valueOf(2097152L), 10)), 10)
				== TypeHelper.toUInt32(Long.valueOf(2097152L), 10);
	}

	public void setBit21(boolean value)
	{
		this.setValue(value
				? TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(this.getValue()), 10) | TypeHelper.toUInt32(Long.valueOf(2097152L), 10)), 10)
				: TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(this.getValue()), 10) & TypeHelper.toUInt32(Long.valueOf(~TypeHelper.toUInt32(Long.valueOf(2097152L), 10)), 10)), 10));
	}

	/**
	 * Mask 1048576 is 1 << 20 (0x00100000).
	 */
	public boolean isBit20()
	{
		return TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(this.getValue()), 10) & TypeHelper.toUInt32(Long.valueOf(1048576L), 10)), 10)
				== TypeHelper.toUInt32(Long.valueOf(1048576L), 10);
	}

	public void setBit20(boolean value)
	{
		this.setValue(value
				? TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(this.getValue()), 10) | TypeHelper.toUInt32(Long.valueOf(1048576L), 10)), 10)
				: TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(this.getValue()), 10) & TypeHelper.toUInt32(Long.valueOf(~TypeHelper.toUInt32(Long.valueOf(1048576L), 10)), 10)), 10));
	}

	/**
	 * Mask 524288 is 1 << 19 (0x00080000).
	 */
	public boolean isBit19()
	{
		return TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(this.getValue()), 10) & TypeHelper.toUInt32(Long.valueOf(524288L), 10)), 10)
				== TypeHelper.toUInt32(Long.valueOf(524288L), 10);
	}

	public void setBit19(boolean value)
	{
		this.setValue(value
				? TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(this.getValue()), 10) | TypeHelper.toUInt32(Long.valueOf(524288L), 10)), 10)
				: TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(this.getValue()), 10) & TypeHelper.toUInt32(Long.valueOf(~TypeHelper.toUInt32(Long.valueOf(524288L), 10)), 10)), 10));
	}

	/**
	 * Mask 65536 is 1 << 16 (0x00010000); example: value 1 with true gives 65537.
	 */
	public void setBit16(boolean value)
	{
		this.setValue(value
				? TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(this.getValue()), 10) | TypeHelper.toUInt32(Long.valueOf(65536L), 10)), 10)
				: TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(this.getValue()), 10) & TypeHelper.toUInt32(Long.valueOf(~TypeHelper.toUInt32(Long.valueOf(65536L), 10)), 10)), 10));
	}

	/**
	 * Mask 16384 is 1 << 14 (0x00004000).
	 */
	public boolean isBit14()
	{
		return TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(this.getValue()), 10) & TypeHelper.toUInt32(Long.valueOf(16384L), 10)), 10)
				== TypeHelper.toUInt32(Long.valueOf(16384L), 10);
	}

	public void setBit14(boolean value)
	{
		this.setValue(value
				? TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(this.getValue()), 10) | TypeHelper.toUInt32(Long.valueOf(16384L), 10)), 10)
				: TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(this.getValue()), 10) & TypeHelper.toUInt32(Long.valueOf(~TypeHelper.toUInt32(Long.valueOf(16384L), 10)), 10)), 10));
	}

	/**
	 * Mask 4096 is 1 << 12 (0x00001000).
	 */
	public boolean isBit12()
	{
		return TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(this.getValue()), 10) & TypeHelper.toUInt32(Long.valueOf(4096L), 10)), 10)
				== TypeHelper.toUInt32(Long.valueOf(4096L), 10);
	}

	public void setBit12(boolean value)
	{
		this.setValue(value
				? TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(this.getValue()), 10) | TypeHelper.toUInt32(Long.valueOf(4096L), 10)), 10)
				: TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(this.getValue()), 10) & TypeHelper.toUInt32(Long.valueOf(~TypeHelper.toUInt32(Long.valueOf(4096L), 10)), 10)), 10));
	}

	/**
	 * Mask 1024 is 1 << 10 (0x00000400).
	 */
	public boolean isBit10()
	{
		return TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(this.getValue()), 10) & TypeHelper.toUInt32(Long.valueOf(1024L), 10)), 10)
				== TypeHelper.toUInt32(Long.valueOf(1024L), 10);
	}

	public void setBit10(boolean value)
	{
		this.setValue(value
				? TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(this.getValue()), 10) | TypeHelper.toUInt32(Long.valueOf(1024L), 10)), 10)
				: TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(this.getValue()), 10) & TypeHelper.toUInt32(Long.valueOf(~TypeHelper.toUInt32(Long.valueOf(1024L), 10)), 10)), 10));
	}

	public boolean isBit5()
	{
		return TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(this.getValue()), 10) & TypeHelper.toUInt32(Long.valueOf(32L), 10)), 10)
				== TypeHelper.toUInt32(Long.valueOf(32L), 10);
	}

	/**
	 * Each setter touches only its own bit: value 48 (bits 4 and 5) with false here gives 48 & ~32
	 * = 16, so isBit4 still returns true.
	 */
	public void setBit5(boolean value)
	{
		this.setValue(value
				? TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(this.getValue()), 10) | TypeHelper.toUInt32(Long.valueOf(32L), 10)), 10)
				: TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(this.getValue()), 10) & TypeHelper.toUInt32(Long.valueOf(~TypeHelper.toUInt32(Long.valueOf(32L), 10)), 10)), 10));
	}

	/**
	 * Mask 16 is 1 << 4.
	 */
	public boolean isBit4()
	{
		return TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(this.getValue()), 10) & TypeHelper.toUInt32(Long.valueOf(16L), 10)), 10)
				== TypeHelper.toUInt32(Long.valueOf(16L), 10);
	}

	public void setBit4(boolean value)
	{
		this.setValue(value
				? TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(this.getValue()), 10) | TypeHelper.toUInt32(Long.valueOf(16L), 10)), 10)
				: TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(this.getValue()), 10) & TypeHelper.toUInt32(Long.valueOf(~TypeHelper.toUInt32(Long.valueOf(16L), 10)), 10)), 10));
	}

	/**
	 * Mask 8 is 1 << 3; example: value 8 returns true, value 7 returns false since 7 & 8 = 0.
	 */
	public boolean isBit3()
	{
		return TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(this.getValue()), 10) & TypeHelper.toUInt32(Long.valueOf(8L), 10)), 10)
				== TypeHelper.toUInt32(Long.valueOf(8L), 10);
	}

	public void setBit3(boolean value)
	{
		this.setValue(value
				? TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(this.getValue()), 10) | TypeHelper.toUInt32(Long.valueOf(8L), 10)), 10)
				: TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(this.getValue()), 10) & TypeHelper.toUInt32(Long.valueOf(~TypeHelper.toUInt32(Long.valueOf(8L), 10)), 10)), 10));
	}

	/**
	 * Mask 1 is bit 0; example: value 6 with true gives 7, and 7 with false gives 6 again.
	 */
	public void setBit0(boolean value)
	{
		this.setValue(value
				? TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(this.getValue()), 10) | TypeHelper.toUInt32(Long.valueOf(1L), 10)), 10)
				: TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(this.getValue()), 10) & TypeHelper.toUInt32(Long.valueOf(~TypeHelper.toUInt32(Long.valueOf(1L), 10)), 10)), 10));
	}
}
