package com.belvovio.editor.internal.c.a.i.fileformats.png;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Encapsulates filter types of the PNG image file format.
 * Defines a filtering method for pre-compression processing of the image data.
 * <p>
 * The byte-based filtering methods use the unit of 'bytes per pixel' for filtering, not the unit of pixels.
 * For pixels of less than 8 bits per pixel, the distance to the corresponding byte of the previous pixel will be 1.
 */
final public class PngFilterType extends Enum {

	/**
	 * Specifies no filtering method for filter type.
	 */
	public static final int None = 0;

	/**
	 * Specifies Sub filtering method for filter type.
	 */
	public static final int Sub = 1;

	/**
	 * Specifies an Up filtering method for filter type.
	 */
	public static final int Up = 2;

	/**
	 * Specifies an Average filtering method for filter type.
	 */
	public static final int Avg = 3;

	/**
	 * Specifies a Paeth filtering method for filter type.
	 */
	public static final int Paeth = 4;

	/**
	 * Specifies an Adaptive filtering strategy.
	 * Filter uses method characterized by using an adaptive filtering strategy.
	 */
	public static final int Adaptive = 5;

	static {
		Enum.register(new Constants());
	}

	private PngFilterType() {
	}

	/**
	 * Defines constants with their values for PngFilterType enum.
	 */
	private final static class Constants extends Enum.SimpleEnum {

		private Constants() {
			super(PngFilterType.class, Integer.class);

			// None through Paeth (0 to 4) equal the PNG per-scanline filter type bytes. Adaptive,
			// at 5, lies outside that range, so it names a strategy rather than a byte a row can
			// carry.
			addConstant("None", None);
			addConstant("Sub", Sub);
			addConstant("Up", Up);
			addConstant("Avg", Avg);
			addConstant("Paeth", Paeth);
			addConstant("Adaptive", Adaptive);
		}
	}
}
