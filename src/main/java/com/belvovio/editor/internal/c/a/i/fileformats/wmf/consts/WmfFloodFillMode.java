/*
 * Holds two int codes, 0 and 1, and registers them by name with the base Enum class when the class
 * initializes; any other value has no registered name.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.wmf.consts;

public final class WmfFloodFillMode extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	public static final int FloodFillBorder = 0;
	public static final int FloodFillSurface = 1;
	
	private WmfFloodFillMode() {}
	
	static
	{
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new WmfFloodFillModeConstants());
	}
	
	private static final class WmfFloodFillModeConstants extends SimpleEnum
	{
		WmfFloodFillModeConstants()
		{
			super(WmfFloodFillMode.class, Integer.class);
			addConstant("FloodFillBorder", FloodFillBorder);
			addConstant("FloodFillSurface", FloodFillSurface);
		}
	}
}
