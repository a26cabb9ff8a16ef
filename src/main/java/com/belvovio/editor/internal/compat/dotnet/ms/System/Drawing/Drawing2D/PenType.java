/*
 * Integer codes 0 to 4 for the kind of fill a pen uses, registered by name through Enum.register
 * when the class loads.
 */
package com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class PenType extends Enum
{
	public static final int SolidColor = 0;
	public static final int HatchFill = 1;
	public static final int TextureFill = 2;
	public static final int PathGradient = 3;
	public static final int LinearGradient = 4;

	/**
	 * Each addConstant repeats a constant's value as a long, so a change to a constant needs the
	 * same change here.
	 */
	static
	{
		Enum.register(new Enum.SimpleEnum(PenType.class, Integer.class)
		{
			{
				addConstant("SolidColor", (long)0);
				addConstant("HatchFill", (long)1);
				addConstant("TextureFill", (long)2);
				addConstant("PathGradient", (long)3);
				addConstant("LinearGradient", (long)4);
			}
		});
	}
}
