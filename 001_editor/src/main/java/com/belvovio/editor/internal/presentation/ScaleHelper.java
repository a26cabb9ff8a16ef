/*
 * Derives a rounded scale factor from two sizes and applies it to a length, halving the result
 * when an option is 0.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ScaleHelper
{
	public static float computeScaleRatio(final SizeF2 v1, final SizeF2 v2)
	{
		// If v1's aspect ratio exceeds v2's, the height ratio is used, else the width ratio; e.g.
		// 1000x500 against 400x400 gives 500/400 = 1.25. A result that rounds to 0 becomes 1.
		float ratio = (float) MathHelper.round((double) ((v1.getWidth() / v1.getHeight() > v2.getWidth() / v2.getHeight()) ? (v1.getHeight() / v2.getHeight()) : (v1.getWidth() / v2.getWidth())), 2);
		return (ratio != 0.0f) ? ratio : 1.0f;
	}

	public static float computeScaledSize(final XamlOptions opts, final SizeF2 slide, final SizeF2 canvas, final float unscaledSize)
	{
		if (SingleUtils.isNaN(unscaledSize))
		{
			final String message = StringHelper.format("In the '{0}' class was put a parameter '{1}' equal 'null'.", new Object[] { "ScaleHelper", "unscaledSize" });
			throw new ConversionException(message);
		}
		final float scale = unscaledSize * computeScaleRatio(slide.copy(), canvas.copy());
		// With q0() equal to 0 the scaled value is halved: 10 at ratio 1.25 gives 6.25 instead of
		// 12.5.
		return (float) ((opts.q0() == 0) ? MathHelper.round(scale / 2.0f, 2) : MathHelper.round(scale, 2));
	}
}
