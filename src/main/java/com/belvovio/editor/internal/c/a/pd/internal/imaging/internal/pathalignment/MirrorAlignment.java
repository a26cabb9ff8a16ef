/*
 * Offsets only the right-bottom side, with the left-top side fixed at zero, and isMirrored reports
 * true. The offset is twice the perpendicular of the normalized direction, scaled by amplitude
 * times wavelength on x and by amplitude times phase on y; clockwise picks which perpendicular is
 * used.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathalignment;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.MarginBox;

/**
 * Offsets only the right-bottom side, perpendicular to the direction vector
 */
public class MirrorAlignment extends BaseAlignment {
	private float amplitude;
	private float wavelength;
	private float phase;
	private boolean clockwise;

	public MirrorAlignment(float amplitude, boolean clockwise, float wavelength, float phase) {
		this.amplitude = amplitude;
		this.clockwise = clockwise;
		this.wavelength = wavelength;
		this.phase = phase;
	}

	@Override
	public boolean isMirrored() {
		return true;
	}

	@Override
	public MarginBox computeVector(float x, float y) {
		MarginBox box = new MarginBox();

		float sqDiagonal = (x * x + y * y);

		// A zero direction returns all zeros instead of dividing by a zero length.
		if (sqDiagonal == 0) {
			box.left = 0;
			box.top = 0;
			box.right = 0;
			box.bottom = 0;
		} else {
			float diagonal = (float) Math.sqrt(sqDiagonal);

			box.left = 0;
			box.top = 0;

			// Perpendicular of the normalized direction, scaled per axis
			box.right = 2 * y *amplitude * wavelength / diagonal;
			box.bottom = -(2 * x * amplitude * phase) / diagonal;

			if (!clockwise) {
				box.right = -box.right;
				box.bottom = -box.bottom;
			}
		}

		return box;
	}
}
