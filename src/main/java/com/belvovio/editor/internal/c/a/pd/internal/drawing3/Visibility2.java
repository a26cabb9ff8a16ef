/*
 * Names visibility codes as ints and registers them with EnumBase when the class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase;

public final class Visibility2 extends EnumBase
{
	/**
	 * None is zero, while Show and Hide each take a single bit.
	 */
	public static final int None = 0;
	public static final int Show = 0x1;
	public static final int Hide = 0x2;
	
	private static final class VisibilityDescriptor extends EnumBase.ConstantEnumBuilder
	{
		VisibilityDescriptor()
		{
			super(Visibility2.class, Integer.class);
			addConstant("None", (long)None);
			addConstant("Show", (long)Show);
			addConstant("Hide", (long)Hide);
		}
	}

	static
	{
		EnumBase.register(new VisibilityDescriptor());
	}

	private Visibility2()
	{
	}
}
