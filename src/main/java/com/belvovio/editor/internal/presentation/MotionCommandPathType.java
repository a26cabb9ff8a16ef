/*
 * Defines the five motion path command codes, 0 to 4, and registers each name with its value in
 * EnumHelper when the class loads.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 * Specifies the command path type of motion.
 */
public final class MotionCommandPathType extends EnumHelper
{

	/**
	 * Move to.
	 */
	public static final int MoveTo = 0;
	/**
	 * Line to.
	 */
	public static final int LineTo = 1;
	/**
	 * Curve to.
	 */
	public static final int CurveTo = 2;
	/**
	 * Close loop.
	 */
	public static final int CloseLoop = 3;
	/**
	 * End.
	 */
	public static final int End = 4;

	/**
	 * The constants are registered in the same order as their numeric values, MoveTo first and End
	 * last.
	 */
	static
	{
		{
			EnumHelper.register(new EnumHelper.ValueInfo(MotionCommandPathType.class, Integer.class)
			{
				{
					addConstant("MoveTo", MoveTo);
					addConstant("LineTo", LineTo);
					addConstant("CurveTo", CurveTo);
					addConstant("CloseLoop", CloseLoop);
					addConstant("End", End);
				}
			});
		}
	}

	private MotionCommandPathType()
	{
	}

}
