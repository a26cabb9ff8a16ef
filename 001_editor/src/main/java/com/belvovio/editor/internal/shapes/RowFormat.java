/*
 * Holds one row's formatting state: its index, a packed flags byte, an extended flags byte, an
 * outline level and a height. Instance methods read and set bits in the object's own flags. The
 * static helpers apply the same masks to a byte passed in and return the result, so raw flag bytes
 * can be edited without an object. resetFrom and matches tie a row to the defaults of a Cells
 * collection.
 */
package com.belvovio.editor.internal.shapes;

class RowFormat {
	int rowIndex;
	byte flags;
	byte extFlags;
	/**
	 * Set to 15 by the default constructor and by resetFrom; matches rejects any value above 15.
	 */
	int outlineLevel;
	short height;

	RowFormat()
	{
		outlineLevel = 15;
	}

	RowFormat(RowFormat src)
	{
		copyFrom(src);
	}

	/**
	 * Clears both flag bytes, then takes the height and the height-matched bit from the
	 * collection's defaults.
	 */
	void resetFrom(int rowIndex, Cells row)
	{
		this.rowIndex = rowIndex;
		// Default from cells collection.
		this.flags = 0;
		this.extFlags = 0;
		this.outlineLevel = 15;
		this.height = (short) row.getDefaultRowHeightValue();
		this.setHeightMatched(row.isDefaultRowHeightMatched());
	}

	/**
	 * True only when the level is at most 15 and the height-matched bit, the height and bit 0x20
	 * all agree with the defaults; bit 0x20 is compared with the default hidden state.
	 */
	boolean matches(Cells row)
	{
		if (this.outlineLevel > 15)
			return false;
		if (this.isHeightMatched() != row.isDefaultRowHeightMatched())
			return false;
		if (this.height != row.getDefaultRowHeightValue())
			return false;
		if (this.hasBit20() != row.isDefaultRowHidden())
			return false;
		return true;
	}

	void copyFrom(RowFormat src)
	{
		this.rowIndex = src.rowIndex;
		this.flags = src.flags;
		this.extFlags = src.extFlags;
		this.outlineLevel = src.outlineLevel;
		this.height = src.height;
	}

	/**
	 * Mask bits select groups: 1 is flags and extFlags, 2 rowIndex, 4 height and 8 outline level.
	 * 13 copies all but rowIndex and 15 copies everything; other masks are tested bit by bit, e.g.
	 * 6 copies rowIndex and height.
	 */
	void copyFields(RowFormat src, int mask)
	{
		switch (mask)
		{
			case 1:
				this.flags = src.flags;
				this.extFlags = src.extFlags;
				return;
			case 2:
				this.rowIndex = src.rowIndex;
				return;
			case 4:
				this.height = src.height;
				return;
			case 8:
				this.outlineLevel = src.outlineLevel;
				return;
			case 13:
				this.flags = src.flags;
				this.extFlags = src.extFlags;
				this.outlineLevel = src.outlineLevel;
				this.height = src.height;
				return;
			case 15:
				copyFrom(src);
				return;
			default:
				if ((mask & 2) != 0)
					this.rowIndex = src.rowIndex;
				if ((mask & 1) != 0)
				{
					this.flags = src.flags;
					this.extFlags = src.extFlags;
				}
				if ((mask & 8) != 0)
					outlineLevel = src.outlineLevel;
				if ((mask & 4) != 0)
					height = src.height;
				return;
		}
	}

	boolean hasBit10()
	{
		return ((int) (this.flags & 255) & 16) != 0;
	}

	void setBit10(boolean value)
	{
		if (value)
			this.flags = (byte) (this.flags | 16);
		else
			this.flags = (byte) (this.flags & 239);
	}

	boolean hasBit20()
	{
		return ((int) (this.flags & 255) & 32) != 0;
	}

	void setBit20(boolean value)
	{
		if (value)
			this.flags = (byte) (this.flags | 32);
		else
			this.flags = (byte) (this.flags & 223);
	}

