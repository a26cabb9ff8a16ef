package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class FractionType extends EnumBase
{
	private FractionType()
	{
	}

	public static final int Above = 0;
	public static final int Over = 1;
	public static final int Atop = 2;
	public static final int Delimited = 3;

	/**
	 * Each name registered here must match the constant of the same value above, or lookups by
	 * name and by number disagree.
	 */
	static
	{
		register(new EnumBase.EnumRegistration(FractionType.class, Integer.class)
		{
			{
				this.add("Above", 0L);
				this.add("Over", 1L);
				this.add("Atop", 2L);
				this.add("Delimited", 3L);
			}
		});
	}
}
