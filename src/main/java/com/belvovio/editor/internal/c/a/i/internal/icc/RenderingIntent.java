/*
 * Names the rendering intent codes. Unlike the other code sets, these are int, which matches
 * ProfileHeader's int renderingIntent field.
 */
package com.belvovio.editor.internal.c.a.i.internal.icc;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class RenderingIntent extends Enum
{
	private RenderingIntent()
	{
	}

	private static final class RenderingIntentNames
		extends SimpleEnum
	{
		RenderingIntentNames()
		{
			// Integer is the value type here, not Long, to match the int constants below.
			super(RenderingIntent.class, Integer.class);
			addConstant("Perceptual", 0x0);
			addConstant("RelativeColorimetric", 0x1);
			addConstant("Saturation", 0x2);
			addConstant("AbsoluteColorimetric", 0x3);
			// Undefined shares its value with ColorSpaceType.unknownData and lies far outside the
			// range 0 to 3.
			addConstant("Undefined", 0x3F3F3F3F);
		}
	}

	static
	{
		Enum.register(new RenderingIntentNames());
	}


	public static final int perceptual = 0x0;


	public static final int relativeColorimetric = 0x1;


	public static final int saturation = 0x2;


	public static final int absoluteColorimetric = 0x3;


	public static final int undefined = 0x3F3F3F3F;
}
