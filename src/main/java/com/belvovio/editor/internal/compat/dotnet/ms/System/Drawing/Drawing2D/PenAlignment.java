/*
 * Integer codes 0 to 4 for pen alignment, each registered under its name through Enum.register
 * when the class loads.
 */
package com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class PenAlignment extends Enum
{
	public static final int Center = 0;
	public static final int Inset = 1;
	public static final int Outset = 2;
	public static final int Left = 3;
	public static final int Right = 4;

	/**
	 * The registered values repeat the constants above by hand, so any change to a constant has to
	 * be made here as well.
	 */
	static
	{
		Enum.register(new Enum.SimpleEnum(PenAlignment.class, Integer.class)
		{
			{
				addConstant("Center", (long)0);
				addConstant("Inset", (long)1);
				addConstant("Outset", (long)2);
				addConstant("Left", (long)3);
				addConstant("Right", (long)4);
			}
		});
	}
}
