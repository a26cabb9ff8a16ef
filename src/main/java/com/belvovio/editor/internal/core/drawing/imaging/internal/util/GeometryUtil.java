package com.belvovio.editor.internal.core.drawing.imaging.internal.util;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

/**
 * Utility methods for common geometric algorithms.
 *
 */
public final class GeometryUtil {

	/**
	 * Compares two float arrays.
	 *
	 * @param array1
	 *            the first array to be tested for equality.
	 * @param array2
	 *            the second array to be tested for equality
	 * @return true if both are the same array, or both are non-null with equal length and elements
	 */
	public static boolean floatArraysEqual(float[] array1, float[] array2) {
		// Same Pointer
		if (array1 == array2) return true;

		// Helpful to check if either is null
		if (array1 == null || array2 == null) return false;

		// Any null case was already handled above, so reading the length here cannot fail.
		int len = array1.length;
		if (len != array2.length) return false;

		// We already know both are instantiated
		for (int i = 0; i < len; i++) {
			// Uses float !=, so NaN elements never compare equal, while 0.0f and -0.0f do.
			if (array1[i] != array2[i]) return false;
		}
		return true;
	}

	/**
	 * This creates an AffineTransformation for scaling the SourceRect to fit inside the DestRect.
	 * The scaling is performed without preserving the source's aspect ratio.
	 *
	 * @param SourceRect  the rectangle to map from
	 * @param DestRect    the rectangle to map to
	 * @return the scaling and translating transform
	 */
	public static AffineTransform createScaleTransform(Rectangle SourceRect,
                                                       Rectangle DestRect) {
		// Dividing by a double makes this floating-point division. A source with zero width or
		// height gives an infinite or NaN scale.
		double scaleX = DestRect.width / SourceRect.getWidth(),
				scaleY = DestRect.height / SourceRect.getHeight();
		// Maps the source origin onto the destination origin. For source (5,0,100,50) and
		// destination (10,20,200,100), the scale is 2 and 2, and the translation is 0 and 20.
		return new AffineTransform(scaleX, 0, 0, scaleY, DestRect.x - scaleX * SourceRect.x, DestRect.y - scaleY * SourceRect.y);
	}
}
