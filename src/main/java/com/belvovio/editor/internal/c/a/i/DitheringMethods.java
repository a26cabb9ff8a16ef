/*
 * Holds int constants for the dithering method choices, registered by name with Enum when the
 * class first initializes.
 */
package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Determines which methods should be used with the Graphics class for dithering.
 */
public final class DitheringMethods extends Enum
{
	public static final int PaletteIgnore = 0;

	public static final int PaletteConversion = 1;

	/**
	 * Specifies a custom converter.
	 */
	public static final int CustomConverter = 2;
	/**
	 * Registration runs once per class load through the nested SimpleEnum subclass, which pairs
	 * each name with its int value: 0, 1 or 2.
	 */
	static
	{
		Enum.register(new DitheringMethodsValues());
	}

	private DitheringMethods()
	{
	}

	private static final class DitheringMethodsValues extends SimpleEnum
	{
		DitheringMethodsValues()
		{
			super(DitheringMethods.class, Integer.class);
			addConstant("PaletteIgnore", DitheringMethods.PaletteIgnore);
			addConstant("PaletteConversion", DitheringMethods.PaletteConversion);
			addConstant("CustomConverter", DitheringMethods.CustomConverter);
		}
	}
}
