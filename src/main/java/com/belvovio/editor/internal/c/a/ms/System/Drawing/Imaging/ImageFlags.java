/*
 * Declares image property bits as int constants that callers combine with bitwise OR. When the
 * class loads, it registers each name and value with the shared Enum registry as a flagged enum.
 */
package com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.FlagsAttribute;

@FlagsAttribute
public final class ImageFlags extends com.belvovio.editor.internal.c.a.ms.System.Enum
{
	/**
	 * None is 0 and sets no bit, while every other constant is a single bit. For example, HasAlpha
	 * | HasRealDpi is 0x1002.
	 */
	public final static int None = 0;
	public final static int Scalable = 0x1;
	public final static int HasAlpha = 0x2;
	public final static int HasTranslucent = 0x4;
	public final static int PartiallyScalable = 0x8;
	public final static int ColorSpaceRgb = 0x10;
	public final static int ColorSpaceCmyk = 0x20;
	public final static int ColorSpaceGray = 0x40;
	public final static int ColorSpaceYcbcr = 0x80;
	public final static int ColorSpaceYcck = 0x100;
	/**
	 * Bits 0x200 through 0x800 are not assigned: the values jump from 0x100 to 0x1000 here, and
	 * from 0x2000 to 0x10000 below.
	 */
	public final static int HasRealDpi = 0x1000;
	public final static int HasRealPixelSize = 0x2000;
	public final static int ReadOnly = 0x10000;
	public final static int Caching = 0x20000;

	/**
	 * Runs once when the class is initialized. All 14 constants are registered in alphabetical
	 * order, each with the value of the field of the same name.
	 */
	static
	{
		com.belvovio.editor.internal.c.a.ms.System.Enum.register(new com.belvovio.editor.internal.c.a.ms.System.Enum.FlaggedEnum(ImageFlags.class, Integer.class)
			{
				{
					addConstant("Caching", Caching);
					addConstant("ColorSpaceCmyk", ColorSpaceCmyk);
					addConstant("ColorSpaceGray", ColorSpaceGray);
					addConstant("ColorSpaceRgb", ColorSpaceRgb);
					addConstant("ColorSpaceYcbcr", ColorSpaceYcbcr);
					addConstant("ColorSpaceYcck", ColorSpaceYcck);
					addConstant("HasAlpha", HasAlpha);
					addConstant("HasRealDpi", HasRealDpi);
					addConstant("HasRealPixelSize", HasRealPixelSize);
					addConstant("HasTranslucent", HasTranslucent);
					addConstant("None", None);
					addConstant("PartiallyScalable", PartiallyScalable);
					addConstant("ReadOnly", ReadOnly);
					addConstant("Scalable", Scalable);
				}
			});
	}
}
