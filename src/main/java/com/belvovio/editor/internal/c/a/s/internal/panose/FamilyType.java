/*
 * Registers the FamilyType names with EnumBase, so Panose.toString can name the first PANOSE byte.
 */
package com.belvovio.editor.internal.c.a.s.internal.panose;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class FamilyType extends EnumBase
{
	static
	{
		register(new ValueInfo(FamilyType.class, Integer.class)
		{
			
			{
				// Each of the ten Panose enums maps 0 to Any and 1 to NoFit.
				addConstant("Any", 0L);
				addConstant("NoFit", 1L);
				addConstant("TextAndDisplay", 2L);
				addConstant("Script", 3L);
				addConstant("Decorative", 4L);
				addConstant("Pictorial", 5L);
			}
		});
	}	
}
