/*
 * Registers the SerifStyle names with EnumBase, so Panose.toString can turn the serif-style byte
 * into a name.
 */
package com.belvovio.editor.internal.c.a.s.internal.panose;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class SerifStyle extends EnumBase
{
	static
	{
		register(new ValueInfo(SerifStyle.class, Integer.class)
		{
			
			{
				// The serif names run from Cove at 2 to Triangle at 10. The names ending in Sans
				// take 11 to 13, and Flared and Rounded take 14 and 15.
				addConstant("Any", 0L);
				addConstant("NoFit", 1L);
				addConstant("Cove", 2L);
				addConstant("ObtuseCove", 3L);
				addConstant("SquareCove", 4L);
				addConstant("ObtuseSquareCove", 5L);
				addConstant("Square", 6L);
				addConstant("Thin", 7L);
				addConstant("Bone", 8L);
				addConstant("Exaggerated", 9L);
				addConstant("Triangle", 10L);
				addConstant("NormalSans", 11L);
				addConstant("ObtuseSans", 12L);
				addConstant("PerpSans", 13L);
				addConstant("Flared", 14L);
				addConstant("Rounded", 15L);
			}
		});
	}	
}
