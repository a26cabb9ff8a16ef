/*
 * Registers the length unit codes 0 to 9 as named constants with EnumHelper; Length2 stores these
 * codes as plain ints.
 */
package com.belvovio.editor.internal.c.a.s.internal.style;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/// <summary>
/// Defines supported units for measuring linear values for style properties.
/// </summary>
public final class LengthUnit extends EnumHelper
{
	static
	{
		EnumHelper.register(new ValueInfo(LengthUnit.class, Integer.class)
		{{
				addConstant("Pt", 0L);
				addConstant("Em", 1L);
				addConstant("Ex", 2L);
				addConstant("Percents", 3L);
				addConstant("Px", 4L);
				addConstant("In", 5L);
				addConstant("Cm", 6L);
				addConstant("Mm", 7L);
				addConstant("Pc", 8L);
				// Length2.toString has no suffix for None and throws for it.
				addConstant("None", 9L);
			}});
	}

	private LengthUnit()
	{
	}
}
