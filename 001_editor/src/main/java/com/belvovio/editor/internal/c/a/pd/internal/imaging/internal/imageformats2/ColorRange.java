/*
 * Holds an inclusive per-channel RGB box and tests colors against it. The box is built either
 * around a center color with a symmetric variance or from two corner colors, and equality and
 * hashing use both corners.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

public class ColorRange {
	private final DrawingColor low;
	private final DrawingColor high;

	public ColorRange(DrawingColor center, int variance) {
		if (center == null || center.isEmpty())
			throw new ArgumentNullException("center");

		// Each channel is clamped to 0..255, so center (100, 250, 3) with variance 10 gives low
		// (90, 240, 0) and high (110, 255, 13). A negative variance leaves low above high, so
		// contains then matches nothing.
		this.low = new DrawingColor(
				ExtendedMath.max(center.getRed() - variance, 0),
				ExtendedMath.max(center.getGreen() - variance, 0),
				ExtendedMath.max(center.getBlue() - variance, 0));

		this.high = new DrawingColor(
				ExtendedMath.min(center.getRed() + variance, 255),
				ExtendedMath.min(center.getGreen() + variance, 255),
				ExtendedMath.min(center.getBlue() + variance, 255));
	}

	public ColorRange(DrawingColor lowColor, DrawingColor highColor) {
		if (lowColor == null || lowColor.isEmpty())
			throw new ArgumentNullException("lowColor");

		if (highColor == null || highColor.isEmpty())
			throw new ArgumentNullException("highColor");

		// The corners are stored as given, with no check that low is below high; any channel where
		// low exceeds high makes contains false.
		this.low = lowColor;
		this.high = highColor;
	}

	public DrawingColor getLow() {
		return this.low;
	}

	public DrawingColor getHigh() {
		return this.high;
	}

	public boolean contains(DrawingColor color) {
		// Only red, green and blue are compared, both bounds inclusive; alpha plays no part.
		return color.getRed() >= this.low.getRed() && color.getRed() <= this.high.getRed()
				&& color.getGreen() >= this.low.getGreen() && color.getGreen() <= this.high.getGreen()
				&& color.getBlue() >= this.low.getBlue() && color.getBlue() <= this.high.getBlue();
	}

	@Override
	public int hashCode() {
		return (low.hashCode() * 397) ^ high.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ColorRange)) {
			return false;
		}
		ColorRange colRange = (ColorRange) obj;
		return ((colRange.high.equals(this.high) && colRange.low.equals(this.low)));
	}
}
