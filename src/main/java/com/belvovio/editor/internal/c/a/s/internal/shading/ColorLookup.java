package com.belvovio.editor.internal.c.a.s.internal.shading;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorGradient;
import com.belvovio.editor.internal.imaging.internal.raster.PixelFilters;

/**
 * Precomputed color lookup table for gradient positions 0..1, with optional gamma correction.
 * The size of the table follows the number of stops and the device length of the gradient.
 */
public class ColorLookup {
	private final Color2[] palette;

	public ColorLookup(double pixelWidth, ColorGradient gradientStops, boolean gammaCorrected) {
		Color2[] colorStops = gradientStops.getColors();
		// This is the number of segments between stops, one less than the number of stops.
		int paletteSize = colorStops.length - 1;

		switch (paletteSize) {
		// Two stops use a fixed 256-entry direct ramp.
		case 1:
			palette = buildRamp(256, colorStops[0], colorStops[1]);
			break;
		default:
			// With more segments, the count becomes 16, 64 or 256 evenly spaced resampling
			// segments. Example: 3 segments at a width of 200 give 64.
			paletteSize = getPaletteSize(paletteSize, pixelWidth);
			palette = buildPalette(colorStops, gradientStops.getPositions(), paletteSize);
			break;
		}

		if (gammaCorrected) {
			// A gamma of 1 / 2.2 on every entry, done once here rather than on each lookup.
			int[] argb = new int[palette.length];
			for (int i = 0; i < argb.length; i++) {
				argb[i] = palette[i].toArgb();
			}
			PixelFilters.applyGamma(argb, (float) (1.0 / 2.2), (float) (1.0 / 2.2), (float) (1.0 / 2.2));
			for (int i = 0; i < argb.length; i++) {
				palette[i] = Color2.fromArgb(argb[i]);
			}
		}
	}

	/**
	 * Chooses the uniform segment count from the stop segment count and the pixel width. Wider
	 * gradients get finer resampling.
	 */
	private static int getPaletteSize(int colorStopCount, double pixelWidth) {
		if (colorStopCount == 2) {
			return 16;
		} else if (colorStopCount == 3) {
			if (pixelWidth < 128) {
				return 16;
			} else {
				return 64;
			}
		} else {
			if (pixelWidth < 128) {
				return 16;
			} else if (pixelWidth < 512) {
				return 64;
			} else {
				return 256;
			}
		}
	}

	private static Color2[] buildPalette(Color2[] colorStops, float[] offsets, int stopCount) {
		// Rewrites the caller's offsets array in place so that it never decreases.
		for (int i = 0; i < offsets.length - 1; i++) {
			if (offsets[i + 1] < offsets[i]) {
				offsets[i + 1] = offsets[i];
			}
		}

		// Capped at 4096 entries. Example: 16 segments * 256 = 4096; 64 * 256 is capped to 4096.
		int paletteSize = Math.min(4096, stopCount * 256);
		return interpolateUniform(paletteSize, interpolateStops(stopCount + 1, colorStops, offsets),
				(double) paletteSize / stopCount);
	}

	/**
	 * Resamples the arbitrary stops at stopCount evenly spaced positions from 0 to 1. The last
	 * offset must reach 1 so the search below stays in bounds.
	 */
	private static Color2[] interpolateStops(int stopCount, Color2[] colors, float[] offsets) {
		Color2[] interpolatedStops = new Color2[stopCount];

		int activeRange = 0;
		for (int i = 0; i < stopCount; i++) {
			double interpolationLocation = (double) i / (stopCount - 1);

			while (offsets[activeRange + 1] < interpolationLocation) {
				activeRange++;
			}
			double offsetA = offsets[activeRange];
			double offsetB = offsets[activeRange + 1];

			double blendLocation = (interpolationLocation - offsetA) / (offsetB - offsetA);
			interpolatedStops[i] = blendColors(colors[activeRange], colors[activeRange + 1], 1 - blendLocation,
					blendLocation);
		}
		return interpolatedStops;
	}

