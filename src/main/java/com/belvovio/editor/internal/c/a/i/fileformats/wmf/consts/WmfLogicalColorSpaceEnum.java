/*
 * Holds three int codes and registers them by name with the base Enum class. Apart from 0, the
 * values are large and sparse 32-bit ints, so they work for matching on an exact value but not as
 * indexes.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.wmf.consts;

public final class WmfLogicalColorSpaceEnum extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	public static final int LCS_CALIBRATED_RGB = 0x00000000;
	public static final int LCS_sRGB = 0x73524742;
	public static final int LCS_WINDOWS_COLOR_SPACE = 0x57696E20;
	
	private WmfLogicalColorSpaceEnum() {}
	
	static
	{
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new WmfLogicalColorSpaceEnumConstants());
	}
	
	private static final class WmfLogicalColorSpaceEnumConstants extends SimpleEnum
	{
		WmfLogicalColorSpaceEnumConstants()
		{
			super(WmfLogicalColorSpaceEnum.class, Integer.class);
			addConstant("LCS_CALIBRATED_RGB", LCS_CALIBRATED_RGB);
			addConstant("LCS_sRGB", LCS_sRGB);
			addConstant("LCS_WINDOWS_COLOR_SPACE", LCS_WINDOWS_COLOR_SPACE);
		}
	}
}
