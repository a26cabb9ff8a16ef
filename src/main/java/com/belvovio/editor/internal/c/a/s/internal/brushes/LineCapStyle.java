package com.belvovio.editor.internal.c.a.s.internal.brushes;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 * Specifies the cap style to be used at the end of lines.
 */
public final class LineCapStyle extends EnumHelper
{
	static
	{
		EnumHelper.register(new EnumHelper.ValueInfo(LineCapStyle.class, Integer.class)
		{
			{
				// 240 is 0xF0. The anchor caps 16 to 20 all give 16 when masked with it.
				addConstant("AnchorMask", 240L);
				addConstant("ArrowAnchor", 20L);
				addConstant("Custom", 255L);
				addConstant("DiamondAnchor", 19L);
				addConstant("Flat", 0L);
				addConstant("NoAnchor", 16L);
				addConstant("Round", 2L);
				addConstant("RoundAnchor", 18L);
				addConstant("Square", 1L);
				addConstant("SquareAnchor", 17L);
				addConstant("Triangle", 3L);
			}
		});
	}

	/**
	 * Maps square caps to round and round caps to square; any other cap maps to flat.
	 */
	public static int mirrorCap(int linecap)
	{
		// For example, 17 gives 2 and 3 gives 0. Anchor variants collapse to plain caps.
		switch (linecap)
		{
			case 1:
			case 17:
				return 2;
			case 2:
			case 18:
				return 1;
		}
		return 0;
	}
}
