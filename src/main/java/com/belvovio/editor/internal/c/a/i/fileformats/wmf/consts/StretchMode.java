/*
 * Holds four int codes numbered from 1, so 0 matches no constant, and registers them by name with
 * the base Enum class when the class initializes.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.wmf.consts;

public final class StretchMode extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	public static final int BlackOnWhite = 1;
	public static final int WhiteOnBlack = 2;
	public static final int ColorOnColor = 3;
	public static final int HalfTone = 4;
	
	/**
	 * Private so the class is never instantiated; only its static fields and its registration are
	 * used.
	 */
	private StretchMode() {}
	
	static
	{
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new StretchModeConstants());
	}
	
	private static final class StretchModeConstants extends SimpleEnum
	{
		StretchModeConstants()
		{
			super(StretchMode.class, Integer.class);
			addConstant("BlackOnWhite", BlackOnWhite);
			addConstant("WhiteOnBlack", WhiteOnBlack);
			addConstant("ColorOnColor", ColorOnColor);
			addConstant("HalfTone", HalfTone);
		}
	}
}
