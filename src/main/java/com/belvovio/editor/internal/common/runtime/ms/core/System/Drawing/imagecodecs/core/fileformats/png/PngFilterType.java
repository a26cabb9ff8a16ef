/*
 * Integer codes for the row filters, registered with Enum so names map to values. None through
 * Paeth match the PNG standard's filter bytes 0 to 4; Adaptive, at 5, has no counterpart among
 * them.
 */
package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class PngFilterType extends Enum
{
	public static final int None = 0;
	public static final int Sub = 1;
	public static final int Up = 2;
	public static final int Avg = 3;
	public static final int Paeth = 4;
	public static final int Adaptive = 5;
	
	private PngFilterType()
	{
	}
	
	static
	{
		Enum.register(new SimpleEnum(PngFilterType.class, Integer.class)
		{
			{
				addConstant("None", None);
				addConstant("Sub", Sub);
				addConstant("Up", Up);
				addConstant("Avg", Avg);
				addConstant("Paeth", Paeth);
				addConstant("Adaptive", Adaptive);
			}
		});
	}
}
