/*
 * Integer codes for chroma siting, held as constants and registered with their display names when
 * the class is first initialized.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorenums;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ChromaSitingEnum extends EnumBase
{
	public final static int centered = 1;

	public final static int coSited = 2;

	static
	{
		register(new ChromaSitingRegistry());
	}

	private ChromaSitingEnum()
	{
	}

	private static final class ChromaSitingRegistry extends ConstantEnumBuilder
	{
		ChromaSitingRegistry()
		{
			super(ChromaSitingEnum.class, Integer.class);
			// The registered values must match the int constants above, so Centered is 1, not 0.
			this.addConstant("Centered", 1L);
			this.addConstant("CoSited", 2L);
		}
	}
}
