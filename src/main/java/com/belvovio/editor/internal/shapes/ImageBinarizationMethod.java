package com.belvovio.editor.internal.shapes;

/**
 * Represents the image binarization method.
 */
public final class ImageBinarizationMethod
{
	/**
	 * Holds only int constants, and 0 is THRESHOLD, so an unset int field selects threshold.
	 */
	private ImageBinarizationMethod(){}
	
	/**
	 * Applies threshold binarization.
	 */
	public final static int THRESHOLD = 0;

	/**
	 * Applies the Floyd-Steinberg dither.
	 */
	public final static int FLOYD_STEINBERG_DITHERING = 1;
}
