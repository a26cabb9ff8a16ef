/*
 * Registers the StrokeVariation names with EnumBase, so Panose.toString can turn the
 * stroke-variation byte into a name.
 */
package com.belvovio.editor.internal.c.a.s.internal.panose;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class StrokeVariation extends EnumBase
{
	static
	{
		register(new ValueInfo(StrokeVariation.class, Integer.class)
		{
			
			{
				// Gradual kinds take 2 to 5, Rapid kinds 6 and 7, and Instant_Vertical is 8.
				addConstant("Any", 0L);
				addConstant("NoFit", 1L);
				addConstant("Gradual_Diagonal", 2L);
				addConstant("Gradual_Transitional", 3L);
				addConstant("Gradual_Vertical", 4L);
				addConstant("Gradual_Horizontal", 5L);
				addConstant("Rapid_Vertical", 6L);
				addConstant("Rapid_Horizontal", 7L);
				addConstant("Instant_Vertical", 8L);
			}
		});
	}
}
