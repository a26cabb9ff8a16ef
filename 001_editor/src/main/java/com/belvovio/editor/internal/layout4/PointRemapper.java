/*
 * Maps each flattened path point out of the transform's box onto a shape defined by two reference
 * segments. The point's horizontal fraction picks a point on each segment, and its vertical
 * fraction scales the squared distance between those two points. The three results are packed
 * together. computeLengths must run before transformPoint so that the box is cached.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.FunctionResult;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;

final class PointRemapper extends AbstractPathFlattener
{
	@Override
	protected final long transformPoint(long point) throws Exception
	{
		// The low 32 bits of the packed point hold x as float bits.
		float dx = Float.intBitsToFloat((int) point) - originX;
		float dy = PointFactory.getY(point) - originY;

		float ptx = dx / rangeWidth;
		float pty = dy / rangeHeight;
		// Fractions are clamped only above at 1, so points left of or above the origin give
		// negative fractions.
		if (ptx > 1)
		{
			ptx = 1;
		}

		if (pty > 1)
		{
			pty = 1;
		}

		long a = FunctionResult.interpolate(segments[0], ptx * lengths[0]);
		long b = FunctionResult.interpolate(segments[1], ptx * lengths[1]);
		float depth = MapUtil.distanceSq(a, b) * pty;

		return MapUtil.pack3(a, b, depth);
	}

	private float originX;

	private float originY;

	private float rangeWidth;

	private float rangeHeight;

	@Override
	protected final void computeLengths() throws Exception
	{
		// The box is cached after the base lengths are computed, so transformPoint sees both.
		super.computeLengths();

		originX = transform.getLeft();
		originY = transform.getTop();
		rangeWidth = transform.getWidth();
		rangeHeight = transform.getHeight();
	}
}
