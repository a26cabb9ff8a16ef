/*
 * Static helpers for 32-bit ARGB integers: they range-check and pack channel values, with alpha in
 * bits 24 to 31 and blue in bits 0 to 7, and they convert arrays between such integers and Color2
 * objects. DEFAULT_FORMAT and ALTERNATE_FORMAT are ARGB values taken from Color2 once, when the
 * class is initialised.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;

public class ColorUtils
{
	public static final int NONE = 0;
	
	private static final int ALPHA_SHIFT = 24;
	private static final int RED_SHIFT = 16;
	private static final int GREEN_SHIFT = 8;
	private static final int BLUE_SHIFT = 0;
	
	private static final int DEFAULT_FORMAT = Color2.getDefault().toArgb();
	
	private static final int ALTERNATE_FORMAT = Color2.getAlternate().toArgb();
	
	public static int getDefaultFormat()
	{
		return DEFAULT_FORMAT;
	}
	
	public static int getAlternateFormat()
	{
		return ALTERNATE_FORMAT;
	}
	
	/**
	 * A null array gives null rather than an empty array; toIntArray below follows the same rule.
	 */
	public static Color2[] fromIntArray(int[] colors)
	{
		if (colors == null)
		{
			return null;
		}
		
		Color2[] dest = new Color2[colors.length];
		for (int i = 0; i < dest.length; i++)
		{
			Color2 argbColor = Color2.fromArgb(colors[i]);
			Color2 color = argbColor;
			color.copyTo(dest[i]);
		}
		return dest;
	}
	
	public static int[] toIntArray(Color2[] colors)
	{
		if (colors == null)
		{
			return null;
		}
		
		int[] dest = new int[colors.length];
		for (int i = 0; i < dest.length; i++)
		{
			Color2 color = colors[i];
			dest[i] = color.toArgb();
		}
		return dest;
	}
	
	/**
	 * Fixes alpha at 255 and delegates, so the same range checks apply to red, green and blue.
	 */
	public static int fromRgb(int red, int green, int blue)
	{
		return ColorUtils.fromArgb(255, red, green, blue);
	}
	
	public static int fromArgb(int alpha, int red, int green, int blue)
	{
		// All four checks run before any packing, so a value outside 0 to 255 throws
		// ArgumentOutOfRangeException2 naming that channel, and no colour is built.
		ColorUtils.checkComponent(alpha, "alpha");
		ColorUtils.checkComponent(red, "red");
		ColorUtils.checkComponent(green, "green");
		ColorUtils.checkComponent(blue, "blue");
		// each component is narrowed to a byte and widened back to an int before packing
		return ColorUtils.pack(TypeHelper.widen(Byte.valueOf(TypeHelper.wrap(Integer.valueOf(alpha), 9)), 6), TypeHelper.widen(Byte.valueOf(TypeHelper.wrap(Integer.valueOf(red), 9)), 6), TypeHelper.widen(Byte.valueOf(TypeHelper.wrap(Integer.valueOf(green), 9)), 6), TypeHelper.widen(Byte.valueOf(TypeHelper.wrap(Integer.valueOf(blue), 9)), 6));
	}
	
	/**
	 * With an alpha of 255 the result is negative as an int: pack(255, 255, 0, 0) is 0xFFFF0000.
	 */
	private static int pack(int a, int r, int g, int b)
	{
		return (a << ALPHA_SHIFT) | (r << RED_SHIFT) | (g << GREEN_SHIFT) | (b << BLUE_SHIFT);
	}
	
	private static void checkComponent(int value, String name)
	{
		if (value < 0 || value > 255)
		{
			throw new ArgumentOutOfRangeException2(name);
		}
	}
}
