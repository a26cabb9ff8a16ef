package com.belvovio.editor.internal.embedded.graphics.lib.internal.panose;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Integer codes for the weight byte, read by Panose.weight(). The values run from 0 to 11 and rise
 * with heaviness from veryLight up to nord.
 */
public final class Weight extends Enum
{
	/**
	 The field indicates a weight any possible.
	*/
	public static final int any = 0;
	/**
	 The field indicates a weight is no fit.
	*/
	public static final int noFit = 1;
	/**
	 The field indicates a weight is very light.
	*/
	public static final int veryLight = 2;
	/**
	 The field indicates a weight is light.
	*/
	public static final int light = 3;
	/**
	 The field indicates a weight is thin.
	*/
	public static final int thin = 4;
	/**
	 The field indicates a weight is book.
	*/
	public static final int book = 5;
	/**
	 The field indicates a weight is medium.
	*/
	public static final int medium = 6;
	/**
	 The field indicates a weight is demi.
	*/
	public static final int demi = 7;
	/**
	 The field indicates a weight is bold.
	*/
	public static final int bold = 8;
	/**
	 The field indicates a weight is heavy.
	*/
	public static final int heavy = 9;
	/**
	 The field indicates a weight is black.
	*/
	public static final int black = 10;
	/**
	 The field indicates a weight is nord.
	*/
	public static final int nord = 11;
	/**
	 * Names registered for Enum.getName. Each value must equal its field above.
	 */
	static
	{
		register(new SimpleEnum(Weight.class, Integer.class) {
			{
				addConstant("Any",0L);
				addConstant("NoFit",1L);
				addConstant("VeryLight",2L);
				addConstant("Light",3L);
				addConstant("Thin",4L);
				addConstant("Book",5L);
				addConstant("Medium",6L);
				addConstant("Demi",7L);
				addConstant("Bold",8L);
				addConstant("Heavy",9L);
				addConstant("Black",10L);
				addConstant("Nord",11L);
			}
		});
	}
}
