package com.belvovio.editor.internal.thirdparty.graphics.core.internal.gradients;

import com.belvovio.editor.internal.c.a.e.internal.curves.ColorTransform2;
import com.belvovio.editor.internal.imaging.IccProfileLoader;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Color32;

/**
 * Static helpers for blending two ARGB colors by weight, with every output channel clamped to
 * 0..255.
 */
public class ColorMath {
	private static ColorTransform2 primaryRamp = new ColorTransform2();
	private static ColorTransform2 secondaryRamp;
	static {
		primaryRamp.addProfile(IccProfileLoader.loadRswopProfile().getStream());
		primaryRamp.addProfile(IccProfileLoader.loadSrgbProfile().getStream());
		secondaryRamp = new ColorTransform2();
		secondaryRamp.addProfile(IccProfileLoader.loadSrgbProfile().getStream());
		secondaryRamp.addProfile(IccProfileLoader.loadRswopProfile().getStream());

	}

	/**
	 * Mixes two colors weighted by their alpha, so a transparent input adds nothing to the RGB
	 * result. Example: alphaA 255, alphaB 0, weights 0.5/0.5 give alphaMix 127 and RGB equal to
	 * color A.
	 */
	public static Color32 blend(int alphaA, int redA, int greenA, int blueA, int alphaB, int redB, int greenB,
			int blueB, double weightA, double weightB) {
		int alphaMix = (int) (alphaA * weightA + alphaB * weightB);

		// When both inputs are fully transparent this is 0/0, which is NaN, and the int cast below
		// turns NaN into 0.
		double ratioA = alphaA * weightA / alphaMix;
		double ratioB = alphaB * weightB / alphaMix;
		// Adding 0.5 before the cast rounds to nearest, because the mixed value is never negative.
		int redMix = (int) (ratioA * redA + ratioB * redB + 0.5);
		int greenMix = (int) (ratioA * greenA + ratioB * greenB + 0.5);
		int blueMix = (int) (ratioA * blueA + ratioB * blueB + 0.5);

		// Clamping is needed because alphaMix is truncated, so ratioA + ratioB can come out
		// slightly above 1.
		return createColor(alphaMix, redMix, greenMix, blueMix);
	}

	public static Color32 blendColors(Color32 a, Color32 b, double weightA, double weightB) {
		// Masking keeps each channel in 0..255 even if the getter yields a signed byte.
		int alphaA = a.getAlpha() & 0xFF;
		int redA = a.getRed() & 0xFF;
		int greenA = a.getGreen() & 0xFF;
		int blueA = a.getBlue() & 0xFF;
		int alphaB = b.getAlpha() & 0xFF;
		int redB = b.getRed() & 0xFF;
		int greenB = b.getGreen() & 0xFF;
		int blueB = b.getBlue() & 0xFF;
		return blend(alphaA, redA, greenA, blueA, alphaB, redB, greenB, blueB, weightA, weightB);
	}

	private static int clampChannel(int value) {
		return Math.min(255, Math.max(0, value));
	}

	private static Color32 createColor(int alpha, int red, int green, int blue) {
		return Color32.fromArgb(clampChannel(alpha), clampChannel(red), clampChannel(green), clampChannel(blue));
	}

}