	/**
	 * Fills the palette by linear interpolation between neighbouring resampled stops. Each segment
	 * covers snapInterval entries.
	 */
	private static Color2[] interpolateUniform(int paletteSize, Color2[] uniformStops, double snapInterval) {
		Color2[] interpolatedColors = new Color2[paletteSize];

		int activeSegment = 0;
		Color2 rangeStart = uniformStops[activeSegment];
		Color2 rangeEnd = uniformStops[activeSegment + 1];
		double segmentOffset = 0;

		for (int i = 0; i < interpolatedColors.length; i++) {
			double nextSegmentThreshold = (activeSegment + 1) * snapInterval;
			// The strict less-than keeps the entry exactly on a threshold in the previous segment.
			if (nextSegmentThreshold < i) {
				activeSegment++;
				segmentOffset = activeSegment * snapInterval;
				rangeStart = uniformStops[activeSegment];
				rangeEnd = uniformStops[activeSegment + 1];
			}

			double blendLocation = (i - segmentOffset) / snapInterval;
			interpolatedColors[i] = blendColors(rangeStart, rangeEnd, 1 - blendLocation, blendLocation);
		}
		return interpolatedColors;
	}

	/**
	 * Only two fully opaque ends take the plain per-channel ramp. Any transparency takes the
	 * alpha-aware paths.
	 */
	private static Color2[] buildRamp(int size, Color2 start, Color2 end) {
		int alphaStart = start.getAlpha();
		int alphaEnd = end.getAlpha();
		Color2[] ramp = new Color2[size];
		if (alphaStart == 0xFF && alphaEnd == 0xFF) {
			float scale = (float) 1.0 / ramp.length;
			int redStart = start.getRed();
			int greenStart = start.getGreen();
			int blueStart = start.getBlue();
			int alphaDelta = alphaEnd - alphaStart;
			int redDelta = end.getRed() - redStart;
			int greenDelta = end.getGreen() - greenStart;
			int blueDelta = end.getBlue() - blueStart;

			for (int i = 0; i < ramp.length; i++) {
				int red = (int) (redStart + i * redDelta * scale + 0.5);
				int green = (int) (greenStart + i * greenDelta * scale + 0.5);
				int blue = (int) (blueStart + i * blueDelta * scale + 0.5);
				int alpha = (int) (alphaStart + i * alphaDelta * scale + 0.5);
				ramp[i] = Color2.fromArgb(alpha, red, green, blue);
			}
		} else if (alphaStart == 0 || alphaEnd == 0) {
			// At least one end is fully transparent: the other end's color fades in or out.
			final int upperLimit = size - 1;
			float alphaDelta = alphaEnd - alphaStart;
			if (alphaStart == 0 && alphaEnd == 0) {
				for (int i = 0; i < ramp.length; i++) {
					ramp[i] = Color2.fromArgb(0);
				}
			} else {
				Color2 base = alphaStart == 0 ? end : start;
				ramp[0] = start;
				ramp[upperLimit] = end;
				for (int i = 1; i < ramp.length - 1; i++) {
					float scale = (float) i / (float) upperLimit;
					int alpha = (int) (alphaStart + alphaDelta * scale) & 0xFF;
					ramp[i] = Color2.fromArgb(alpha, base);
				}
			}
		} else {
			// Alpha-weighted blend for two partly transparent ends; weightB never reaches 1.
			for (int i = 0; i < ramp.length; i++) {
				float weightB = (float) i / (float) ramp.length;
				ramp[i] = blendColors(start, end, 1 - weightB, weightB);
			}
		}
		return ramp;
	}

	/**
	 * Mixes two colors weighted by their alpha, so a transparent input adds nothing to the RGB
	 * result. Every output channel is clamped to 0..255.
	 */
	private static Color2 blendColors(Color2 a, Color2 b, double weightA, double weightB) {
		int alphaA = a.getAlpha();
		int alphaB = b.getAlpha();
		int alphaMix = (int) (alphaA * weightA + alphaB * weightB);

		// When both inputs are fully transparent this is 0/0 (NaN), and the int casts give 0.
		double ratioA = alphaA * weightA / alphaMix;
		double ratioB = alphaB * weightB / alphaMix;
		int redMix = (int) (ratioA * a.getRed() + ratioB * b.getRed() + 0.5);
		int greenMix = (int) (ratioA * a.getGreen() + ratioB * b.getGreen() + 0.5);
		int blueMix = (int) (ratioA * a.getBlue() + ratioB * b.getBlue() + 0.5);

		return Color2.fromArgb(clampChannel(alphaMix), clampChannel(redMix), clampChannel(greenMix),
				clampChannel(blueMix));
	}

	private static int clampChannel(int value) {
		return Math.min(255, Math.max(0, value));
	}

	public Color2 getColor(double position) {
		position = Math.max(Math.min(position, 1), 0);

		// Rounds to the nearest entry. Example: with 4096 entries, position 0.5 maps to
		// round(2047.5) = 2048.
		int spot = (int) Math.round(position * (palette.length - 1));
		return palette[spot];
	}
}
