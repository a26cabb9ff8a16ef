package com.belvovio.editor.internal.c.a.i.fileformats.png;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Specifies the color type of the image data. Explicitly defines Grayscale, Truecolor, IndexedColor,
 * GrayscaleWithAlpha, and TruecolorWithAlpha enumerated constants. Provides extended information
 * about the needed decoder responsible for processing the image data.
 * <p>
 * In other words this enumeration provides information about pixel value (grayscale or truecolor)
 * and presence of alpha channel and/or palette information.
 */
final public class PngColorType extends Enum {
	/**
	 * Each pixel is a grayscale sample, bit depth valid values: 1, 2, 4, 8, 16.
	 */
	public static final int Grayscale = 0;

	/**
	 * Each pixel is an RGB triple, bit depth valid values: 8, 16.
	 */
	public static final int Truecolor = 2;

	/**
	 * Each pixel is a palette index, a PLTE chunk must appear in the image data, bit depth valid values: 1, 2, 4, 8.
	 */
	public static final int IndexedColor = 3;

	/**
	 * Each pixel is a grayscale sample followed by an alpha sample, bit depth valid values: 8, 16.
	 */
	public static final int GrayscaleWithAlpha = 4;

	/**
	 * Each pixel is an RGB triple followed by an alpha sample, bit depth valid values: 8, 16.
	 */
	public static final int TruecolorWithAlpha = 6;

	static {
		Enum.register(new Constants());
	}

	private PngColorType() {
	}

	/**
	 * Defines constants with their values for PngColorType enum.
	 */
	private final static class Constants extends Enum.SimpleEnum {

		private Constants() {
			super(PngColorType.class, Integer.class);

			// The values are the PNG colour-type byte, built from flags 1 for palette, 2 for
			// colour and 4 for alpha. For example 3 = 2|1 is indexed and 6 = 2|4 is truecolour
			// with alpha. That is why 1 and 5 have no constant and the numbers must not be
			// renumbered.
			addConstant("Grayscale", Grayscale);
			addConstant("Truecolor", Truecolor);
			addConstant("IndexedColor", IndexedColor);
			addConstant("GrayscaleWithAlpha", GrayscaleWithAlpha);
			addConstant("TruecolorWithAlpha", TruecolorWithAlpha);
		}
	}
}
