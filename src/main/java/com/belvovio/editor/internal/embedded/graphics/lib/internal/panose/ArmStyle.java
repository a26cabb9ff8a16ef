package com.belvovio.editor.internal.embedded.graphics.lib.internal.panose;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Integer codes for the arm-style byte, read by Panose.armStyle(). The values run from 0 to 11
 * with no gaps.
 */
public final class ArmStyle extends Enum
{
	/**
	 The field indicates arm style any possible.
	*/
	public static final int any = 0;
	/**
	 The field indicates arm style is no fit.
	*/
	public static final int noFit = 1;
	/**
	 The field indicates arm style is straight arms horizontal.
	*/
	public static final int straightArmsHorizontal = 2;
	/**
	 The field indicates arm style is straight arms wedge.
	*/
	public static final int straightArmsWedge = 3;
	/**
	 The field indicates arm style is straight arms vertical.
	*/
	public static final int straightArmsVertical = 4;
	/**
	 The field indicates arm style is straight arms single serif.
	*/
	public static final int straightArmsSingleSerif = 5;
	/**
	 The field indicates arm style is straight arms double serif.
	*/
	public static final int straightArmsDoubleSerif = 6;
	/**
	 The field indicates arm style is non straight arms horizontal.
	*/
	public static final int nonStraightArmsHorizontal = 7;
	/**
	 The field indicates arm style is non straight arms wedge.
	*/
	public static final int nonStraightArmsWedge = 8;
	/**
	 The field indicates arm style is non straight arms vertical.
	*/
	public static final int nonStraightArmsVertical = 9;
	/**
	 The field indicates arm style is non straight arms single serif.
	*/
	public static final int nonStraightArmsSingleSerif = 10;
	/**
	 The field indicates arm style is non straight arms double serif.
	*/
	public static final int nonStraightArmsDoubleSerif = 11;
	/**
	 * Registers a display name per value so Enum.getName can turn a number back into text. Each
	 * addConstant value must equal the field of the same meaning. A byte above 11 has no
	 * registered name here.
	 */
	static
	{
		register(new SimpleEnum(ArmStyle.class, Integer.class) {
			{
				addConstant("Any",0L);
				addConstant("NoFit",1L);
				addConstant("StraightArms_Horizontal",2L);
				addConstant("StraightArms_Wedge",3L);
				addConstant("StraightArms_Vertical",4L);
				addConstant("StraightArms_SingleSerif",5L);
				addConstant("StraightArms_DoubleSerif",6L);
				addConstant("NonStraightArms_Horizontal",7L);
				addConstant("NonStraightArms_Wedge",8L);
				addConstant("NonStraightArms_Vertical",9L);
				addConstant("NonStraightArms_SingleSerif",10L);
				addConstant("NonStraightArms_DoubleSerif",11L);
			}
		});
	}
}
