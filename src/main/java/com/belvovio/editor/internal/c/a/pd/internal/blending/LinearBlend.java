/*
 * Applies one weighted formula, set at construction, to each channel of source and backdrop,
 * clamps every result to the 0 to 1 range, and raises alpha to the largest color channel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.blending;

public class LinearBlend extends Compositor {
	private float sourceWeight;

	private float backdropWeight;

	private float alphaOffset;

	private float constant;

	public LinearBlend(float sourceWeight, float backdropWeight,
			float alphaOffset, float constant) {
		this.sourceWeight = sourceWeight;
		this.backdropWeight = backdropWeight;
		this.alphaOffset = alphaOffset;
		this.constant = constant;
	}

	@Override
	public void compose(float red1, float green1, float blue1, float alpha1,
			float red2, float green2, float blue2, float alpha2, float[] red,
			float[] green, float[] blue, float[] alpha) {
		// Example: weights 1, 0, 0, 0 with alpha1 0.5 and alpha2 0.8 give 0.4; weights 0, 1, 1, -1
		// give 0.5 + 0.8 - 1 = 0.3.
		alpha[0] = sourceWeight * alpha1 * alpha2 + backdropWeight * alpha1
				+ alphaOffset * alpha2 + constant;

		if (alpha[0] < 0) {
			alpha[0] = 0;
		} else if (alpha[0] > 1) {
			alpha[0] = 1;
		}

		red[0] = sourceWeight * red1 * red2 + backdropWeight * red1
				+ alphaOffset * red2 + constant;
		if (red[0] < 0) {
			red[0] = 0;
		} else if (red[0] > 1) {
			red[0] = 1;
		}

		// Alpha rises to each clamped color in turn, so no color exceeds the final alpha; this is
		// why alpha is computed before the colors.
		if (red[0] > alpha[0]) {
			alpha[0] = red[0];
		}

		green[0] = sourceWeight * green1 * green2 + backdropWeight * green1
				+ alphaOffset * green2 + constant;
		if (green[0] < 0) {
			green[0] = 0;
		} else if (green[0] > 1) {
			green[0] = 1;
		}
		if (green[0] > alpha[0]) {
			alpha[0] = green[0];
		}

		blue[0] = sourceWeight * blue1 * blue2 + backdropWeight * blue1
				+ alphaOffset * blue2 + constant;
		if (blue[0] < 0) {
			blue[0] = 0;
		} else if (blue[0] > 1) {
			blue[0] = 1;
		}
		if (blue[0] > alpha[0]) {
			alpha[0] = blue[0];
		}
	}
}
