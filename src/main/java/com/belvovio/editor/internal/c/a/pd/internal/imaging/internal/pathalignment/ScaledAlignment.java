/*
 * Offsets the left-top side by the direction's perpendicular scaled to width, and the right-bottom
 * side by the same vector negated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathalignment;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.MarginBox;

public class ScaledAlignment extends BaseAlignment {
	private float width;

	public ScaledAlignment(float width) {
		this.width = width;
	}

	@Override
	public MarginBox computeVector(float x, float y) {
		MarginBox box = new MarginBox();

		// Perpendicular of the direction, scaled to the given width
		float len = x * x + y * y;
		// A zero direction gives zero offsets instead of dividing by a zero length.
		if (len == 0.0f) {
			box.left = 0;
			box.top = 0;
		} else {
			len = (float) Math.sqrt(len);

			// Direction (3, 4) with width 2 gives left 1.6 and top -1.2.
			box.left = y * width / len;
			box.top = -(x * width) / len;
		}

		// Mirror vector
		box.right = -box.left;
		box.bottom = -box.top;

		return box;
	}
}
