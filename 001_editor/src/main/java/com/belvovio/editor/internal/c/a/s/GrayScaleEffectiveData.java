/*
 * Stateless grayscale effect shared through INSTANCE. Any two instances are equal, and applyEffect
 * rewrites pixel color bytes in place.
 */
package com.belvovio.editor.internal.c.a.s;

public class GrayScaleEffectiveData extends EffectEffectiveData implements IGrayScaleEffectiveData
{

	static GrayScaleEffectiveData INSTANCE = new GrayScaleEffectiveData();

	private GrayScaleEffectiveData()
	{
	}

	@Override
	public boolean equals(java.lang.Object obj)
	{
		GrayScaleEffectiveData irhs = (GrayScaleEffectiveData)com.belvovio.editor.internal.office.engine.slides.internal.conversion.CastHelper.asType(obj,GrayScaleEffectiveData.class);
		if (irhs == null)
		{
			return false;
		}
		return true;
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}

	@Override
	PixelBuffer applyEffect(PixelBuffer buffer)
	{
		// Steps over 4-byte pixels, weighting byte i+2 by 0.2126, i+1 by 0.7151 and i by 0.0722,
		// and writes the sum to all three; byte i+3 is left alone. A pixel with only 255 at i+2
		// gives about 54.
		for (int i = 0; i < buffer.getData().length; i += 4)
		{
			int luminance = com.belvovio.editor.internal.office.engine.slides.internal.conversion.CastHelper.toInt((buffer.getData()[i + 2] & 0xFF) * 0.2126 + (buffer.getData()[i + 1] & 0xFF) * 0.7151 + (buffer.getData()[i] & 0xFF) * 0.0722, 14);
			buffer.getData()[i + 2] = (byte)luminance;
			buffer.getData()[i + 1] = (byte)luminance;
			buffer.getData()[i] = (byte)luminance;
		}
		return buffer;
	}
}
