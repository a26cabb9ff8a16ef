/*
 * Implements interpolate by ignoring context and scale and returning PointFactory.pack applied to
 * value and targetUnits.
 */
package com.belvovio.editor.internal.layout4;

final class UnitConverter extends RatioFunction
{
	@Override
	public final long interpolate(float targetUnits, float context, float value,
			long scale)
	{
		return com.belvovio.editor.internal.support.internal.PointFactory.pack(value, targetUnits);
	}
}
