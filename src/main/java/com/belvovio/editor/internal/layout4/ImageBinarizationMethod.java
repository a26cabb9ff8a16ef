/*
 * Int constants serve as an enum of binarization methods. getName gives the upper-case constant
 * name and toString a camel-case form. fromName maps upper-case names back to values, and
 * getValues lists every value.
 */
package com.belvovio.editor.internal.layout4;

/** 
 Represents a binarization method for images.
*/
public final class ImageBinarizationMethod
{
	/** 
	 Represents an image binarization method based on a threshold.
	*/
	public static final int THRESHOLD = 0;

	/** 
	 Represents an image binarization method with Floyd-Steinberg dithering.
	*/
	public static final int FLOYD_STEINBERG_DITHERING = 1;

	/**
	 * Equals the number of values getValues returns.
	 */
	public static final int length = 2;

	private ImageBinarizationMethod() {
	}

	public static String getName(int enumValue) {
		switch (enumValue) {
			case THRESHOLD:
				return "THRESHOLD";
			case FLOYD_STEINBERG_DITHERING:
				return "FLOYD_STEINBERG_DITHERING";
			// Unknown values return this message instead of throwing, unlike fromName.
			default:
				return "Unknown ImageBinarizationMethod value.";
		}
	}

	public static String toString(int enumValue) {
		switch (enumValue) {
			case THRESHOLD:
				return "Threshold";
			case FLOYD_STEINBERG_DITHERING:
				return "FloydSteinbergDithering";
			default:
				return "Unknown ImageBinarizationMethod value.";
		}
	}

	/**
	 * Matching is exact and case-sensitive, so toString output such as "Threshold" throws, and so
	 * does null.
	 */
	public static int fromName(String name) {
		if ("THRESHOLD".equals(name)) {
			return THRESHOLD;
		}
		if ("FLOYD_STEINBERG_DITHERING".equals(name)) {
			return FLOYD_STEINBERG_DITHERING;
		}
		throw new IllegalArgumentException("Unknown ImageBinarizationMethod name.");
	}

	public static int[] getValues() {
		// A fresh array is built on each call, so changing it leaves later results unaffected.
		return new int[] {
				THRESHOLD,
				FLOYD_STEINBERG_DITHERING};
	}
}
