/*
 * Declares the codepage constants and registers their names with the enum base class in the static
 * block.
 */
package com.belvovio.editor.internal.geometry2;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class Codepage
	extends Enum
{
	public static final int DEFAULT = 0;
	public static final int JAPANESE = 2;
	public static final int TRAD_CHINESE = 5;
	public static final int KOREAN_WANSUNG = 39;
	public static final int SIMP_CHINESE = 3;
	public static final int KOREAN_JOHAB = 43;

	private Codepage()
	{
	}

	/**
	 * Each name is paired with the value of the matching constant above, and the list is not in
	 * numeric order.
	 */
	private static final class CodepageEntries
		extends SimpleEnum
	{
		public CodepageEntries()
		{
			super(Codepage.class, Integer.class);
			addConstant("Default", 0L);
			addConstant("Japanese", 2L);
			addConstant("TradChinese", 5L);
			addConstant("KoreanWansung", 39L);
			addConstant("SimpChinese", 3L);
			addConstant("KoreanJohab", 43L);
		}
	}

	static
	{
		register(new CodepageEntries());
	}
}
