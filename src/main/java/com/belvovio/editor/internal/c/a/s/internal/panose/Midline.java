/*
 * Registers the Midline names with EnumBase, so Panose.toString can turn the midline byte into a
 * name.
 */
package com.belvovio.editor.internal.c.a.s.internal.panose;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class Midline extends EnumBase
{
	static
	{
		register(new ValueInfo(Midline.class, Integer.class)
		{
			
			{
				// From 2 up, values come in groups of three: Trimmed, Pointed, then Serifed. The
				// groups are Standard 2-4, High 5-7, Constant 8-10 and Low 11-13.
				addConstant("Any", 0L);
				addConstant("NoFit", 1L);
				addConstant("Standard_Trimmed", 2L);
				addConstant("Standard_Pointed", 3L);
				addConstant("Standard_Serifed", 4L);
				addConstant("High_Trimmed", 5L);
				addConstant("High_Pointed", 6L);
				addConstant("High_Serifed", 7L);
				addConstant("Constant_Trimmed", 8L);
				addConstant("Constant_Pointed", 9L);
				addConstant("Constant_Serifed", 10L);
				addConstant("Low_Trimmed", 11L);
				addConstant("Low_Pointed", 12L);
				addConstant("Low_Serifed", 13L);
			}
		});
	}
}
