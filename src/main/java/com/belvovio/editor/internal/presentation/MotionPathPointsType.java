/*
 * Defines nine point type codes for motion paths, 0 to 8, and registers each name with its value
 * in EnumHelper when the class loads. Codes 5 to 8 are the curve forms of Auto, Corner, Straight
 * and Smooth at 1 to 4, so each curve code is the plain code plus four, for example Smooth 4 and
 * CurveSmooth 8.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 * Specifies the point type of a motion path.
 */
public final class MotionPathPointsType extends EnumHelper
{

	/**
	 * None.
	 */
	public static final int None = 0;
	/**
	 * Automatic.
	 */
	public static final int Auto = 1;
	/**
	 * Corner.
	 */
	public static final int Corner = 2;
	/**
	 * Straight.
	 */
	public static final int Straight = 3;
	/**
	 * Smooth.
	 */
	public static final int Smooth = 4;
	/**
	 * Curve automatic.
	 */
	public static final int CurveAuto = 5;
	/**
	 * Curve corner.
	 */
	public static final int CurveCorner = 6;
	/**
	 * Curve straight.
	 */
	public static final int CurveStraight = 7;
	/**
	 * Curve smooth.
	 */
	public static final int CurveSmooth = 8;

	/**
	 * Runs once at class initialization; None is registered as 0, ahead of the eight non-empty
	 * point types.
	 */
	static
	{
		{
			EnumHelper.register(new EnumHelper.ValueInfo(MotionPathPointsType.class, Integer.class)
			{
				{
					addConstant("None", None);
					addConstant("Auto", Auto);
					addConstant("Corner", Corner);
					addConstant("Straight", Straight);
					addConstant("Smooth", Smooth);
					addConstant("CurveAuto", CurveAuto);
					addConstant("CurveCorner", CurveCorner);
					addConstant("CurveStraight", CurveStraight);
					addConstant("CurveSmooth", CurveSmooth);
				}
			});
		}
	}

	/**
	 * Private so the class, which only holds constants, cannot be instantiated from outside.
	 */
	private MotionPathPointsType()
	{
	}

}
