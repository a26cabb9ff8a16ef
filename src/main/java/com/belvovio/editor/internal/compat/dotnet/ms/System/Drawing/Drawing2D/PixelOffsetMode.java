/*
 * Integer codes for pixel offset modes, registered by name through Enum.register when the class
 * loads.
 */
package com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class PixelOffsetMode extends Enum
{
	public static final int Default = 0;
	public static final int Half = 4;
	public static final int HighQuality = 2;
	public static final int HighSpeed = 1;
	/**
	 * Invalid is -1, outside the 0 to 4 range of the other codes, which are declared out of value
	 * order with Half at 4.
	 */
	public static final int Invalid = -1;
	public static final int None = 3;

	static
	{
		Enum.register(new Enum.SimpleEnum(PixelOffsetMode.class, Integer.class)
		{
			{
				addConstant("Default", (long)0);
				addConstant("Half", (long)4);
				addConstant("HighQuality", (long)2);
				addConstant("HighSpeed", (long)1);
				addConstant("Invalid", (long)-1);
				addConstant("None", (long)3);
			}
		});
	}
}
