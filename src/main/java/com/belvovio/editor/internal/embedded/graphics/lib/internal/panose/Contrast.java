package com.belvovio.editor.internal.embedded.graphics.lib.internal.panose;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Integer codes for the contrast byte, read by Panose.contrast(). The values run from 0 to 9.
 */
public final class Contrast extends Enum
{
	/**
	 The field indicates Contrast any possible.
	*/
	public static final int any = 0;
	/**
	 The field indicates Contrast is no fit.
	*/
	public static final int noFit = 1;
	/**
	 The field indicates Contrast is none.
	*/
	public static final int none = 2;
	/**
	 The field indicates Contrast is very low.
	*/
	public static final int veryLow = 3;
	/**
	 The field indicates Contrast is low.
	*/
	public static final int low = 4;
	/**
	 The field indicates Contrast is medium low.
	*/
	public static final int mediumLow = 5;
	/**
	 The field indicates Contrast is medium.
	*/
	public static final int medium = 6;
	/**
	 The field indicates Contrast is medium high.
	*/
	public static final int mediumHigh = 7;
	/**
	 The field indicates Contrast is high.
	*/
	public static final int high = 8;
	/**
	 The field indicates Contrast is very high.
	*/
	public static final int veryHigh = 9;
	/**
	 * Names registered for Enum.getName. Each value must match its field above.
	 */
	static
	{
		register(new SimpleEnum(Contrast.class, Integer.class) {
			{
				addConstant("Any",0L);
				addConstant("NoFit",1L);
				addConstant("None",2L);
				addConstant("VeryLow",3L);
				addConstant("Low",4L);
				addConstant("MediumLow",5L);
				addConstant("Medium",6L);
				addConstant("MediumHigh",7L);
				addConstant("High",8L);
				addConstant("VeryHigh",9L);
			}
		});
	}
}
