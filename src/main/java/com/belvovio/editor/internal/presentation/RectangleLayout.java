/*
 * Computes an offset and outer bounds for a pair of rectangles. computeBounds takes a PointF3
 * offset, such as the one computeOffset returns, and derives each edge of a new BoundsRect from
 * the matching source and destination edges.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.globalization.MathHelper;

class RectangleLayout {
	// Public
public static PointF3 computeOffset( BoundsRect srcBounds , BoundsRect dstBounds , float overlapClippingFactor , FloatInsets padding )
	{
		PointF3	offset	= new PointF3();
		// Each coordinate has a padding field as its floor. With left 1, top 2, bottom 10, factor
		// 0.5 and source bottom 5, x is max(8.5, 10) = 10; with right 3, destination right 20 and
		// spacing 4, y is max(22.5, 4) = 22.5.
		offset.x			= MathHelper.max( padding.left + overlapClippingFactor + padding.top + srcBounds.bottom      ,    padding.bottom      );
		offset.y			= MathHelper.max(                 overlapClippingFactor + padding.right + dstBounds.right - padding.left,    padding.spacing );
		return offset;
	}

	public static BoundsRect computeBounds( BoundsRect srcBounds , BoundsRect dstBounds , float overlapClippingFactor , FloatInsets padding , PointF3 offset )
	{
		BoundsRect	outerBounds	= new BoundsRect();
		// Left and right edges come from minOf and top and bottom from maxOf, each call receiving
		// offset.copy() and padding.copy().
		outerBounds.left		= RectangleLayout.minOf( srcBounds .left  , dstBounds .left  , overlapClippingFactor , offset.copy() , padding.copy() );
		outerBounds.right		= RectangleLayout.minOf( srcBounds .right , dstBounds .right , overlapClippingFactor , offset.copy() , padding.copy() );
		outerBounds.top			= RectangleLayout.maxOf( srcBounds .top   , dstBounds .top   , overlapClippingFactor , offset.copy() , padding.copy() );
		outerBounds.bottom		= RectangleLayout.maxOf( srcBounds .bottom, dstBounds .bottom, overlapClippingFactor , offset.copy() , padding.copy() );
		return outerBounds;
	}
	// Internal
	private static float minOf( float bnds  , float neighBnds , float overlapClippingFactor , PointF3 offset , FloatInsets padding )
	{
		// Adds offset.x to the edge and subtracts offset.y from the neighbouring edge, passing
		// both with padding.left plus the factor to FloatMath.clamp.
		return FloatMath.clamp( bnds + offset.x , neighBnds - offset.y , padding.left + overlapClippingFactor );
	}
	private static float maxOf( float bnds  , float neighBnds , float overlapClippingFactor , PointF3 offset , FloatInsets padding )
	{
		// Mirrors minOf with the signs swapped: subtracts offset.x from the edge and adds offset.y
		// to the neighbouring edge.
		return FloatMath.clamp( bnds - offset.x , neighBnds + offset.y , padding.left + overlapClippingFactor );
	}
}
