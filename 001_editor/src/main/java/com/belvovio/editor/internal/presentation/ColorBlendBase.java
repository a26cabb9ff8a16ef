/*
 * Linearly blends two ARGB colors channel by channel and gives subclasses a color buffer. The
 * buffer is filled once from the effect's target color, resolved against a slide.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

abstract class ColorBlendBase
{
	protected final Color blendBuffer = new Color();

	/**
	 * Requires effect.getTo() to be a ColorFormat, or the cast throws a ClassCastException.
	 */
	protected ColorBlendBase(ColorEffect effect, IBaseSlide slide)
	{
		((ColorFormat)effect.getTo()).resolve(slide).getColor().copyTo(this.blendBuffer);
	}

	protected static Color blend(Color c1, Color c2, float factor)
	{
		return Color.fromArgb(blendChannel(c1.getA(), c2.getA(), factor) & 255, blendChannel(c1.getR(), c2.getR(), factor) & 255, blendChannel(c1.getG(), c2.getG(), factor) & 255, blendChannel(c1.getB(), c2.getB(), factor) & 255);
	}

	private static byte blendChannel(byte c1, byte c2, float factor)
	{
		// Masking reads the signed byte as 0..255, so a stored -56 counts as 200 rather than as a
		// negative value.
		float channel1 = c1 & 255;
		float channel2 = c2 & 255;
		// Example: c1 = 200, c2 = 100, factor 0.25 gives 200 + (100 - 200) * 0.25 = 175. A factor
		// of 0 returns c1 and a factor of 1 returns c2.
		return TypeHelper.castToByte(Float.valueOf(channel1 + (channel2 - channel1) * factor), 13);
	}
}
