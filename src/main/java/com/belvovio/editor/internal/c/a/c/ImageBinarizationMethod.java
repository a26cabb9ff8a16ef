package com.belvovio.editor.internal.c.a.c;

/**
 Specifies the method used for binarizing page bitmaps.

*/public final class ImageBinarizationMethod
{
	/**
	 Images are binarized using a simple threshold or luminance test.

	*/
	public static final int THRESHOLD = 0;
	/**
	 Uses Floyd-Steinberg dithering and error distribution to provide a black and white
	 rendering of the original bitmap with intermediate shades simulated with pixel distributions.
	*/
	public static final int FLOYD_STEINBERG_DITHERING = 1;

	/**
	 * Only int constants live here, so instances are never made.
	 */
	private ImageBinarizationMethod()
	{
	}
}
