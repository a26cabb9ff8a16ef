/*
 * Int constants that choose between the draw color and the object color. They are registered with
 * EnumBase by name, so they also exist as an Integer-backed enumeration.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 Specifies which color to use.
 */
public final class ColorUse extends EnumBase
{
	/**
	 Use draw color.
	 */
	public static final int USE_DRAW_COLOR = 0;
	/**
	 Use object color.
	 */
	public static final int USE_OBJECT_COLOR = 1;

	static
	{
		EnumBase.register(new ConstantsRegistrar());
	}

	private ColorUse()
	{
	}

	private static final class ConstantsRegistrar extends ConstantEnumBuilder
	{
		public ConstantsRegistrar()
		{
			super(ColorUse.class, Integer.class);
			// Names and values match the two constants above.
			this.addConstant("UseDrawColor", 0L);
			this.addConstant("UseObjectColor", 1L);
		}
	}
}
