/*
 * Provides a fixed set of color spaces, each with its PDF name, an abbreviation and a component
 * count. The constructor is private, so the five static instances are the only ones and can be
 * compared by reference.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics4;

import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class ColorSpace2
{
	/**
	 * Indexed counts one component, the palette index, and Pattern counts none.
	 */
	private static final ColorSpace2 GRAY = new ColorSpace2("DeviceGray", "G", 1);
	private static final ColorSpace2 RGB = new ColorSpace2("DeviceRGB", "RGB", 3);
	private static final ColorSpace2 CMYK = new ColorSpace2("DeviceCMYK", "CMYK", 4);
	private static final ColorSpace2 INDEXED = new ColorSpace2("Indexed", "I", 1);
	private static final ColorSpace2 PATTERN = new ColorSpace2("Pattern", StringUtil.EMPTY, 0);

	private final String name;
	private final String abbreviation;
	private final int componentCount;

	private ColorSpace2(String name, String abbreviation, int componentCount)
	{
		this.name = name;
		this.abbreviation = abbreviation;
		this.componentCount = componentCount;
	}

	/**
	 * Maps bitmap type 0 to RGB, 1 to Indexed and 2 to Gray. CMYK and Pattern are never returned
	 * here, and any other code throws InvalidOperationException2.
	 */
	public static ColorSpace2 fromBitmapType(int bitmapType)
	{
		switch (bitmapType)
		{
			case 2:
				return getGray();
			case 1:
				return getIndexed();
			case 0:
				return getRgb();

			default:
				throw new InvalidOperationException2("Unknown bitmap color space.");
		}
	}

	public static ColorSpace2 getGray()
	{
		return GRAY;
	}

	public static ColorSpace2 getRgb()
	{
		return RGB;
	}

	public static ColorSpace2 getCmyk()
	{
		return CMYK;
	}

	public static ColorSpace2 getIndexed()
	{
		return INDEXED;
	}

	public static ColorSpace2 getPattern()
	{
		return PATTERN;
	}

	public String getName()
	{
		return name;
	}

	public String getAbbreviation()
	{
		return abbreviation;
	}

	public int getComponentCount()
	{
		return componentCount;
	}
}
