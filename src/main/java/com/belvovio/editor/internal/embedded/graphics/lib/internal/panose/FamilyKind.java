package com.belvovio.editor.internal.embedded.graphics.lib.internal.panose;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Integer codes for the family-type byte, read by Panose.familyType(). The values run from 0 to 5.
 */
public final class FamilyKind extends Enum
{
	/**
	 The field indicates that a family any possible.
	*/
	public static final int any = 0;
	/**
	 The field indicates that a family is no fit.
	*/
	public static final int noFit = 1;
	/**
	 The field indicates that a family is textAndDisplay.
	*/
	public static final int textAndDisplay = 2;
	/**
	 The field indicates that a family is script.
	*/
	public static final int script = 3;
	/**
	 The field indicates that a family is decorative.
	*/
	public static final int decorative = 4;
	/**
	 The field indicates that a family is pictorial.
	*/
	public static final int pictorial = 5;
	/**
	 * Each registered value must equal the field of the same meaning.
	 */
	static
	{
		register(new SimpleEnum(FamilyKind.class, Integer.class) {
			{
				addConstant("Any",0L);
				addConstant("NoFit",1L);
				addConstant("TextAndDisplay",2L);
				addConstant("Script",3L);
				addConstant("Decorative",4L);
				addConstant("Pictorial",5L);
			}
		});
	}
}
