/*
 * Four shadow modes as short constants, each registered by name with EnumBase when the class
 * initializes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ShadowMode extends EnumBase
{
	/**
	 * Values are consecutive from 0, with CAST_AND_RECEIVE_SHADOW as the zero value and
	 * IGNORE_SHADOW as 3.
	 */
	public static final short CAST_AND_RECEIVE_SHADOW = 0;
	public static final short CAST_SHADOW = 1;
	public static final short RECEIVE_SHADOW = 2;
	public static final short IGNORE_SHADOW = 3;

	static
	{
		register(new ShadowModeEntries());
	}

	private static final class ShadowModeEntries extends
			ConstantEnumBuilder
	{
		public ShadowModeEntries()
		{
			super(ShadowMode.class, Short.class);

			addConstant("CastAndReceiveShadow", 0L);
			addConstant("CastShadow", 1L);
			addConstant("ReceiveShadow", 2L);
			addConstant("IgnoreShadow", 3L);
		}
	}

	private ShadowMode()
	{
		
	}
}
