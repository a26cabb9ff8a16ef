/*
 * Integer codes 0 to 2 for image filter kinds, registered by name with Enum through the nested
 * Constants table in the static block.
 */
package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ImageFilterType extends Enum
{
	static
	{
		Enum.register(new Constants());
	}
	
	private ImageFilterType()
	{
	}

	public static final int None = 0;
	public static final int BigRectangular = 1;
	public static final int SmallRectangular = 2;
	

	private static final class Constants extends Enum.SimpleEnum
	{
		Constants()
		{
			super(ImageFilterType.class, Integer.class);
			
			// Each entry must match its int field above.
			addConstant("None", 0L);
			addConstant("BigRectangular", 1L);
			addConstant("SmallRectangular", 2L);
		}
	}
}
