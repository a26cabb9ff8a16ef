/*
 * Defines the x-height values 0 to 7 as int constants and registers each one with a display name
 * for the Enum lookup.
 */
package com.belvovio.editor.internal.embedded.graphics.lib.internal.panose;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class XHeight extends Enum
{
	public static final int any = 0;
	public static final int noFit = 1;
	public static final int constantSmall = 2;
	public static final int constantStandard = 3;
	public static final int constantLarge = 4;
	public static final int duckingSmall = 5;
	public static final int duckingStandard = 6;
	public static final int duckingLarge = 7;
	static
	{
		// The registered names use underscores, such as Constant_Small for 2, so they differ from
		// the field names, and each number must match its field.
		register(new SimpleEnum(XHeight.class, Integer.class) {
			{
				addConstant("Any",0L);
				addConstant("NoFit",1L);
				addConstant("Constant_Small",2L);
				addConstant("Constant_Standard",3L);
				addConstant("Constant_Large",4L);
				addConstant("Ducking_Small",5L);
				addConstant("Ducking_Standard",6L);
				addConstant("Ducking_Large",7L);
			}
		});
	}

}
