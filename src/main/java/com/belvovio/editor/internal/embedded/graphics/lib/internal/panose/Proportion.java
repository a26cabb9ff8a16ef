package com.belvovio.editor.internal.embedded.graphics.lib.internal.panose;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Integer codes for the proportion byte, read by Panose.proportion(). The values run from 0 to 9,
 * with 9 meaning monospaced.
 */
public final class Proportion extends Enum
{
	/**
	 The field indicates Proportion any possible.
	*/
	public static final int any = 0;
	/**
	 The field indicates Proportion is no fit.
	*/
	public static final int noFit = 1;
	/**
	 The field indicates Proportion is old style.
	*/
	public static final int oldStyle = 2;
	/**
	 The field indicates Proportion is modern.
	*/
	public static final int modern = 3;
	/**
	 The field indicates Proportion is even width.
	*/
	public static final int evenWidth = 4;
	/**
	 The field indicates Proportion is expanded.
	*/
	public static final int expanded = 5;
	/**
	 The field indicates Proportion is condensed.
	*/
	public static final int condensed = 6;
	/**
	 The field indicates Proportion is very expanded.
	*/
	public static final int veryExpanded = 7;
	/**
	 The field indicates Proportion is very condensed.
	*/
	public static final int veryCondensed = 8;
	/**
	 The field indicates Proportion is monospaced.
	*/
	public static final int monospaced = 9;
	/**
	 * Names registered for Enum.getName. Each value must equal its field above.
	 */
	static
	{
		register(new SimpleEnum(Proportion.class, Integer.class) {
			{
				addConstant("Any",0L);
				addConstant("NoFit",1L);
				addConstant("OldStyle",2L);
				addConstant("Modern",3L);
				addConstant("EvenWidth",4L);
				addConstant("Expanded",5L);
				addConstant("Condensed",6L);
				addConstant("VeryExpanded",7L);
				addConstant("VeryCondensed",8L);
				addConstant("Monospaced",9L);
			}
		});
	}
}
