/*
 * Builds a fixed-size table of colors running from a start color to an end color. If both colors
 * are fully opaque, each channel is interpolated directly. If either has alpha 0, the interior
 * takes the other color's RGB with a linear alpha. Any other pair is blended through ColorMath.
 */
package com.belvovio.editor.internal.thirdparty.graphics.core.internal.gradients;

import com.belvovio.editor.internal.c.a.e.internal.rendering.Color32;

public class PaletteRamp {
	private final int size;
	
	public PaletteRamp(int size) 
	{
		this.size = size;
	}
	
	
	public Color32[] buildPalette(Color32 start, Color32 end) {
		if ((start.getAlpha() & 0xFF) == 0xFF && (end.getAlpha() & 0xFF) == 0xFF) {
			return buildOpaqueRamp(start, end);
		} else {
			return buildAlphaRamp(start, end);
		}
	}
	
	private Color32[] buildOpaqueRamp(Color32 start, Color32 end) {
		Color32[] ramp = new Color32[size];
		// Dividing by size rather than size - 1 means the last entry stops short of end. For
		// example, size 256 with red going from 0 to 255 gives 254 at index 255.
		float scale = (float) 1.0 / ramp.length;

		int alphaStart = start.getAlpha() & 0xFF;
		int redStart = start.getRed() & 0xFF;
		int greenStart = start.getGreen() & 0xFF;
		int blueStart = start.getBlue() & 0xFF;

		int alphaDelta = (end.getAlpha() & 0xFF) - alphaStart;
		int redDelta = (end.getRed() & 0xFF) - redStart;
		int greenDelta = (end.getGreen() & 0xFF) - greenStart;
		int blueDelta = (end.getBlue() & 0xFF) - blueStart;

		for (int i = 0; i < ramp.length; i++) {
			int red = (int) (redStart + i * redDelta * scale + 0.5);
			int green = (int) (greenStart + i * greenDelta * scale + 0.5);
			int blue = (int) (blueStart + i * blueDelta * scale + 0.5);
			int alpha = (int) (alphaStart + i * alphaDelta * scale + 0.5);
			ramp[i] = Color32.fromArgb(alpha, red, green, blue);
		}
		return ramp;
	}
	
	private Color32[] buildAlphaRamp(Color32 start, Color32 end) {
		int alphaStart = start.getAlpha() & 0xFF;
		int alphaEnd = end.getAlpha() & 0xFF;
		// A zero alpha on either side selects the transparent ramp, even when the other side is
		// only partly transparent.
		if (alphaStart == 0 || alphaEnd == 0) {
			return buildTransparentRamp(alphaStart, alphaEnd, start, end);
		} else {
			return buildBlendedRamp(start, end);
		}
	}

	/**
	 * At least one alpha must be 0; otherwise no branch fills the array and every entry stays
	 * null.
	 */
	public Color32[] buildTransparentRamp(int alphaStart, int alphaEnd, Color32 start, Color32 end) 
	{
		final int upperLimit = size - 1;
		Color32[] ramp = new Color32[upperLimit + 1];
		float alphaDelta = alphaEnd - alphaStart;

		if (alphaStart == 0 && alphaEnd == 0)
		{
			for (int i = 0; i < ramp.length; i++) 
			{
				ramp[i] = Color32.fromArgbValue(0);
            }
		}
		else if (alphaStart == 0)
		{
			// The endpoints keep the given colors, and the interior reuses end's RGB, so the
			// transparent start's color never tints the ramp. With size 3 and end alpha 255, the
			// middle entry gets alpha (int) 127.5 = 127.
			ramp[0] = start;
			ramp[upperLimit] = end;
			for (int i = 1; i < ramp.length - 1; i++) 
			{
				float scale = (float) i / (float) upperLimit;
				int alpha = (int)(alphaStart + alphaDelta * scale) & 0xFF;
				ramp[i] = Color32.withAlpha(alpha, end);
			}
		}
		else if (alphaEnd == 0)
		{
			// Mirrors the previous case: the interior keeps start's RGB while its alpha falls
			// toward 0.
			ramp[0] = start;
			ramp[upperLimit] = end;
			for (int i = 1; i < ramp.length - 1; i++) 
			{
				float scale = (float) i / (float) upperLimit;
				int alpha = (int)(alphaStart + alphaDelta * scale) & 0xFF;
				ramp[i] = Color32.withAlpha(alpha, start);
			}
		}
		return ramp;
	}

	private Color32[] buildBlendedRamp(Color32 start, Color32 end) 
	{
		Color32[] ramp = new Color32[size];
		int alphaA = start.getAlpha() & 0xFF;
		int redA = start.getRed() & 0xFF;
		int greenA = start.getGreen() & 0xFF;
		int blueA = start.getBlue() & 0xFF;
		int alphaB = end.getAlpha() & 0xFF;
		int redB = end.getRed() & 0xFF;
		int greenB = end.getGreen() & 0xFF;
		int blueB = end.getBlue() & 0xFF;

		for (int i = 0; i < ramp.length; i++) 
		{
			// As in the opaque ramp, weightB never reaches 1, so the last entry is not exactly
			// end.
			float weightB = (float) i / (float) ramp.length;
			float weightA = 1 - weightB;
			ramp[i] = ColorMath.blend(alphaA, redA, greenA, blueA, alphaB, redB, greenB, blueB, weightA, weightB);
		}
		return ramp;
	}

}
