/*
 * Registers the Contrast names with EnumBase, so Panose.toString can turn the contrast byte into a
 * name.
 */
package com.belvovio.editor.internal.c.a.s.internal.panose;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class Contrast extends EnumBase
{
	static
	{
		register(new ValueInfo(Contrast.class, Integer.class)
		{
			
			{
				// Contrast names run in rising order: None is 2 and VeryHigh is 9.
				addConstant("Any", 0L);
				addConstant("NoFit", 1L);
				addConstant("None", 2L);
				addConstant("VeryLow", 3L);
				addConstant("Low", 4L);
				addConstant("MediumLow", 5L);
				addConstant("Medium", 6L);
				addConstant("MediumHigh", 7L);
				addConstant("High", 8L);
				addConstant("VeryHigh", 9L);
			}
		});
	}
}
