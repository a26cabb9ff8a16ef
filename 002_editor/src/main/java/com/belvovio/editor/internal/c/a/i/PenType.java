package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * The values that Pen.getPenType returns; SolidColor is also its answer for any brush it does not
 * recognise.
 */
public final class PenType extends Enum
{
	/**
	Represents a pen that draws a color.
	*/
	public static final int SolidColor = 0;

	/**
	Represents a pen with hatch brush data.
	*/
	public static final int HatchFill = 1;

	/**
	Represents a pen with texture brush data.
	*/
	public static final int TextureFill = 2;

	/**
	Represents a pen with path gradient brush data.
	*/
	public static final int PathGradient = 3;

	/**
	Represents a pen with linear gradient brush data.
	*/
	public static final int LinearGradient = 4;

	static
	{
		Enum.register(new PenTypeEnumRegistrar());
	}

	private PenType()
	{

	}

	/**
	 * Must stay in step with the constants above.
	 */
	private static final class PenTypeEnumRegistrar extends SimpleEnum
	{
		PenTypeEnumRegistrar()
		{
			super(PenType.class, Integer.class);
			addConstant("SolidColor", 0L);
			addConstant("HatchFill", 1L);
			addConstant("TextureFill", 2L);
			addConstant("PathGradient", 3L);
			addConstant("LinearGradient", 4L);
		}
	}
}
