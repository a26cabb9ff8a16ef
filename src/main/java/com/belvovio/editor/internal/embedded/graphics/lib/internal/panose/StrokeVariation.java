package com.belvovio.editor.internal.embedded.graphics.lib.internal.panose;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Integer codes for the stroke-variation byte, read by Panose.strokeVariation(). The values run
 * from 0 to 8.
 */
public final class StrokeVariation extends Enum
{
	/**
	 The field indicates a stroke variation any possible.
	*/
	public static final int any = 0;
	/**
	 The field indicates a stroke variation is no fit.
	*/
	public static final int noFit = 1;
	/**
	 The field indicates a stroke variation gradual diagonal.
	*/
	public static final int gradualDiagonal = 2;
	/**
	 The field indicates a stroke variation gradual transitional.
	*/
	public static final int gradualTransitional = 3;
	/**
	 The field indicates a stroke variation gradual vertical.
	*/
	public static final int gradualVertical = 4;
	/**
	 The field indicates a stroke variation gradual horizontal.
	*/
	public static final int gradualHorizontal = 5;
	/**
	 The field indicates a stroke variation rapid vertical.
	*/
	public static final int rapidVertical = 6;
	/**
	 The field indicates a stroke variation rapid horizontal.
	*/
	public static final int rapidHorizontal = 7;
	/**
	 The field indicates a stroke variation instant vertical.
	*/
	public static final int instantVertical = 8;
	/**
	 * Registered names use underscores, for example "Gradual_Diagonal", and each value must equal
	 * the field of the same meaning.
	 */
	static
	{
		register(new SimpleEnum(StrokeVariation.class, Integer.class) {
			{
				addConstant("Any",0L);
				addConstant("NoFit",1L);
				addConstant("Gradual_Diagonal",2L);
				addConstant("Gradual_Transitional",3L);
				addConstant("Gradual_Vertical",4L);
				addConstant("Gradual_Horizontal",5L);
				addConstant("Rapid_Vertical",6L);
				addConstant("Rapid_Horizontal",7L);
				addConstant("Instant_Vertical",8L);
			}
		});
	}
}
