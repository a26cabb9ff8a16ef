/*
 * Geometry helpers: an element-by-element float array comparison and a transform that maps one
 * rectangle onto another.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wmf2;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

final class GeometryUtil
{
	/**
	 * Two nulls or the same array count as equal. Elements are compared with !=, so NaN never
	 * matches itself.
	 */
	static boolean areFloatArraysEqual(float[] a, float[] b)
	{
		if (a == b)
			return true;
		if ((a == null) || (b == null))
			return false;
		if (a.length != b.length)
			return false;

		for (int i = 0; i < a.length; i++)
			if (a[i] != b[i])
				return false;

		return true;
	}

	/**
	 * Scales and translates the source corner onto the target corner: source (10, 10, 100, 50)
	 * onto target (0, 0, 200, 100) gives scale 2 and translation (-20, -20). The division is in
	 * double, so a zero-sized source gives an infinite or NaN scale.
	 */
	static AffineTransform createScaleTransform(Rectangle sourceRect, Rectangle targetRect)
	{
		double scaleX = targetRect.width / sourceRect.getWidth();
		double scaleY = targetRect.height / sourceRect.getHeight();

		return new AffineTransform
		(
			scaleX,
			0,
			0,
			scaleY,
			targetRect.x - scaleX * sourceRect.x,
			targetRect.y - scaleY * sourceRect.y
		);
	}
}
