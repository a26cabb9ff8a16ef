/*
 * Holds a hue shift in degrees and saturation and luminance scales in percent. applyEffect
 * converts each pixel in place to HSL, adjusts it and converts it back. Equality compares the
 * three floats.
 */
package com.belvovio.editor.internal.c.a.s;

public class HSLEffectiveData extends EffectEffectiveData implements IHSLEffectiveData
{
	private float hue;
	private float saturation;
	private float luminance;

	HSLEffectiveData(float hue, float saturation, float luminance)
	{
		this.hue = hue;
		this.saturation = saturation;
		this.luminance = luminance;
	}

	@Override
	public final float getHue()
	{
		return this.hue;
	}

	@Override
	public final float getSaturation()
	{
		return this.saturation;
	}

	@Override
	public final float getLuminance()
	{
		return this.luminance;
	}

	@Override
	public boolean equals(java.lang.Object obj)
	{
		HSLEffectiveData irhs = (HSLEffectiveData)com.belvovio.editor.internal.office.engine.slides.internal.conversion.CastHelper.asType(obj,HSLEffectiveData.class);
		if (irhs == null)
		{
			return false;
		}

		if (com.belvovio.editor.internal.office.engine.slides.ms.System.ObjectHelper.referenceEquals(this,obj))
		{
			return true;
		}

		return (com.belvovio.editor.internal.office.engine.slides.internal.comparison.CompareHelper.floatsEqual(this.hue, irhs.hue)) && (com.belvovio.editor.internal.office.engine.slides.internal.comparison.CompareHelper.floatsEqual(this.saturation, irhs.saturation)) && (com.belvovio.editor.internal.office.engine.slides.internal.comparison.CompareHelper.floatsEqual(this.luminance, irhs.luminance));
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}

	@Override
	PixelBuffer applyEffect(PixelBuffer buffer)
	{
		// 100 means unchanged; saturation 50 halves each pixel's saturation.
		final float saturationScale = this.saturation / 100f;
		final float luminanceScale = this.luminance / 100f;
		// These hold only the latest pixel's values, and each pass overwrites them from rgbToHsl.
		float h = 0, s = 0, l = 0;

		for (int i = 0; i < buffer.getData().length; i += 4)
		{
			// One-element arrays act as out parameters, passed to rgbToHsl in hue, luminance,
			// saturation order.
			float[] ph = new float[] { h };
			float[] pl = new float[] { l };
			float[] ps = new float[] { s };
			// Bytes i+2, i+1 and i are passed as red, green and blue scaled to 0..1; byte i+3 is
			// untouched.
			ColorFormat.rgbToHsl((buffer.getData()[i + 2] & 0xFF) / 255f, (buffer.getData()[i + 1] & 0xFF) / 255f, (buffer.getData()[i] & 0xFF) / 255f, ph, pl, ps);
			h = ph[0];
			l = pl[0];
			s = ps[0];

			// The shift is taken modulo 360 and a negative sum is wrapped once: a shift of -30 on
			// hue 10 gives -20, then 340.
			h += (this.hue % 360);
			if (h < 0)
			{
				h += 360;
			}

			// Scaled lightness and saturation are clamped to 0..1, so lightness 0.8 at luminance
			// 150 becomes 1.0.
			RgbColor rgb = ColorFormat.hslToRgb(h, com.belvovio.editor.internal.office.engine.slides.internal.comparison.CompareHelper.clamp(l * luminanceScale, 0f, 1f), com.belvovio.editor.internal.office.engine.slides.internal.comparison.CompareHelper.clamp(s * saturationScale, 0f, 1f));
			// Results go back into the byte positions they were read from.
			buffer.getData()[i + 2] = com.belvovio.editor.internal.office.engine.slides.internal.conversion.CastHelper.toByte(rgb.red * 255, 13);
			buffer.getData()[i + 1] = com.belvovio.editor.internal.office.engine.slides.internal.conversion.CastHelper.toByte(rgb.green * 255, 13);
			buffer.getData()[i] = com.belvovio.editor.internal.office.engine.slides.internal.conversion.CastHelper.toByte(rgb.blue * 255, 13);
		}

		return buffer;
	}

	@Override
	java.lang.String describe()
	{
		// Hue, saturation and luminance follow the base description, separated by spaces.
		return com.belvovio.editor.internal.office.engine.slides.ms.System.StringHelper.concatObjects(super.describe(),com.belvovio.editor.internal.office.engine.slides.ms.System.FloatHelper.convertToString(this.hue),' ',com.belvovio.editor.internal.office.engine.slides.ms.System.FloatHelper.convertToString(this.saturation),' ',com.belvovio.editor.internal.office.engine.slides.ms.System.FloatHelper.convertToString(this.luminance));
	}
}
