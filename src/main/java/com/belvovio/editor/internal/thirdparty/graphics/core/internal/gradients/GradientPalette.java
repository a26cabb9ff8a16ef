/*
 * Builds a gradient's color lookup table once, at construction, and maps positions in 0..1 to its
 * entries. Two color stops give a direct 256-entry ramp. More stops are first resampled into
 * evenly spaced colors, whose count depends on the number of segments and the pixel width, and
 * these are then expanded linearly into the final table. getColor picks the nearest entry and can
 * apply gamma on every lookup.
 */
package com.belvovio.editor.internal.thirdparty.graphics.core.internal.gradients;

import com.belvovio.editor.internal.c.a.e.internal.drawing.ArrayStorage;
import com.belvovio.editor.internal.raster.FontSizeConverter;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Color32;

public class GradientPalette {
	private final Color32[] palette;
	private final boolean gammaCorrected;

	public GradientPalette(double pixelWidth, ArrayStorage gradientStops, boolean gammaCorrected) {
		Color32[] colorStops = gradientStops.getPens();
		// This counts the segments between stops, not the stops themselves.
		int paletteSize = colorStops.length - 1;

		switch (paletteSize) {
		case 1:
			palette = new PaletteRamp(256).buildPalette(colorStops[0], colorStops[1]);
			break;
		default:
			paletteSize = this.getPaletteSize(paletteSize, pixelWidth);
			palette = buildPalette(gradientStops.getPens(), gradientStops.getWidths(), paletteSize);
			break;
		}
		this.gammaCorrected = gammaCorrected;
	}

	private int getPaletteSize(int colorStopCount, double pixelWidth) {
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

	public Color32[] buildPalette(Color32[] colorStops, float[] offsets, int stopCount) {
		// Changes the caller's offsets in place, raising any offset below its predecessor, so the
		// stop search in interpolateStops only has to walk forward.
		enforceMonotonicStops(offsets);

		// Each size that getPaletteSize returns (16, 64 or 256) gives 4096 here, since 16 * 256
		// already reaches the cap.
		int paletteSize = Math.min(4096, stopCount * 256);
		int uniformStopCount = stopCount + 1;
		Color32[] gradientPalette = interpolateUniform(paletteSize,
				interpolateStops(uniformStopCount, colorStops, offsets), (double) paletteSize / stopCount);
		return gradientPalette;
	}

	private void enforceMonotonicStops(float[] offsets) {
		for (int i = 0; i < offsets.length - 1; i++) {
			float currentOffset = offsets[i];
			if (offsets[i + 1] < currentOffset) {
				offsets[i + 1] = currentOffset;
			}
		}
	}

	private Color32[] interpolateStops(int stopCount, Color32[] colors, float[] offsets) {
		Color32[] interpolatedStops = new Color32[stopCount];

		int activeRange = 0;
		Color32 leftColor;
		Color32 rightColor;
		for (int i = 0; i < stopCount; i++) {
			double interpolationLocation = (double) i / (stopCount - 1);

			// For example, with offsets {0, 0.5, 1} and 17 samples, sample 9 sits at 0.5625, which
			// is past 0.5, so the range moves to 1 and blendLocation is (0.5625 - 0.5) / 0.5 =
			// 0.125.
			while (offsets[activeRange + 1] < interpolationLocation) {
				activeRange++;
			}
			leftColor = colors[activeRange];
			rightColor = colors[activeRange + 1];
			double offsetA = offsets[activeRange];
			double offsetB = offsets[activeRange + 1];

			double blendLocation = (interpolationLocation - offsetA) / (offsetB - offsetA);
			double weightLeft = 1 - blendLocation;
			double weightRight = blendLocation;
			interpolatedStops[i] = ColorMath.blendColors(leftColor, rightColor, weightLeft, weightRight);
		}
		return interpolatedStops;
	}

	private Color32[] interpolateUniform(int paletteSize, Color32[] uniformStops, double snapInterval) {
		Color32[] interpolatedColors = new Color32[paletteSize];

		int activeSegment = 0;
		Color32 rangeStart = uniformStops[activeSegment];
		Color32 rangeEnd = uniformStops[activeSegment + 1];
		double segmentOffset = 0;

		double weightA;
		double weightB;
		for (int i = 0; i < interpolatedColors.length; i++) {
			double interpolationLocation = i;

			double nextSegmentThreshold = (activeSegment + 1) * snapInterval;
			// The strict comparison keeps an index that lands exactly on a boundary in the old
			// segment, with full weight on its end color. With interval 256, index 256 blends at
			// 1.0 and index 257 moves on. The last index, 4095, blends at 255/256, so the final
			// uniform stop is never reached exactly.
			if (nextSegmentThreshold < interpolationLocation) {
				activeSegment++;
				segmentOffset = activeSegment * snapInterval;
				rangeStart = uniformStops[activeSegment];
				rangeEnd = uniformStops[activeSegment + 1];
			}

			double blendLocation = (interpolationLocation - segmentOffset) / snapInterval;
			weightA = 1 - blendLocation;
			weightB = blendLocation;
			interpolatedColors[i] = ColorMath.blendColors(rangeStart, rangeEnd, weightA, weightB);
		}
		return interpolatedColors;
	}

	public Color32 getColor(double position) {
		// Transform the position value into an ARGB color.
		position = Math.max(Math.min(position, 1), 0);

		// For example, a 4096-entry palette and position 0.5 give round(2047.5) = 2048.
		int spot = (int) Math.round(position * (palette.length - 1));
		Color32 color = palette[spot];

		if (gammaCorrected) {
			// Apply a gamma of 1 / 2.2 to the color.
			color = Color32.fromArgbValue(FontSizeConverter.applyGamma(color.toArgb(), 1.0 / 2.2));
		}

		return color;
	}

}
