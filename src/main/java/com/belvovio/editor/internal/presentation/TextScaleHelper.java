/*
 * Computes a scale factor piecewise-linearly from an anchor. Each halving of the size below
 * addRate divides the rate by maxRate, and each doubling above it multiplies the rate by maxRate.
 * The result is then interpolated linearly inside the final interval. scaleForFontSize picks
 * maxRate by size band and anchors at size 48 with rate 0.27.
 */
package com.belvovio.editor.internal.presentation;

class TextScaleHelper {
	public static float scaleInterpolate(float fontSize, float rate, float addRate, float maxRate) {
		float sz = fontSize;
		float r = rate;
		float a = addRate;
		// A size equal to addRate, or NaN, matches neither branch and returns rate unchanged.
		// Example: size 24 with maxRate 1.6 runs one halving, giving r = 0.16875, a = 24, and the
		// interpolation adds 0.
		if (sz < a) {
			float sr;
			do {
				sr = r;
				r /= maxRate;
				a /= 2.0f;
			} while (a > sz);
			r += (sz - a) * ((sr - r) / a);
		} else if (sz > a) {
			float sr;
			float sa;
			do {
				sr = r;
				sa = a;
				r *= maxRate;
				a *= 2.0f;
			} while (a < sz);
			// Example: size 96 with maxRate 1.55 runs one doubling, giving 0.27 + 48·(0.1485/48) =
			// 0.4185.
			r = sr + (sz - sa) * ((r - sr) / (a - sa));
		}
		return r;
	}

	public static float scaleForFontSize(float fontSize, float koeff) {
		float maxRate = 1.6f;
		// Size bands: below 24 uses 1.7, 24–48 uses 1.6, and above 48 up to 96 uses 1.55. Sizes
		// above 96 keep the initial 1.6.
		if (fontSize < 24) {
			maxRate = 1.7f;
		} else if (fontSize >= 24 && fontSize <= 48) {
			maxRate = 1.6f;
		} else if (fontSize > 48 && fontSize <= 96) {
			maxRate = 1.55f;
		}

		return scaleInterpolate(fontSize, 0.27f, 48f, maxRate) * koeff;
	}
}
