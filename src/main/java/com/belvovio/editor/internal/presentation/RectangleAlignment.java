/*
 * Defines the rectangle alignment codes as byte constants, and registers each name and value with
 * EnumHelper under Byte.class when the class is initialized.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class RectangleAlignment extends EnumHelper
{
	public final static byte NotDefined = (byte) -1;

	/**
	 * The values from TopLeft 0 through BottomRight 8 run row by row over a three-by-three grid.
	 * So value / 3 is the row and value % 3 is the column: Center 4 gives row 1, column 1.
	 */
	public final static byte TopLeft = (byte) 0;

	public final static byte Top = (byte) 1;

	public final static byte TopRight = (byte) 2;

	public final static byte Left = (byte) 3;

	public final static byte Center = (byte) 4;

	public final static byte Right = (byte) 5;

	public final static byte BottomLeft = (byte) 6;

	public final static byte Bottom = (byte) 7;

	public final static byte BottomRight = (byte) 8;

	private RectangleAlignment()
	{
	}

	static
	{
		EnumHelper.register(new EnumHelper.ValueInfo(RectangleAlignment.class, Byte.class)
		{
			{
				addConstant("NotDefined", NotDefined);
				addConstant("TopLeft", TopLeft);
				addConstant("Top", Top);
				addConstant("TopRight", TopRight);
				addConstant("Left", Left);
				addConstant("Center", Center);
				addConstant("Right", Right);
				addConstant("BottomLeft", BottomLeft);
				addConstant("Bottom", Bottom);
				addConstant("BottomRight", BottomRight);
			}
		});
	}
}
