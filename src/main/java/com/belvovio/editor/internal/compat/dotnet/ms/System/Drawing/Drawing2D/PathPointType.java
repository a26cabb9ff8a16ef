/*
 * Integer codes for path point types and flags, registered by name through Enum.register when the
 * class loads; Bezier and Bezier3 share the value 3.
 */
package com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class PathPointType extends Enum
{
	public static final int Bezier = 3;
	public static final int Bezier3 = 3;
	public static final int CloseSubpath = 128;
	public static final int DashMode = 16;
	public static final int Line = 1;
	public static final int PathMarker = 32;
	/**
	 * The mask covers the low three bits that hold Start, Line or Bezier, while 16, 32 and 128 lie
	 * above them; for example, 129 & PathTypeMask gives Line.
	 */
	public static final int PathTypeMask = 7;
	public static final int Start = 0;

	static
	{
		Enum.register(new Enum.SimpleEnum(PathPointType.class, Integer.class)
		{
			{
				addConstant("Bezier", (long)3);
				addConstant("Bezier3", (long)3);
				addConstant("CloseSubpath", (long)128);
				addConstant("DashMode", (long)16);
				addConstant("Line", (long)1);
				addConstant("PathMarker", (long)32);
				addConstant("PathTypeMask", (long)7);
				addConstant("Start", (long)0);
			}
		});
	}
}
