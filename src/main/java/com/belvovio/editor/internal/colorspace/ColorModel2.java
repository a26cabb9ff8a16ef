/*
 * Defines the color model codes as int constants and registers a name for each with the enum base
 * once, when the class loads.
 */
package com.belvovio.editor.internal.colorspace;

/**
 * Color model
 */
public final class ColorModel2 extends com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase {

	/**
	 * CMYK
	 */
	public static final int CMYK = 1;

	/**
	 * RGB
	 */
	public static final int RGB = 2;

	/**
	 * LAB
	 */
	public static final int LAB = 3;

	static {
		register(new ColorModelInfo());
	}

	private ColorModel2() {
	}

	private static final class ColorModelInfo extends ConstantEnumBuilder {

		ColorModelInfo() {
			super(ColorModel2.class, Integer.class);
			// Each value here must match its int constant above.
			addConstant("Cmyk", 1L);
			addConstant("Rgb", 2L);
			addConstant("Lab", 3L);
		}
	}

}
