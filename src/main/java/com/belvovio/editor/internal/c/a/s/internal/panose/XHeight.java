/*
 * Registers the XHeight names with EnumBase, so Panose.toString can name the last PANOSE byte.
 */
package com.belvovio.editor.internal.c.a.s.internal.panose;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class XHeight extends EnumBase
{
	static
	{
		register(new ValueInfo(XHeight.class, Integer.class)
		{
			
			{
				// Constant kinds take 2 to 4 and Ducking kinds 5 to 7, each ordered Small,
				// Standard, Large.
				addConstant("Any", 0L);
				addConstant("NoFit", 1L);
				addConstant("Constant_Small", 2L);
				addConstant("Constant_Standard", 3L);
				addConstant("Constant_Large", 4L);
				addConstant("Ducking_Small", 5L);
				addConstant("Ducking_Standard", 6L);
				addConstant("Ducking_Large", 7L);
			}
		});
	}
}
