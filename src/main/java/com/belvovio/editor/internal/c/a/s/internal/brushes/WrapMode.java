package com.belvovio.editor.internal.c.a.s.internal.brushes;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 * Registers five named integer wrap modes, numbered 0 through 4, with EnumHelper when the class is
 * first initialized.
 */
public final class WrapMode extends EnumHelper
{
	static
	{
		EnumHelper.register(new EnumHelper.ValueInfo(WrapMode.class, Integer.class)
		{
			{
				addConstant("Tile", 0L);
				addConstant("TileFlipX", 1L);
				addConstant("TileFlipY", 2L);
				addConstant("TileFlipXY", 3L);
				addConstant("Clamp", 4L);
			}
		});
	}
}
