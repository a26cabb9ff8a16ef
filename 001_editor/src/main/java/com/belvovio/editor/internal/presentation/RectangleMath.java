/*
 * Static helpers for float rectangles. Two offset methods clamp a spacing value against bounds
 * taken from rectangles, and three methods build a new rectangle edge by edge without changing
 * their inputs.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.globalization.MathHelper;

class RectangleMath
{
	/**
	 * Passes space.value to FloatMath.clamp, using part.bottom plus the leading space and
	 * whole.right minus the trailing space as the two bounds.
	 */
	public static float computeLeftOffset(FloatRect whole, FloatRect part, SpacingH space)
	{
		return FloatMath.clamp(
			space.value,
			part.bottom + space.leading,
			whole.right - space.trailing);
	}

	public static float computeRightOffset(float left, FloatRect part, SpacingV space)
	{
		return FloatMath.clamp(space.value, part.right - space.trailing, left + space.leading);
	}


	/**
	 * Each edge is the larger of the source edge and the matching edge of by, shifted by plus
	 * smooth for left and right and minus smooth for top and bottom. Example: source.left 10,
	 * by.left 8 and smooth 3 give max(10, 11) = 11.
	 */
	public static FloatRect inflate(FloatRect source, FloatRect by, float smooth)
	{
		FloatRect result = new FloatRect();

		result.left = MathHelper.max(source.left, by.left + smooth);
		result.top = MathHelper.max(source.top, by.top - smooth);
		result.right = MathHelper.max(source.right, by.right + smooth);
		result.bottom = MathHelper.max(source.bottom, by.bottom - smooth);

		return result;
	}

	/**
	 * Same as inflate with the shifts reversed; with source.left 10, by.left 8 and smooth 3, the
	 * left edge stays at max(10, 5) = 10.
	 */
	public static FloatRect deflate(FloatRect source, FloatRect by, float smooth)
	{
		FloatRect result = new FloatRect();

		result.left = MathHelper.max(source.left, by.left - smooth);
		result.top = MathHelper.max(source.top, by.top + smooth);
		result.right = MathHelper.max(source.right, by.right - smooth);
		result.bottom = MathHelper.max(source.bottom, by.bottom + smooth);

		return result;
	}

	/**
	 * Each edge of target is clamped between a bound from outer shifted by outerOffset and a bound
	 * from inner shifted by innerOffset, and the two shifts have opposite signs.
	 */
	public static FloatRect blend(FloatRect target, FloatRect outer, FloatRect inner, float outerOffset, float innerOffset)
	{
		FloatRect result = new FloatRect();

		result.left = FloatMath.clamp(target.left, outer.left - outerOffset, inner.left + innerOffset);
		result.top = FloatMath.clamp(target.top, outer.top + outerOffset, inner.top - innerOffset);
		result.right = FloatMath.clamp(target.right, outer.right - outerOffset, inner.right + innerOffset);
		result.bottom = FloatMath.clamp(target.bottom, inner.bottom - innerOffset, outer.bottom + outerOffset);

		return result;
	}
}
