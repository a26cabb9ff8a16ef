package com.belvovio.editor.internal.shaded.lib.imaging.internal.blending;

/**
 * Composite the hue of the source pixels with luminance and saturation of the backdrop pixels. (H) HUE MODE:
 * 1752524064
 */
public class HueMode extends BlendMode2
{
	public HueMode()
	{
		super(1752524064);
	}

	@Override
	public byte blend(byte bC, byte sC, byte opacity, byte bA, byte sA)
	{
		return composite(bC & 0xFF, sC & 0xFF, bA & 0xFF, sA & 0xFF,
				opacity & 0xFF);
	}

	@Override
	public int blendPixel(final int bRgb, final int sRgb, byte opacity)
	{
		if (sRgb == 0)
		{
			return bRgb;
		}
		else
		{
			// Backdrop luminance and chroma are measured first and then applied to the source.
			// Saturation is set before luminosity, because setLuminosity shifts all channels
			// equally.
			final float L = ColorMath.luminanceOf(bRgb);
			final byte C = ColorMath.chromaOf(bRgb);
			return super.blendPixel(bRgb, ColorMath.setLuminosity(ColorMath.setSaturation(sRgb, C), L), opacity);
		}
	}
}