	/**
	 * Bit 0x40 is inverted: clear means matched, so setHeightMatched(true) clears it with mask
	 * 0xBF.
	 */
	boolean isHeightMatched()
	{
		return ((int) (this.flags & 255) & 64) == 0;
	}

	void setHeightMatched(boolean value)
	{
		if (value)
			this.flags = (byte) (this.flags & 191);
		else
			this.flags = (byte) (this.flags | 64);
	}

	boolean hasBit80()
	{
		return ((int) (this.flags & 255) & 128) != 0;
	}

	void setBit80(boolean value)
	{
		if (value)
			this.flags = (byte) (this.flags | 128);
		else
			this.flags = (byte) (this.flags & 127);
	}

	/**
	 * The low four bits hold the level; setLevel clears them with 0xF0 and ORs the value in
	 * unmasked, so only values 0 to 15 leave the upper bits intact.
	 */
	byte getLevel()
	{
		return (byte) ((int) (this.flags & 255) & 15);
	}

	void setLevel(byte value)
	{
		this.flags &= 240; // Clear level bits
		this.flags = (byte) (this.flags | (int) value);
	}

	boolean hasExtBit10()
	{
		return ((int) (this.extFlags & 255) & 16) != 0;
	}

	boolean hasExtBit20()
	{
		return ((int) (this.extFlags & 255) & 32) != 0;
	}


	/**
	 * Tests bit 0x10, the same bit hasBit10 reads.
	 */
	static boolean isBit20Set(byte flags)
	{
		return ((int) (flags & 255) & 16) != 0;
	}

	static byte withBit10(byte flags, boolean value)
	{
		if (value)
			return (byte) ((int) flags | 16);
		else
			return (byte) ((int) flags & 239);
	}

	/**
	 * True when bit 0x20 is set.
	 */
	static boolean isBit40Clear(byte flags)
	{
		return ((int) (flags & 255) & 32) != 0;
	}

	static byte withBit20(byte flags, boolean value)
	{
		if (value)
			return (byte) ((int) flags | 32);
		else
			return (byte) ((int) flags & 223);
	}

	/**
	 * True when bit 0x40 is clear, as in isHeightMatched.
	 */
	static boolean isBit80Set(byte flags)
	{
		return ((int) (flags & 255) & 64) == 0;
	}

	static byte withBit40(byte flags, boolean value)
	{
		if (value)
			return (byte) ((int) flags & 191);
		else
			return (byte) ((int) flags | 64);
	}

	/**
	 * Tests bit 0x80.
	 */
	static boolean isBit10Set(byte flags)
	{
		return ((int) (flags & 255) & 128) != 0;
	}

	static byte withBit80(byte flags, boolean value)
	{
		if (value)
			return (byte) ((int) flags | 128);
		else
			return (byte) ((int) flags & 127);
	}

	static int levelOf(byte flags)
	{
		return (int) (flags & 255) & 15;
	}

	/**
	 * Replaces the low four bits with level; e.g. flags 0x35 with level 2 give 0x32.
	 */
	static byte withLevel(byte flags, int level)
	{
		return (byte) (((byte) ((int) flags & 240)) | ((byte) level));
	}

	/**
	 * Mask 0xCF clears bits 0x10 and 0x20; e.g. 0x3F becomes 0x0F.
	 */
	static byte clearBits10And20(byte flags)
	{
		return (byte) (((int) flags & 255) & 207);
	}

	static byte withExtBit10(byte flags, boolean value)
	{
		if (value)
			return (byte) ((int) flags | 16);
		else
			return (byte) ((int) flags & 239);
	}

	static boolean isExtBit20Set(byte flags)
	{
		return ((int) (flags & 255) & 32) != 0;
	}

	static byte withExtBit20(byte flags, boolean value)
	{
		if (value)
			return (byte) ((int) flags | 32);
		else
			return (byte) ((int) flags & 223);
	}

	static boolean isSpecialType(int type)
	{
		return type == 5 || type == 6;
	}

	static boolean isNumericType(int type)
	{
		switch (type)
		{
			case 2:
			case 5:
			case 6:
			case 8:
			case 10:
			case 12:
			case 13:
				return true;
			default:
				return false;
		}
	}
}
