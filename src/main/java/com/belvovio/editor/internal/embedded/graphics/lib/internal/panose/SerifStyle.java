/*
 * Maps each serif-style code to a display name for Enum.getName, which Panose.toString uses for
 * its SerifStyle line. The codes start with any and noFit, then the serifed forms from cove to
 * triangle, then the three sans forms from 11 to 13, then flared and rounded.
 */
package com.belvovio.editor.internal.embedded.graphics.lib.internal.panose;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Integer codes for the serif-style byte, read by Panose.serifStyle(). The values run from 0 to 15.
 */
public final class SerifStyle extends Enum
{
	public static final int any = 0;
	public static final int noFit = 1;
	public static final int cove = 2;
	public static final int obtuseCove = 3;
	public static final int squareCove = 4;
	public static final int obtuseSquareCove = 5;
	public static final int square = 6;
	public static final int thin = 7;
	public static final int bone = 8;
	public static final int exaggerated = 9;
	public static final int triangle = 10;
	/**
	 * Codes 11, 12 and 13 are the sans forms, so a range check for sans styles covers exactly
	 * these three values.
	 */
	public static final int normalSans = 11;
	public static final int obtuseSans = 12;
	public static final int perpSans = 13;
	public static final int flared = 14;
	public static final int rounded = 15;
	/**
	 * The names are the field names with a capital first letter and no underscores. Each value
	 * must equal its field.
	 */
	static
	{
		register(new SimpleEnum(SerifStyle.class, Integer.class) {
			{
				addConstant("Any",0L);
				addConstant("NoFit",1L);
				addConstant("Cove",2L);
				addConstant("ObtuseCove",3L);
				addConstant("SquareCove",4L);
				addConstant("ObtuseSquareCove",5L);
				addConstant("Square",6L);
				addConstant("Thin",7L);
				addConstant("Bone",8L);
				addConstant("Exaggerated",9L);
				addConstant("Triangle",10L);
				addConstant("NormalSans",11L);
				addConstant("ObtuseSans",12L);
				addConstant("PerpSans",13L);
				addConstant("Flared",14L);
				addConstant("Rounded",15L);
			}
		});
	}

}
