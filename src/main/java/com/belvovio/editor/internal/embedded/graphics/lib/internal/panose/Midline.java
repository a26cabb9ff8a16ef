/*
 * Registers a display name for each midline code so that Enum.getName can turn the byte into text,
 * as used by Panose.toString. After any and noFit come four heights (standard, high, constant and
 * low), each with three consecutive endings: trimmed, pointed and serifed.
 */
package com.belvovio.editor.internal.embedded.graphics.lib.internal.panose;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Integer codes for the midline byte, read by Panose.midline(). The values run from 0 to 13.
 */
public final class Midline extends Enum
{
	public static final int any = 0;
	public static final int noFit = 1;
	public static final int standardTrimmed = 2;
	public static final int standardPointed = 3;
	public static final int standardSerifed = 4;
	/**
	 * A height block starts at 2, 5, 8 or 11, and the ending adds 0, 1 or 2; for example,
	 * highSerifed is 5 + 2 = 7.
	 */
	public static final int highTrimmed = 5;
	public static final int highPointed = 6;
	public static final int highSerifed = 7;
	public static final int constantTrimmed = 8;
	public static final int constantPointed = 9;
	public static final int constantSerifed = 10;
	public static final int lowTrimmed = 11;
	public static final int lowPointed = 12;
	public static final int lowSerifed = 13;
	/**
	 * Each name puts an underscore between height and ending, and each value must equal its field.
	 */
	static
	{
		register(new SimpleEnum(Midline.class, Integer.class) {
			{
				addConstant("Any",0L);
				addConstant("NoFit",1L);
				addConstant("Standard_Trimmed",2L);
				addConstant("Standard_Pointed",3L);
				addConstant("Standard_Serifed",4L);
				addConstant("High_Trimmed",5L);
				addConstant("High_Pointed",6L);
				addConstant("High_Serifed",7L);
				addConstant("Constant_Trimmed",8L);
				addConstant("Constant_Pointed",9L);
				addConstant("Constant_Serifed",10L);
				addConstant("Low_Trimmed",11L);
				addConstant("Low_Pointed",12L);
				addConstant("Low_Serifed",13L);
			}
		});
	}

}
