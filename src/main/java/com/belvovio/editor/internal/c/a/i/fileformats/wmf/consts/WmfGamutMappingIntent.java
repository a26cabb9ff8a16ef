/*
 * Holds four int flags, each a single distinct bit, and registers them through a FlaggedEnum
 * subclass of the base Enum class. The fields are declared with 8 first, and addConstant is called
 * in that same order rather than in ascending value.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.wmf.consts;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;

@TypeAnnotation
public final class WmfGamutMappingIntent extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	/**
	 * With the values 1, 2, 4 and 8, an OR of all four gives 15, and no two flags share a bit.
	 */
	public static final int LCS_GM_ABS_COLORIMETRIC = 8;
	public static final int LCS_GM_BUSINESS = 1;
	public static final int LCS_GM_GRAPHICS = 2;
	public static final int LCS_GM_IMAGES = 4;
	
	private WmfGamutMappingIntent() {}
	
	static
	{
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new WmfGamutMappingIntentConstants());
	}
	
	private static final class WmfGamutMappingIntentConstants extends FlaggedEnum
	{
		WmfGamutMappingIntentConstants()
		{
			super(WmfGamutMappingIntent.class, Integer.class);
			addConstant("LCS_GM_ABS_COLORIMETRIC", LCS_GM_ABS_COLORIMETRIC);
			addConstant("LCS_GM_BUSINESS", LCS_GM_BUSINESS);
			addConstant("LCS_GM_GRAPHICS", LCS_GM_GRAPHICS);
			addConstant("LCS_GM_IMAGES", LCS_GM_IMAGES);
		}
	}
}
