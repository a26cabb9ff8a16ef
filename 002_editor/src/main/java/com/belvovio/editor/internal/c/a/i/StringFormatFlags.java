/*
 * Holds integer bit flags for string formatting, meant to be combined with bitwise OR. It
 * registers them by name with the shared Enum base when the class is initialized. The nested
 * FlaggedEnum registry lists each constant's name beside its value, widened to an unsigned long.
 */
package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.components.graphics.imaging.internal.annotations.FlagsEnum;

@FlagsEnum
public final class StringFormatFlags extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	/**
	 * Each constant is one distinct bit, so a set such as DirectionVertical | NoWrap is 2 | 4096 =
	 * 4098, and each flag is tested with a bitwise AND.
	 */
	public static final int DirectionRightToLeft = (1 << 0);

	public static final int DirectionVertical = (1 << 1);

	public static final int FitBlackBox = (1 << 2);

	/**
	 * Bits 3 and 4 are not assigned, so the values jump from 4 to 32.
	 */
	public static final int DisplayFormatControl = (1 << 5);

	public static final int NoFontFallback = (1 << 10);

	public static final int MeasureTrailingSpaces = (1 << 11);

	public static final int NoWrap = (1 << 12);

	public static final int LineLimit = (1 << 13);

	public static final int NoClip = (1 << 14);

	public static final int ExactAlignment = (1 << 15);

	private StringFormatFlags()
	{
	}

	static
	{
		// Runs once on class initialization; reading a static final int constant elsewhere does
		// not initialize this class, so that alone does not trigger registration.
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new FlaggedRegistry());
	}

	private static final class FlaggedRegistry extends com.belvovio.editor.internal.c.a.e.system.Enum.FlaggedEnum
	{
		FlaggedRegistry()
		{
			super(StringFormatFlags.class, Integer.class);
			// toUnsignedLong widens without sign extension; every value here is nonnegative, so 1
			// << 15 stays 32768.
			addConstant("DirectionRightToLeft", Integer.toUnsignedLong(StringFormatFlags.DirectionRightToLeft));
			addConstant("DirectionVertical", Integer.toUnsignedLong(StringFormatFlags.DirectionVertical));
			addConstant("FitBlackBox", Integer.toUnsignedLong(StringFormatFlags.FitBlackBox));
			addConstant("DisplayFormatControl", Integer.toUnsignedLong(StringFormatFlags.DisplayFormatControl));
			addConstant("NoFontFallback", Integer.toUnsignedLong(StringFormatFlags.NoFontFallback));
			addConstant("MeasureTrailingSpaces", Integer.toUnsignedLong(StringFormatFlags.MeasureTrailingSpaces));
			addConstant("NoWrap", Integer.toUnsignedLong(StringFormatFlags.NoWrap));
			addConstant("LineLimit", Integer.toUnsignedLong(StringFormatFlags.LineLimit));
			addConstant("NoClip", Integer.toUnsignedLong(StringFormatFlags.NoClip));
			addConstant("ExactAlignment", Integer.toUnsignedLong(StringFormatFlags.ExactAlignment));
		}
	}
}
