/*
 * Maps coordinates by splitting a packed long into two floats and repacking them, and creates one
 * of three transform nodes chosen by an alignment mode. The X and Y scale methods share one float
 * repacking, while the rectangle transform packs X with PointFactory helpers and Y with
 * UnitConverter helpers.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.UnitConverter;

final class AlignmentNodeFactory extends NodeFactoryBase
{
	@Override
	public final long scaleX(long v)
	{
		return roundToFloat(v);
	}

	@Override
	public final long scaleY(long v)
	{
		return roundToFloat(v);
	}

	@Override
	public final RectF transform(RectF rect)
	{
		// X and Y go through different packing helpers, so the two coordinates are not
		// interchangeable here.
		return new RectF(roundToFloatAlt(rect.getX()), roundToFloat(rect.getY()));
	}

	private static long roundToFloat(long value)
	{
		float openVal = UnitConverter.toFloat(value);
		// The low 32 bits of the packed value are reinterpreted as raw float bits rather than
		// converted numerically.
		float adjusted = Float.intBitsToFloat((int)value);

		return UnitConverter.packFloats(openVal, adjusted);
	}

	private static long roundToFloatAlt(long value)
	{
		float openVal = PointFactory.toFloat(value);
		float adjusted = Float.intBitsToFloat((int)value);

		return PointFactory.packFloats(openVal, adjusted);
	}

	@Override
	public final GeometryTransform createNode(int mode, int extra)
	{
		// Modes 0, 1 and 2 each create a new node on every call; any other mode throws instead of
		// falling back to a default node.
		switch (mode)
		{
			case 0:
				return new VerticalCenterMapper();
			case 1:
				return new IdentityTransform();
			case 2:
				return new BaselineOffsetAdjuster();
			default:
				throw new IllegalStateException("Unexpected node alignment.");
		}
	}
}
