/*
 * Pairs each letterform code with a display name, registered in a static block, so that
 * Enum.getName can turn the byte into text, as Panose.toString does for its Letterform line. After
 * any and noFit, the codes form two runs of seven shapes: normal from 2 to 8 and oblique from 9 to
 * 15, in the same shape order.
 */
package com.belvovio.editor.internal.embedded.graphics.lib.internal.panose;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Integer codes for the letterform byte, read by Panose.letterform(). The values run from 0 to 15.
 */
public final class Letterform extends Enum
{
	public static final int any = 0;
	public static final int noFit = 1;
	public static final int normalContact = 2;
	public static final int normalWeighted = 3;
	public static final int normalBoxed = 4;
	public static final int normalFlattened = 5;
	public static final int normalRounded = 6;
	public static final int normalOffCenter = 7;
	public static final int normalSquare = 8;
	/**
	 * An oblique code is its normal counterpart plus 7; for example, normalBoxed 4 becomes
	 * obliqueBoxed 11.
	 */
	public static final int obliqueContact = 9;
	public static final int obliqueWeighted = 10;
	public static final int obliqueBoxed = 11;
	public static final int obliqueFlattened = 12;
	public static final int obliqueRounded = 13;
	public static final int obliqueOffCenter = 14;
	public static final int obliqueSquare = 15;
	/**
	 * Each addConstant value must equal the field of the same meaning, because names are looked up
	 * by number. A byte above 15 has no registered name here.
	 */
	static
	{
		register(new SimpleEnum(Letterform.class, Integer.class) {
			{
				addConstant("Any",0L);
				addConstant("NoFit",1L);
				addConstant("Normal_Contact",2L);
				addConstant("Normal_Weighted",3L);
				addConstant("Normal_Boxed",4L);
				addConstant("Normal_Flattened",5L);
				addConstant("Normal_Rounded",6L);
				addConstant("Normal_OffCenter",7L);
				addConstant("Normal_Square",8L);
				addConstant("Oblique_Contact",9L);
				addConstant("Oblique_Weighted",10L);
				addConstant("Oblique_Boxed",11L);
				addConstant("Oblique_Flattened",12L);
				addConstant("Oblique_Rounded",13L);
				addConstant("Oblique_OffCenter",14L);
				addConstant("Oblique_Square",15L);
			}
		});
	}

}
