/*
 * Integer codes for quality modes, registered by name through Enum.register when the class loads.
 */
package com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class QualityMode extends Enum
{
	public static final int Default = 0;
	public static final int High = 2;
	/**
	 * Invalid is -1, outside the 0 to 2 range of the other codes, and is registered like them.
	 */
	public static final int Invalid = -1;
	public static final int Low = 1;

	static
	{
		Enum.register(new Enum.SimpleEnum(QualityMode.class, Integer.class)
		{
			{
				addConstant("Default", (long)0);
				addConstant("High", (long)2);
				addConstant("Invalid", (long)-1);
				addConstant("Low", (long)1);
			}
		});
	}
}
