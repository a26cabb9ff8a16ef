/*
 * Merges two rectangles, then clamps the merged result against the second rectangle.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.graphics.RectF;

final class RectangleLayout extends NodeMergeBase
{

	@Override
	public final RectF combineBounds(RectF bounds, RectF other)
	{
		bounds = this.computeRect(bounds, other);

		return this.clampRect(bounds, other);
	}
}
