/*
 * Lists nine SVG length units as int codes 0 to 8, from Inch to Percent, and registers each name
 * with its code in the EnumHelper table.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class SvgCoordinateUnit extends EnumHelper
{

	public static final int Inch = 0;
	public static final int Centimeter = 1;
	public static final int Millimeter = 2;
	public static final int Point = 3;
	public static final int Pica = 4;
	public static final int Em = 5;
	public static final int Ex = 6;
	public static final int Pixel = 7;
	public static final int Percent = 8;
	
	static
	{
		EnumHelper.register(new EnumHelper.ValueInfo(SvgCoordinateUnit.class,
			Integer.class)
		{
			{
				// The entries repeat the field values above; Pixel, for example, is 7 both as a
				// field and here.
				addConstant("Inch", 0L);
				addConstant("Centimeter", 1L);
				addConstant("Millimeter", 2L);
				addConstant("Point", 3L);
				addConstant("Pica", 4L);
				addConstant("Em", 5L);
				addConstant("Ex", 6L);
				addConstant("Pixel", 7L);
				addConstant("Percent", 8L);
			}
		});
	}

	private SvgCoordinateUnit()
	{
	}
}
