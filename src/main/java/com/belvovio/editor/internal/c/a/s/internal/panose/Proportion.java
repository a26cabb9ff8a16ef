/*
 * Registers the Proportion names with EnumBase, so Panose.toString can turn the proportion byte
 * into a name.
 */
package com.belvovio.editor.internal.c.a.s.internal.panose;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class Proportion extends EnumBase
{
	static
	{
		register(new ValueInfo(Proportion.class, Integer.class)
		{
			
			{
				// Values 2 to 9 cover the named proportions, with Monospaced as the highest, 9.
				addConstant("Any", 0L);
				addConstant("NoFit", 1L);
				addConstant("OldStyle", 2L);
				addConstant("Modern", 3L);
				addConstant("EvenWidth", 4L);
				addConstant("Expanded", 5L);
				addConstant("Condensed", 6L);
				addConstant("VeryExpanded", 7L);
				addConstant("VeryCondensed", 8L);
				addConstant("Monospaced", 9L);
			}
		});
	}
}
