/*
 * Defines consecutive integer codes 0 to 5, one per text trimming mode, as plain constants. It
 * registers them by name with the shared Enum base through a SimpleEnum registry when the class is
 * initialized.
 */
package com.belvovio.editor.internal.c.a.i;

public final class StringTrimming extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	/**
	 * Each code selects a single mode; unlike StringFormatFlags these are not bits, so OR-ing Word
	 * and EllipsisCharacter (2 | 3 = 3) just yields another code.
	 */
	public static final int None = 0;

	public static final int Character = 1;

	public static final int Word = 2;

	public static final int EllipsisCharacter = 3;

	public static final int EllipsisWord = 4;

	public static final int EllipsisPath = 5;

	private StringTrimming()
	{
	}

	static
	{
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new SimpleRegistry());
	}

	/**
	 * Registers through SimpleEnum, where StringFormatFlags uses FlaggedEnum.
	 */
	private static final class SimpleRegistry extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum
	{
		SimpleRegistry()
		{
			super(StringTrimming.class, Integer.class);
			addConstant("None", Integer.toUnsignedLong(StringTrimming.None));
			addConstant("Character", Integer.toUnsignedLong(StringTrimming.Character));
			addConstant("Word", Integer.toUnsignedLong(StringTrimming.Word));
			addConstant("EllipsisCharacter", Integer.toUnsignedLong(StringTrimming.EllipsisCharacter));
			addConstant("EllipsisWord", Integer.toUnsignedLong(StringTrimming.EllipsisWord));
			addConstant("EllipsisPath", Integer.toUnsignedLong(StringTrimming.EllipsisPath));
		}
	}
}
