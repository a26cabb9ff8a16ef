/*
 * Registers the Letterform names with EnumBase, so Panose.toString can turn the letterform byte
 * into a name.
 */
package com.belvovio.editor.internal.c.a.s.internal.panose;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class Letterform extends EnumBase
{
	static
	{
		register(new ValueInfo(Letterform.class, Integer.class)
		{
			
			{
				// Values 2 to 8 are Normal forms and 9 to 15 Oblique forms, in the same order. So
				// an Oblique value is its Normal counterpart plus 7; for example, Normal_Boxed 4
				// becomes Oblique_Boxed 11.
				addConstant("Any", 0L);
				addConstant("NoFit", 1L);
				addConstant("Normal_Contact", 2L);
				addConstant("Normal_Weighted", 3L);
				addConstant("Normal_Boxed", 4L);
				addConstant("Normal_Flattened", 5L);
				addConstant("Normal_Rounded", 6L);
				addConstant("Normal_OffCenter", 7L);
				addConstant("Normal_Square", 8L);
				addConstant("Oblique_Contact", 9L);
				addConstant("Oblique_Weighted", 10L);
				addConstant("Oblique_Boxed", 11L);
				addConstant("Oblique_Flattened", 12L);
				addConstant("Oblique_Rounded", 13L);
				addConstant("Oblique_OffCenter", 14L);
				addConstant("Oblique_Square", 15L);
			}
		});
	}	
}
