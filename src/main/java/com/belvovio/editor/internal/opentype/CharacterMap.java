package com.belvovio.editor.internal.opentype;

/**
 Character map that maps character codes to glyph values.
*/
public class CharacterMap
{
	/**
	 Code of first character in this map.
	*/
	public long firstCode;

	/**
	 Code of last character in this map.
	*/
	public long lastCode;

	/**
	 Format of character map.
	*/
	public int format;

	/**
	 Combination of flags of the character map.
	*/
	public long flags;

	/**
	 Glyph values of the characters, starting from the first character code.
	*/
	public long[] glyphIds;

	/**
	 Subranges, selected by bits 16-19 of a glyph value.
	*/
	public long[][] subRanges;

	/**
	 Creates new character map.
	 @param firstCode Code of first character in character map.
	 @param format Format of character map.
	 @param flags Combination of flags of the character map.
	 @param glyphIds Glyph values of the characters, starting from the first character code.
	 @param subRanges Subranges, selected by bits 16-19 of a glyph value.
	*/
	public CharacterMap(long firstCode, int format, long flags, long[] glyphIds, long[][] subRanges)
	{
		this.firstCode = firstCode;
		// Last code is firstCode plus the glyph count minus one, in unsigned 32-bit arithmetic:
		// firstCode 0x20 with 95 glyphs gives lastCode 0x7E.
		this.lastCode = ((0xFFFFFFFFL & firstCode) + (0xFFFFFFFFL & glyphIds.length) & 0xFFFFFFFFL) - 1L & 0xFFFFFFFFL;

		this.format = format;
		this.flags = flags;
		this.glyphIds = glyphIds;
		this.subRanges = subRanges;
	}

	/**
	 Returns glyph of given character.
	 @param c Character.
	 @return Glyph of given character.
	*/
	public final long glyphOf(char c)
	{
		// Zero width joiner and zero width non-joiner get fixed values.
		if ((long)c == 0x200D)
		{
			// The two joiners differ only in the high bit: both have low 16 bits 13, but only the
			// joiner makes hasHighBit true.
			return 0x8000000DL;
		}
		else if ((long)c == 0x200C)
		{
			return 0xD;
		}

		// The range check keeps the array index inside glyphIds; characters outside the range fall
		// through to 0.
		if ((long)c >= (0xFFFFFFFFL & firstCode) && (long)c <= (0xFFFFFFFFL & lastCode))
		{
			// The mask returns the stored value as an unsigned 32-bit number even if the array
			// holds a negative long.
			return glyphIds[(int)(c - (0xFFFFFFFFL & firstCode))] & 0xFFFFFFFFL;
		}

		// Zero is returned for unmapped characters, and every format and bit test is false for it.
		return 0;
	}

	/**
	 Returns subrange of given character map flags.
	 @param flags Subrange flags.
	 @return Subrange of given character map flags.
	*/
	public final long[] subRangeOf(long flags)
	{
		// Bits 16-19 select a 1-based subrange, so 0x30000 selects subRanges[2]. If those bits are
		// zero the index is -1 and the array access throws, so check hasPlaneBits first.
		return subRanges[(((int)flags & 0xF0000) >> 16) - 1];
	}

	/**
	 Determines whether the low 16 bits of the value are 1.
	 @param flags Value to check.
	 @return <c>true</c> if the low 16 bits are 1; otherwise, <c>false</c>.
	*/
	public static boolean isFormatOne(long flags)
	{
		// Only the low 16 bits are compared, so the flag bits above them are ignored: 0x80000001
		// still counts as format one.
		return (long)(0xFFFFFFFF & (flags & 0xFFFF)) == 1;
	}

	/**
	 Determines whether the low 16 bits of the value are 2.
	 @param flags Value to check.
	 @return <c>true</c> if the low 16 bits are 2; otherwise, <c>false</c>.
	*/
	public static boolean isFormatTwo(long flags)
	{
		return (long)(0xFFFFFFFF & (flags & 0xFFFF)) == 2;
	}

	/**
	 Determines whether glyph of given character has flag 0x80000000.
	 @param glyph Character glyph.
	 @return <c>true</c> if glyph of given character has flag 0x80000000; otherwise, <c>false</c>.
	*/
	public static boolean hasHighBit(long glyph)
	{
		// The L suffix is required here. An int literal 0x80000000 would widen to a negative long
		// and also set bits 32-63.
		return (long)(0xFFFFFFFFL & (glyph & 0x80000000L)) != 0;
	}

	/**
	 Determines whether glyph of given character has flag 0x40000000.
	 @param glyph Character glyph.
	 @return <c>true</c> if glyph of given character has flag 0x40000000; otherwise, <c>false</c>.
	*/
	public static boolean hasBit30(long glyph)
	{
		return (long)(0xFFFFFFFF & (glyph & 0x40000000)) != 0;
	}

	/**
	 Determines whether the low 16 bits of the value are 7.
	 @param flags Value to check.
	 @return <c>true</c> if the low 16 bits are 7; otherwise, <c>false</c>.
	*/
	public static boolean isFormatSeven(long flags)
	{
		return (long)(0xFFFFFFFF & (flags & 0xFFFF)) == 7;
	}

