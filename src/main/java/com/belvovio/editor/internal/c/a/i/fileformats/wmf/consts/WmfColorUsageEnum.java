/*
 * Holds three int codes, 0 to 2, and registers them by name with the base Enum class when the
 * class initializes.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.wmf.consts;

public final class WmfColorUsageEnum extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	/**
	 * Although written as eight-digit hex, these are plain small ints equal to the decimal values
	 * 0, 1 and 2.
	 */
	public static final int DIB_RGB_COLORS = 0x00000000;
	public static final int DIB_PAL_COLORS = 0x00000001;
	public static final int DIB_PAL_INDICES = 0x00000002;

	private WmfColorUsageEnum() {}

	static
	{
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new WmfColorUsageEnumConstants());
	}

	private static final class WmfColorUsageEnumConstants extends SimpleEnum
	{
		WmfColorUsageEnumConstants()
		{
			super(WmfColorUsageEnum.class, Integer.class);
			addConstant("DIB_RGB_COLORS", DIB_RGB_COLORS);
			addConstant("DIB_PAL_COLORS", DIB_PAL_COLORS);
			addConstant("DIB_PAL_INDICES", DIB_PAL_INDICES);
		}
	}
}
