/*
 * Two int match modes, AtLeast and Exact, registered with EnumBase in a static block.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class MatchMode extends EnumBase
{ 
	static
	{
		register(new MatchModeEntries());
	}

	private static final class MatchModeEntries extends
			ConstantEnumBuilder
	{
		public MatchModeEntries()
		{
			super(MatchMode.class, Integer.class);

			addConstant("AtLeast", 1L);
			addConstant("Exact", 2L);
		}
	}

	/**
	 * These are compile-time constants, so their values are fixed even though they are declared
	 * after the static block.
	 */
	public static final int AT_LEAST = 1;
	public static final int EXACT = 2;


	private MatchMode()
	{
	}
}
