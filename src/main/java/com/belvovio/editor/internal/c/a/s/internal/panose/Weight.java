/*
 * Registers the Weight names with EnumBase, so Panose.toString can turn the weight byte into a
 * name.
 */
package com.belvovio.editor.internal.c.a.s.internal.panose;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class Weight extends EnumBase
{
	static
	{
		register(new ValueInfo(Weight.class, Integer.class)
		{
			
			{
				// From VeryLight at 2, the names rise through Bold at 8 to Nord at 11.
				addConstant("Any", 0L);
				addConstant("NoFit", 1L);
				addConstant("VeryLight", 2L);
				addConstant("Light", 3L);
				addConstant("Thin", 4L);
				addConstant("Book", 5L);
				addConstant("Medium", 6L);
				addConstant("Demi", 7L);
				addConstant("Bold", 8L);
				addConstant("Heavy", 9L);
				addConstant("Black", 10L);
				addConstant("Nord", 11L);
			}
		});
	}
}
