/*
 * Integer codes for the PNG colour types, registered with Enum so names map to values. The numbers
 * are the PNG header's colour-type codes, which is why 1 and 5 are absent; being plain ints, any
 * value can reach code switching on them.
 */
package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class PngColorType extends Enum
{
	public static final int Grayscale = 0;
	public static final int Truecolor = 2;
	public static final int IndexedColor = 3;
	public static final int GrayscaleWithAlpha = 4;
	public static final int TruecolorWithAlpha = 6;
	
	private PngColorType()
	{	
	}
	
	static
	{
		Enum.register(new SimpleEnum (PngColorType.class, Integer.class)
		{
			{
				addConstant("Grayscale", Grayscale);
				addConstant("Truecolor", Truecolor);
				addConstant("IndexedColor", IndexedColor);
				addConstant("GrayscaleWithAlpha", GrayscaleWithAlpha);
				addConstant("TruecolorWithAlpha", TruecolorWithAlpha);
			}
		});
	}
}