	/**
	 Determines whether the low 16 bits of the value are 12.
	 @param flags Value to check.
	 @return <c>true</c> if the low 16 bits are 12; otherwise, <c>false</c>.
	*/
	public static boolean isFormatTwelve(long flags)
	{
		return (long)(0xFFFFFFFF & (flags & 0xFFFF)) == 12;
	}

	/**
	 Determines whether glyph of given character has flag 0x20000000.
	 @param glyph Character glyph.
	 @return <c>true</c> if glyph of given character has flag 0x20000000; otherwise, <c>false</c>.
	*/
	public static boolean hasBit29(long glyph)
	{
		return (long)(0xFFFFFFFF & (glyph & 0x20000000)) != 0;
	}

	/**
	 Determines whether the low 16 bits of the value are from 8 to 11.
	 @param flags Value to check.
	 @return <c>true</c> if the low 16 bits are from 8 to 11; otherwise, <c>false</c>.
	*/
	public static boolean isFormatEightToEleven(long flags)
	{
		long temp = (flags & 0xFFFF);
		// The bounds are inclusive, so 8, 9, 10 and 11 all match.
		return ((0xFFFFFFFF & temp) >= 8) && ((0xFFFFFFFF & temp) <= 11);
	}

	/**
	 Determines whether glyph of given character has flags 0x000F0000.
	 @param glyph Character glyph.
	 @return <c>true</c> if glyph of given character has flags 0x000F0000; otherwise, <c>false</c>.
	*/
	public static boolean hasPlaneBits(long glyph)
	{
		// True when any of bits 16-19 is set, which is exactly when subRangeOf has a valid index.
		return (long)(0xFFFFFFFF & (glyph & 0x000F0000)) != 0;
	}

	/**
	 Determines whether glyph of given character has flag 0x04000000.
	 @param glyph Character glyph.
	 @return <c>true</c> if glyph of given character has flag 0x04000000; otherwise, <c>false</c>.
	*/
	public static boolean hasBit26(long glyph)
	{
		return (long)(0xFFFFFFFF & (glyph & 0x04000000)) != 0;
	}

	/**
	 Determines whether glyph of given character has flags 0x18000000.
	 @param glyph Character glyph.
	 @return <c>true</c> if glyph of given character has flags 0x18000000; otherwise, <c>false</c>.
	*/
	public static boolean hasBits27To28(long glyph)
	{
		// True if either bit 27 or bit 28 is set; use hasBit27 or hasBit28 to tell them apart.
		return (long)(0xFFFFFFFF & (glyph & 0x18000000)) != 0;
	}
	
	/**
	 Determines whether glyph of given character has flag 0x08000000.
	 @param glyph Character glyph.
	 @return <c>true</c> if glyph of given character has flag 0x08000000; otherwise, <c>false</c>.
	*/
	public static boolean hasBit27(long glyph)
	{
		return (long)(0xFFFFFFFF & (glyph & 0x08000000)) != 0;
	}

	/**
	 Determines whether glyph of given character has flag 0x10000000.
	 @param glyph Character glyph.
	 @return <c>true</c> if glyph of given character has flag 0x10000000; otherwise, <c>false</c>.
	*/
	public static boolean hasBit28(long glyph)
	{
		return (long)(0xFFFFFFFF & (glyph & 0x10000000)) != 0;
	}

	/**
	 Determines whether the low 16 bits of the character's glyph are 1.
	 @param c Character.
	 @return <c>true</c> if the low 16 bits of the glyph are 1; otherwise, <c>false</c>.
	*/
	public final boolean isOneAt(char c)
	{
		// The per-character tests run on glyphOf, so an unmapped character always gives false.
		return isFormatOne(glyphOf(c));
	}

	/**
	 Determines whether the low 16 bits of the character's glyph are 2.
	 @param c Character.
	 @return <c>true</c> if the low 16 bits of the glyph are 2; otherwise, <c>false</c>.
	*/
	public final boolean isTwoAt(char c)
	{
		return isFormatTwo(glyphOf(c));
	}

	/**
	 Determines whether character glyph has flag 0x80000000.
	 @param c Character.
	 @return <c>true</c> if character glyph has flag 0x80000000; otherwise, <c>false</c>.
	*/
	public final boolean hasHighBitAt(char c)
	{
		return hasHighBit(glyphOf(c));
	}

	/**
	 Determines whether character glyph has flag 0x40000000.
	 @param c Character.
	 @return <c>true</c> if character glyph has flag 0x40000000; otherwise, <c>false</c>.
	*/
	public final boolean hasBit30At(char c)
	{
		return hasBit30(glyphOf(c));
	}

	/**
	 Determines whether the low 16 bits of the character's glyph are 12.
	 @param c Character.
	 @return <c>true</c> if the low 16 bits of the glyph are 12; otherwise, <c>false</c>.
	*/
	public final boolean isTwelveAt(char c)
	{
		return isFormatTwelve(glyphOf(c));
	}

	/**
	 Determines whether the low 16 bits of the character's glyph are 7.
	 @param c Character.
	 @return <c>true</c> if the low 16 bits of the glyph are 7; otherwise, <c>false</c>.
	*/
	public final boolean isSevenAt(char c)
	{
		return isFormatSeven(glyphOf(c));
	}
}
