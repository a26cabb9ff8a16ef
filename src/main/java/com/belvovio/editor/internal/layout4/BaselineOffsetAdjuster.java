/*
 * Moves a rectangle vertically by the baseline offset, keeping its x, width and height.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.graphics.RectF;

final class BaselineOffsetAdjuster extends GeometryTransform
{
	@Override
	public final RectF scale(RectF source, float baselineOffset)
	{
		// For example, y 10, height 4 and offset 12 give a new y of 10 + (12 − 4) = 18.
		float baseline = source.getY() + (baselineOffset - source.getHeight());
		return new RectF(source.getX(), baseline, source.getWidth(), source.getHeight());
	}
}
